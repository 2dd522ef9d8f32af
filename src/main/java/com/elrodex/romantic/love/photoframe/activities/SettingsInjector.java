/*
 * PhotoBaseActivity casts its generated component to this and calls it once.
 */
package com.elrodex.romantic.love.photoframe.activities;

public interface SettingsInjector {
    void onSettingsReady(SplashActivity splashActivity);
}
