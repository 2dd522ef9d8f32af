// Stand-in for Google Mobile Ads (not served): the error every ad load ends with here ("no fill", code 3).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public static final int NO_FILL = 3;

    public LoadAdError(int code, String message) { super(code, message); }

    public static LoadAdError noFill() { return new LoadAdError(NO_FILL, "No fill"); }
}
