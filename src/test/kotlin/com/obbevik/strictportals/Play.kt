package com.obbevik.strictportals

import host.host
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/**
 * Relative to the working directory and shared by every test, which delete it, so these tests
 * cannot run side by side.
 */
val persistenceFile = File("plugins/StrictPortals/persistence.yml")

/** Runs the host on these input lines, as its start command does, and returns what it printed. */
fun play(vararg lines: String) = ByteArrayOutputStream().also { host(lines.joinToString("\n").reader().buffered(), PrintStream(it, true)) }.toString()

/**
 * Substring checks, so an expected text may match part of a longer line.
 */
fun String.shows(vararg texts: String) = texts.forEach { assertTrue(contains(it), "no \"$it\" in:\n$this") }

/**
 * Alex starts in world at 10 64 10, and "op" grants the command permissions.
 */
const val ALEX = "join Alex world 10 64 10 op"
/**
 * Coordinates are written as doubles, in the form LocationSerializer writes.
 */
const val TRACKED_PAIR = "portals:\n- overworld: world 10.0 64.0 10.0\n  nether: world_nether 2.0 64.0 2.0\n"

/** Each test starts from no persistence.yml. */
abstract class HostTest {
    @BeforeEach
    fun clean() {
        persistenceFile.delete()
    }
}
