/*
 * Root of the cross-promotion JSON, holding three screen sections whose JSON keys contain spaces
 * and are mapped onto properties by @SerializedName.
 */
package com.elrodex.romantic.love.photoframe.cross_promotion.models.new1

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor, so absent
 * sections keep these empty instances.
 */
@Keep
data class CrossModel(
    @SerializedName("Main Menu")
    @Expose
    val mainMenu: MainMenu = MainMenu(),
    @SerializedName("Save Panel")
    @Expose
    val savePanel: SavePanel = SavePanel(),
    @SerializedName("Exit Panel")
    @Expose
    val exitPanel: ExitPanel = ExitPanel()
)
