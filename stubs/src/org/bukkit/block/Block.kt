// Stand-in of the Paper server API (not the real one): a block of a world kept in memory.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.World

class Block(val world: World, val x: Int, val y: Int, val z: Int) {
    val location get() = Location(world, x.toDouble(), y.toDouble(), z.toDouble())
    var type: Material
        get() = world.typeAt(x, y, z)
        set(value) = world.setTypeAt(x, y, z, value)
}
