// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// a YAML file holding one serializable value.
package br.com.devsrsouza.kotlinbukkitapi.serialization

import com.charleskorn.kaml.Yaml
import kotlinx.serialization.KSerializer
import java.io.File

/** Read at creation, written from [model] first when the file is missing. */
class SerializationConfig<T : Any>(private val file: File, model: T, private val serializer: KSerializer<T>) {
    init {
        if (!file.exists()) write(model)
    }

    val config = Yaml.default.decodeFromString(serializer, file.readText())

    fun save() = write(config)

    private fun write(value: T) {
        file.parentFile.mkdirs()
        file.writeText(Yaml.default.encodeToString(serializer, value))
    }
}
