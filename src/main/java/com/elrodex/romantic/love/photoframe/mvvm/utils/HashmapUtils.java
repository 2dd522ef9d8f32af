/*
 * Keeps process-wide lock state in three static pairs, each a String-to-Boolean map with a
 * separate list of keys. Every field is public, static and mutable, so all callers share and
 * change the same collections.
 */
package com.elrodex.romantic.love.photoframe.mvvm.utils;

import java.util.ArrayList;
import java.util.HashMap;

public class HashmapUtils {

    private static final String Hmap_PREFS_FILE_NAME = "my_app_hmaps";

    /**
     * Each map has its own key list; nothing here keeps a map and its list in step.
     */
    public static HashMap<String, Boolean> stickerLockHmap = new HashMap<String, Boolean>();
    public static ArrayList<String> stickerKeysList = new ArrayList<String>();


    public static HashMap<String, Boolean> framesLockHmap = new HashMap<String, Boolean>();
    public static ArrayList<String> framesKeysList = new ArrayList<String>();


    public static HashMap<String, Boolean> onlySubCtegFrameLockHmap = new HashMap<String, Boolean>();
    public static ArrayList<String> onlySubCtegFrameKeysList = new ArrayList<String>();





}
