/*
 * ProBaseActivity casts its generated component to this and calls it once with itself.
 */
package com.elrodex.romantic.love.photoframe.activities;

public interface ProActivityInjector {
    void onProActivityReady(ProActivity proActivity);
}
