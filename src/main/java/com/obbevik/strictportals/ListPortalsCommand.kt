/*
 * Reports tracked state to the sender: whether fast portals are on, how many portals the
 * persistence config holds, then one line per portal pairing its overworld and Nether descriptors.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor
import br.com.devsrsouza.kotlinbukkitapi.extensions.text.append
import br.com.devsrsouza.kotlinbukkitapi.extensions.text.asText
import br.com.devsrsouza.kotlinbukkitapi.serialization.SerializationConfig
import com.obbevik.strictportals.extension.descriptor
import org.bukkit.ChatColor

internal suspend fun listPortalsCommand(executor: Executor<*>, persistence: SerializationConfig<StrictPortalsPlugin.Persistence>, commands: StrictPortalsCommands) {
    executor.sender.sendMessage("Fast portals are currently ${EMPH}${if (persistence.config.fastPortals) "enabled" else "disabled"}${ChatColor.RESET}.")
    executor.sender.sendMessage("There are ${EMPH}${persistence.config.portals.size}${ChatColor.RESET} Nether portals being tracked.")
    // Sends one message per portal, so an empty list gives only the two summary lines; each line
    // reads as overworld -> nether.
    persistence.config.portals.forEach { portal ->
        executor.sender.sendMessage("- ".asText().append(portal.overworld.descriptor()).append(" -> ".asText()).append(portal.nether.descriptor()))
    }
}
