/*
 * Sends the command sender one line per listener registered for EntityPortalEnterEvent, shown as
 * its toString after an "L: " prefix.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor

import org.bukkit.event.entity.EntityPortalEnterEvent

class ListPortalListenersAction {
    suspend fun execute(executor: Executor<*>) {
        val listeners = EntityPortalEnterEvent.getHandlerList().getRegisteredListeners()
        for (listener in listeners) {
            executor.sender.sendMessage("L: $listener")
        }
    }
}
