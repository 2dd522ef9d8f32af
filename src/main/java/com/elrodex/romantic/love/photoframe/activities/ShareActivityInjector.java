/*
 * ShareBaseActivity casts its generated component to this and calls it once.
 */
package com.elrodex.romantic.love.photoframe.activities;

public interface ShareActivityInjector {
    void onShareActivityReady(ShareActivity shareActivity);
}
