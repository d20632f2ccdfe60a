// Stand-in host (not a Paper server): starts the stand-in server with its two worlds, loads and
// enables the plug-in named by plugin.yml, then feeds it players' commands, chat and game events,
// one line of input at a time, and disables it at the end of input.
package host

import org.bukkit.Bukkit
import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.World
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.event.HandlerList
import org.bukkit.event.entity.EntityPortalEnterEvent
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.bukkit.event.player.PlayerChangedWorldEvent
import org.bukkit.event.player.PlayerMoveEvent
import org.bukkit.event.player.PlayerPortalEvent
import org.bukkit.event.world.PortalCreateEvent
import org.bukkit.plugin.java.JavaPlugin
import java.io.BufferedReader
import java.io.PrintStream
import java.util.concurrent.FutureTask

fun main() {
    host(System.`in`.bufferedReader(), System.out)
}

fun host(input: BufferedReader, out: PrintStream) {
    val server = Server(out).also(Bukkit::setServer)
    val plugin = Class.forName(JavaPlugin.description("main")).getConstructor().newInstance() as JavaPlugin
    val players = mutableMapOf<String, Player>()
    val console = CommandSender("console", true)

    // Runs a task on the main thread and waits until it is done.
    fun onMain(task: () -> Unit) = FutureTask(task, Unit).also { server.scheduler.runTask(plugin, it) }
        .runCatching { get() }.onFailure { out.println("Error: ${it.cause ?: it}") }

    onMain(plugin::onEnable)
    for (line in input.lineSequence().map(String::trim).filter { it.isNotEmpty() && !it.startsWith("#") }) {
        val words = line.split(Regex("\\s+"))
        val player = players[words.getOrNull(1)]
        fun location(world: World, index: Int) = Location(world, words[index].toDouble(), words[index + 1].toDouble(), words[index + 2].toDouble())
        fun call(event: org.bukkit.event.Event) = server.pluginManager.callEvent(event)

        when (words[0]) {
            "chat" -> AsyncPlayerChatEvent(player!!, words.drop(2).joinToString(" ")).also(::call)
                .takeIf { !it.isCancelled }?.let { out.println("<${it.player.name}> ${it.message}") }
            "wait" -> Thread.sleep(words[1].toLong())
            else -> onMain {
                val sender = if (words.getOrNull(1) == "console") console else player
                val commandLine = words.drop(2).joinToString(" ")
                when (words[0]) {
                    "join" -> players[words[1]] = Player(words[1], location(Bukkit.getWorld(words[2])!!, 3), words.getOrNull(6) == "op")
                    "cmd" -> if (!server.commandMap.dispatch(sender!!, commandLine)) sender.sendMessage("Unknown command.")
                    "tab" -> out.println("Completions: " + server.commandMap.tabComplete(sender!!, commandLine).joinToString(", "))
                    "build" -> {
                        val base = location(player!!.world, 2).block
                        val blocks = (0..1).flatMap { dx -> (0..2).map { dy -> player.world.getBlockAt(base.x + dx, base.y + dy, base.z) } }
                        val event = PortalCreateEvent(blocks, player.world, player).also(::call)
                        if (!event.isCancelled) blocks.forEach { it.type = Material.NETHER_PORTAL }
                    }
                    "travel" -> {
                        val from = player!!.world
                        // Any cancellation of this event is ignored and the player is moved below
                        // regardless, unlike a Paper server, where a cancelled PlayerPortalEvent
                        // leaves the player in place.
                        call(PlayerPortalEvent(player))
                        player.location = location(Bukkit.getWorld(words[2])!!, 3)
                        if (player.world != from) call(PlayerChangedWorldEvent(player))
                    }
                    "enter" -> call(EntityPortalEnterEvent(player!!, player.location))
                    "move" -> {
                        // This is fired before the location changes and is never undone, unlike
                        // Paper, which puts the player back when PlayerMoveEvent is cancelled.
                        call(PlayerMoveEvent(player!!))
                        player.location = location(player.world, 2)
                    }
                    "where" -> with(player!!.location) { out.println("${player.name} is in ${world.name} at $x $y $z (${block.type})") }
                    else -> out.println("Unknown line: $line")
                }
            }
        }
    }
    onMain(plugin::onDisable)
    HandlerList.unregisterAll(plugin)
}
