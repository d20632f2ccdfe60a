/*
 * Moves chat from players awaiting a command reply into a callback event.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.extensions.event.KListener

import org.bukkit.Bukkit
import org.bukkit.event.player.AsyncPlayerChatEvent

class ChatEventHandler(
    private val listener: KListener<*>,
    private val commands: StrictPortalsCommands,
) : (AsyncPlayerChatEvent) -> Unit {

    override fun invoke(event: AsyncPlayerChatEvent) {
        if (commands.pendingResponses.contains(event.player.uniqueId)) {
            // Cancelling hides the reply from public chat; this event can fire off the main
            // thread, so the callback is scheduled as a server task.
            event.isCancelled = true
            Bukkit.getScheduler().runTask(listener.plugin, CommandCallbackRunnable(event))
        }
    }
}
