/*
 * Callback that SocialMediaAdapter calls with the clicked item view and its adapter position.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int i);
}
