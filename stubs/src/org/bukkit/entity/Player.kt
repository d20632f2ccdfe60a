// Stand-in of the Paper server API (not the real one): an entity and a player, who moves at once.
package org.bukkit.entity

import org.bukkit.Location
import org.bukkit.command.CommandSender
import org.bukkit.event.player.PlayerTeleportEvent
import java.util.UUID
import java.util.concurrent.CompletableFuture

open class Entity(name: String, isOp: Boolean) : CommandSender(name, isOp)

class Player(name: String, var location: Location, isOp: Boolean) : Entity(name, isOp) {
    val uniqueId: UUID = UUID.nameUUIDFromBytes(name.toByteArray())
    val world get() = location.world

    /**
     * Moves at once and always gives true, while Paper completes later and may give false.
     */
    fun teleportAsync(location: Location, cause: PlayerTeleportEvent.TeleportCause): CompletableFuture<Boolean> {
        this.location = location
        return CompletableFuture.completedFuture(true)
    }
}
