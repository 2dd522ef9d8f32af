/*
 * Callback for a tapped frame pack, carrying its position, lock state and frames.
 */
package com.elrodex.romantic.love.photoframe.mvvm.callbacks;

import java.util.List;

public interface FramePackCallBack {

    void packsCallBack(int position, Boolean isLocked, List<Object> framesList);
}
