/*
 * Shows or sets the fast-portal cooldown. With no argument it reports the stored value; otherwise
 * it checks the new millisecond duration and stores it.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.CommandFailException
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.arguments.int
import br.com.devsrsouza.kotlinbukkitapi.serialization.SerializationConfig

import org.bukkit.ChatColor

class FastPortalsCooldownAction(
    private val commands: StrictPortalsCommands,
    private val persistence: SerializationConfig<StrictPortalsPlugin.Persistence>,
) {
    suspend fun execute(executor: Executor<*>) {
        // A missing argument means the current cooldown is queried instead of set
        val cd = try {
            // Reads the first argument as an int; any failure other than a missing argument is
            // rethrown, so the command framework reports it.
            executor.int(0)
        } catch (ex: CommandFailException) {
            when (ex.argMissing) {
                true -> null
                false -> throw ex
            }
        }

        when {
            cd == null -> executor.sender.sendMessage("The current cooldown is $EMPH${commands.plugin.persistence.config.fastPortalsCooldownDuration}${ChatColor.RESET} ms.")
            // Values below 2000 are rejected and leave the stored cooldown unchanged: 1500 gets
            // this message, while 2000 is stored.
            cd < 2000 -> executor.sender.sendMessage("The cooldown cannot be less than 2000 ms.")
            else -> {
                commands.plugin.persistence.config.fastPortalsCooldownDuration = cd
                executor.sender.sendMessage("Cooldown set to $EMPH${cd}${ChatColor.RESET} ms.")
            }
        }
    }
}
