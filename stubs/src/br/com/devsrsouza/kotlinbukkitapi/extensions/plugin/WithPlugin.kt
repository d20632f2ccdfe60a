// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// something that belongs to a plug-in.
package br.com.devsrsouza.kotlinbukkitapi.extensions.plugin

import org.bukkit.plugin.Plugin

interface WithPlugin<T : Plugin> {
    val plugin: T
}
