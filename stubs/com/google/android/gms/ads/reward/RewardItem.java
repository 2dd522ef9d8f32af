// Stand-in for Google Mobile Ads (not served): the old-API reward handed to RewardedVideoAdListener.onRewarded.
package com.google.android.gms.ads.reward;

public interface RewardItem {}
