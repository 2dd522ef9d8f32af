package com.elrodex.romantic.love.photoframe.classes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Custom ImageView with built-in proportional scaling
 *
 * WORKING PRINCIPLE:
 * Keeps the aspect ratio of the displayed image.
 *
 * KEY COMPONENTS:
 * 1. Width Priority:
 *    Always takes the full available width
 *    Height is calculated automatically
 *
 * 2. Dynamic Height:
 *    Height is calculated based on original proportions
 *    (height = width * height / width)
 *
 * 3. Intrinsic Sizes:
 *    Uses the original image dimensions
 *    for the calculation
 */
public class ProportionalImageView extends ImageView {

    /**
     * Constructor
     *
     * Initializes the ImageView in the provided context with its attributes.
     *
     * @param context Context of the view
     * @param attrs Attributes from the XML layout
     */
    public ProportionalImageView(Context context, AttributeSet attrs) {
        // Only the two-argument constructor exists, so this view can be inflated from XML but not
        // built in code with a context alone. When a drawable is set, the measured height follows
        // the image ratio, e.g. width 1080 with a 400x300 image gives 1080 * 300 / 400 = 810.
        super(context, attrs);
    }

    /**
     * Override of the measurement mechanism
     *
     * Calculates the ImageView dimensions to respect the
     * proportions of the drawn image.
     *
     * @param widthMeasureSpec Width specification constraints
     * @param heightMeasureSpec Height specification constraints
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Retrieves the current drawable (image) of the view
        Drawable drawable = getDrawable();

        // Checks if an image is present
        if (drawable != null) {
            // Measurement logic according to proportions
            // 1. The width takes the maximum available
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // 2. Height is calculated based on original proportions
            // Multiplies the width by the ratio height/width of the image
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();

            // Sets the calculated dimensions
            setMeasuredDimension(width, height);
        } else {
            // If no drawable, uses the standard method
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
