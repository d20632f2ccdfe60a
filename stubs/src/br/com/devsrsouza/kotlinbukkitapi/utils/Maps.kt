// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// map helpers.
package br.com.devsrsouza.kotlinbukkitapi.utils

fun <V> Map<String, V>.getIgnoreCase(key: String) = entries.firstOrNull { it.key.equals(key, ignoreCase = true) }?.value
