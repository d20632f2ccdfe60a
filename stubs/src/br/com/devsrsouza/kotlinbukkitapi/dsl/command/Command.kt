// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// commands with sub-commands, built by a block; executors run as the plug-in's coroutines.
package br.com.devsrsouza.kotlinbukkitapi.dsl.command

import br.com.devsrsouza.kotlinbukkitapi.architecture.KotlinPlugin
import br.com.devsrsouza.kotlinbukkitapi.architecture.lifecycle.extensions.pluginCoroutineScope
import br.com.devsrsouza.kotlinbukkitapi.extensions.bukkit.server
import br.com.devsrsouza.kotlinbukkitapi.extensions.plugin.WithPlugin
import br.com.devsrsouza.kotlinbukkitapi.extensions.text.asText
import kotlinx.coroutines.launch
import net.md_5.bungee.api.chat.BaseComponent
import org.bukkit.command.Command
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player

class Executor<T : CommandSender>(val sender: T, val args: List<String>)

/** What a tab completer is handed: the plug-in reads nothing of it. */
class TabCompleter

/** Ends a command: its sender gets [senderMessage], then [execute] runs. */
class CommandFailException(val senderMessage: BaseComponent, val argMissing: Boolean = false, val execute: suspend () -> Unit = {}) : RuntimeException()

val Executor<Player>.player get() = sender

fun Executor<*>.fail(message: BaseComponent, execute: suspend () -> Unit = {}): Nothing = throw CommandFailException(message, execute = execute)

fun Executor<*>.fail(message: String, execute: suspend () -> Unit = {}): Nothing = fail(message.asText(), execute)

fun WithPlugin<out KotlinPlugin>.command(name: String, block: CommandDSL.() -> Unit) =
    CommandDSL(plugin, name).apply(block).also { server.commandMap.register(plugin.name, it) }

class CommandDSL(private val plugin: KotlinPlugin, name: String) : Command(name) {
    private var executor: (suspend Executor<CommandSender>.() -> Unit)? = null
    private var playerExecutor: (suspend Executor<Player>.() -> Unit)? = null
    private var tabCompleter: (TabCompleter.() -> List<String>)? = null
    private val subCommands = mutableListOf<CommandDSL>()

    fun executor(block: suspend Executor<CommandSender>.() -> Unit) { executor = block }
    fun executorPlayer(block: suspend Executor<Player>.() -> Unit) { playerExecutor = block }
    fun tabComplete(block: TabCompleter.() -> List<String>) { tabCompleter = block }
    fun command(name: String, block: CommandDSL.() -> Unit) { subCommands += CommandDSL(plugin, name).apply(block) }

    private fun subCommand(args: List<String>) = subCommands.firstOrNull { it.name.equals(args.firstOrNull(), ignoreCase = true) }

    override fun execute(sender: CommandSender, label: String, args: List<String>): Boolean {
        if (!testPermission(sender)) return true
        subCommand(args)?.let { return it.execute(sender, args[0], args.drop(1)) }
        plugin.pluginCoroutineScope.launch {
            try {
                val playerExecutor = playerExecutor
                if (sender is Player && playerExecutor != null) playerExecutor(Executor(sender, args)) else executor?.invoke(Executor(sender, args))
            } catch (e: CommandFailException) {
                sender.sendMessage(e.senderMessage)
                e.execute()
            }
        }
        return true
    }

    override fun tabComplete(sender: CommandSender, alias: String, args: List<String>): List<String> =
        subCommand(args)?.takeIf { args.size > 1 }?.tabComplete(sender, args[0], args.drop(1))
            ?: tabCompleter?.invoke(TabCompleter()) ?: emptyList()
}
