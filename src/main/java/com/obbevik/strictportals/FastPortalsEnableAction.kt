/*
 * Switches fast portals on in the persistence config, or tells the sender they are already on.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor
import br.com.devsrsouza.kotlinbukkitapi.serialization.SerializationConfig

import org.bukkit.ChatColor

class FastPortalsEnableAction(
    private val commands: StrictPortalsCommands,
    private val persistence: SerializationConfig<StrictPortalsPlugin.Persistence>,
) {
    suspend fun execute(executor: Executor<*>) {
        when {
            // Checking first lets a repeated enable report the current state instead of claiming a
            // change.
            persistence.config.fastPortals -> executor.sender.sendMessage("Fast portals are already enabled.")
            else -> {
                persistence.config.fastPortals = true
                executor.sender.sendMessage("Fast portals are now ${EMPH}enabled${ChatColor.RESET}.")
            }
        }
    }
}
