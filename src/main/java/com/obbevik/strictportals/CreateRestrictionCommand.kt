/*
 * Handles the restriction-creation command. It reads radius, y-min, y-max, shape and world from
 * argument positions 0 through 4 and checks the numeric bounds. It then appends a
 * NetherPortalRestriction, keyed by the world's UID, to the shared persistence config and confirms
 * to the sender.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.arguments.enum
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.arguments.int
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.arguments.world
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.fail
import br.com.devsrsouza.kotlinbukkitapi.extensions.text.asText
import br.com.devsrsouza.kotlinbukkitapi.serialization.SerializationConfig

internal suspend fun createRestrictionCommand(executor: Executor<*>, persistence: SerializationConfig<StrictPortalsPlugin.Persistence>, commands: StrictPortalsCommands) {

    // Each reader is given the message to show when its positional argument is absent or cannot be
    // parsed.
    val radius = executor.int(0, "You must supply a radius as a positive integer.".asText())
    val yMin = executor.int(1, "You must supply a y-min.".asText())
    val yMax = executor.int(2, "You must supply a y-max.".asText())
    // Argument 3 must name one of the NetherPortalRestrictionShape constants.
    val shape = executor.enum<NetherPortalRestrictionShape>(3, "You must supply a shape.".asText())
    val world = executor.world(4, "You must supply a world.".asText())

    if (radius <= 0) {
        executor.fail("The radius must be a positive integer.", ::radiusFailExecute)
    }

    if (yMin < 0) {
        executor.fail("The y-min cannot be less than 0.", ::yMinFailExecute)
    }

    if (yMax < 0) {
        executor.fail("The y-max cannot be less than 0.", ::yMaxFailExecute)
    }

    // Equal bounds pass this check, so yMin = yMax = 64 gives a band one block high.
    if (yMax < yMin) {
        executor.fail("The y-max cannot be less than the y-min.", ::yRangeFailExecute)
    }

    // The restriction is only added to the in-memory config here; it is saved to persistence.yml
    // when the plug-in is disabled.
    persistence.config.restrictions.add(NetherPortalRestriction(world.uid, yMin, yMax, radius, shape))
    executor.sender.sendMessage("Restriction created successfully.")
}
