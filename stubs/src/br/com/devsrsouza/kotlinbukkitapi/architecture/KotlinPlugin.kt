// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// a plug-in that tells its lifecycle to listeners and runs its coroutines on the server's main thread.
package br.com.devsrsouza.kotlinbukkitapi.architecture

import br.com.devsrsouza.kotlinbukkitapi.architecture.lifecycle.LifecycleEvent
import br.com.devsrsouza.kotlinbukkitapi.extensions.bukkit.server
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.bukkit.plugin.java.JavaPlugin
import kotlin.coroutines.CoroutineContext

abstract class KotlinPlugin : JavaPlugin() {
    private val lifecycleListeners = mutableListOf<(LifecycleEvent) -> Unit>()

    /** Started at once when on the main thread, queued onto it from any other. */
    internal val coroutineScope = CoroutineScope(SupervisorJob() + object : CoroutineDispatcher() {
        override fun isDispatchNeeded(context: CoroutineContext) = !server.isPrimaryThread()
        override fun dispatch(context: CoroutineContext, block: Runnable) = server.scheduler.runTask(this@KotlinPlugin, block)
    })

    fun registerKotlinPluginLifecycle(listener: (LifecycleEvent) -> Unit) {
        lifecycleListeners += listener
    }

    override fun onEnable() = lifecycleListeners.forEach { it(LifecycleEvent.ENABLE) }

    override fun onDisable() {
        lifecycleListeners.forEach { it(LifecycleEvent.DISABLE) }
        coroutineScope.cancel()
    }
}
