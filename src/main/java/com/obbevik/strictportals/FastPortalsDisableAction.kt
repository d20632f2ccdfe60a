/*
 * Switches fast portals off in the persistence config, or tells the sender they are already off.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor
import br.com.devsrsouza.kotlinbukkitapi.serialization.SerializationConfig

import org.bukkit.ChatColor

class FastPortalsDisableAction(
    private val commands: StrictPortalsCommands,
    private val persistence: SerializationConfig<StrictPortalsPlugin.Persistence>,
) {
    suspend fun execute(executor: Executor<*>) {
        when {
            // Checking first lets a repeated disable report the current state instead of claiming
            // a change.
            !persistence.config.fastPortals -> executor.sender.sendMessage("Fast portals are already disabled.")
            else -> {
                persistence.config.fastPortals = false
                executor.sender.sendMessage("Fast portals are now ${EMPH}disabled${ChatColor.RESET}.")
            }
        }
    }
}
