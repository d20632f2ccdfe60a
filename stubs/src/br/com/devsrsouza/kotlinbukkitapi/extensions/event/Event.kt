// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// listeners registered by a block per event class.
package br.com.devsrsouza.kotlinbukkitapi.extensions.event

import br.com.devsrsouza.kotlinbukkitapi.extensions.bukkit.server
import br.com.devsrsouza.kotlinbukkitapi.extensions.plugin.WithPlugin
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.plugin.Plugin

interface KListener<T : Plugin> : Listener, WithPlugin<T>

class SimpleKListener<T : Plugin>(override val plugin: T) : KListener<T>

fun WithPlugin<*>.events(block: KListener<*>.() -> Unit) = SimpleKListener(plugin).apply(block)

inline fun <reified T : Event> KListener<*>.event(
    priority: EventPriority = EventPriority.NORMAL,
    ignoreCancelled: Boolean = false,
    noinline block: T.() -> Unit,
) = server.pluginManager.registerEvent(T::class.java, this, priority, { _, event -> if (event is T) block(event) }, plugin, ignoreCancelled)
