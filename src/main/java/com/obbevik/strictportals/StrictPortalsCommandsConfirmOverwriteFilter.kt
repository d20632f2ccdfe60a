/*
 * Filters command callback events, accepting only a chat reply of exactly "yes" or "no" from a
 * player with the executing sender's name.
 */
package com.obbevik.strictportals

import br.com.devsrsouza.kotlinbukkitapi.dsl.command.Executor

internal class StrictPortalsCommandsConfirmOverwriteFilter(
    private val executor: Executor<*>
) : suspend (StrictPortalsCommandCallbackEvent) -> Boolean {
    override suspend fun invoke(event: StrictPortalsCommandCallbackEvent): Boolean {
        return event.player.name == executor.sender.name && (event.message == "yes" || event.message == "no")
    }
}
