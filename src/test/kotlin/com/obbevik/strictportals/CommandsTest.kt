/*
 * Checks the sp and fp commands end to end by playing scripted host lines and reading the printed
 * chat. It covers restriction creation with its argument errors and overwrite confirmation, the
 * console's world argument, fast-portal toggling, clearing, listing and cooldown, and tab
 * completion. Most tests match substrings, while those that depend on message order compare exact
 * lines.
 */
package com.obbevik.strictportals

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class CommandsTest : HostTest() {
    @Test
    fun `a player creates a restriction for their world`() {
        // The arguments are radius, y-min, y-max and shape, so this makes a circle of radius 50
        // from y 10 to 100 in Alex's own world.
        play(ALEX, "cmd Alex sp create 50 10 100 circle", "cmd Alex sp")
            .shows("[Alex] Restriction created successfully.", "[Alex] There are 1 restrictions configured.", "circle of radius 50")
    }

    @Test
    fun `create asks before an overwrite, swallows other replies, keeps on no and replaces on yes`() {
        val asked = "[Alex] !! A restriction already exists for this world. Confirm overwrite? Say yes or no."
        // The reply maybe gets no answer and is not echoed as chat, no keeps radius 50, and yes
        // lets the square of 70 replace it. Shape names match in any case, and dropLast removes
        // the empty string after the final newline.
        val out = play(ALEX, "cmd Alex sp create 50 10 100 circle", "cmd Alex sp create 60 10 100 CIRCLE", "chat Alex maybe", "chat Alex no", "cmd Alex sp",
            "cmd Alex sp create 70 10 100 square", "chat Alex yes", "cmd Alex sp")
        assertEquals(listOf("[Alex] Restriction created successfully.", asked, "[Alex] There are 1 restrictions configured.",
            "[Alex] Portals must be within a circle of radius 50 around 0, 0, from y 10 to 100.", asked, "[Alex] Restriction created successfully.",
            "[Alex] There are 1 restrictions configured.", "[Alex] Portals must be within a square of radius 70 around 0, 0, from y 10 to 100."), out.lines().dropLast(1))
    }

    @Test
    fun `create stores nothing and says why when an argument is missing or wrong`() {
        // Errors come in argument order: radius, y-min, y-max, their order, then shape. The final
        // count of 0 shows that none of the attempts was stored.
        play(ALEX, "cmd Alex sp create", "cmd Alex sp create abc 1 2 circle", "cmd Alex sp create 0 1 2 circle", "cmd Alex sp create 5 -1 2 circle",
            "cmd Alex sp create 5 1 -1 circle", "cmd Alex sp create 5 10 2 circle", "cmd Alex sp create 5 1 2 hexagon", "cmd Alex sp").shows(
            "You must supply a radius", "needs to be a number", "The radius must be a positive integer.", "The y-min cannot be less than 0.",
            "The y-max cannot be less than 0.", "The y-max cannot be less than the y-min.", "The value was not found.", "There are 0 restrictions")
    }

    @Test
    fun `the console names the world`() {
        // The console has no world of its own, so it must name one as the sixth word.
        play("cmd console sp create 30 0 120 square world_nether", "cmd console sp create 30 0 120 square").shows("[console] Restriction created successfully.", "[console] You must supply a world.")
        // The shape is stored as its upper-case enum name and the world as a UUID string, although
        // the shape was typed in lower case.
        persistenceFile.readText().shows("07fd5b7b-f537-3be7-b04f-12ef1ae3f84d", "SQUARE")
    }

    @Test
    fun `fp lists the state and the tracked pairs`() {
        persistenceFile.writeText(TRACKED_PAIR)
        play(ALEX, "cmd Alex fp").shows("[Alex] Fast portals are currently enabled.", "There are 1 Nether portals being tracked.", "[Alex] - world 10 64 10 -> world_nether 2 64 2")
    }

    @Test
    fun `fp disable and enable change the flag once each way`() {
        assertEquals("[Alex] Fast portals are now disabled.\n[Alex] Fast portals are already disabled.\n[Alex] Fast portals are now enabled.\n[Alex] Fast portals are already enabled.\n",
            play(ALEX, "cmd Alex fp disable", "cmd Alex fp disable", "cmd Alex fp enable", "cmd Alex fp enable"))
    }

    @Test
    fun `fp clear forgets the tracked pairs`() {
        persistenceFile.writeText(TRACKED_PAIR)
        play(ALEX, "cmd Alex fp clear", "cmd Alex fp").shows("[Alex] Fast portals cleared.", "There are 0 Nether portals")
    }

    @Test
    fun `fp cooldown shows, sets and refuses`() {
        // The default is 5000 ms and 2000 is the floor. The final read shows that the refused 1999
        // and abc left 3000 in place.
        play(ALEX, "cmd Alex fp cooldown", "cmd Alex fp cooldown 3000", "cmd Alex fp cooldown 1999", "cmd Alex fp cooldown abc", "cmd Alex fp cooldown").shows(
            "current cooldown is 5000 ms", "Cooldown set to 3000 ms.", "cannot be less than 2000 ms", "needs to be a number", "current cooldown is 3000 ms")
    }

    @Test
    fun `spl lists the portal entry listeners`() {
        play(ALEX, "cmd Alex spl").shows("[Alex] L: StrictPortals")
    }

    @Test
    fun `fp and sp complete with their fixed suggestions`() {
        // Suggestions are fixed strings that carry usage hints such as [new ms] and <radius>.
        play(ALEX, "tab Alex fp", "tab Alex sp").shows("fp cooldown [new ms], fp disable", "sp list, sp create <radius>")
    }
}
