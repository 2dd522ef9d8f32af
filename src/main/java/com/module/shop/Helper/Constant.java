package com.module.shop.Helper;

import com.module.shop.R;

/** The shop's fixed names: the bundled font assets and their JSON list, the prefs file of font unlocks and the app package. */
public class Constant {
    public static final String mainPackage = "com.elrodex.romantic.love.photoframe";

    public static final String TXT = ".txt";
    /**
     * With fontJsonObject this gives the list path shop_fonts/fonts.txt.
     */
    public static final String fontsApiAssetFolder = "shop_fonts";
    /** JSON {fontJsonObject: [{name, key}, ...]}, one entry per font file of the folder, in file-name order. */
    public static final String fontFilePathTXTAsset = fontsApiAssetFolder + "/fonts" + TXT;
    public static final String fontJsonObject = "fonts";
    /**
     * Prefs file name passed to ShopPref for font unlock flags.
     */
    public static final String fontPref = "shop_font_status";

    /** The app's font ids that the shop's fonts stand for, one per bundled font, in list order. */
    public static final int[] fontsArray = {R.font.font1, R.font.font2, R.font.font3};
}
