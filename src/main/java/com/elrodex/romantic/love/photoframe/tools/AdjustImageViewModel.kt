/*
 * Keeps one ColorMatrix per image adjustment and folds the non-null ones into a single combined
 * matrix, which is set as the color filter of an ImageView. adjust chooses the matrix to rebuild
 * by comparing its label with localized string resources. It recomputes that matrix on a
 * background coroutine, recombines all matrices, then switches to the main thread to apply the
 * filter. Matrices and slider values are stored in the ViewModel, so they persist across calls,
 * and adjust returns a bitmap without waiting for the coroutine.
 */
package com.elrodex.romantic.love.photoframe.tools

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.core.view.drawToBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elrodex.romantic.love.photoframe.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import md.ColorMatrixHelper

class AdjustImageViewModel : ViewModel() {
    var brightnessMatrix: ColorMatrix? = null
    var contrastMatrix: ColorMatrix? = null
    var saturationMatrix: ColorMatrix? = null
    var warmthMatrix: ColorMatrix? = null
    var exposureMatrix: ColorMatrix? = null
    var hueMatrix: ColorMatrix? = null
    private var tintMatrix: ColorMatrix? = null
    var colorMatrix: ColorMatrix? = null
    private var vignetteMatrix: ColorMatrix? = null
    private var fadeMatrix: ColorMatrix? = null
    private var sepiaMatrix: ColorMatrix? = null
    /**
     * Created lazily in adjust; while it is null, combineMatrices does nothing because both reset
     * and preConcat are safe calls.
     */
    var combinedMatrix: ColorMatrix? = null
    private var baseMatrix = ColorMatrix()
    /**
     * Values start at 100 and adjust stores value + 80, so a slider value of 20 reproduces the
     * starting value of 100.
     */
    var brightnessValue = 100f
    var contrastValue = 100f
    var saturationValue = 100f
    var warmthValue = 100f
    var hueValue = 100f
    var colorValue = 100f
    var exposureValue = 100f

    private fun getStringOrEmpty(
        activity: Activity?,
        resourceId: Int,
    ): String =
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.getString(resourceId)
        } else {
            ""
        }

    // Rebuilds the combined matrix from all non-null adjustment matrices.
    private fun combineMatrices() {
        val matrices =
            arrayOf(

                brightnessMatrix,
                contrastMatrix,
                saturationMatrix,
                warmthMatrix,
                exposureMatrix,
                hueMatrix,
                tintMatrix,
                vignetteMatrix,
                fadeMatrix,
                colorMatrix,
                sepiaMatrix,
            )
        // Resetting to identity first makes each rebuild start fresh instead of stacking onto the
        // previous combined result.
        combinedMatrix?.reset()
        for (matrix in matrices) {
            if (matrix != null) {
                // preConcat multiplies each matrix in on the right, so matrices later in the array
                // act on the pixel colour first.
                combinedMatrix?.preConcat(matrix)
            }
        }
    }

    fun adjust(
        activity: Activity,
        image: ImageView,
        value: Float,
        whichOne: String,
    ): Bitmap {
        viewModelScope.launch(Dispatchers.Default) {
            if (combinedMatrix == null) combinedMatrix = ColorMatrix()

            // whichOne must equal the localized label text. A label that matches no branch changes
            // no matrix, but the current combined filter is still reapplied below.
            when (whichOne) {
                getStringOrEmpty(activity, R.string.brightness) -> {
                    if (brightnessMatrix == null) brightnessMatrix = ColorMatrix()
                    brightnessValue = value + 80
                    brightnessMatrix?.let {
                        it.reset()
                        ColorMatrixHelper.brightness(it, value)
                        combineMatrices()
                    }
                }

                getStringOrEmpty(activity, R.string.contrast) -> {
                    if (contrastMatrix == null) contrastMatrix = ColorMatrix()
                    contrastValue = value + 80
                    contrastMatrix?.let {
                        it.reset()
                        ColorMatrixHelper.contrast(it, value.toInt())
                        combineMatrices()
                    }
                }

                getStringOrEmpty(activity, R.string.saturation) -> {
                    if (saturationMatrix == null) saturationMatrix = ColorMatrix()
                    saturationValue = value + 80
                    saturationMatrix?.let {
                        it.reset()
                        ColorMatrixHelper.saturation(it, value)
                        combineMatrices()
                    }
                }

                getStringOrEmpty(activity, R.string.warmth) -> {
                    if (warmthMatrix == null) warmthMatrix = ColorMatrix()
                    warmthValue = value + 80
                    warmthMatrix?.let {
                        it.reset()
                        // Warmth and exposure get the value scaled down by 100, so 50 becomes 0.5.
                        ColorMatrixHelper.warmth(it, value / 100)
                        combineMatrices()
                    }
                }

                getStringOrEmpty(activity, R.string.hue) -> {
                    if (hueMatrix == null) hueMatrix = ColorMatrix()
                    hueValue = value + 80
                    hueMatrix?.let {
                        it.reset()
                        ColorMatrixHelper.hue(it, value)
                        combineMatrices()
                    }
                }

                getStringOrEmpty(activity, R.string.color) -> {
                    if (colorMatrix == null) colorMatrix = ColorMatrix()
                    colorValue = value + 80
                    colorMatrix?.let {
                        it.reset()
                        // The red and blue tint is value / 100 truncated to Int, while green is
                        // the value itself; for example, 150 gives 1 and 150. The tint helper's
                        // result replaces colorMatrix, so the matrix reset above is discarded.
                        val redTint = (value / 100).toInt()
                        val greenTint = value.toInt()
                        colorMatrix = ColorMatrixHelper.tint(redTint, greenTint, redTint, greenTint)
                        combineMatrices()
                    }
                }

                getStringOrEmpty(activity, R.string.exposure) -> {
                    if (exposureMatrix == null) exposureMatrix = ColorMatrix()
                    exposureValue = value + 80
                    exposureMatrix?.let {
                        it.reset()
                        ColorMatrixHelper.exposure(it, value / 100)
                        combineMatrices()
                    }
                }
            }

            // The color filter is a view property, so it is set back on the main thread.
            withContext(Dispatchers.Main) {
                combinedMatrix?.let {
                    image.colorFilter = ColorMatrixColorFilter(it)
                }
            }
        }
        // This runs right after launch, so the new filter may not be applied yet. A
        // BitmapDrawable's bitmap holds unfiltered pixels because the filter acts only at draw
        // time. If there is no drawable, the view is drawn into a new bitmap instead.
        val bitmapDrawable = image.drawable as BitmapDrawable?
        return bitmapDrawable?.bitmap ?: image.drawToBitmap()
    }
}
