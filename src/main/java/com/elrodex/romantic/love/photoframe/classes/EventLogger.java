package com.elrodex.romantic.love.photoframe.classes;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Static analytics event logging utility backed by Firebase Analytics.
 * 
 * <h3>Usage:</h3>
 * <pre>
 * EventLogger.init(context);
 * 
 * EventLogger.logEvent("button_click");
 * </pre>
 * 
 * @see FirebaseAnalytics
 */
public class EventLogger {
    /** Context passed to {@link #init(Context)} */
    static Context appContext;
    /** Firebase Analytics instance for event logging */
    public static FirebaseAnalytics analytics;

    /**
     * Initialize the EventLogger with a context.
     * 
     * <p>Events logged before this call are dropped.</p>
     * 
     * @param context Context used to obtain the Firebase Analytics instance
     */
    public static void init(Context context){
        // The context is kept in a static field, so an Activity passed here stays reachable for as
        // long as the class is loaded.
        analytics = FirebaseAnalytics.getInstance(context);
        appContext = context;
    }

    /**
     * Log an analytics event with the specified event name.
     * 
     * <p>Sends the event to Firebase Analytics with an empty Bundle for additional parameters.
     * If analytics hasn't been initialized, this method does nothing.</p>
     * 
     * @param eventName The name of the event to log
     */
    public static void logEvent(String eventName){
        Bundle bundle = new Bundle();
        // eventName is passed on unchecked; Firebase applies its own naming rules to it.
        if(analytics != null) {
            analytics.logEvent(eventName,bundle);
        }
    }
}
