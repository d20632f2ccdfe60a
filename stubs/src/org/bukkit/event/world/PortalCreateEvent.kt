// Stand-in of the Paper server API (not the real one): a portal about to be lit.
package org.bukkit.event.world

import org.bukkit.World
import org.bukkit.block.Block
import org.bukkit.entity.Entity
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

/**
 * No creation reason, unlike Paper.
 */
class PortalCreateEvent(val blocks: List<Block>, val world: World, val entity: Entity?) : Event(), Cancellable {
    override var isCancelled = false
    override fun getHandlers() = HANDLERS
    companion object { private val HANDLERS = HandlerList(); @JvmStatic fun getHandlerList() = HANDLERS }
}
