// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// chat text components.
package br.com.devsrsouza.kotlinbukkitapi.extensions.text

import net.md_5.bungee.api.chat.BaseComponent
import net.md_5.bungee.api.chat.TextComponent

fun String.asText() = TextComponent(this)

fun TextComponent.append(component: BaseComponent) = apply { addExtra(component) }
