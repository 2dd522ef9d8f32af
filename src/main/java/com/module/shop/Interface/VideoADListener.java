package com.module.shop.Interface;

/** Told by PopupFragment when a rewarded video unlocked the category at position. */
public interface VideoADListener {
    void onRewardComplete(int position, boolean isComplete);
}
