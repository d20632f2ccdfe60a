// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// events as a flow, listened to while it is collected.
package br.com.devsrsouza.kotlinbukkitapi.flow

import br.com.devsrsouza.kotlinbukkitapi.extensions.bukkit.server
import br.com.devsrsouza.kotlinbukkitapi.extensions.plugin.WithPlugin
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.bukkit.entity.Player
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener
import org.bukkit.event.player.PlayerEvent
import org.bukkit.plugin.Plugin

/** Events of class T, only those of [assign] when given. */
inline fun <reified T : Event> Plugin.eventFlow(
    assign: Player? = null,
    priority: EventPriority = EventPriority.NORMAL,
    ignoreCancelled: Boolean = false,
): Flow<T> = callbackFlow {
    val listener = object : Listener {}
    server.pluginManager.registerEvent(T::class.java, listener, priority, { _, event ->
        if (event is T && (assign == null || (event as? PlayerEvent)?.player == assign)) trySend(event)
    }, this@eventFlow, ignoreCancelled)
    awaitClose { HandlerList.unregisterAll(listener) }
}

inline fun <reified T : Event> WithPlugin<*>.eventFlow(
    assign: Player? = null,
    priority: EventPriority = EventPriority.NORMAL,
    ignoreCancelled: Boolean = false,
) = plugin.eventFlow<T>(assign, priority, ignoreCancelled)
