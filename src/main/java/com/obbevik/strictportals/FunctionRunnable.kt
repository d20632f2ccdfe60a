/*
 * Adapts a no-argument Kotlin function to Runnable, calling it on each run.
 */
package com.obbevik.strictportals

class FunctionRunnable(
    private val function: () -> Unit
) : Runnable {

    override fun run() {
        function()
    }

}
