package com.elrodex.romantic.love.photoframe.classes;

import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;

import constants.AppConstants;

/**
 * Constants of the older Volley selection screens (single_frames_api, double_frames_api,
 * greetings_api, pip_api, loveblur_api): their bundled asset folders (those of AppConstants where
 * the same lists exist), the asset_category names of the server's list, event prefixes, Intent
 * keys and the shared selection state.
 */
public class Constants {
    /** The list of bundled-style frames served besides the shop categories (GET banner_ads). */
    public static final String custom_Banner_ads_link =
            System.getProperty("photoframe.contentBaseUrl", "https://frames-api.example/service/") + "banner_ads";

    /**
     * Extension of the frame images.
     */
    public static final String WEBP = ".webp";

    // Intent extras: the picked photo (as the PIP editor reads it) and the analytics prefix
    public static final String MainImagePath = AppFlags.mainImagePathKey;
    /**
     * Intent key under which the analytics prefix is passed.
     */
    public static final String activityKeyExtraFb = "fbEventPrefix";
    /** [0] the first list of a kind (basic, portrait), [1] the second (trending, landscape). */
    public static final String[] activityName = {"basicFrames", "secondFrames"};
    /** Card of RecyclerViewGreetingAdapter: [1] vertical, [2] horizontal. */
    public static final String[] FrameType = {"none", "vertical", "horizontal"};

    /** Analytics part of the editor events, set when a frame is chosen. */
    public static String editorKey = "";
    /** Adapter position of the frame tapped last. */
    public static int currenFramePos = 0;

    // Event prefixes
    public static final String bsc_single = "bsc_sngl";
    public static final String trnd_single = "trnd_sngl";
    public static final String bsc_double = "bsc_dbl";
    public static final String trnd_double = "trnd_dbl";
    public static final String port = "port";
    public static final String land = "land";
    public static final String pip = "pip";
    public static final String blur = "blur";

    // asset_category values of the server's list
    public static final String Single_Frames = "Single_Frames";
    public static final String Trending_Single_Frames = "Trending_Single_Frames";
    public static final String Double_Frames = "Double_Frames";
    public static final String Trending_Double_Frames = "Trending_Double_Frames";
    public static final String greeting_portrait = "greeting_portrait";
    public static final String greeting_landscape = "greeting_landscape";
    public static final String Pip_Frames = "Pip_Frames";
    public static final String LoveBlur_Backgrounds = "LoveBlur_Backgrounds";

    // Bundled frames: thumbnails and full frames (and masks) with the same file names
    public static final String singleThumbsAssetFolder = AppConstants.singleThumbPaths[0];
    public static final String singleFramesAssetFolder = AppConstants.singlePackPaths[0];
    public static final String singleThumbsTrendingAssetFolder = AppConstants.singleThumbPaths[1];
    public static final String singleFramesTrendingAssetFolder = AppConstants.singlePackPaths[1];

    public static final String doubleThumbsAssetFolder = AppConstants.doubleThumbPaths[0];
    public static final String doubleFramesAssetFolder = AppConstants.doublePackPaths[0];
    /**
     * The left and right masks are those of the first double pack.
     */
    public static final String doubleMaskLeftAssetFolder = AppConstants.doublePackFrames[0];
    public static final String doubleMaskRightAssetFolder = AppConstants.doublePackFramesSecond[0];
    /**
     * The trending double folders are literal paths, not taken from AppConstants, so moving those
     * assets means changing them here as well.
     */
    public static final String doubleThumbsTrendingAssetFolder = "frames/double_frames/trending_frames/frame_thumbs";
    public static final String doubleFramesTrendingAssetFolder = "frames/double_frames/trending_frames/frame";
    public static final String doubleMaskLeftTrendingAssetFolder = "frames/double_frames/trending_frames/masks_left";
    public static final String doubleMaskRightTrendingAssetFolder = "frames/double_frames/trending_frames/masks_right";

    public static final String greetingThumbsPortraitAssetFolder = AppConstants.greetingThumbPaths[0];
    public static final String greetingFramesPortraitAssetFolder = AppConstants.greetingPackPaths[0];
    public static final String greetingThumbsLandscapeAssetFolder = AppConstants.greetingThumbPaths[1];
    public static final String greetingFramesLandscapeAssetFolder = AppConstants.greetingPackPaths[1];

    public static final String PipThumbsAssetFolder = AppConstants.pipThumbPaths[0];
    public static final String PipFramesAssetFolder = AppConstants.pipPackPaths[0];
    public static final String PipMaskAssetFolder = AppConstants.pipPackFrames[0];

    public static final String loveBlurThumbsAssetFolder = AppConstants.shapeThumbPaths[0];
    public static final String loveBlurFramesAssetFolder = AppConstants.shapePackPaths[0];

    /**
     * The PacksBody handed to the editor with a chosen frame. Besides the event it names a bundled
     * pack of the kind (category 0 single, 1 double, 2 greetings, as the home screen's openers),
     * which the editor's Frames tool lists, and asks for the pick back as a result.
     */
    public static PacksBody packsBody(String event, int category, int pack, String orientation) {
        // Rows follow the category number: 0 single, 1 double, 2 greetings. A category outside
        // 0..2, or a pack beyond its kind's arrays, throws ArrayIndexOutOfBoundsException.
        String[][] ids = {AppConstants.singlePackIds, AppConstants.doublePackIds, AppConstants.greetingPackIds};
        String[][] thumbs = {AppConstants.singleThumbPaths, AppConstants.doubleThumbPaths, AppConstants.greetingThumbPaths};
        String[][] packs = {AppConstants.singlePackPaths, AppConstants.doublePackPaths, AppConstants.greetingPackPaths};
        PacksBody packsBody = new PacksBody();
        packsBody.setEvent(event);
        // categoryNames is indexed by the same category number.
        packsBody.setCategoryName(AppConstants.categoryNames[category]);
        packsBody.setOrientation(orientation);
        packsBody.setId(ids[category][pack]);
        packsBody.setOfflineThumbPath(thumbs[category][pack]);
        packsBody.setOfflinePackFilePath(packs[category][pack]);
        // Only double frames carry masks; the other kinds leave mask count and mask frames unset.
        if (category == 1) {
            packsBody.setMaskCount(AppConstants.doubleMaskCount);
            packsBody.setPackFrame(AppConstants.doublePackFrames[pack]);
            packsBody.setPackFrameSecond(AppConstants.doublePackFramesSecond[pack]);
        }
        // The editor returns the picked frame as an activity result.
        packsBody.setStartActivityForResult(true);
        return packsBody;
    }
}
