/*
 * Registers the plugin's chat listener and its commands once, when constructed. The chat listener
 * and the command actions are given this object, so they share `pendingResponses`: a player can be
 * marked as awaiting a reply, and their next chat lines are taken as that reply. Every command and
 * subcommand reads and changes state through the same `persistence` instance.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.command
import br.com.devsrsouza.kotlinbukkitapi.extensions.event.event
import br.com.devsrsouza.kotlinbukkitapi.extensions.event.events
import br.com.devsrsouza.kotlinbukkitapi.extensions.plugin.WithPlugin
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.time.ExperimentalTime
import org.bukkit.ChatColor
import org.bukkit.event.EventPriority
import org.bukkit.event.player.AsyncPlayerChatEvent

@ExperimentalTime
class StrictPortalsCommands(override val plugin: StrictPortalsPlugin) : WithPlugin<StrictPortalsPlugin> {

    /**
     * Players whose chat is taken as a reply, and swallowed, until an accepted answer arrives.
     * Concurrent, since chat reads it off the main thread while commands change it on it.
     */
    internal val pendingResponses: MutableSet<UUID> = ConcurrentHashMap.newKeySet()

    init {
        // `persistence` is read once here and captured by every executor below, so later commands
        // all use this same instance.
        plugin.persistence.let { persistence ->
            events {
                // LOWEST priority runs before every other listener on this event, so a pending
                // reply is handled before anything else sees the message.
                event<AsyncPlayerChatEvent>(EventPriority.LOWEST, block = ChatEventHandler(this, this@StrictPortalsCommands))
            }

            command("spl") {
                // A new action object is built on each run, so no state is kept between
                // invocations except what it stores elsewhere.
                executor { ListPortalListenersAction().execute(this) }
            }

            command("fp") {
                tabComplete(FastPortalsTabCompleter)
                // Plain /fp with no subcommand lists portals.
                executor { listPortalsCommand(this, persistence, this@StrictPortalsCommands) }
                command("enable") {
                    executor { FastPortalsEnableAction(this@StrictPortalsCommands, persistence).execute(this) }
                }
                command("disable") {
                    executor { FastPortalsDisableAction(this@StrictPortalsCommands, persistence).execute(this) }
                }
                command("clear") {
                    executor { FastPortalsClearAction(this@StrictPortalsCommands, persistence).execute(this) }
                }
                command("cooldown") {
                    executor { FastPortalsCooldownAction(this@StrictPortalsCommands, persistence).execute(this) }
                }
            }
            command("strictportals") {
                setAliases(listOf("sp"))
                permission = "lt.admin"
                tabComplete(SpTabCompleter)
                executor {
                    // Prints the restriction count first, then each restriction describes itself
                    // to the same sender, in list order.
                    sender.sendMessage("There are $EMPH${persistence.config.restrictions.size}${ChatColor.RESET} restrictions configured.")
                    persistence.config.restrictions.forEach { it.describe(sender) }
                }
                command("create") {
                    // A player may be asked in chat to confirm an overwrite; other senders name the
                    // world as the fifth argument.
                    executorPlayer(StrictPortalsCommandsCreateRestriction(this@StrictPortalsCommands, persistence))
                    executor { createRestrictionCommand(this, persistence, this@StrictPortalsCommands) }
                }
            }
        }
    }

}
