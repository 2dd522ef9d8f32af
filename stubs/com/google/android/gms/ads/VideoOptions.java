// Stand-in for Google Mobile Ads (not served): video options of native ads.
package com.google.android.gms.ads;

public final class VideoOptions {
    private VideoOptions() {}

    public static final class Builder {
        public VideoOptions build() { return new VideoOptions(); }
    }
}
