package com.obbevik.strictportals

import org.bukkit.ChatColor

/**
 * Bold green prefix. Callers append ChatColor.RESET after the emphasised text.
 */
val EMPH: String by lazy {
    "${ChatColor.BOLD}${ChatColor.GREEN}"
}
