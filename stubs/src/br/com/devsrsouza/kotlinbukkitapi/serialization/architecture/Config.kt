// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// a plug-in's config file, saved when the plug-in is disabled.
package br.com.devsrsouza.kotlinbukkitapi.serialization.architecture

import br.com.devsrsouza.kotlinbukkitapi.architecture.KotlinPlugin
import br.com.devsrsouza.kotlinbukkitapi.architecture.lifecycle.LifecycleEvent
import br.com.devsrsouza.kotlinbukkitapi.serialization.SerializationConfig
import kotlinx.serialization.serializer
import java.io.File

inline fun <reified T : Any> KotlinPlugin.config(file: String, model: T) =
    SerializationConfig(File(dataFolder, file), model, serializer<T>()).also { config ->
        registerKotlinPluginLifecycle { if (it == LifecycleEvent.DISABLE) config.save() }
    }
