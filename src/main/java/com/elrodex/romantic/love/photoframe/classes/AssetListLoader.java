package com.elrodex.romantic.love.photoframe.classes;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Utility class for building asset file paths from the app's assets directory.
 * 
 * <p>Counts the files in an assets folder and builds one numbered path per file.</p>
 * 
 * <h3>Asset Structure:</h3>
 * <pre>
 * assets/
 *   {folder}/
 *     1{suffix}
 *     2{suffix}
 *     3{suffix}
 *     ...
 * </pre>
 * 
 * <h3>Usage Examples:</h3>
 * <pre>
 * // Load numbered PNG files from "files" folder
 * AssetListLoader loader = new AssetListLoader(context, "files", ".png");
 * ArrayList&lt;FrameItem&gt; items = loader.loadItems();
 * </pre>
 * 
 * <h3>File Naming Convention:</h3>
 * Assumes files are numbered sequentially from 1 to N (e.g., 1.png, 2.png, 3.png)
 * <p><strong>Note:</strong> If listing the folder fails, an empty list is returned.</p>
 * 
 * @see FrameItem
 */
public class AssetListLoader {
    /** Context necessary for accessing the AssetManager */
    Context context;
    /** Subfolder path within the assets directory containing target files */
    String folder;
    /** File extension or suffix (e.g., ".png", ".jpg") for asset files */
    String suffix;

    /**
     * Constructor for AssetListLoader.
     * 
     * @param context The context used to access the asset manager
     * @param folder The subfolder path within assets directory (e.g., "frames", "files")
     * @param suffix The file extension or suffix (e.g., ".png", ".jpg")
     */
    public AssetListLoader(Context context,String folder,String suffix){
        this.context = context;
        this.folder = folder;
        this.suffix = suffix;
    }

    /**
     * Loads asset file paths as FrameItem objects with the asset URI scheme.
     * 
     * <p>Creates file paths in format: assetBasePath + folder + "/" + number + suffix</p>
     * <p>Example: file:///android_asset/frames/1.png</p>
     * 
     * @return ArrayList of FrameItem objects representing the assets
     */
    public ArrayList<FrameItem> loadItems() {
        ArrayList<FrameItem> list_items = new ArrayList<>();
        ArrayList<String> numberList = new ArrayList<>();
        try {
            // Only the number of entries is used; their names are ignored. Subfolders count as
            // entries too.
            String[] files = context.getAssets().list(folder);
            for(int i=1;i<=files.length;i++){
                numberList.add(String.valueOf(i));
            }
            for(String num : numberList){
                FrameItem item = new FrameItem();
                // Stored as the title. A path points at a real file only if the folder's files
                // really are named 1..N with this suffix.
                item.setTitle(AppFlags.assetBasePath+folder+ File.separator+num+suffix);
                list_items.add(item);
                Log.e("assetsList", "list_item: "+AppFlags.assetBasePath+folder+ File.separator+num+suffix);
            }

        } catch (IOException e) {
            // list() throws before anything is added, so an IOException always yields an empty
            // list.
            e.printStackTrace();
        }

        return list_items;
    }
}
