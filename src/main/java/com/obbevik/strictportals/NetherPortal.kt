/*
 * Gives a portal pair and its helpers a one-string storage form. StringSerializer turns a write
 * function and a read function into a string primitive serializer, UUIDSerializer and
 * LocationSerializer supply those two functions, and NetherPortal applies LocationSerializer to
 * both of its sides.
 */
package com.obbevik.strictportals

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.bukkit.Bukkit
import org.bukkit.Location
import java.util.UUID

/**
 * A tracked pair of linked portals: the [overworld] side and the [nether] side.
 */
@Serializable
data class NetherPortal(
    @Serializable(with = LocationSerializer::class) val overworld: Location,
    @Serializable(with = LocationSerializer::class) val nether: Location,
)

/**
 * Stores a value as one string.
 */
open class StringSerializer<T>(name: String, private val write: (T) -> String, private val read: (String) -> T) : KSerializer<T> {
    override val descriptor = PrimitiveSerialDescriptor(name, PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: T) = encoder.encodeString(write(value))
    override fun deserialize(decoder: Decoder) = read(decoder.decodeString())
}

object UUIDSerializer : StringSerializer<UUID>("UUID", UUID::toString, UUID::fromString)

/**
 * A location as "world x y z".
 */
object LocationSerializer : StringSerializer<Location>("Location", { "${it.world.name} ${it.x} ${it.y} ${it.z}" }, {
    // Destructuring takes the first four space-separated parts, so a string with fewer than four
    // parts throws, and the world must be loaded or the !! throws. For example, "world_nether 2.0
    // 64.0 2.0" reads back as x 2.0, y 64.0, z 2.0 in world_nether.
    it.split(" ").let { (world, x, y, z) -> Location(Bukkit.getWorld(world)!!, x.toDouble(), y.toDouble(), z.toDouble()) }
})
