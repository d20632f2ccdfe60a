/*
 * Suspending callback that does nothing, passed to executor.fail calls.
 */
package com.obbevik.strictportals

class StrictPortalsCommandsNoopFail : suspend () -> Unit {
    override suspend fun invoke() {
    }
}
