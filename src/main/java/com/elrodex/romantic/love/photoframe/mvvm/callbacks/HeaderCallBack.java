/*
 * Callback for a tapped header item, giving its position and the whole header list it came from.
 */
package com.elrodex.romantic.love.photoframe.mvvm.callbacks;

import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;

import java.util.List;

public interface HeaderCallBack {

    void headerCallBack(int position, List<HeaderResponse> response);
}
