// Stand-in for Google Mobile Ads (not served): the old-API interstitial ad; it never loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    /** No ad server is asked here, so the unit is not kept. */
    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(LoadAdError.noFill());
        });
    }

    public boolean isLoaded() { return false; }

    public void show() {}
}
