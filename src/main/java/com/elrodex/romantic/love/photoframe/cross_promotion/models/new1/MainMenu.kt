/*
 * Holds the promotion entries for the main menu as one list per ad format, each list typed as
 * ICON.
 */
package com.elrodex.romantic.love.photoframe.cross_promotion.models.new1

import androidx.annotation.Keep

/**
 * Property names are the JSON keys as written, and any list missing from the JSON stays an empty
 * listOf().
 */
@Keep
data class MainMenu(
    val GIF: List<ICON> = listOf(),
    val ICON: List<ICON> = listOf(),
    val INTERSTITIAL: List<ICON> = listOf(),
    val PANEL: List<ICON> = listOf(),
    val RECTANGULAR_BANNER: List<ICON> = listOf(),
    val SMALL_BANNER: List<ICON> = listOf(),
    val VIDEO: List<ICON> = listOf()
)
