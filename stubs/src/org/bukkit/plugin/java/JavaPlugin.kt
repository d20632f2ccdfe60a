// Stand-in of the Paper server API (not the real one): a plug-in named by the plugin.yml on the class path.
package org.bukkit.plugin.java

import org.bukkit.plugin.Plugin
import java.io.File

abstract class JavaPlugin : Plugin {
    override val name = description("name")
    val dataFolder = File("plugins", name)

    open fun onEnable() {}
    open fun onDisable() {}

    companion object {
        /** A top-level value of plugin.yml. */
        fun description(key: String) = JavaPlugin::class.java.classLoader.getResource("plugin.yml")!!.readText()
            .lines().first { it.startsWith("$key:") }.substringAfter(':').trim().trim('\'')
    }
}
