/*
 * Chooses whether a restriction's radius bounds a circle or a square.
 */
package com.obbevik.strictportals

enum class NetherPortalRestrictionShape { CIRCLE, SQUARE }
