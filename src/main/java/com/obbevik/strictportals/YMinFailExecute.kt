package com.obbevik.strictportals

// Nothing else runs when the y-min check fails.
internal suspend fun yMinFailExecute() {

}
