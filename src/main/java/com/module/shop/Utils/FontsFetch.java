/*
 * Lists font files bundled under an asset folder, renames them from a JSON asset, and keeps a
 * per-key downloaded flag in preferences. The static context must be set through initiateFetch
 * before fetchAssetsFontsPath, readJSONFromAsset or getNameFromJson run, since each reaches assets
 * through it. getNameFromJson takes a list of DataSet entries, such as the one
 * fetchAssetsFontsPath builds, and pairs them with JSON objects by index, so both must be in the
 * same order. saveStatus and checkStatus write and read the same map kept under Constant.fontPref.
 */
package com.module.shop.Utils;

import android.content.Context;
import android.util.Log;

import com.module.shop.Helper.Constant;
import com.module.shop.Helper.ShopPref;
import com.module.shop.Model.DataSet;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FontsFetch {

    /**
     * Shared by all the static methods below; stays null until initiateFetch assigns it.
     */
    public static Context context;

    public static boolean checkStatus(String picName) {
        HashMap<String, Boolean> status = ShopPref.getHashMapFromPref(Constant.fontPref, picName);
        // True only when a map is returned and its value for picName is true.
        boolean isDownloaded = status != null && status.get(picName);
        return isDownloaded;
    }

    public static ArrayList<DataSet> fetchAssetsFontsPath(String SubFolder) {

        ArrayList<DataSet> ItemList = new ArrayList<>();


        try {
            // list gives the entry names directly inside SubFolder, not full paths, so each name
            // is prefixed below.
            String str[] = context.getAssets().list(SubFolder); // for directory

            for (int i = 0; i < str.length; i++) {
                DataSet dataSet = new DataSet();
                // For SubFolder "fonts" and entry "a.ttf" the stored path is "fonts/a.ttf", the
                // form that opening an asset expects.
                String strFolderSubName = SubFolder + "/" + str[i];
                dataSet.setFontAssetPath(strFolderSubName);
                Log.e("dataSet", "" + dataSet.getFontAssetPath());

                // text files and entries without an extension, such as folders, are not fonts
                if (str[i].indexOf(".") >= 0 && !str[i].substring(str[i].indexOf(".")).equals(Constant.TXT)) {
                    // The suffix is taken from the first dot, so "a.ttf" gives ".ttf" and
                    // "a.b.ttf" gives ".b.ttf" for the comparison with Constant.TXT.
                    ItemList.add(dataSet);
                }
            }

        } catch (IOException ex) {
            // If listing fails, no entries were added, so an empty list is returned.
            ex.printStackTrace();
        }

        return ItemList;
    }

    /**
     * Builds a fresh DataSet for each object in the dirName array of the packName asset and puts
     * it at the same index in fontList, so only the first N entries are replaced, N being the
     * array length. The new item takes name as both title and event name, key as title key, and,
     * depending on isAsset, either the asset path or the image URL of the entry it replaces. The
     * passed list itself is changed and returned.
     */
    public static ArrayList<DataSet> getNameFromJson(ArrayList<DataSet> fontList, String packName, String dirName, boolean isAsset ) {
        DataSet item;
        try {
            DataSet dataSet;
            String jsonString = readJSONFromAsset(packName);
            JSONObject jsonObject = new JSONObject(jsonString);

            JSONArray jsonArray = jsonObject.getJSONArray(dirName);
            for (int i = 0; i < jsonArray.length(); i++) {

                // fontList needs at least as many entries as the JSON array, or get throws
                // IndexOutOfBoundsException, which is not caught here.
                dataSet = fontList.get(i);
                JSONObject catModelJSONObject = jsonArray.getJSONObject(i);
                String name = catModelJSONObject.getString("name");
                String key = catModelJSONObject.getString("key");
                item = new DataSet();
                item.setImageTITLE(name);
                item.setEventName(name);
                if(isAsset){
                    item.setFontAssetPath(dataSet.getFontAssetPath());
                }else {
                    item.setImageURL(dataSet.getImageURL());
                }
                item.setTitleKey(key);
                fontList.set(i,item);
            }
        } catch (JSONException e) {
            // Entries set before the failing index keep their new values; the rest are left as
            // they were.
            e.printStackTrace();
        }
        return fontList;
    }

    public static void initiateFetch(Context context1) {
        context = context1;
    }

    /**
     * Sizes the buffer from available(), reads once and decodes with the platform default charset.
     * The empty string returned on failure makes new JSONObject throw JSONException in
     * getNameFromJson, where it is caught.
     */
    public static String readJSONFromAsset(String folderName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(folderName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer);
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

    /**
     * Writes into the map kept under Constant.fontPref that checkStatus reads, keyed by titleKey.
     */
    public static void saveStatus(String titleKey, boolean b) {
        ShopPref.saveHashMap(Constant.fontPref, titleKey, b);
    }
}
