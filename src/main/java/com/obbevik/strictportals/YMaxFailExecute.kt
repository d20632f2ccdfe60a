package com.obbevik.strictportals

// Nothing else runs when the y-max check fails.
internal suspend fun yMaxFailExecute() {

}
