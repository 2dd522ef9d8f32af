package com.elrodex.romantic.love.photoframe.classes;

import com.elrodex.romantic.love.photoframe.R;

/**
 * FeatureData - Static data container for app resources
 * 
 * <p>This class provides static arrays containing drawable resource IDs and labels
 * for effects, sharing options and image adjustment controls.</p>
 * 
 * @see R.drawable
 */
public class FeatureData {
    /**
     * Named effect drawables.
     */
    public static int[] frameDrawables = {
            R.drawable.adele,
            R.drawable.bluemess,
            R.drawable.rise,
            R.drawable.metropolis,
            R.drawable.oldman,
            R.drawable.lime,
            R.drawable.audrey,
            R.drawable.whisper,
            R.drawable.red,
            R.drawable.amazon,
            R.drawable.cruz,
            R.drawable.april,
            R.drawable.starlit,
            R.drawable.haan,
            R.drawable.mars,
            R.drawable.struck,
            R.drawable.clarendon,
    };

    /**
     * Blur effect drawables, starting with "none".
     */
    public static int[] filterDrawables = {
            R.drawable.image_none,
            R.drawable.blur_effect_2,
            R.drawable.blur_effect_3,
            R.drawable.blur_effect_4,
    };

    /**
     * Social sharing platform icons.
     */
    public static int[] shareIcons = {
            R.drawable.whatsapp,
            R.drawable.facebook,
            R.drawable.twitter,
            R.drawable.more,
    };
    /**
     * Labels for social sharing options.
     * Corresponding text labels for the share icons array.
     */
    public static String[] shareLabels = {
            "Whatsapp",
            "Facebook",
            "Twitter",
            "More"
    };

    /**
     * Image adjustment tool icons.
     */
    public static int[] adjustIcons = {
            R.drawable.ic_brightness,
            R.drawable.ic_hue,
            R.drawable.ic_contrast,
            R.drawable.ic_saturation,
            R.drawable.ic_exposure,
            R.drawable.ic_warmth,
            R.drawable.ic_color,
            R.drawable.ic_highlights,
            R.drawable.ic_sharpen,
    };

    /**
     * Labels for image adjustment tools.
     * Corresponding text labels for the adjustment icons array.
     */
    public static String[] adjustLabels = {
            "Brightness",
            "Hue",
            "Contrast",
            "Saturation",
            "Exposure",
            "Warmth",
            "Color",
            "Highlights",
            "Sharpen"
    };
}
