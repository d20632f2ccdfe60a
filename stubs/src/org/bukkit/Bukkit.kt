// Stand-in of the Paper server API (not the real one): only the members that StrictPortals and the
// KotlinBukkitAPI replacement call, with two worlds kept in memory.
package org.bukkit

import org.bukkit.block.Block
import org.bukkit.command.SimpleCommandMap
import org.bukkit.plugin.PluginManager
import org.bukkit.scheduler.BukkitScheduler
import java.io.PrintStream
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.math.floor
import kotlin.math.sqrt

object Bukkit {
    private lateinit var server: Server

    @JvmStatic fun setServer(server: Server) { this.server = server }
    @JvmStatic fun getServer() = server
    @JvmStatic fun getScheduler() = server.scheduler
    @JvmStatic fun getWorld(name: String) = server.worlds.firstOrNull { it.name == name }
}

/** The server: its worlds, plug-in manager, commands and one main thread that runs the scheduler's tasks. */
class Server(val out: PrintStream) {
    val worlds = listOf(World("world", World.Environment.NORMAL), World("world_nether", World.Environment.NETHER))
    val pluginManager = PluginManager()
    val scheduler = BukkitScheduler()
    val commandMap = SimpleCommandMap()
    private val mainThread = thread(isDaemon = true) {
        while (true) {
            try {
                scheduler.queue.take().run()
            } catch (e: InterruptedException) {
                break
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun isPrimaryThread() = Thread.currentThread() == mainThread
}

class World(val name: String, val environment: Environment) {
    enum class Environment { NORMAL, NETHER }

    /**
     * The uid is derived from the world's name, so the same name always gives the same uid across
     * runs. A Bukkit server instead generates a world's uid once at random and keeps it in that
     * world's own files.
     */
    val uid: UUID = UUID.nameUUIDFromBytes(name.toByteArray())
    private val types = HashMap<List<Int>, Material>()

    fun getBlockAt(x: Int, y: Int, z: Int) = Block(this, x, y, z)
    internal fun typeAt(x: Int, y: Int, z: Int) = types[listOf(x, y, z)] ?: Material.AIR
    internal fun setTypeAt(x: Int, y: Int, z: Int, type: Material) { types[listOf(x, y, z)] = type }
}

class Location(val world: World, val x: Double, val y: Double, val z: Double) {
    val blockX get() = floor(x).toInt()
    val blockY get() = floor(y).toInt()
    val blockZ get() = floor(z).toInt()
    val block get() = world.getBlockAt(blockX, blockY, blockZ)

    fun clone() = Location(world, x, y, z)
    fun distance(other: Location) = sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z))
}

enum class Material { AIR, NETHER_PORTAL }

enum class ChatColor(private val code: Char) {
    BOLD('l'), GREEN('a'), RED('c'), RESET('r');

    override fun toString() = "§$code"
}
