package billing;

import androidx.lifecycle.MutableLiveData;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Context;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The premium state as the store last reported it, and the products on sale. Screens observe
 * premiumStatus; only BillingManager, from the store's answers, changes it.
 */
public class BillingHelper {
    /** [0] weekly, [1] monthly */
    public static final List<String> productIds = Arrays.asList("pro_weekly", "pro_monthly");

    /**
     * Starts at false, so isPro answers false until the store's first purchase query comes back.
     */
    public static final MutableLiveData<Boolean> premiumStatus = new MutableLiveData<>(false);

    private static boolean ready = false;

    /**
     * Written from the store's product-details callback while screens read it, hence a concurrent
     * map.
     */
    private static final Map<String, Pair<String, String>> prices = new ConcurrentHashMap<>();

    public static boolean isPro() {
        // A null value counts as not premium.
        return Boolean.TRUE.equals(premiumStatus.getValue());
    }

    public static boolean isReady() {
        return ready;
    }

    /**
     * Answers the premium state as the store last reported it.
     */
    public static void checkPurchase(Context context, Function1<Boolean, Unit> onResult) {
        // Answers at once with the cached state; no store query is made.
        onResult.invoke(isPro());
    }

    static void setReady(boolean isReady) {
        ready = isReady;
    }

    static void setPremium(boolean premium) {
        // postValue lets store callbacks on any thread set the state; getValue keeps the old value
        // until the main thread applies it.
        premiumStatus.postValue(premium);
    }

    static void setPrice(String productId, String currency, String price) {
        prices.put(productId, new Pair<>(currency, price));
    }

    /**
     * Currency and price of a product, or null while the store has given no product details.
     */
    public static Pair<String, String> getPrice(String productId) {
        return prices.get(productId);
    }
}
