/*
 * Gathers names from AppUtils under this class's own names and adds a few tag strings of its own.
 * Each alias holds the same String or array reference as its AppUtils field, so an array changed
 * through either name changes for both. Within one frame type, index i of every list describes the
 * same pack; for example, singlePackIds[2], singleThumbPaths[2] and singlePackPaths[2] all belong
 * to the third single pack.
 */
package constants;

import com.elrodex.romantic.love.photoframe.mvvm.utils.AppUtils;

/**
 * Intent keys, category names and the bundled (asset) pack lists of each frame type. The lists of
 * one type are read side by side by index; their contents are those of AppUtils.
 */
public class AppConstants {

    // Intent extras: the PacksBody and the PacksResponse handed from screen to screen
    public static final String packsBodyKey = "packsBodyExtras";
    /**
     * Same value as AppUtils.packsResponseExtras, so a screen using either name reads the same
     * extra.
     */
    public static final String packsResponseKey = AppUtils.packsResponseExtras;

    /**
     * Alias of AppUtils.StickerTag.
     */
    public static final String stickerTag = AppUtils.StickerTag;

    // [0] single, [1] double, [2] greetings, [3] shapes (backgrounds), [4] PIP
    public static final String[] categoryNames = AppUtils.offlineMainCategoryNames;

    /**
     * Mask-count names; the double and PIP sections below reuse DOUBLE_MASK and SINGLE_MASK as
     * their counts.
     */
    public static final String NO_MASK = AppUtils.NO_MASK;
    public static final String SINGLE_MASK = AppUtils.SINGLE_MASK;
    public static final String DOUBLE_MASK = AppUtils.DOUBLE_MASK;

    // Pack tags, matched with getTag().contains(..)
    public static final String TAG_FREE = AppUtils.TAG_FREE;
    public static final String TAG_OFFLINE = AppUtils.TAG_OFFLINE;
    public static final String TAG_REWARDED = AppUtils.TAG_REWARDED;
    /**
     * These five tags are defined only here and not mirrored from AppUtils.
     */
    public static final String TAG_DISABLED = "Disabled";
    /**
     * Since tags are matched with contains, this short tag also matches any longer tag text that
     * includes "Ad".
     */
    public static final String TAG_AD = "Ad";
    public static final String TAG_HIDE_ICON = "NoIcon";
    public static final String TAG_HIDE_DOWNLOAD = "NoDownload";
    /**
     * The shown tag title is the rewarded tag string itself.
     */
    public static final String SHOWN_TAG_TITLE = AppUtils.TAG_REWARDED;

    /**
     * Single frames: analytics event, id, thumbnail path, pack path, header name and header path,
     * one entry per pack in each list.
     */
    public static final String[] singleFbEvents = AppUtils.singleFrameFbEventList;
    public static final String[] singlePackIds = AppUtils.singleFrameIDsList;
    public static final String[] singleThumbPaths = AppUtils.singleFrameThumbList;
    public static final String[] singlePackPaths = AppUtils.singleFramePackList;
    public static final String[] singleHeaderNames = AppUtils.singleFrameCoversNameList;
    public static final String[] singleHeaderPaths = AppUtils.singleFrameCoversList;

    public static final String[] doubleFbEvents = AppUtils.doubleFrameFbEventList;
    public static final String[] doublePackIds = AppUtils.doubleFrameIDsList;
    public static final String[] doubleThumbPaths = AppUtils.doubleFrameThumbList;
    public static final String[] doublePackPaths = AppUtils.doubleFramePackList;
    public static final String[] doubleHeaderNames = AppUtils.doubleFrameCoversNameList;
    public static final String[] doubleHeaderPaths = AppUtils.doubleFrameCoversList;
    /**
     * Left and right mask lists of the double packs, read by the same index as doublePackIds.
     */
    public static final String[] doublePackFrames = AppUtils.leftMaskList;
    public static final String[] doublePackFramesSecond = AppUtils.rightMaskList;
    public static final String doubleMaskCount = DOUBLE_MASK;

    public static final String[] greetingFbEvents = AppUtils.greetingFrameFbEventList;
    public static final String[] greetingPackIds = AppUtils.greetingFrameIDsList;
    public static final String[] greetingThumbPaths = AppUtils.greetingFrameThumbList;
    public static final String[] greetingPackPaths = AppUtils.greetingFramePackList;
    public static final String[] greetingHeaderNames = AppUtils.greetingFrameCoversNameList;
    public static final String[] greetingHeaderPaths = AppUtils.greetingFrameCoversList;

    /**
     * PIP packs have no event or header lists, only ids, thumbnails, pack paths and masks.
     */
    public static final String[] pipPackIds = AppUtils.PIPFrameIDsList;
    public static final String[] pipThumbPaths = AppUtils.PIPFrameThumbList;
    public static final String[] pipPackPaths = AppUtils.PIPFramePackList;
    public static final String[] pipPackFrames = AppUtils.PIPMaskList;
    public static final String pipMaskCount = SINGLE_MASK;

    /**
     * Shapes carry only ids, thumbnails and pack paths.
     */
    public static final String[] shapePackIds = AppUtils.shapeFrameIDsList;
    public static final String[] shapeThumbPaths = AppUtils.shapeFrameThumbList;
    public static final String[] shapePackPaths = AppUtils.shapeFramePackList;

    // Bundled sticker packs: names and asset folders by index, covers in stickerCoverFolders[0]
    public static final String[] stickerPackNames = AppUtils.headerNames;
    /**
     * Indexed like stickerPackNames; stickerCoverFolders is read at index 0 for the covers.
     */
    public static final String[] stickerPackPaths = AppUtils.packsPath;
    public static final String[] stickerCoverFolders = AppUtils.headersPath;
}
