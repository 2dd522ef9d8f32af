package datastore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the premium state the store last reported, for the next start. It is a record only:
 * premium is granted from the store's answer, never from this file.
 */
public class BillingDataStore {
    private static final String KEY_PREMIUM = "premium";
    private final SharedPreferences preferences;

    public BillingDataStore(Context context) {
        // The file is named "billing" and holds only the premium key.
        preferences = context.getSharedPreferences("billing", Context.MODE_PRIVATE);
    }

    public void savePremium(boolean premium) {
        // apply() writes asynchronously. Nothing here reads the value back.
        preferences.edit().putBoolean(KEY_PREMIUM, premium).apply();
    }
}
