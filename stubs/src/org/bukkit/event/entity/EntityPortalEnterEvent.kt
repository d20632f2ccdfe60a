// Stand-in of the Paper server API (not the real one): an entity touching a portal block.
package org.bukkit.event.entity

import org.bukkit.Location
import org.bukkit.entity.Entity
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

class EntityPortalEnterEvent(val entity: Entity, val location: Location) : Event() {
    override fun getHandlers() = HANDLERS
    companion object { private val HANDLERS = HandlerList(); @JvmStatic fun getHandlerList() = HANDLERS }
}
