/*
 * Keeps each player's portal state in two maps keyed by UUID. The two setters fill them, and
 * canPortal reads them together with the configured cooldown in milliseconds.
 */
package com.obbevik.strictportals.extension

import br.com.devsrsouza.kotlinbukkitapi.extensions.text.asText
import com.obbevik.strictportals.StrictPortalsPlugin
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.entity.Player
import java.util.UUID
import kotlin.time.ExperimentalTime

private val lastPortalTimes = mutableMapOf<UUID, Long>()
private val movedSinceLastPortal = mutableMapOf<UUID, Boolean>()

fun Player.setLastPortalTime() {
    lastPortalTimes[uniqueId] = System.currentTimeMillis()
}

fun Player.setHasMovedSinceLastPortal(moved: Boolean) {
    movedSinceLastPortal[uniqueId] = moved
}

/**
 * True when the player has moved since their last portal and its cooldown has passed, or has no
 * portal on record.
 */
@ExperimentalTime
fun Player.canPortal(): Boolean {
    val last = lastPortalTimes[uniqueId] ?: return true
    val cooldown = StrictPortalsPlugin.plugin!!.persistence.config.fastPortalsCooldownDuration
    // Only an explicit false blocks, so a player with no move entry counts as moved. For example,
    // with last 1000, now 3500 and cooldown 2000, the gap of 2500 is at least 2000 and passes.
    return movedSinceLastPortal[uniqueId] != false && System.currentTimeMillis() - last >= cooldown
}

fun Player.isInOverworld() = world.environment == World.Environment.NORMAL

fun Location.descriptor() = "${world.name} $blockX $blockY $blockZ".asText()
