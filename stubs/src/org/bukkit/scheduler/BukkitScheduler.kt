// Stand-in of the Paper server API (not the real one): tasks queued for the server's main thread.
package org.bukkit.scheduler

import org.bukkit.plugin.Plugin
import java.util.concurrent.LinkedBlockingQueue

class BukkitScheduler {
    internal val queue = LinkedBlockingQueue<Runnable>()

    fun runTask(plugin: Plugin, task: Runnable) = queue.put(task)
}
