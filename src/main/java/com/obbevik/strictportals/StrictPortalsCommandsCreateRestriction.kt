/*
 * Handles the command that creates a portal restriction for the player's current world. It parses
 * and checks the radius, y-min, y-max and shape, then adds a NetherPortalRestriction to the
 * persisted restrictions. If the world already has one, the player goes into the shared
 * pendingResponses set and the coroutine waits for their yes/no reply. A "no" keeps the old entry,
 * and a "yes" replaces it.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.arguments.ENUM_VALUE_NOT_FOUND
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.arguments.int
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.arguments.string
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.fail
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.player
import br.com.devsrsouza.kotlinbukkitapi.extensions.text.asText
import br.com.devsrsouza.kotlinbukkitapi.flow.eventFlow
import br.com.devsrsouza.kotlinbukkitapi.serialization.SerializationConfig
import kotlinx.coroutines.flow.first
import org.bukkit.ChatColor
import org.bukkit.entity.Player
import org.bukkit.event.EventPriority

internal class StrictPortalsCommandsCreateRestriction(
    private val commands: StrictPortalsCommands,
    private val config: SerializationConfig<*>
) : suspend (Executor<Player>) -> Unit {
    override suspend fun invoke(executor: Executor<Player>) {
        val radius = executor.int(0, "You must supply a radius as a positive integer.".asText())
        val yMin = executor.int(1, "You must supply a y-min.".asText())
        val yMax = executor.int(2, "You must supply a y-max.".asText())
        // Matches the shape against enum constant names, ignoring case; an unknown name fails the
        // command with ENUM_VALUE_NOT_FOUND.
        val shape = executor.string(3, "You must supply a shape.".asText())
            .let { str ->
                NetherPortalRestrictionShape.values()
                    .firstOrNull { it.name.equals(str, ignoreCase = true) }
                    ?: executor.fail(ENUM_VALUE_NOT_FOUND, StrictPortalsCommandsNoopFail())
            }

        if (radius <= 0) executor.fail("The radius must be a positive integer.".asText(), StrictPortalsCommandsNoopFail())
        if (yMin < 0) executor.fail("The y-min cannot be less than 0.".asText(), StrictPortalsCommandsNoopFail())
        if (yMax < 0) executor.fail("The y-max cannot be less than 0.".asText(), StrictPortalsCommandsNoopFail())
        // Both bounds may be zero, and equal bounds pass: a y-min of 64 with a y-max of 64 is
        // accepted.
        if (yMax < yMin) executor.fail("The y-max cannot be less than the y-min.".asText(), StrictPortalsCommandsYMaxBelowYMinFail())

        with(config.config as StrictPortalsPlugin.Persistence) {
            if (restrictions.any { it.worldId == executor.player.world.uid }) {
                // Marks the player as awaiting a reply until the first matching event below is
                // taken.
                commands.pendingResponses += executor.player.uniqueId
                executor.player.sendMessage("${ChatColor.RED}!!${ChatColor.RESET} A restriction already exists for this world. Confirm overwrite? Say ${EMPH}yes${ChatColor.RESET} or ${EMPH}no${ChatColor.RESET}.")
                // Waits for the player's "yes" or "no" reply in chat.
                commands.eventFlow<StrictPortalsCommandCallbackEvent>(
                    assign = executor.sender,
                    priority = EventPriority.HIGHEST,
                    ignoreCancelled = true
                ).first(StrictPortalsCommandsConfirmOverwriteFilter(executor)).also {
                    commands.pendingResponses.remove(executor.player.uniqueId)
                    // Returning from the with block skips both the removal and the add, so the
                    // existing restriction stays unchanged.
                    if (it.message == "no") {
                        return@with
                    }
                }.also {
                    // Removes every restriction for this world, so exactly one remains after the
                    // add below.
                    restrictions.removeIf {  it.worldId == executor.player.world.uid }
                }
            }

            // Reached directly when the world had no restriction, or after a "yes" reply.
            restrictions += NetherPortalRestriction(
                worldId = executor.player.world.uid,
                yMin = yMin,
                yMax = yMax,
                radius = radius,
                shape = shape
            )
            executor.sender.sendMessage("Restriction created successfully.")
        }
    }
}
