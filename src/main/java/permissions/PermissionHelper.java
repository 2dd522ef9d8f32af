package permissions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.DimenRes;

import com.bumptech.glide.Glide;
import com.elrodex.romantic.love.photoframe.R;
import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo;
import com.example.mobileads.crosspromo.scripts.CrossPromoInterstitialAdsActivity;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import adtools.PromoConstants;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs a screen's next step after the ad that precedes it. The caller keeps the step and runs it
 * itself when a screen started through its launcher comes back with RESULT_OK; with no such
 * screen to show, the step runs at once.
 */
public class PermissionHelper {

    /** Interstitial promos by placement, kept by loadInterstitialPromo until a screen shows them. */
    public static final Map<String, List<CrossPromo.PromoApp>> interstitialPromos = new HashMap<>();

    /**
     * Starts the interstitial promo screen through launcher when a promo is kept for the main
     * placement; otherwise runs pendingAction at once.
     */
    public static void launch(Activity activity, Function0<Unit> pendingAction, ActivityResultLauncher<Intent> launcher) {
        // The promo is looked up by the lowercased main placement, so one kept under other casing
        // is not found. Locale.ROOT makes the lowering the same on every device locale.
        String placement = PromoConstants.mainPlacement.toLowerCase(Locale.ROOT);
        // With no promo kept, pendingAction runs at once unless the activity is finishing; then
        // nothing runs.
        if (interstitialPromos.containsKey(placement)) {
            // pendingAction is not run here; the caller runs it when this screen returns
            // RESULT_OK.
            launcher.launch(new Intent(activity, CrossPromoInterstitialAdsActivity.class)
                    .putExtra(CrossPromoInterstitialAdsActivity.EXTRA_PLACEMENT, placement));
        } else if (!activity.isFinishing()) pendingAction.invoke();
    }

    public static void openUri(Activity activity, Uri uri) {
        try {
            // With no app to handle the URI the exception is dropped, so the tap does nothing.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Shows the first native promo as a small card (icon of iconSize, title of at most
     * maxTitleLines lines, a button opening its store link) in container and hides the shimmer.
     */
    public static void showNativePromo(Activity activity, FirebaseAnalytics analytics, ShimmerFrameLayout shimmer,
                                       FrameLayout container, String placement, List<CrossPromo.PromoApp> natives,
                                       int maxTitleLines, @DimenRes int iconSize) {
        // An empty list leaves the shimmer running and the container as it was. Only the first
        // promo is ever shown.
        if (natives.isEmpty()) return;
        CrossPromo.PromoApp app = natives.get(0);
        View card = LayoutInflater.from(activity).inflate(R.layout.promo_native_card, container, false);
        ImageView icon = card.findViewById(R.id.promo_icon);
        ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
        // Width and height get the same pixel size, so the icon is square.
        iconParams.width = iconParams.height = activity.getResources().getDimensionPixelSize(iconSize);
        icon.setContentDescription(app.getAppName());
        Glide.with(activity).load(app.getIcon()).into(icon);
        TextView title = card.findViewById(R.id.promo_title);
        title.setMaxLines(maxTitleLines);
        title.setText(app.getTitle());
        Button cta = card.findViewById(R.id.promo_cta);
        cta.setText(app.getCta());
        cta.setOnClickListener(v -> openUri(activity, Uri.parse(app.getLink())));
        // Cleared first so a repeated call replaces the card instead of stacking a second one.
        container.removeAllViews();
        container.addView(card);
        container.setVisibility(View.VISIBLE);
        shimmer.stopShimmer();
        shimmer.setVisibility(View.GONE);
        analytics.logEvent(promoEvent(placement, "native"), promoParams(app));
    }

    /**
     * Logs the interstitial promo of placement and keeps it in interstitialPromos for later.
     */
    public static void loadInterstitialPromo(Activity activity, FirebaseAnalytics analytics, String placement,
                                             List<CrossPromo.PromoApp> interstitial) {
        // Replaces any list kept for this placement. The list must hold at least one promo, since
        // get(0) is read after the put.
        interstitialPromos.put(placement, interstitial);
        analytics.logEvent(promoEvent(placement, "interstitial"), promoParams(interstitial.get(0)));
    }

    /** Event name from a placement, e.g. "main menu" and "native" give "main_menu_native_promo". */
    private static String promoEvent(String placement, String kind) {
        // Only spaces become underscores; other characters pass through unchanged.
        return placement.toLowerCase(Locale.ROOT).replace(' ', '_') + "_" + kind + "_promo";
    }

    private static Bundle promoParams(CrossPromo.PromoApp app) {
        Bundle params = new Bundle();
        // The package name is the only parameter logged with the event.
        params.putString("package", app.getPackageName());
        return params;
    }
}
