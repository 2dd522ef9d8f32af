/*
 * Hook that receives the ExitActivity when its one-time callback runs.
 */
package com.elrodex.romantic.love.photoframe.moreapps_api;

public interface ExitCallback {
    void onExit(ExitActivity activity);
}
