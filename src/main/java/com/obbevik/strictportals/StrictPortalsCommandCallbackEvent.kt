package com.obbevik.strictportals

import org.bukkit.entity.Player
import org.bukkit.event.HandlerList
import org.bukkit.event.player.PlayerEvent

/**
 * A chat reply of a player whose answer a command awaits, raised on the main thread.
 */
class StrictPortalsCommandCallbackEvent(player: Player, val message: String) : PlayerEvent(player) {
    override fun getHandlers() = HANDLERS

    companion object {
        private val HANDLERS = HandlerList()

        @JvmStatic
        fun getHandlerList() = HANDLERS
    }
}
