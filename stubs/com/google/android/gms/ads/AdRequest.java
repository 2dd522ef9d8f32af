// Stand-in for Google Mobile Ads (not served): an ad request (carries nothing; every load ends in "no fill").
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
