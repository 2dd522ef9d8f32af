package com.module.shop.Helper;

import com.elrodex.romantic.love.photoframe.classes.EventLogger;

/** The shop's analytics events; the app's EventLogger sends them. */
public class FbEvents {
    /**
     * Passes the name unchanged; the shop adds no event logic of its own.
     */
    public static void firebase_events(String eventName) {
        EventLogger.logEvent(eventName);
    }
}
