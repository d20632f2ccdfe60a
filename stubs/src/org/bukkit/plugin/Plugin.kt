// Stand-in of the Paper server API (not the real one): plug-ins and the plug-in manager's events.
package org.bukkit.plugin

import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.EventPriority
import org.bukkit.event.HandlerList
import org.bukkit.event.Listener

interface Plugin {
    val name: String
}

fun interface EventExecutor {
    fun execute(listener: Listener, event: Event)
}

class RegisteredListener(val listener: Listener, private val executor: EventExecutor, val priority: EventPriority, val plugin: Plugin, private val ignoreCancelled: Boolean) {
    fun callEvent(event: Event) {
        if (!(ignoreCancelled && event is Cancellable && event.isCancelled)) executor.execute(listener, event)
    }

    override fun toString() = "${plugin.name} ${listener.javaClass.simpleName} $priority"
}

class PluginManager {
    fun registerEvent(event: Class<out Event>, listener: Listener, priority: EventPriority, executor: EventExecutor, plugin: Plugin, ignoreCancelled: Boolean) =
        (event.getMethod("getHandlerList").invoke(null) as HandlerList).register(RegisteredListener(listener, executor, priority, plugin, ignoreCancelled))

    /**
     * An exception from a listener stops the remaining listeners and reaches the caller, unlike
     * Paper, which logs it and goes on.
     */
    fun callEvent(event: Event) = event.getHandlers().getRegisteredListeners().forEach { it.callEvent(event) }
}
