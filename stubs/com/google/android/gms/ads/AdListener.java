// Stand-in for Google Mobile Ads (not served): ad event listener with no-op methods to override.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdImpression() {}

    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdOpened() {}
}
