/*
 * Offers a fixed list of fast-portal subcommand hints, whatever has been typed so far.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.TabCompleter

object FastPortalsTabCompleter : (TabCompleter) -> List<String> {
    override fun invoke(tabComplete: TabCompleter): List<String> = listOf("fp", "fp clear", "fp cooldown [new ms]", "fp disable", "fp enable")
}
