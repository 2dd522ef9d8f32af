/*
 * Callback for a tapped pack item, giving its position and the whole pack list it came from.
 */
package com.elrodex.romantic.love.photoframe.mvvm.callbacks;

import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import java.util.List;

public interface PackCallBack {

    void packsCallBack(int position, List<PacksResponse> response);
}
