/*
 * Checks that persistence.yml survives host restarts and that sp is gated by permission.
 */
package com.obbevik.strictportals

import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test

class StartTest : HostTest() {
    @Test
    fun `persistence yml is written, read at the next start and kept`() {
        play(ALEX, "cmd Alex sp").shows("[Alex] There are 0 restrictions configured.")
        // The file is written between runs, so the next start must read it, and the check
        // afterwards shows the file still holds it.
        persistenceFile.writeText("restrictions:\n- worldId: 7d793037-a076-3186-974b-0282f2f435e7\n  yMin: 10\n  yMax: 100\n  radius: 50\n  shape: CIRCLE\n")
        play(ALEX, "cmd Alex sp").shows("There are 1 restrictions configured.", "circle of radius 50 around 0, 0, from y 10 to 100")
        persistenceFile.readText().shows("7d793037-a076-3186-974b-0282f2f435e7", "radius: 50")
    }

    @Test
    fun `sp is refused to a player without permission and listed to the console`() {
        val out = play("join Bob world 0 64 0", "cmd Bob sp", "cmd console strictportals")
        out.shows("[Bob] I'm sorry, but you do not have permission", "[console] There are 0 restrictions configured.")
        // Bob joined without op, so no list may reach him.
        assertFalse(out.contains("[Bob] There are"))
    }
}
