// Stand-in of the Paper server API (not the real one): the player events that StrictPortals handles.
package org.bukkit.event.player

import org.bukkit.entity.Player
import org.bukkit.event.Cancellable
import org.bukkit.event.Event
import org.bukkit.event.HandlerList

abstract class PlayerEvent(val player: Player) : Event()

class AsyncPlayerChatEvent(player: Player, val message: String) : PlayerEvent(player), Cancellable {
    override var isCancelled = false
    override fun getHandlers() = HANDLERS
    companion object { private val HANDLERS = HandlerList(); @JvmStatic fun getHandlerList() = HANDLERS }
}

/**
 * Unlike Paper's move event, which has from and to locations and can be cancelled, this stub has
 * neither.
 */
class PlayerMoveEvent(player: Player) : PlayerEvent(player) {
    override fun getHandlers() = HANDLERS
    companion object { private val HANDLERS = HandlerList(); @JvmStatic fun getHandlerList() = HANDLERS }
}

class PlayerPortalEvent(player: Player) : PlayerEvent(player) {
    override fun getHandlers() = HANDLERS
    companion object { private val HANDLERS = HandlerList(); @JvmStatic fun getHandlerList() = HANDLERS }
}

class PlayerChangedWorldEvent(player: Player) : PlayerEvent(player) {
    override fun getHandlers() = HANDLERS
    companion object { private val HANDLERS = HandlerList(); @JvmStatic fun getHandlerList() = HANDLERS }
}

class PlayerTeleportEvent {
    enum class TeleportCause { PLUGIN }
}
