// Stand-in of the Paper server API (not the real one): events and their handler lists.
package org.bukkit.event

import org.bukkit.plugin.RegisteredListener

abstract class Event {
    abstract fun getHandlers(): HandlerList
}

interface Cancellable {
    var isCancelled: Boolean
}

interface Listener

/**
 * Lacks Paper's LOW, HIGH and MONITOR.
 */
enum class EventPriority { LOWEST, NORMAL, HIGHEST }

/** The listeners of one event class, kept sorted by priority; replaced whole, so a call may run on any thread. */
class HandlerList {
    @Volatile private var listeners = arrayOf<RegisteredListener>()

    init {
        all += this
    }

    fun getRegisteredListeners() = listeners

    fun register(listener: RegisteredListener) = synchronized(this) {
        listeners = (listeners + listener).sortedBy { it.priority }.toTypedArray()
    }

    /** Drops the listeners of a listener or of a plug-in. */
    fun unregister(owner: Any) = synchronized(this) {
        listeners = listeners.filter { it.listener != owner && it.plugin != owner }.toTypedArray()
    }

    companion object {
        private val all = mutableListOf<HandlerList>()

        @JvmStatic fun unregisterAll(owner: Any) = all.forEach { it.unregister(owner) }
    }
}
