/*
 * Limits where nether portals may be built and remembers linked overworld/nether portal pairs for
 * fast travel. On ENABLE it builds the commands and registers three listeners. Portal creation is
 * cancelled if any block lies outside the world's restriction. Each vanilla portal use records a
 * new pair in a coroutine. Entering a known portal teleports the player straight to its other end.
 * Pairs, restrictions and settings all live in one Persistence object loaded from persistence.yml.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.architecture.KotlinPlugin
import br.com.devsrsouza.kotlinbukkitapi.architecture.lifecycle.LifecycleEvent
import br.com.devsrsouza.kotlinbukkitapi.architecture.lifecycle.extensions.pluginCoroutineScope
import br.com.devsrsouza.kotlinbukkitapi.extensions.event.SimpleKListener
import br.com.devsrsouza.kotlinbukkitapi.extensions.event.event
import br.com.devsrsouza.kotlinbukkitapi.flow.eventFlow
import br.com.devsrsouza.kotlinbukkitapi.serialization.architecture.config

import com.obbevik.strictportals.extension.canPortal
import com.obbevik.strictportals.extension.isInOverworld
import com.obbevik.strictportals.extension.setHasMovedSinceLastPortal
import com.obbevik.strictportals.extension.setLastPortalTime

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.Serializable

import org.bukkit.ChatColor
import org.bukkit.Material
import org.bukkit.World
import org.bukkit.entity.Player
import org.bukkit.event.EventPriority
import org.bukkit.event.entity.EntityPortalEnterEvent
import org.bukkit.event.player.PlayerChangedWorldEvent
import org.bukkit.event.player.PlayerMoveEvent
import org.bukkit.event.player.PlayerPortalEvent
import org.bukkit.event.player.PlayerTeleportEvent
import org.bukkit.event.world.PortalCreateEvent

import kotlin.time.ExperimentalTime

/**
 * Bold green prefix that command replies put before highlighted values; each message appends
 * ChatColor.RESET afterwards to end the emphasis.
 */
val EMPH: String by lazy {
    "${ChatColor.BOLD}${ChatColor.GREEN}"
}

@ExperimentalTime
class StrictPortalsPlugin : KotlinPlugin() {

    /**
     * Its config property holds the mutable Persistence instance that every listener and command
     * action here reads and edits.
     */
    val persistence = config("persistence.yml", Persistence())

    val something by lazy { "test" }

    /**
     * Defaults apply when persistence.yml lacks a field: no restrictions or portals, fast portals
     * on, and a 5000 ms cooldown.
     */
    @Serializable
    data class Persistence(
        val restrictions: MutableSet<NetherPortalRestriction> = mutableSetOf(),
        val portals: MutableSet<NetherPortal> = mutableSetOf(),
        var fastPortals: Boolean = true,
        var fastPortalsCooldownDuration: Int = 5000
    )

    init {
        plugin = this

        registerKotlinPluginLifecycle {
            when (it) {
                LifecycleEvent.ENABLE -> {
                    // Commands and listeners are set up only on ENABLE; other lifecycle events are
                    // ignored.
                    StrictPortalsCommands(this@StrictPortalsPlugin)
                    registerEvents()
                }
                else -> {}
            }
        }
    }

