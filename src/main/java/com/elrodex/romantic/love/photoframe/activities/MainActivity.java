/*
 * Runs the app's home screen, where seven tiles each lead to a frame, collage or saved-work flow.
 * A tile click goes through onClick, which shows an interstitial through AdDialogs and then runs a
 * "Gated" callback with a Boolean. When that Boolean is true, the callback stores the real step in
 * pendingAction and hands it to PermissionHelper, and onPermissionResult later runs it. Otherwise
 * the callback runs the step at once. The shapes flow first saves a target Intent in pendingIntent
 * and opens the image picker; onActivityResult then adds the picked path to that Intent and starts
 * it after another interstitial. The activity also handles premium-driven ad visibility,
 * cross-promo results, in-app updates, drawer links and an exit screen.
 */
package com.elrodex.romantic.love.photoframe.activities;

import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo;
import com.example.mobileads.crosspromo.viewModel.LanviTecViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.frame_editors.ShapesEditActivity;
import com.elrodex.romantic.love.photoframe.moreapps_api.AdsPreferences;
import com.elrodex.romantic.love.photoframe.moreapps_api.ExitActivity;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FrameCategoryActivity;
import com.elrodex.romantic.love.photoframe.mvvm.activities.SubFramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.puzzlecollage.CollageTemplates;

import permissions.PermissionHelper;
import adtools.PromoConstants;
import ads.AdDialogs;
import ads.AdsConfig;
import billing.BillingHelper;
import constants.AppConstants;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.picker.ImagePicker;
import app.picker.MimeType;
import result.PromoResult;
import screens.ScreenType;

import java.util.List;
import java.util.Locale;

public class MainActivity extends MainBaseActivity implements View.OnClickListener {

    /**
     * Each flow sets this before it opens a screen, and onImagesSelected and onActivityResult read
     * it to build event names such as "SHAPES_img_slct". It is static, so its value outlives this
     * activity instance, and it is null until the first flow sets it.
     */
    public static ScreenType screenType;
    /**
     * Holds the string form of the first Uri picked. startPendingIntent and startPendingGated put
     * it on pendingIntent under AppFlags.mainImagePathKey.
     */
    public String selectedImagePath;
    DrawerLayout drawerLayout;
    List<Uri> selectedImages;
    /**
     * Holds the destination chosen before the picker opens, for example ShapesEditActivity. The
     * picker result completes it with the image path and starts it.
     */
    Intent pendingIntent;
    int launchCount = 0;

    /**
     * Created in onCreate. Its launch counter goes up by one on each onCreate, and
     * applyAdVisibility reads it to decide when to offer the pro screen.
     */
    AdsPreferences moreAppsTracker = null;
    /**
     * Set on every onClick so that a later storage grant (request 333) can reopen My Works for the
     * same view. openMyWorks ignores any view whose id is not creationLayout.
     */
    View lastClickedView;

    /**
     * Found in onCreate. handlePromoResult shows native promos in smallBannerContainer, and
     * bindHomeClicks loads the medium native ad into nativeAdContainer.
     */
    ConstraintLayout nativeAdContainer, smallBannerContainer, appOpenSafeContainer;

    ReviewManager reviewManager = null;
    NavigationView navigationView = null;

