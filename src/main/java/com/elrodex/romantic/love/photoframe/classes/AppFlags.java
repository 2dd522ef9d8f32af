package com.elrodex.romantic.love.photoframe.classes;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Holder for application-wide constants and shared runtime state.
 * 
 * <p>Contains API endpoints, asset paths, store links, activity keys and
 * mutable static flags shared between screens.</p>
 * 
 * <h3>Thread Safety:</h3>
 * Static fields are not synchronized.
 */
public class AppFlags {
    /** Photo frame orientation options */
    public static final String[] orientations = {"Portrait", "Landscape"};
    /** Base path for assets bundled within the application package */
    public static String assetBasePath = "file:///android_asset/";

    /** Shared bitmap */
    public static Bitmap cachedBitmap;
    /**
     * Static and unsynchronized like every field here, so writes from background threads have no
     * visibility guarantee.
     */
    public static boolean adLoaded = false;

    public static String userApiUrl = "https://apps.example/api/user_api/39";

    public static String adsUrl = "https://apps.example/api/getAds";

    public static String testUrl = "https://test.example/test";

    /**
     * App store links.
     */
    public static String[] appStoreLinks = {
            "https://play.google.com/store/apps/details?id=com.example.lovegif.editor&referrer=utm_source%3DTrue_Love_Frames",
            "https://play.google.com/store/apps/details?id=com.example.bookframes&referrer=utm_source%3DTrue_Love_Frames",
            "https://play.google.com/store/apps/details?id=com.example.cakeframes&referrer=utm_source%3DTrue_Love_Frames",
            "https://play.google.com/store/apps/details?id=com.example.collagemaker&referrer=utm_source%3DTrue_Love_Frames"
    };

    /** Shorter list of app store links */
    public static String[] appStoreLinksShort = {
            "https://play.google.com/store/apps/details?id=com.example.bookframes&referrer=utm_source%3DTrue_Love_Frames",
            "https://play.google.com/store/apps/details?id=com.example.cakeframes&referrer=utm_source%3DTrue_Love_Frames",
            "https://play.google.com/store/apps/details?id=com.example.collagemaker&referrer=utm_source%3DTrue_Love_Frames"
    };

    /** Directory name for shape assets */
    public static String shapesFolder = "shapes";
    /** Path prefix of the shape assets directory */
    public static String shapesFolderPath = shapesFolder + "/";

    /** Key for the main image file path */
    public static String mainImagePathKey = "MainImagePath";

    /** True while the PIP category (SubFramesActivity) was opened from home */
    public static boolean isSubFrames = false;
    public static boolean launchFlag = false;
    public static String pendingText = "";
    public static boolean rewardWatched = false;

    /**
     * Use the values as keys. The word order differs from the field names, e.g.
     * singleAdjustActivity holds "adjustSingleActivity".
     */
    public static String singleAdjustActivity = "adjustSingleActivity";
    public static String doubleAdjustActivity = "adjustDoubleActivity";
    public static String dummyDoubleAdjustActivity = "adjustDummyDoubleActivity";

    /** Selected index (-1 means no selection) */
    public static int selectedIndex = -1;

    public static int frameIndex = 0;

    public static int photoCount = 0;

    /**
     * Boxed Boolean: if it is ever assigned null, reading it as a boolean throws
     * NullPointerException.
     */
    public static Boolean premiumFlag = false;

    /**
     * Starts as an empty string, not null.
     */
    public static String pendingPath = "";

    public static int counter = 0;

    /** Selected photo paths */
    public static ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * These flags live only in memory. They start false in a new process and are never persisted
     * here.
     */
    public static boolean isEditing = false;

    public static boolean isSaved = false;

    public static int photoPosition = 0;

    public static boolean isLoading = false;

    public static boolean isOffline = false;

    public static boolean isRated = false;

}
