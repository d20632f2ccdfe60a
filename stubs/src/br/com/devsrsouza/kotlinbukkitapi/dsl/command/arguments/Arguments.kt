// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// parsers of a command's arguments, failing the command when one is missing or wrong.
package br.com.devsrsouza.kotlinbukkitapi.dsl.command.arguments

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.CommandFailException
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor
import br.com.devsrsouza.kotlinbukkitapi.dsl.command.fail
import br.com.devsrsouza.kotlinbukkitapi.extensions.text.asText
import net.md_5.bungee.api.chat.BaseComponent
import org.bukkit.Bukkit

val ENUM_VALUE_NOT_FOUND = "The value was not found.".asText()

fun Executor<*>.string(index: Int, argMissing: BaseComponent) =
    args.getOrNull(index) ?: throw CommandFailException(argMissing, argMissing = true)

fun Executor<*>.int(index: Int, argMissing: BaseComponent = "Missing argument.".asText()) =
    string(index, argMissing).toIntOrNull() ?: fail("The argument needs to be a number.")

inline fun <reified T : Enum<T>> Executor<*>.enum(index: Int, argMissing: BaseComponent) =
    string(index, argMissing).let { name -> enumValues<T>().firstOrNull { it.name.equals(name, ignoreCase = true) } }
        ?: fail(ENUM_VALUE_NOT_FOUND)

fun Executor<*>.world(index: Int, argMissing: BaseComponent) = Bukkit.getWorld(string(index, argMissing)) ?: fail("World not found.")
