/*
 * Exercises where portals may be built, when a used portal pair is recorded, and when fast portals
 * move a player. The scripted tests count or order the printed lines. The last two tests call
 * NetherPortalRestriction.allows and Player.canPortal directly, with numbers at and just past each
 * limit.
 */
package com.obbevik.strictportals

import com.obbevik.strictportals.NetherPortalRestrictionShape.CIRCLE
import com.obbevik.strictportals.NetherPortalRestrictionShape.SQUARE
import com.obbevik.strictportals.extension.canPortal
import com.obbevik.strictportals.extension.setHasMovedSinceLastPortal
import com.obbevik.strictportals.extension.setLastPortalTime
import org.bukkit.Location
import org.bukkit.World
import org.bukkit.entity.Player
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PortalsTest : HostTest() {
    @Test
    fun `a portal is built only where the world's restriction allows`() {
        val out = play(ALEX, "cmd Alex sp create 50 10 100 circle", "build Alex 100 64 100", "build Alex 10 64 10", "where Alex", "build Alex 10 5 10",
            "build Alex 40 64 40", "cmd Alex sp create 50 10 100 square", "chat Alex yes", "build Alex 40 64 40", "join Bob world_nether 999 5 999", "build Bob 999 5 999", "where Bob")
        // Four parts mean three refusals. The point 100,100 is outside the circle (20000 > 2500),
        // y 5 is below 10, and 40,40 gives 3200 > 2500. The square then admits 40,40, and the
        // nether has no restriction at all.
        assertEquals(4, out.split("[Alex] Sorry, you can't build a portal here.\n[Alex] Portals must be within a circle").size)
        out.shows("Alex is in world at 10.0 64.0 10.0 (NETHER_PORTAL)", "Bob is in world_nether at 999.0 5.0 999.0 (NETHER_PORTAL)")
    }

    @Test
    fun `a portal pair is tracked once, and not on a travel within a world`() {
        val out = play(ALEX, "travel Alex world_nether 2 64 2", "wait 1500", "travel Alex world 10 64 10", "wait 1500", "travel Alex world_nether 2 64 2",
            "wait 1500", "travel Alex world_nether 60 64 60", "travel Alex world_nether 90 64 90", "wait 1500", "cmd Alex fp")
        // Two parts mean exactly one tracking message. Returning through the same pair is not
        // recorded again, and the trips between 60 and 90 stay inside world_nether.
        assertEquals(2, out.split("[Alex] StrictPortals is now tracking the portal you just used.").size)
        out.shows("There are 1 Nether portals", "[Alex] - world 10 64 10 -> world_nether 2 64 2")
    }

    @Test
    fun `fast portals take a player who moved to the other side of a tracked pair`() {
        // A zero cooldown leaves only the rule that the player must move after the last portal.
        persistenceFile.writeText(TRACKED_PAIR + "fastPortalsCooldownDuration: 0\n")
        val out = play("join Dan world 10 64 10", "enter Dan", "where Dan", "build Dan 10 64 10", "enter Dan", "where Dan", "build Dan 2 64 2", "enter Dan", "where Dan",
            "move Dan 2 64 2", "enter Dan", "where Dan", "cmd Dan fp disable", "move Dan 10 64 10", "enter Dan", "where Dan",
            "cmd Dan fp enable", "build Dan 30 64 30", "move Dan 30 64 30", "enter Dan", "where Dan")
        // First there is no portal block, so no trip. Then Dan goes to the pair's nether side, and
        // without a move there is no trip back. After a move Dan returns to 10. While disabled
        // there is no trip, and a portal at 30 that is not a tracked side leaves Dan there.
        assertEquals(listOf("world at 10", "world_nether at 2", "world_nether at 2", "world at 10", "world at 10", "world at 30"),
            out.lines().filter { it.startsWith("Dan is") }.map { it.substringAfter("is in ").substringBefore(".") })
    }

    @Test
    fun `allows keeps to the y range and the shape around the origin`() {
        val world = World("world", World.Environment.NORMAL)
        fun allows(shape: NetherPortalRestrictionShape, x: Int, y: Int, z: Int) =
            NetherPortalRestriction(world.uid, 10, 100, 50, shape).allows(Location(world, x.toDouble(), y.toDouble(), z.toDouble()))
        // 30² + 40² = 2500 equals 50², so the circle's edge counts as inside, while 36,36 gives
        // 2592 and is out.
        assertTrue(allows(CIRCLE, 30, 10, -40))
        assertFalse(allows(CIRCLE, 36, 64, 36))
        // Square edges and y bounds are inclusive, and one step past either fails.
        assertTrue(allows(SQUARE, -50, 100, 50))
        assertFalse(allows(SQUARE, 51, 64, 0))
        assertFalse(allows(CIRCLE, 0, 9, 0))
        assertFalse(allows(SQUARE, 0, 101, 0))
    }

    @Test
    fun `canPortal needs a move and the cooldown since the last portal`() {
        val persistence = StrictPortalsPlugin().persistence.config
        val cat = Player("Cat", Location(World("world", World.Environment.NORMAL), 0.0, 64.0, 0.0), false)
        persistence.fastPortalsCooldownDuration = 0
        // With no recorded portal time, portaling is allowed regardless of movement.
        assertTrue(cat.canPortal())
        cat.setLastPortalTime()
        cat.setHasMovedSinceLastPortal(false)
        assertFalse(cat.canPortal())
        cat.setHasMovedSinceLastPortal(true)
        assertTrue(cat.canPortal())
        persistence.fastPortalsCooldownDuration = 60000
        // Under a 60000 ms cooldown, the portal recorded just now is still too recent.
        assertFalse(cat.canPortal())
    }
}
