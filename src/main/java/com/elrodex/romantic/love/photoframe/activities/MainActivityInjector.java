/*
 * MainBaseActivity casts its generated component to this and calls it once with itself.
 */
package com.elrodex.romantic.love.photoframe.activities;

public interface MainActivityInjector {
    void onMainActivityReady(MainActivity mainActivity);
}
