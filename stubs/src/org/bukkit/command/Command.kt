// Stand-in of the Paper server API (not the real one): command senders, commands and the command map.
package org.bukkit.command

import net.md_5.bungee.api.chat.BaseComponent
import org.bukkit.Bukkit

/** A sender with every permission when op, none otherwise; what it is sent is printed as `[name] text`. */
open class CommandSender(val name: String, val isOp: Boolean) {
    fun hasPermission(permission: String) = isOp
    fun sendMessage(message: String) = Bukkit.getServer().out.println("[$name] ${message.replace(Regex("§."), "")}")
    fun sendMessage(component: BaseComponent) = sendMessage(component.toPlainText())
}

abstract class Command(val name: String) {
    val aliases = mutableListOf<String>()
    var permission: String? = null

    fun setAliases(aliases: List<String>) {
        this.aliases.clear()
        this.aliases += aliases
    }

    fun testPermission(sender: CommandSender) = (permission?.let(sender::hasPermission) ?: true).also {
        if (!it) sender.sendMessage("I'm sorry, but you do not have permission to perform this command.")
    }

    abstract fun execute(sender: CommandSender, label: String, args: List<String>): Boolean
    abstract fun tabComplete(sender: CommandSender, alias: String, args: List<String>): List<String>
}

class SimpleCommandMap {
    private val known = mutableMapOf<String, Command>()

    /**
     * Unlike Paper, fallbackPrefix is ignored here and no "prefix:label" key is registered.
     */
    fun register(fallbackPrefix: String, command: Command) = (command.aliases + command.name).forEach { known[it] = command }

    /** Runs a command line; false when no command has its label. */
    fun dispatch(sender: CommandSender, commandLine: String) = commandLine.split(" ").let { words ->
        known[words[0].lowercase()]?.execute(sender, words[0], words.drop(1)) ?: false
    }

    fun tabComplete(sender: CommandSender, commandLine: String) = commandLine.split(" ").let { words ->
        known[words[0].lowercase()]?.tabComplete(sender, words[0], words.drop(1)) ?: emptyList()
    }
}
