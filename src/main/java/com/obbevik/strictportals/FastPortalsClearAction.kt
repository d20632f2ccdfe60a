/*
 * Handles the fast-portal clear command by emptying every remembered portal pair from the
 * in-memory persistence config, then confirming to the sender.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor
import br.com.devsrsouza.kotlinbukkitapi.serialization.SerializationConfig

class FastPortalsClearAction(
    private val commands: StrictPortalsCommands,
    private val persistence: SerializationConfig<StrictPortalsPlugin.Persistence>,
) {
    suspend fun execute(executor: Executor<*>) {
        persistence.config.portals.clear()
        executor.sender.sendMessage("Fast portals cleared.")
    }
}
