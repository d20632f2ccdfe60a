package com.obbevik.strictportals

// Nothing else runs when the radius check fails.
internal suspend fun radiusFailExecute() {

}
