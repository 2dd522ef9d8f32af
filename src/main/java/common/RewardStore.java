package common;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lock state of rewarded content for the running process: the category screens fill the names,
 * and an unlock written by one screen is read by the next. Frames and stickers keep separate tables.
 */
public class RewardStore {
    /**
     * Static, so unlocks last only until the process ends.
     */
    public static ArrayList<String> packNames = new ArrayList<>();
    /**
     * Keyed by pack name from packNames.
     */
    public static HashMap<String, Boolean> lockStates = new HashMap<>();

    public static ArrayList<String> stickerNames = new ArrayList<>();
    public static HashMap<String, Boolean> stickerLocks = new HashMap<>();
}
