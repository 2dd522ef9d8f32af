package ads.banner

import android.app.Activity

/**
 * Ad consent before the first ad request. No consent form is set up for this app, so consent is
 * not required: ads are allowed and the flow goes on at once.
 */
class ConsentFlow {
    fun requestConsent(activity: Activity, onAdsAllowed: () -> Unit, onDone: () -> Unit) {
        // onAdsAllowed runs before onDone, so ad setup is in place when the flow goes on.
        onAdsAllowed()
        onDone()
    }
}
