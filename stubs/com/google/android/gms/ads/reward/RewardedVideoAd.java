// Stand-in for Google Mobile Ads (not served): the old-API rewarded video ad; it never loads (code 3, no fill) and shows nothing.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRewardedVideoAdFailedToLoad(LoadAdError.NO_FILL);
        });
    }

    public boolean isLoaded() { return false; }

    public void show() {}
}
