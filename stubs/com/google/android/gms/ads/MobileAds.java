// Stand-in for Google Mobile Ads (not served): initialises at once and hands out old-API rewarded video ads that never fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    /** Test device ids matter only to a real ad server; there is none here. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // New ad per call; the real one returns a singleton.
        return new RewardedVideoAd();
    }
}
