/*
 * Runs on the server thread and fires a StrictPortalsCommandCallbackEvent carrying the chatting
 * player and their message.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.extensions.bukkit.server

import org.bukkit.event.player.AsyncPlayerChatEvent

class CommandCallbackRunnable(
    private val event: AsyncPlayerChatEvent
) : Runnable {

    override fun run() {
        server.pluginManager.callEvent(StrictPortalsCommandCallbackEvent(event.player, event.message))
    }
}
