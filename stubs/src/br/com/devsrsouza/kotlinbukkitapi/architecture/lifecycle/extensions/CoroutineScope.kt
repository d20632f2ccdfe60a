// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// the plug-in's coroutine scope, cancelled on disable.
package br.com.devsrsouza.kotlinbukkitapi.architecture.lifecycle.extensions

import br.com.devsrsouza.kotlinbukkitapi.architecture.KotlinPlugin

val KotlinPlugin.pluginCoroutineScope get() = coroutineScope
