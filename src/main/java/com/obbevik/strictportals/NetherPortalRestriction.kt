package com.obbevik.strictportals

import kotlinx.serialization.Serializable
import org.bukkit.ChatColor
import org.bukkit.Location
import org.bukkit.command.CommandSender
import java.util.UUID
import kotlin.math.abs

/**
 * Where nether portals may be built in one world: between [yMin] and [yMax], within [radius] blocks
 * of the world's origin, measured by [shape].
 */
@Serializable
data class NetherPortalRestriction(
    @Serializable(with = UUIDSerializer::class) val worldId: UUID,
    val yMin: Int,
    val yMax: Int,
    val radius: Int,
    val shape: NetherPortalRestrictionShape,
) {
    fun allows(location: Location): Boolean {
        // Widened to Long so the squares cannot overflow Int: a block x of 50,000 squares to 2.5
        // billion.
        val x = location.blockX.toLong()
        val z = location.blockZ.toLong()
        // The y bounds are inclusive and are compared against the floored block y.
        return location.blockY in yMin..yMax && when (shape) {
            // The edge counts as inside. x 30, z -40 gives 900 + 1600 = 2500 = 50², which is
            // allowed, while 36, 36 gives 2592, which is refused.
            NetherPortalRestrictionShape.CIRCLE -> x * x + z * z <= radius.toLong() * radius
            // A square of radius 50 spans -50..50 on both axes, so every corner passes.
            NetherPortalRestrictionShape.SQUARE -> abs(x) <= radius && abs(z) <= radius
        }
    }

    fun describe(sender: CommandSender) {
        sender.sendMessage("Portals must be within a $EMPH${shape.name.lowercase()}${ChatColor.RESET} of radius $EMPH$radius${ChatColor.RESET} around 0, 0, from y $EMPH$yMin${ChatColor.RESET} to $EMPH$yMax${ChatColor.RESET}.")
    }
}
