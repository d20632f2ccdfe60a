// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// the running server.
package br.com.devsrsouza.kotlinbukkitapi.extensions.bukkit

import org.bukkit.Bukkit

val server get() = Bukkit.getServer()
