/*
 * Gson-mapped header record for cross promotion; the JSON key "package" fills package1, and every
 * field has a default, so a no-argument constructor exists.
 */
package com.elrodex.romantic.love.photoframe.cross_promotion.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class CrossPromotionHeaderModel(
    val header: Int = 1,
    @SerializedName("package")
    @Expose
    val package1: String = "com.elrodex.romantic.love.photoframe",
    val utm_format: Int = 0
)