    private fun registerEvents() {
        SimpleKListener(this).run {

            event<PortalCreateEvent>(EventPriority.NORMAL) {
                // Worlds without a restriction skip the check; otherwise one block outside the
                // allowed region cancels the whole portal.
                getRestriction(world)?.let { restriction ->
                    val anyOutsideAllowedRegion = blocks.any { block -> !restriction.allows(block.location) }
                    if (anyOutsideAllowedRegion) {
                        isCancelled = true
                        entity?.sendMessage("Sorry, you can't build a portal here.")
                        // The describe explanation is sent only when the event names an entity.
                        if (entity != null) {
                            restriction.describe(entity!!)
                        }
                    }
                }
            }
            event<PlayerPortalEvent>(EventPriority.NORMAL) {
                // Tracking can wait several seconds for the world change, so it runs in a
                // coroutine instead of blocking the event.
                pluginCoroutineScope.launch { rememberPortalIfNecessary(this@event) }
            }
            event<EntityPortalEnterEvent>(EventPriority.NORMAL) {
                // Skips non-player entities, players for whom canPortal() is false, and every
                // entry while fast portals are disabled.
                if (persistence.config.fastPortals && entity is Player && (entity as Player).canPortal()) {
                    (entity as Player).also { player ->
                        if (location.block.type == Material.NETHER_PORTAL) {
                            // player must be within 10 blocks of a nether portal to teleport
                            val linkedPortal = getClosestNetherPortalWithinRange(player) ?: return@event
                            // The destination is the opposite end of the pair: from the overworld
                            // the stored nether location, otherwise the overworld one.
                            val destination =
                                if (player.isInOverworld()) linkedPortal.nether else linkedPortal.overworld
                            pluginCoroutineScope.launch {
                                // When the teleport future completes, the last-portal time is
                                // stamped and the moved flag is cleared.
                                player.teleportAsync(destination, PlayerTeleportEvent.TeleportCause.PLUGIN)
                                    .thenRun { player.setLastPortalTime() }
                                    .thenRun { player.setHasMovedSinceLastPortal(false) }
                                // Suspends until this player's next move event, then sets the
                                // moved flag back to true.
                                val movement = this@run.eventFlow<PlayerMoveEvent>()
                                    .first { it.player == player }
                                movement.player.setHasMovedSinceLastPortal(true)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keep track of nether portals pairs.
     */
    internal suspend fun rememberPortalIfNecessary(event: PlayerPortalEvent) {

        val player = event.player
        // The portal time is recorded on every portal use, including uses that return early below.
        player.setLastPortalTime()
        val originalPosition = player.location.clone()

        // A known pair within 10 blocks means there is nothing new to record.
        getClosestNetherPortalWithinRange(player)?.also {
            return // we already know about this portal
        }

        // get the player's new location
        val changedWorldEvent = withTimeoutOrNull(5000) {
            // Only this player's world change counts. Each match is held for 1000 ms before
            // first() returns, so the location is read a second after arrival. That second counts
            // toward the 5000 ms limit, and a timeout returns without tracking anything.
            this@StrictPortalsPlugin.eventFlow<PlayerChangedWorldEvent>(priority = EventPriority.HIGHEST)
                .filter { it.player == player }
                .onEach { delay(1000) }
                .first()
        } ?: return

        val newPortal = when {
            // The arrival world decides which end is which. Arriving in the overworld makes the
            // new location the overworld side and the departure point the nether side.
            player.isInOverworld() -> NetherPortal(changedWorldEvent.player.location.clone(), originalPosition)
            else -> NetherPortal(originalPosition, changedWorldEvent.player.location.clone())
        }

        // Only the in-memory config is changed here; it reaches persistence.yml when the plug-in is
        // disabled.
        persistence.config.portals.add(newPortal)
        player.sendMessage("StrictPortals is now tracking the portal you just used.")
    }

    private fun getRestriction(world: World): NetherPortalRestriction? {
        // Each world uses at most one restriction: the first whose worldId matches the world's
        // uid.
        return persistence.config.restrictions.firstOrNull { it.worldId == world.uid }
    }

    /**
     * Returns the [NetherPortal] closest to the player that is within 10 blocks in the player's world, or `null` if
     * there is no portal that meets this condition.
     */
    internal fun getClosestNetherPortalWithinRange(player: Player): NetherPortal? {
        // Each portal is measured against its end in the player's current environment, and other
        // environments get Double.MAX_VALUE, so they never pass the filter. For example, with
        // distances 4.2 and 9.9 both qualify and 4.2 wins; 10.0 is excluded because the bound is
        // strict.
        return persistence.config.portals
            .associateWith {
                when (player.location.world.environment) {
                    World.Environment.NORMAL -> it.overworld.distance(player.location)
                    World.Environment.NETHER -> it.nether.distance(player.location)
                    else -> Double.MAX_VALUE
                }
            }.filter { entry -> entry.value < 10 }
            .minByOrNull { it.value }?.key
    }

    companion object {

        /**
         * The plugin instance.
         */
        var plugin: StrictPortalsPlugin? = null
            /**
             * Only the plugin's init block assigns this; it stays null until the plugin has been
             * constructed.
             */
            private set

    }

}
