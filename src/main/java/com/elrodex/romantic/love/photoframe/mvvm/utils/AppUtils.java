/*
 * Holds constants shared across the app: intent extra keys, mask-type codes, tab tags and the
 * asset paths of the offline frame categories. Within a category, arrays with the same prefix are
 * index-aligned, so element i of the event, name, thumb, pack and ID arrays describes one
 * sub-category. Most fields are public static and not final, so any code can reassign them at run
 * time.
 */
package com.elrodex.romantic.love.photoframe.mvvm.utils;

public class AppUtils {

    //API RETRIEVED DATA EXTRAS
    public static String apiDataLoadExtras = "apiDataLoadExtras";
    /**
     * Keys for passing fetched data between screens as extras.
     */
    public static String packsResponseExtras = "packsResponseExtras";


    //DONE DO NOT TOUCH
    public static String DOUBLE_MASK = "2";
    public static String SINGLE_MASK = "1";
    public static String NO_MASK = "0";

    public static String StickerTag = "stickerfragment";
    public static String TAG_FREE = "Free";
    public static String TAG_OFFLINE = "Offline";
    public static String TAG_REWARDED = "Rewarded";
    public static String TAG_PAID = "Paid";


    //DO NOT TOUCH AFTER THIS TO CHANGE
    public static final String orientationLandscape="Landscape";
    public static final String orientationPortrait="Portrait";
    /**
     * Uses the same codes HeadersRepository sorts stickers by, where "1" ranks before "0".
     */
    public static final String AppAccessType="1";//so ==> 1 ==Rewarded 0 ==paid









    /**
     * The five offline category titles, in display order.
     */
    public static String[] offlineMainCategoryNames = new String[]{"Single Frames", "Double Frames", "Greetings","Backgrounds","PIP"};


    /**
     * Index-aligned with the two names, thumb folders, pack folders and IDs below: index 0 is the
     * basic set and index 1 the featured set. The cover array holds only one path.
     */
    public static String[] singleFrameFbEventList = new String[]{"bsc_sngl_","ftrd_sngl_"};
    public static String[] singleFrameCoversNameList = new String[]{"Basic Single Frames","Featured Single Frames"};
    public static final String[] singleFrameCoversList = new String[]{
            "frames/category_thumbs/single_frames"
    };
    public static final String[] singleFrameThumbList = new String[]{
            "frames/single_frames/frames/frame_thumbs",
            "frames/single_frames/trending_frames/frame_thumbs"
    };
    /**
     * Pack folders hold the full frame images, and the matching thumb folders hold their previews.
     */
    public static final String[] singleFramePackList = new String[]{
            "frames/single_frames/frames/frame",
            "frames/single_frames/trending_frames/frame"
    };
    /**
     * Category IDs are kept as strings, in the same order as the pack folders.
     */
    public static final String[] singleFrameIDsList = new String[]{
            "144",
            "145"
    };


    public static String[] doubleFrameFbEventList = new String[]{"bsc_dbl_"};
    public static String[] doubleFrameCoversNameList = new String[]{"Basic Double Frames"};


    public static final String[] doubleFrameCoversList = new String[]{
            "frames/category_thumbs/double_frames"
    };

    public static final String[] doubleFrameThumbList = new String[]{
            "frames/double_frames/frames/frame_thumbs"
    };
    public static final String[] doubleFramePackList = new String[]{
            "frames/double_frames/frames/frame",
    };
    /**
     * Left and right mask folders for the single double-frame pack; index 0 lines up with
     * doubleFramePackList[0].
     */
    public static final String[] leftMaskList = new String[]{
            "frames/double_frames/frames/masks_left",
    };

    public static final String[] rightMaskList = new String[]{
            "frames/double_frames/frames/masks_right",
    };

    public static final String[] doubleFrameIDsList = new String[]{
            "149",
    };


    public static final String[] PIPFrameThumbList = new String[]{
            "frames/pip_frames/frames/frame_thumbs"
    };
    public static final String[] PIPFramePackList = new String[]{
            "frames/pip_frames/frames/frame",
    };
    /**
     * The PIP pack has a single mask folder, aligned with PIPFramePackList[0].
     */
    public static final String[] PIPMaskList = new String[]{
            "frames/pip_frames/frames/masks",
    };

    public static final String[] PIPFrameIDsList = new String[]{
            "182",
    };


    /**
     * The shape set has thumb, pack and ID arrays but no cover, name or event arrays.
     */
    public static final String[] shapeFrameThumbList = new String[]{
            "frames/love_blur/love_blur/frame_thumbs"
    };
    public static final String[] shapeFramePackList = new String[]{
            "frames/love_blur/love_blur/frame",
    };


    public static final String[] shapeFrameIDsList = new String[]{
            "183",
    };


    /**
     * Index 0 is the portrait set and index 1 the landscape set, matching the thumb, pack and ID
     * arrays below.
     */
    public static String[] greetingFrameFbEventList = new String[]{"port_greet_","land_greet_"};
    public static String[] greetingFrameCoversNameList = new String[]{"Portrait Greetings","Landscape Greetings"};

    public static final String[] greetingFrameCoversList = new String[]{
            "frames/category_thumbs/greetings",
    };

    public static final String[] greetingFrameThumbList = new String[]{
            "frames/greetings/greeting_portrait/frame_thumbs",
            "frames/greetings/greeting_landscape/frame_thumbs"
    };
    public static final String[] greetingFramePackList = new String[]{
            "frames/greetings/greeting_portrait/frame",
            "frames/greetings/greeting_landscape/frame"
    };

    public static final String[] greetingFrameIDsList = new String[]{
            "154",
            "155",
    };


    /**
     * Index-aligned with packsPath, so "Emoji" maps to "stickers/emoji" and "Text Emoji" to
     * "stickers/text"; headersPath holds one folder.
     */
    public static String[] headerNames = new String[]{"Emoji","Text Emoji"};
    public static String[] packsPath = new String[]{"stickers/emoji","stickers/text"};
    public static String[] headersPath = new String[]{"stickers/headers"};


}
