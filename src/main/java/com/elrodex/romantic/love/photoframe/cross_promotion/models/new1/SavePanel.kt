/*
 * Holds the promotion entries for the save panel as one list per ad format, each list typed as
 * ICON.
 */
package com.elrodex.romantic.love.photoframe.cross_promotion.models.new1

import androidx.annotation.Keep

/**
 * Has the same seven keys as MainMenu and ExitPanel, so the three sections parse from identically
 * shaped JSON objects.
 */
@Keep
data class SavePanel(
    val GIF: List<ICON> = listOf(),
    val ICON: List<ICON> = listOf(),
    val INTERSTITIAL: List<ICON> = listOf(),
    val PANEL: List<ICON> = listOf(),
    val RECTANGULAR_BANNER: List<ICON> = listOf(),
    val SMALL_BANNER: List<ICON> = listOf(),
    val VIDEO: List<ICON> = listOf()
)
