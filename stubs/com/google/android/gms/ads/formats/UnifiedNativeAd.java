// Stand-in for Google Mobile Ads (not served): the old-API native ad type (used as a list element type only).
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {}
