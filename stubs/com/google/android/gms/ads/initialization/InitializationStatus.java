// Stand-in for Google Mobile Ads (not served): the status handed to the initialisation callback.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {}
