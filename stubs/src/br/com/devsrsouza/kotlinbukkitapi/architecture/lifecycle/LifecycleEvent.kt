// Replacement of KotlinBukkitAPI (not the library itself), written from its callers in StrictPortals:
// the lifecycle steps of a KotlinPlugin.
package br.com.devsrsouza.kotlinbukkitapi.architecture.lifecycle

enum class LifecycleEvent { ENABLE, DISABLE }
