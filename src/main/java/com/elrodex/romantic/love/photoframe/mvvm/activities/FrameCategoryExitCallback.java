/*
 * Hook that receives the FrameCategoryActivity when its one-time callback runs.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

public interface FrameCategoryExitCallback {
    void onExit(FrameCategoryActivity activity);
}
