package com.obbevik.strictportals

// Nothing else runs when the y-range check fails.
internal suspend fun yRangeFailExecute() {

}
