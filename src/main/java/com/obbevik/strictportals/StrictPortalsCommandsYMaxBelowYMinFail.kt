/*
 * Suspending no-op callback passed when y-max is below y-min.
 */
package com.obbevik.strictportals

class StrictPortalsCommandsYMaxBelowYMinFail : suspend () -> Unit {
    override suspend fun invoke() { }

}
