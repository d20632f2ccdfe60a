package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.command
import br.com.devsrsouza.kotlinbukkitapi.extensions.event.event
import br.com.devsrsouza.kotlinbukkitapi.extensions.event.events
import br.com.devsrsouza.kotlinbukkitapi.extensions.plugin.WithPlugin
import java.util.UUID
import kotlin.time.ExperimentalTime
import org.bukkit.ChatColor
import org.bukkit.event.EventPriority
import org.bukkit.event.player.AsyncPlayerChatEvent

@ExperimentalTime
class StrictPortalsCommands(override val plugin: StrictPortalsPlugin) : WithPlugin<StrictPortalsPlugin> {

    /**
     * Players whose next chat message is taken as a reply; a set, so repeating create still
     * swallows only one message.
     */
    internal val pendingResponses = mutableSetOf<UUID>()

    init {
        plugin.persistence.let { persistence ->
            events {
                // LOWEST runs before the other priorities, so later listeners see the message
                // already cancelled.
                event<AsyncPlayerChatEvent>(EventPriority.LOWEST) {
                    // Swallow the chat message of a player whose input is awaited
                    if (pendingResponses.removeIf { it == player.uniqueId }) {
                        isCancelled = true
                    }
                }
            }

            command("spl") {
                executor { }
            }

            command("fp") {
                tabComplete { mutableListOf("enable", "disable") }
                executor { sender.sendMessage("Check permissions") }
                command("enable") {
                    executor { sender.sendMessage("You've enabled flight permission.") }
                }
                command("disable") {
                    executor { sender.sendMessage("You've disabled flight permission.") }
                }
                command("clear") {
                    executor { sender.sendMessage("You've cleared all flight permission.") }
                }
                command("cooldown") {
                    executor { sender.sendMessage("You've set the flight cooldown.") }
                }
            }
            command("strictportals") {
                setAliases(listOf("sp"))
                permission = "lt.admin"
                tabComplete { mutableListOf("create") }
                executor {
                    // With no restrictions this prints a count of 0 and nothing else; otherwise
                    // each restriction describes itself to the sender.
                    sender.sendMessage("There are $EMPH${persistence.config.restrictions.size}${ChatColor.RESET} restrictions configured.")
                    persistence.config.restrictions.forEach { it.describe(sender) }
                }
                command("create") {
                    // Only a player sender is queued, since only players chat; other senders get
                    // the message below.
                    executorPlayer {
                        pendingResponses.add(sender.uniqueId)
                    }
                    executor { sender.sendMessage("Must be a player.") }
                }
            }
        }
    }

}
