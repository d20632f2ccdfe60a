/*
 * Returns the same two sp usage hints for every completion request, whatever arguments have been
 * typed.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.TabCompleter

object SpTabCompleter : (TabCompleter) -> List<String> {
    override fun invoke(tabComplete: TabCompleter): List<String> = listOf("sp list", "sp create <radius> <y-min> <y-max> <shape> [world (console)]")
}