    MaterialCardView mediumNativeContainer;

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches STARTED. onUpdateInfoReady starts the update flow through it, and the
     * outcome arrives in onUpdateResult.
     */
    private final ActivityResultLauncher<IntentSenderRequest> updateLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(),
            result -> onUpdateResult(result)
    );
    /**
     * Given to the picker's forResult and matched in onActivityResult. That method has a parameter
     * with the same name, so it compares against this.requestCode.
     */
    private final int requestCode = 23;

    /**
     * Set to true when the shapes tile is tapped without storage permission. The 333 grant path
     * checks it and opens the shape picker instead of My Works, and each shapes-opening path
     * clears it again.
     */
    Boolean shapesPending = false;
    /**
     * Holds the step most recently handed to PermissionHelper.launch. Every gated call overwrites
     * it, so onPermissionResult runs only the latest one.
     */
    private Function0<Unit> pendingAction = null;

    /**
     * Its results go to onPermissionResult, which runs pendingAction only on RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPermissionResult(result));
    LanviTecViewModel lanviTecViewModel;

    public Boolean pendingFlag = false;

    /**
     * If the Boolean from the interstitial is true and the launcher exists, this defers
     * openShapesDirect through PermissionHelper and returns. Otherwise it runs the same steps
     * here: it marks the screen as SHAPES, logs, targets ShapesEditActivity and opens a one-image
     * picker.
     */
    private Unit startShapesGated(Boolean isPremium) {
        if (isPremium) {
            pendingAction = this::openShapesDirect;
            if (permissionLauncher != null) {
                PermissionHelper.launch(MainActivity.this, pendingAction, permissionLauncher);
                return null;
            }
        }

        shapesPending = false;
        screenType = ScreenType.SHAPES;
        logEvent("shape_main_scrn");
        // pendingIntent has to be set before the picker opens, because the picker result only adds
        // the path to it and starts it.
        pendingIntent = new Intent(MainActivity.this, ShapesEditActivity.class);
        openShapePicker(1);
        return null;
    }

    /**
     * Used as the deferred action in startShapesGated and called directly on the
     * Tiramisu-and-later storage grant when shapesPending is set. It returns Unit.INSTANCE so it
     * can serve as a Kotlin Function0.
     */
    private Unit openShapesDirect() {
        shapesPending = false;
        screenType = ScreenType.SHAPES;
        logEvent("shape_main_scrn");
        pendingIntent = new Intent(MainActivity.this, ShapesEditActivity.class);
        openShapePicker(1);
        return Unit.INSTANCE;
    }

    /**
     * Opens the collage templates right away with no image picker. It still stores the Intent in
     * pendingIntent, replacing any earlier target.
     */
    private Unit startCollageTemplates() {
        screenType = ScreenType.COLLAGE;
        logEvent("colg_main_scrn");
        pendingIntent = new Intent(MainActivity.this, CollageTemplates.class);
        startActivity(pendingIntent);
        return Unit.INSTANCE;
    }

    /**
     * Works like startShapesGated. A true Boolean with a launcher defers startCollageTemplates;
     * otherwise the collage screen opens right away.
     */
    private Unit startCollageGated(Boolean isPremium) {
        if (isPremium) {
            pendingAction = this::startCollageTemplates;
            if (permissionLauncher != null) {
                PermissionHelper.launch(MainActivity.this, pendingAction, permissionLauncher);
                return null;
            }
        }

        screenType = ScreenType.COLLAGE;
        logEvent("colg_main_scrn");
        pendingIntent = new Intent(MainActivity.this, CollageTemplates.class);
        startActivity(pendingIntent);
        return null;
    }

    /**
     * Opens My Works only when storage permission is already held. Otherwise it asks for it, and
     * the 333 result in onRequestPermissionsResult opens My Works for lastClickedView after the
     * grant.
     */
    private Unit startCreationFlow(View view) {
        screenType = ScreenType.CREATION;
        if (hasStoragePermission()) {
            logEvent("mywrk_main_scrn");
            openMyWorks(view);
        } else {
            requestStoragePermission();
        }
        return Unit.INSTANCE;
    }

    /**
     * The lambda captures the clicked view, so the deferred run still passes the creationLayout
     * check in openMyWorks.
     */
    private Unit startCreationGated(View view, Boolean isPremium) {
        if (isPremium) {
            pendingAction = () -> startCreationFlow(view);
            if (permissionLauncher != null) {
                PermissionHelper.launch(MainActivity.this, pendingAction, permissionLauncher);
                return null;
            }
        }

        screenType = ScreenType.CREATION;
        if (hasStoragePermission()) {
            logEvent("mywrk_main_scrn");
            openMyWorks(view);
            return null;
        }

        requestStoragePermission();
        return null;
    }

    /**
     * A no-op success callback for AdDialogs.loadInterstitial in onCreate.
     */
    private static Unit skipAdCallback() {
        return null;
    }

    /**
     * A no-op failure callback for AdDialogs.loadInterstitial in onCreate.
     */
    private static Unit skipAdFailCallback() {
        return null;
    }

    /**
     * Passed to AdDialogs.showPremiumOffer as the accept action. Any failure to start ProActivity
     * is swallowed.
     */
    private Unit openProScreen() {
        try {
            startActivity(new Intent(this, ProActivity.class));
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * The decline action for the premium offer, which does nothing.
     */
    private static Unit skipProCallback() {
        return null;
    }

    /**
     * Runs for every value BillingHelper.premiumStatus emits, and copies it into the static
     * AppController.isPremium that the click and ad code read later. For premium users it hides
     * the drawer's ad labels and the remove-ad icon. The native container becomes GONE and frees
     * its space, while the banner becomes INVISIBLE and keeps its space. For non-premium users the
     * containers are shown only when a network is available; otherwise they keep their current
     * visibility.
     */
    private void applyAdVisibility(Boolean isPremium) {
        AppController.isPremium = isPremium;
        if (AppController.isPremium) {
            View headerView = navigationView.getHeaderView(0);
            if (headerView.findViewById(R.id.more_app_tv) != null) {
                headerView.findViewById(R.id.more_app_tv).setVisibility(View.GONE);
            }
            if (headerView.findViewById(R.id.ads_tv) != null) {
                headerView.findViewById(R.id.ads_tv).setVisibility(View.GONE);
            }
            ImageView removeAdView = findViewById(R.id.removeAD);
            if (removeAdView != null) {
                removeAdView.setVisibility(View.INVISIBLE);
            }
        }

        if (findViewById(R.id.native_container) != null && findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.native_container).setVisibility(View.GONE);
                findViewById(R.id.banner_container).setVisibility(View.INVISIBLE);
            } else if (NetworkUtils.isNetworkAvailable(MainActivity.this)) {
                findViewById(R.id.native_container).setVisibility(View.VISIBLE);
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
            }
        }
        // Every third launch offers the pro screen
        if (!AppController.isPremium && moreAppsTracker.getInt(AppController.launchCountKey) % 3 == 0) {
            // The counter is raised in onCreate before this observer is registered, so on the
            // third launch it reads 3 and 3 % 3 == 0 shows the offer. It is checked again on each
            // premium status change, so one launch can show the offer more than once.
            AdDialogs.showPremiumOffer(this, this::openProScreen, MainActivity::skipProCallback);
        }
    }

    /**
     * The picker's selection listener. It only logs an event such as "DOUBLE_img_slct" and does
     * not use the two selection lists.
     */
    private void onImagesSelected(List list, List list1) {
        if (screenType != null) {
            String event = screenType.name() + "_img_slct";
            logEvent(event);
            Log.d("Alex", "pushEvent: " + event);
        }
    }

    /**
     * Loading and Error results are ignored. On Success the full list is stored in lanviTecStore
     * even when no entry matches this screen.
     */
    private void handlePromoResult(PromoResult result) {
        if (result instanceof PromoResult.Loading) {
            return;
        } else if (result instanceof PromoResult.Success) {
            List<CrossPromo> promoList = (List<CrossPromo>) result.getData();
            if (promoList != null) {
                AppController.lanviTecStore.setValue(promoList);
                for (CrossPromo promo : promoList) {
                    // Entries without a placement are skipped before any lowercase call is made on
                    // them.
                    if (promo.getPlacement() == null) continue;
                    // Placements are compared in lower case with Locale.ROOT, so "Main" matches
                    // "main". Entries for other placements, or with no ads block, are skipped.
                    if (!promo.getPlacement().toLowerCase(Locale.ROOT).equals(
                            PromoConstants.mainPlacement.toLowerCase(Locale.ROOT))
                            || promo.getAds() == null) continue;
                    // A native promo is shown only when analytics has been set up and both child
                    // views exist in smallBannerContainer. If any of them is missing, the entry
                    // shows nothing.
                    if (promo.getAds().getNative() != null) {
                        ShimmerFrameLayout shimmerLayout =
                                smallBannerContainer.findViewById(R.id.shimmer_view_container);
                        FrameLayout adContainer =
                                smallBannerContainer.findViewById(R.id.mBigAdBg);
                        FirebaseAnalytics analytics = EventLogger.analytics;
                        if (analytics != null && shimmerLayout != null && adContainer != null) {
                            PermissionHelper.showNativePromo(
                                    this, analytics,
                                    shimmerLayout, adContainer,
                                    promo.getPlacement().toLowerCase(Locale.ROOT),
                                    promo.getAds().getNative(),
                                    Integer.MAX_VALUE,
                                    com.intuit.sdp.R.dimen._47sdp);
                        }
                    }
                    // The interstitial is only preloaded here, and only when its value is
                    // non-empty and analytics exists.
                    if (promo.getAds().getInterstitial() != null &&
                            !promo.getAds().getInterstitial().isEmpty()) {
                        FirebaseAnalytics analytics = EventLogger.analytics;
                        if (analytics != null) {
                            PermissionHelper.loadInterstitialPromo(
                                    this, analytics,
                                    PromoConstants.mainPlacement.toLowerCase(),
                                    promo.getAds().getInterstitial());
                        }
                    }

                }
            }
        } else if (result instanceof PromoResult.Error) {
            return;
        }
    }

    /**
     * Closes the drawer when it is open and opens it otherwise. Any exception from the drawer is
     * ignored.
     */
    private void toggleDrawer(View view) {
        try {
            if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Bound to the removeAD icon in setupToolbar. It logs the event and then opens ProActivity.
     */
    private void openProFromHome(View view) {
        logEvent("home_pro_scrn_main");
        Log.d("ALEX", "pushEvent Pro: home_pro_scrn_main");
        startActivity(new Intent(MainActivity.this, ProActivity.class));
    }

    /**
     * Puts a colour filter with SRC_ATOP on the image while a finger is down, and clears it on UP
     * or CANCEL. It then invalidates the view so the change is drawn. It returns false in every
     * case, so the view's click listener still receives the event. The view must be an ImageView
     * with a drawable, or the cast or getDrawable call fails.
     */
    private static boolean tintOnTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((ImageView) view).getDrawable()
                        .setColorFilter(570425344,
                                PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ((ImageView) view).getDrawable()
                        .clearColorFilter();
                break;
            default:
                return false;
        }
        ((ImageView) view).invalidate();
        return false;
    }

    @Override
    protected void setBackTouchEffect(ImageView iv) {
        // Applies the press tint to the toolbar icons and home tiles that setupToolbar and
        // bindHomeClicksAll pass in.
        iv.setOnTouchListener(MainActivity::tintOnTouch);
    }

    /**
     * Opens the picker showing images only, in one column, with no camera capture and with
     * numbered selection. The limit is max_select images, and callers here pass 1. The result
     * comes back to onActivityResult under requestCode 23, and the selection listener only logs.
     */
    private void openShapePicker(int max_select) {

        ImagePicker.from(MainActivity.this, "Shape")
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(false)
                .maxSelectable(max_select)
                .spanCount(1)
                .thumbnailScale(0.85f)
                .showSingleMediaType(true)
                .originalEnable(true)
                .setOnSelectedListener((mSelected, mSelectedUri) -> onImagesSelected(mSelected, mSelectedUri))
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(requestCode);
    }

    /**
     * Sends a plain-text share that includes a Play Store link built from the app's package name.
     * The Intent goes to startActivity without a chooser.
     */
    public static void shareApp(Context activity) {

        String appPackageName = activity.getPackageName();

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, "Capture the essence of your love stories with True Love - https://play.google.com/store/apps/details?id=" + appPackageName + " the ultimate app for turning your photos into enchanting love frames.");
        share.setType("text/plain");
        activity.startActivity(share);
    }

    /**
     * Called inside onCreate's try block, so if the title view or an icon view is missing the rest
     * of this setup is skipped and the error is printed. A font load failure is ignored and leaves
     * the default typeface in place.
     */
    private void setupToolbar(String title) {
        initActionBar();
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        try {
            tvTitle.setTypeface(ResourcesCompat.getFont(
                    baseContext,
                    R.font.artifika_regular));
        } catch (Exception ignored) {
        }
        ImageView drwr = (ImageView) findViewById(R.id.id_drawer);
        this.setBackTouchEffect(drwr);
        drwr.setOnClickListener(this::toggleDrawer);
        ImageView iapvw = (ImageView) findViewById(R.id.removeAD);
        this.setBackTouchEffect(iapvw);
        iapvw.setOnClickListener(this::openProFromHome);
    }

    /**
     * Does nothing unless the view is the creation tile. When lastClickedView is still null, the
     * getId call throws, and the permission handler catches that NullPointerException.
     */
    private void openMyWorks(View buttonView) {
        if (buttonView.getId() != R.id.creationLayout) return;
        pendingIntent = new Intent(this, MyWork.class);
        startActivity(pendingIntent);
    }

    /**
     * The update check runs asynchronously and only a success listener is attached, so if the
     * check fails no update prompt appears.
     */
    private void checkForAppUpdate() {

        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> onUpdateInfoReady(appUpdateManager, appUpdateInfo));
    }

    /**
     * Loads the medium native ad into nativeAdContainer only for non-premium users, and only when
     * both the ad frame and its shimmer exist in mediumNativeContainer. The last callback,
     * hideNativeContainer, collapses the container.
     */
    private void bindHomeClicks() {
        if (!AppController.isPremium && !AppController.isPremium) {
            if (mediumNativeContainer.findViewById(R.id.mBigAdBg) != null &&
                    mediumNativeContainer.findViewById(R.id.shimmer_view_container) != null) {
                AdDialogs.loadNativeAd(
                        MainActivity.this,
                        AppController.isPremium,
                        com.example.mobileads.R.layout.medium_native_ad,
                        nativeAdContainer,
                        (FrameLayout) mediumNativeContainer.findViewById(R.id.mBigAdBg),
                        (ShimmerFrameLayout) mediumNativeContainer.findViewById(R.id.shimmer_view_container),
                        false,
                        MainActivity::skipNativeAdCallback,
                        this::hideNativeContainer);
            }
        }
    }

    private static Unit skipNativeAdCallback() {
        return null;
    }

    /**
     * Sets the native container to GONE so that an empty ad slot takes up no space.
     */
    private Unit hideNativeContainer() {
        nativeAdContainer.setVisibility(View.GONE);
        return null;
    }

    /**
     * Returns early while another ad is on screen or when no app-open ad is loaded. Otherwise it
     * shows a click-absorbing overlay, hides both ad containers and waits one second before
     * showing the ad. When the ad finishes, launchAfterDelay waits two more seconds and then runs
     * AppOpenRunnable.
     */
    public void showAppOpenAdIfReady() {
        Log.e("MainAppOpen", "OTHER_AD_DISPLAYED" + AdsConfig.isShowingAd);
        Log.e("MainAppOpen", "ObjectIs" + AdsConfig.Companion.getInstance().getAppOpenAd());
        if (AdsConfig.isShowingAd || AdsConfig.Companion.getInstance().getAppOpenAd() == null) {
            return;
        }

        Log.e("MainAppOpen", "ShowingAd");

        if (findViewById(R.id.appOpenSafeView) != null) {
            findViewById(R.id.appOpenSafeView).setOnClickListener(MainActivity::ignoreClick);
            findViewById(R.id.appOpenSafeView).setVisibility(View.VISIBLE);
        }
        if (findViewById(R.id.native_container) != null) {
            findViewById(R.id.native_container).setVisibility(View.INVISIBLE);
            findViewById(R.id.banner_container).setVisibility(View.INVISIBLE);
        }

        new Handler(Looper.getMainLooper()).postDelayed(this::showDelayedAd, 1000);
    }

    /**
     * Swallows taps on the app-open overlay so that the tiles behind it cannot be tapped during
     * the ad.
     */
    private static void ignoreClick(View view) {
    }

    private void showDelayedAd() {
        AdDialogs.showAppOpenAd(
                MainActivity.this,
                AppController.isPremium,
                true,
                false,
                0,
                this::launchAfterDelay);
    }

    /**
     * The completion callback of showAppOpenAd, which schedules AppOpenRunnable on the main thread
     * after 2000 ms.
     */
    private Unit launchAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new AppOpenRunnable(this), 2000);
        return null;
    }

    /**
     * Starts an immediate update only when both the availability check and the allowed-type check
     * pass. The result arrives at onUpdateResult through updateLauncher.
     */
    private void onUpdateInfoReady(
            AppUpdateManager manager,
            AppUpdateInfo info) {

        if (info.updateAvailability() == 2 && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            EventLogger.logEvent("app_update_launched");
            AppUpdateOptions options = AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build();
            manager.startUpdateFlowForResult(info, updateLauncher, options);
        }
    }

    /**
     * A cancelled or failed update is only logged. On success the task is cleared and restarted
     * from the splash screen.
     */
    private void onUpdateResult(
            ActivityResult result) {

        if (result.getResultCode() != RESULT_OK) {
            EventLogger.logEvent("app_update_cancelled");
            return;
        }

        EventLogger.logEvent("app_updated");
        EventLogger.logEvent("app_resume_update");
        // The task is finished before the splash screen starts, so the restarted app has none of
        // the old activities in its back stack.
        finishAffinity();
        startActivity(new Intent(this, SplashScreenNew.class));
    }

    /**
     * Any result other than RESULT_OK leaves pendingAction unrun. Exceptions thrown by the action
     * are swallowed.
     */
    private void onPermissionResult(
            ActivityResult result) {

        if (result.getResultCode() != RESULT_OK) return;
        try {
            if (pendingAction != null) pendingAction.invoke();
        } catch (Exception ignored) {
        }
    }

    /**
     * The deferred form of the last picker step: it adds the chosen path to pendingIntent and
     * starts it.
     */
    private Unit startPendingIntent() {
        pendingIntent.putExtra(AppFlags.mainImagePathKey, selectedImagePath);
        startActivity(pendingIntent);
        return Unit.INSTANCE;
    }

    /**
     * The callback of the interstitial shown after an image is picked. A true Boolean defers
     * startPendingIntent through PermissionHelper; otherwise the saved destination starts right
     * away with the path attached.
     */
    private Unit startPendingGated(Boolean isPremium) {
        if (isPremium) {
            pendingAction = this::startPendingIntent;
            if (permissionLauncher != null) {
                PermissionHelper.launch(MainActivity.this, pendingAction, permissionLauncher);
                return null;
            }
        }

        pendingIntent.putExtra(AppFlags.mainImagePathKey, selectedImagePath);
        startActivity(pendingIntent);
        return null;
    }

    /**
     * The deferred form used by openSingleGated. It logs "sngl_main_scrn" and opens the
     * single-frame category.
     */
    private Unit openSingleFrames() {
        logEvent("sngl_main_scrn");
        screenType = ScreenType.SINGLE;
        openSingleCategory();
        return Unit.INSTANCE;
    }

    /**
     * A true Boolean with a launcher defers openSingleFrames; otherwise the single-frame category
     * opens at once.
     */
    private Unit openSingleGated(Boolean isPremium) {
        if (isPremium) {
            pendingAction = this::openSingleFrames;
            if (permissionLauncher != null) {
                PermissionHelper.launch(MainActivity.this, pendingAction, permissionLauncher);
                return null;
            }
        }

        logEvent("sngl_main_scrn");
        screenType = ScreenType.SINGLE;
        openSingleCategory();
        return null;
    }

    /**
     * The deferred form used by openDoubleGated, which marks the screen as DOUBLE before opening
     * the category.
     */
    private Unit openDoubleFrames() {
        screenType = ScreenType.DOUBLE;
        logEvent("dbl_main_scrn");
        openDoubleCategory();
        return Unit.INSTANCE;
    }

    /**
     * Follows the same gating pattern as openSingleGated, but for the double-frame category.
     */
    private Unit openDoubleGated(Boolean isPremium) {
        if (isPremium) {
            pendingAction = this::openDoubleFrames;
            if (permissionLauncher != null) {
                PermissionHelper.launch(MainActivity.this, pendingAction, permissionLauncher);
                return null;
            }
        }

        screenType = ScreenType.DOUBLE;
        logEvent("dbl_main_scrn");
        openDoubleCategory();
        return null;
    }

    /**
     * The deferred form used by openGreetingsGated.
     */
    private Unit openGreetings() {
        screenType = ScreenType.GREETING;
        logEvent("greet_main_scrn");
        openGreetingCategory();
        return Unit.INSTANCE;
    }

    /**
     * Follows the same gating pattern, and leads to the greetings category.
     */
    private Unit openGreetingsGated(Boolean isPremium) {
        if (isPremium) {
            pendingAction = this::openGreetings;
            if (permissionLauncher != null) {
                PermissionHelper.launch(MainActivity.this, pendingAction, permissionLauncher);
                return null;
            }
        }

        screenType = ScreenType.GREETING;
        logEvent("greet_main_scrn");
        openGreetingCategory();
        return null;
    }

    /**
     * The deferred form used by openPipGated, which opens the sub-frames screen.
     */
    private Unit openPip() {
        screenType = ScreenType.PIP;
        logEvent("pip_main_scrn");
        openPipCategory();
        return Unit.INSTANCE;
    }

    /**
     * Follows the same gating pattern, and leads to the PIP sub-frames screen.
     */
    private Unit openPipGated(Boolean isPremium) {
        if (isPremium) {
            pendingAction = this::openPip;
            if (permissionLauncher != null) {
                PermissionHelper.launch(MainActivity.this, pendingAction, permissionLauncher);
                return null;
            }
        }

        screenType = ScreenType.PIP;
        logEvent("pip_main_scrn");
        openPipCategory();
        return null;
    }

    /**
     * Back does not finish this activity directly. It opens ExitActivity under request 1122, and
     * onActivityResult closes the task only on result 2211 with "exitcall" set to "goahead".
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(this, ExitActivity.class);
            startActivityForResult(intent,1122);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Clears the static launch flag each time this screen is created.
        AppFlags.launchFlag = false;

        // Layout inflation and toolbar setup share one try block. A failure in either is printed
        // and onCreate continues, so the later findViewById calls can return null.
        try {
            setContentView(R.layout.activity_main_new_1);
            setupToolbar("True Love Frames");
        } catch (Exception e) {
            e.printStackTrace();
        }

        reviewManager = ReviewManagerFactory.create(MainActivity.this.baseContext);

        moreAppsTracker = new AdsPreferences(this);
        // Adds one to the stored launch count. For example, a stored 5 becomes 6, and
        // applyAdVisibility then shows the pro offer because 6 % 3 == 0.
        moreAppsTracker.setInt(AppController.launchCountKey, moreAppsTracker.getInt(AppController.launchCountKey) + 1);
        drawerLayout = findViewById(R.id.drawer_layout);
        // Ads are preloaded only for users who are not premium. loadInterstitial still receives
        // the flag and is called either way.
        if (!AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }
        AdDialogs.loadInterstitial(this, AppController.isPremium, MainActivity::skipAdCallback, MainActivity::skipAdFailCallback);
        lanviTecViewModel = new ViewModelProvider(this).get(LanviTecViewModel.class);
        logEvent("main_screen_preview");
        Log.d(TAG, "Fb pushEvent: main_screen_preview");
        // The containers are looked up before loadLanviTec, because handlePromoResult reads
        // smallBannerContainer when promo data arrives.
        smallBannerContainer = (ConstraintLayout) findViewById(R.id.small_banner_layout);
        nativeAdContainer = (ConstraintLayout) findViewById(R.id.native_container);
        mediumNativeContainer = (MaterialCardView) findViewById(R.id.medium_native_layout);
        appOpenSafeContainer = (ConstraintLayout) findViewById(R.id.appOpenSafeView);
        if (!AppController.isPremium && !AppController.isPremium) {
            loadLanviTec();
        }

        try {
            // Create channel to show notifications.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                NotificationManager notificationManager = getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_HIGH));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Method to handle bindings related to clicks on home-screen
        bindHomeClicksAll();

        // navigationView has to be assigned before the premium observer is registered, because
        // applyAdVisibility reads its header when the status is premium.
        navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            // Preserve original icon colors; avoid theme tinting
            navigationView.setItemIconTintList(null);
            setupDrawerItems();
        }
        // Notification permission is requested at runtime only on Tiramisu and later, and only
        // when it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotificationPermission()) {
            requestNotificationPermission();
        }
        logEvent("open_main");
        // With observeForever, applyAdVisibility runs for every emission, and it runs immediately
        // if the LiveData already holds a value. It is not tied to this activity's lifecycle.
        BillingHelper.premiumStatus.observeForever(this::applyAdVisibility);
        checkForAppUpdate();
        bindHomeClicks();
    }


    @Override
    protected void onActivityResult(
            int requestCode,
            int resultCode,
            Intent data) {

        // Two result paths run here. Request 23 is the image picker, and request 1122 is the exit
        // screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode &&
                resultCode == RESULT_OK &&
                data != null) {

            if (screenType != null) {
                String event = screenType.name() + "_img_slct_next";
                EventLogger.logEvent(event);
                Log.d("Alex", "pushEvent: " + event);
            }

            try {
                // Only the first picked Uri is used. For example, with two images picked, only
                // get(0) becomes selectedImagePath.
                selectedImages = ImagePicker.obtainResult(data);
                Log.d("Matisse", "mSelected: " + selectedImages);
                if (selectedImages != null && selectedImages.size() > 0) {
                    selectedImagePath = selectedImages.get(0).toString();
                    Log.d("MatissePath", "mSelected: " + selectedImagePath);
                    // The interstitial and the next screen start only while this activity is not
                    // finishing or destroyed.
                    if (selectedImagePath != null &&
                            !this.isDestroyed() &&
                            !this.isFinishing()) {
                        AdDialogs.showInterstitial(
                                MainActivity.this,
                                AppController.isPremium,
                                true,
                                4000L,
                                false,
                                this::startPendingGated);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading the picker result shows a toast and starts no screen.
                Toast.makeText(
                        getApplicationContext(),
                        "Image not loaded,please try again",
                        Toast.LENGTH_LONG).show();
            }
        }

        try {
            // ExitActivity is expected to return 2211 with the "exitcall" extra set to "goahead",
            // and then every activity in the task is finished.
            if (requestCode == 1122 && resultCode == 2211 && data != null){
                if (data.getStringExtra("exitcall") != null){
                    String action = data.getStringExtra("exitcall");
                    if (action.equals("goahead")){
                        this.finishAffinity();
                    }
                }
            }
        }catch (Exception e){
          e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 333 covers the storage request: one result on Tiramisu and later, three (write, read,
        // camera) before it.
        if (requestCode == 333) {

            // An empty result array, which can happen when the request is cancelled, does nothing.
            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                    // On grant, shapesPending decides whether the shape picker or My Works opens
                    // next. On denial, the app's system settings page opens so the user can grant
                    // the permission there.
                    boolean sSC = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (sSC) {
                        try {
                            if (shapesPending) openShapesDirect(); else openMyWorks(lastClickedView);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        Log.e("permissionResult", "onRequestPermissionsResult: allowed");
                    } else {
                        Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        detailsIntent.setData(uri);
                        startActivity(detailsIntent);
                        Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
                    }

                } else {
                    // Before Tiramisu, the first two results must both be granted before the flow
                    // continues.
                    boolean sSC = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean rSC = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (sSC && rSC) {
                        try {
                            // This inline branch does the same as openShapesDirect, and it clears
                            // shapesPending before opening the picker.
                            if (shapesPending) {
                                shapesPending = false;
                                screenType = ScreenType.SHAPES;
                                logEvent("shape_main_scrn");
                                pendingIntent = new Intent(MainActivity.this, ShapesEditActivity.class);
                                openShapePicker(1);
                            } else {
                                openMyWorks(lastClickedView);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        Log.e("permissionResult", "onRequestPermissionsResult: allowed");
                    } else {
                        Intent detailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        detailsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        detailsIntent.setData(uri);
                        startActivity(detailsIntent);
                        Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
                    }
                }
            }
        }
        else if (requestCode == 334){
            // For request 334, only a success toast appears when the first result is granted. This
            // branch needs more than one result.
            if (grantResults.length > 1) {
                boolean sSC = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (sSC) {
                    Toast.makeText(MainActivity.this, "Permission granted successfully", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }



    @Override
    public void onClick(View view) {

        // Records the tapped view and picks the gated callback that matches its id. Ids that match
        // no tile return without showing an ad.
        int id = view.getId();
        lastClickedView = view;
        Function1<Boolean, Unit> callback;
        // The premium flag is read once here and handed to showInterstitial. The callback itself
        // receives whatever Boolean AdDialogs passes to it.
        boolean isPro = AppController.isPremium;

        switch (id) {
            case R.id.singleFramesLayout:
                callback = (Function1<Boolean, Unit>) this::openSingleGated;
                break;
            case R.id.doubleFrameLayout:
                callback = (Function1<Boolean, Unit>) this::openDoubleGated;
                break;
            case R.id.greetingsLayout:
                callback = (Function1<Boolean, Unit>) this::openGreetingsGated;
                break;
            case R.id.creationLayout:
                callback = (Function1<Boolean, Unit>) aBoolean -> startCreationGated(view, aBoolean);
                break;
            // Without storage permission, no interstitial is shown. The permission result opens
            // the picker instead, because shapesPending is checked on the grant path.
            case R.id.loveBlurLayout:
                if (!this.hasStoragePermission()) {
                    shapesPending = true;
                    this.requestStoragePermission();
                    return;
                }
                callback = (Function1<Boolean, Unit>) this::startShapesGated;
                break;
            case R.id.collageLayout:
                callback = (Function1<Boolean, Unit>) this::startCollageGated;
                break;
            case R.id.pipLayout:
                callback = (Function1<Boolean, Unit>) this::openPipGated;
                break;
            default:
                return;
        }
        // Every tile except a shapes tap without permission goes through this interstitial, with a
        // 4000 ms value, before its callback runs.
        AdDialogs.showInterstitial(
                MainActivity.this,
                isPro,
                true,
                4000L,
                false,
                callback);
    }


    /**
     * Called from onCreate and from every onResume, so each call replaces the header's click
     * listeners rather than adding to them.
     */
    void setupDrawerItems() {
        View view = navigationView.getHeaderView(0);
        ImageView back_iv = (ImageView) view.findViewById(R.id.back_iv);
        ImageView premium_iv = (ImageView) view.findViewById(R.id.go_premium);
        ConstraintLayout share_container = (ConstraintLayout) view.findViewById(R.id.share_container);
        ConstraintLayout rate_us_container = (ConstraintLayout) view.findViewById(R.id.rate_us_container);
        ConstraintLayout privacy_policy_container = (ConstraintLayout) view.findViewById(R.id.privacy_policy_container);
        ConstraintLayout more_apps_container = (ConstraintLayout) view.findViewById(R.id.more_apps_container);


        rate_us_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reviewManager != null) {
                    // The review request runs asynchronously and the drawer closes right away; the
                    // flow continues in onReviewInfoReady.
                    reviewManager.requestReviewFlow().addOnCompleteListener(this::onReviewInfoReady);
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);
                }
            }

            // If the review info fails to load, the user sees a "not completed" toast and no
            // review flow is launched.
            private void onReviewInfoReady(Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow =
                            reviewManager.launchReviewFlow(MainActivity.this, reviewInfo);
                    flow.addOnCompleteListener(this::onReviewFlowDone);
                } else {
                    Toast.makeText(MainActivity.this.baseContext, "Review Not Completed", Toast.LENGTH_SHORT).show();
                }
            }

            // The toast appears whenever the flow finishes. The review API does not report whether
            // the user actually left a review.
            private void onReviewFlowDone(Task<Void> finalTask) {
                Toast.makeText(MainActivity.this.baseContext, "Review Completed", Toast.LENGTH_SHORT).show();
            }
        });

        privacy_policy_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no app can open the link, the ActivityNotFoundException is caught, and
                    // the drawer stays open because the close call comes after startActivity.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://appmaker.example/privacy-policy.html"));
                    startActivity(i);
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.START);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        share_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp(MainActivity.this);
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
        });

        more_apps_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the developer's store page. Unlike the privacy link, this call is not
                // wrapped in a try block.
                Intent i = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                startActivity(i);
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
        });

        premium_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-premium users go to ProActivity, while premium users only see a toast. The
                // drawer closes in both cases.
                if (!AppController.isPremium) {
                    startActivity(new Intent(MainActivity.this, ProActivity.class));
                } else if (AppController.isPremium) {
                    Toast.makeText(MainActivity.this, "You already purchased pro version", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(MainActivity.this, "You already purchased remove ads version", Toast.LENGTH_SHORT).show();
                }
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(Gravity.START);
            }
        });
    }


    /**
     * All seven tiles share this activity's onClick, and each is cast to ImageView for the press
     * tint. If any lookup or cast fails, the bindings after it are skipped and the error is
     * printed.
     */
    public void bindHomeClicksAll() {
        try {
            findViewById(R.id.singleFramesLayout).setOnClickListener(this);
            findViewById(R.id.doubleFrameLayout).setOnClickListener(this);
            findViewById(R.id.greetingsLayout).setOnClickListener(this);
            findViewById(R.id.creationLayout).setOnClickListener(this);
            findViewById(R.id.collageLayout).setOnClickListener(this);
            findViewById(R.id.loveBlurLayout).setOnClickListener(this);
            findViewById(R.id.pipLayout).setOnClickListener(this);

            setBackTouchEffect((ImageView) findViewById(R.id.singleFramesLayout));
            setBackTouchEffect((ImageView) findViewById(R.id.doubleFrameLayout));
            setBackTouchEffect((ImageView) findViewById(R.id.greetingsLayout));
            setBackTouchEffect((ImageView) findViewById(R.id.creationLayout));
            setBackTouchEffect((ImageView) findViewById(R.id.collageLayout));
            setBackTouchEffect((ImageView) findViewById(R.id.loveBlurLayout));
            setBackTouchEffect((ImageView) findViewById(R.id.pipLayout));
        } catch (Exception e) {
            e.printStackTrace();
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onResume() {
        // Clears the shared pendingText and requests garbage collection each time the screen comes
        // back to the foreground.
        AppFlags.pendingText = "";
        System.gc();

        // Rebinds the drawer header listeners on resume, but only when onCreate found the
        // navigation view.
        if (navigationView != null) {
            setupDrawerItems();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The native container's child views are removed before the activity is destroyed, so the
        // ad views are released along with it.
        if (findViewById(R.id.native_container) != null) {
            ((ConstraintLayout) findViewById(R.id.native_container)).removeAllViews();
        }
        super.onDestroy();
    }


    /**
     * Packs the single-frame constant arrays into a PacksBody for FrameCategoryActivity. It uses
     * the category name at index 0 and the first pack id as the starting selection, and it sets
     * isSubFrames to false.
     */
    public void openSingleCategory() {
        AppFlags.isSubFrames = false;

        Intent intent = new Intent(MainActivity.this, FrameCategoryActivity.class);

        PacksBody payloadPack = new PacksBody();
        payloadPack.setFbEventList(AppConstants.singleFbEvents);
        payloadPack.setEvent("sngl_frm");
        payloadPack.setCategoryName(AppConstants.categoryNames[0]);
        payloadPack.setId(AppConstants.singlePackIds[0]);
        payloadPack.setPackIDList(AppConstants.singlePackIds);
        payloadPack.setThumbPathList(AppConstants.singleThumbPaths);
        payloadPack.setHeaderNameList(AppConstants.singleHeaderNames);
        payloadPack.setHeaderPathList(AppConstants.singleHeaderPaths);
        payloadPack.setPackPathList(AppConstants.singlePackPaths);

        intent.putExtra(AppConstants.packsBodyKey, payloadPack);
        startActivity(intent);
    }


    /**
     * Builds the same kind of payload for double frames, using category index 1 and Landscape
     * orientation, and adds the mask count, the two frame lists and the first thumbnail for
     * offline use.
     */
    public void openDoubleCategory() {
        AppFlags.isSubFrames = false;
        Intent intent = new Intent(MainActivity.this, FrameCategoryActivity.class);

        PacksBody payloadPack = new PacksBody();
        payloadPack.setFbEventList(AppConstants.doubleFbEvents);
        payloadPack.setEvent("dbl_frm");
        payloadPack.setOrientation("Landscape");
        payloadPack.setCategoryName(AppConstants.categoryNames[1]);
        payloadPack.setId(AppConstants.doublePackIds[0]);
        payloadPack.setMaskCount(AppConstants.doubleMaskCount);
        payloadPack.setPackIDList(AppConstants.doublePackIds);
        payloadPack.setThumbPathList(AppConstants.doubleThumbPaths);
        payloadPack.setHeaderNameList(AppConstants.doubleHeaderNames);
        payloadPack.setHeaderPathList(AppConstants.doubleHeaderPaths);
        payloadPack.setPackPathList(AppConstants.doublePackPaths);
        payloadPack.setOfflineThumbPath(AppConstants.doubleThumbPaths[0]);
        payloadPack.setPackFrameList(AppConstants.doublePackFrames);
        payloadPack.setPackFrameSecondList(AppConstants.doublePackFramesSecond);

        intent.putExtra(AppConstants.packsBodyKey, payloadPack);
        startActivity(intent);

    }


    /**
     * Builds the greetings payload from the greeting arrays, using category index 2 and Landscape
     * orientation, with no mask or frame lists.
     */
    public void openGreetingCategory() {
        AppFlags.isSubFrames = false;
        Intent intent = new Intent(MainActivity.this, FrameCategoryActivity.class);

        PacksBody payloadPack = new PacksBody();
        payloadPack.setFbEventList(AppConstants.greetingFbEvents);
        payloadPack.setEvent("greet_frm");
        payloadPack.setCategoryName(AppConstants.categoryNames[2]);
        payloadPack.setOrientation("Landscape");
        payloadPack.setId(AppConstants.greetingPackIds[0]);
        payloadPack.setPackIDList(AppConstants.greetingPackIds);
        payloadPack.setThumbPathList(AppConstants.greetingThumbPaths);
        payloadPack.setHeaderNameList(AppConstants.greetingHeaderNames);
        payloadPack.setHeaderPathList(AppConstants.greetingHeaderPaths);
        payloadPack.setPackPathList(AppConstants.greetingPackPaths);

        intent.putExtra(AppConstants.packsBodyKey, payloadPack);
        startActivity(intent);

    }

    /**
     * Sets isSubFrames to true and opens SubFramesActivity rather than the category screen. It
     * uses category index 4, passes the whole categoryNames array as sub-category keys, and gives
     * the first pip thumbnail and pack path for offline use. A NullPointerException while building
     * the payload is printed, and no screen opens.
     */
    public void openPipCategory() {
        try {
            AppFlags.isSubFrames = true;
            Intent intent = new Intent(MainActivity.this, SubFramesActivity.class);

            PacksBody payloadPack = new PacksBody();

            payloadPack.setEvent("pip_frm_");
            payloadPack.setCategoryName(AppConstants.categoryNames[4]);
            payloadPack.setOnlySubCategoriesKeysHmapList(AppConstants.categoryNames);
            payloadPack.setId(AppConstants.pipPackIds[0]);
            payloadPack.setPackIDList(AppConstants.pipPackIds);
            payloadPack.setThumbPathList(AppConstants.pipThumbPaths);
            payloadPack.setOfflineThumbPath(AppConstants.pipThumbPaths[0]);
            payloadPack.setOfflinePackFilePath(AppConstants.pipPackPaths[0]);
            payloadPack.setPackPathList(AppConstants.pipPackPaths);
            payloadPack.setMaskCount(AppConstants.pipMaskCount);
            payloadPack.setPackFrameList(AppConstants.pipPackFrames);

            intent.putExtra(AppConstants.packsBodyKey, payloadPack);
            startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Observes the cross-promo data with this activity as lifecycle owner, so handlePromoResult
     * receives results only while the activity is started, and the observer is removed on destroy.
     */
    public void loadLanviTec() {
        lanviTecViewModel.getLanviTecAds().observe(MainActivity.this, this::handlePromoResult);
    }


}// activity ends
