/*
 * Shows the frame items of one pack category in a grid and routes a tapped item to photo picking
 * or to an editor screen, with interstitial, native and rewarded ads along the way. onCreate reads
 * the PacksBody extra and titles the toolbar, then prepareAndLoadPacks asks DataViewModel for
 * packs, passing in offline entries built from app assets. onPacksLoaded fills the shared items
 * list, may insert an ad placeholder, and creates or updates the adapter. A tap reaches
 * onPackSelectedInternal, or onRequestPermissionsResult after a storage prompt using the pending
 * fields, which by item tag opens the unlock dialog, a not-cached download dialog, or an
 * interstitial whose callback opens the image picker. Picked images return through
 * onActivityResult, and openEditorOrShowAd then builds nextIntent in prepareEditorIntent and
 * starts the editor, or finishes with that data as the result when this screen was opened for one;
 * global flags in AppFlags and AppController carry state between these steps.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.frame_editors.DoubleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.DummyPortDoubleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.GreetingLandEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.GreetingPortEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.SingleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.mvvm.viewmodels.DataViewModel;
import com.elrodex.romantic.love.photoframe.mvvm.views.CustomToolbar;
import com.elrodex.romantic.love.photoframe.util.CustomGridLayoutManager;

import ads.AdDialogs;
import ads.AdsConfig;
import ui.adapters.PackAdapter;
import billing.BillingHelper;
import constants.AppConstants;
import common.RewardStore;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import listeners.PackClickListener;
import permissions.PermissionHelper;
import app.picker.ImagePicker;
import app.picker.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PackClickListener so the adapter reports grid taps through onPackLoaded; the adapter
 * is built in setupRecycler with this activity passed in several argument positions.
 */
public class FramesActivity extends BaseActivity implements PackClickListener {

    public static final String LOG_TAG = FramesActivity.class.getSimpleName() + "Log";
    /**
     * Request code handed to the image picker's forResult call; onActivityResult matches it before
     * reading the chosen URIs.
     */
    private final int PICK_IMAGE_REQUEST_CODE = 23;
    /**
     * Autoboxed to an Integer when inserted into items as the ad placeholder. Any element that is
     * not a PacksResponse fails the cast in pack selection, and that exception is swallowed there.
     */
    private final int ITEM_TYPE_AD = 1001;
    /**
     * Backing list shared with PackAdapter by reference. It holds PacksResponse entries, the
     * Integer ad placeholder, and null once refreshAdItems marks a slot. prepareAndLoadPacks
     * clears it before each load and onPacksLoaded appends to it.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * Count of ad placeholders inserted so far; refreshAdItems walks this many slots and reports
     * the same count to AdsConfig.
     */
    public int adCount = 0;
    /**
     * Holds the banner and shimmer views that onCreate and onResume pass to AdDialogs.loadBanner.
     */
    ConstraintLayout smallBannerLayout;
    /**
     * Image URIs returned by the picker, filled in onActivityResult.
     */
    List<Uri> selectedImageUris;
    /**
     * Item last chosen in the grid. onActivityResult passes it to openEditorOrShowAd once the
     * picker returns, so it must be set before the picker is opened.
     */
    PacksResponse selectedResponse;
    /**
     * Built by prepareEditorIntent for the chosen editor screen and started by the launch helpers;
     * it is not assigned when this screen was opened for a result.
     */
    Intent nextIntent;
    private RecyclerView packRecyclerView;
    private LottieAnimationView packLoadingAnim;
    private DataViewModel packsViewModel;
    /**
     * Category data from the launching intent; the load, selection and editor paths all read it.
     */
    private PacksBody packBody;
    private PackAdapter packAdapter;
    /**
     * Whether the current category is reward-locked. It starts from packBody, is replaced by the
     * RewardStore value after an unlock, and is passed to the adapter so it can mark items.
     */
    private Boolean packLocked = false;
    /**
     * Index into RewardStore.packNames for this pack's lock entry.
     */
    private int lockKeyPosition = 0;
    /**
     * Distance in list positions between ad slots: set by insertAdPlaceholder to 6, or 4 for
     * Double and Landscape categories, and used by refreshAdItems to step from one slot to the
     * next.
     */
    private int spanStep;
    private CustomToolbar toolbar;
    /**
     * Loading dialog from AdDialogs, shown by showLoadingDialog while a rewarded ad loads.
     */
    private Dialog interstitialDialog = null;
    private ImageView goProButton = null;
    private LottieAnimationView swipeAnim;
    private ImageView cancelBannerButton;
    /**
     * Set once the go-pro banner has been displayed or closed, so downward scrolling shows it at
     * most once per activity instance.
     */
    private boolean bannerShown = false;
    /**
     * Position of a tap saved while storage permission is requested; onRequestPermissionsResult
     * reads it with pendingIsFree and pendingItems to resume that selection.
     */
    private int pendingPosition = 0;
    private Boolean pendingIsFree = false;
    /**
     * List the saved tap came from; null means no tap is waiting, and the permission handler then
     * returns early.
     */
    private List<Object> pendingItems = null;
    /**
     * Action run by onEditorResult when activityLauncher returns RESULT_OK. Every interstitial
     * callback that defers an open stores its action here before handing it to
     * PermissionHelper.launch.
     */
    private Function0<Unit> pendingAction = null;

    /**
     * Result callback for activityLauncher. Only RESULT_OK runs the stored pendingAction; any
     * other result code leaves it unused, and an exception thrown by the action is dropped so this
     * screen stays open.
     */
    private void onEditorResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (pendingAction != null) pendingAction.invoke();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity reaches STARTED as the AndroidX result API requires; PermissionHelper.launch
     * receives it together with pendingAction.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onEditorResult);

    /**
     * Hides both banner views and sets bannerShown, so the scroll listener in onCreate does not
     * bring the banner back.
     */
    private void onProBannerClosed(View view) {
        EventLogger.logEvent("bnr_pro_cncl");
        Log.d("TARIQ", "pushEvent Pro: bnr_pro_cncl");
        goProButton.setVisibility(View.GONE);
        cancelBannerButton.setVisibility(View.GONE);
        bannerShown = true;
    }

    private void onProBannerClicked(View view) {
        EventLogger.logEvent("bnr_pro_shp");
        Log.d("TARIQ", "pushEvent Pro: bnr_pro_shp");
        // Non-Pro users start a purchase of the second entry in BillingHelper.productIds; if the
        // application has no billing manager yet, the tap only logs its event.
        if (!BillingHelper.isPro()) {
            if (((AppController) getApplication()).getBillingManager() != null) {
                ((AppController) getApplication()).getBillingManager().launchPurchase(this, BillingHelper.productIds.get(1));
            }
        } else {
            showToast("Already Pro!");
        }
    }

    /**
     * Observer of BillingHelper.premiumStatus. It copies the status into the global
     * AppController.isPremium that every ad call here reads, hides the banner container for Pro
     * users, and shows it for others only while a network is available; offline non-Pro users keep
     * whatever visibility it had.
     */
    private void updateBannerVisibility(Boolean isPro) {
        AppController.isPremium = isPro;
        if (findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.banner_container).setVisibility(View.GONE);
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps the category name to the screen type the picker receives. Single is tested first, then
     * Double, then Greetings, and any other name is passed unchanged; for example a name
     * containing both Greetings and Double yields Double.
     */
    private void openEditor(int imageCount) {
        String tag1 = packBody.getCategoryName();
        Log.d("ActivityName ", tag1);
        String SCREEN_TYPE = tag1;
        if (tag1.contains("Single")) {
            SCREEN_TYPE = "Solo";
        } else if (tag1.contains("Double")) {
            SCREEN_TYPE = "Double";
        } else if (tag1.contains("Greetings")) {
            SCREEN_TYPE = "Greeting";
        }

        // The picker allows up to imageCount images in one column, without camera capture, and
        // returns its result under PICK_IMAGE_REQUEST_CODE to onActivityResult; the selection
        // listener only logs an event.
        ImagePicker.from(this, SCREEN_TYPE).choose(MimeType.ofImage(), false).countable(true).capture(false).maxSelectable(imageCount).spanCount(1).thumbnailScale(0.85f).showSingleMediaType(true)
                .setOnSelectedListener((list, list1) -> onImagesSelected(list, list1)).originalEnable(true).maxOriginalSize(10).autoHideToolbarOnSingleTap(true).forResult(PICK_IMAGE_REQUEST_CODE);
    }

    /**
     * Deferred action for showAdThenOpenEditorTwoA: clears AppFlags.isEditing, then opens the
     * picker for two images. An exception from the picker is printed and dropped.
     */
    private Unit openEditorTwoAfterAd() {
        try {
            AppFlags.isEditing = false;
            openEditor(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for a free Double item after a permission prompt. A true flag stores
     * openEditorTwoAfterAd as pendingAction and lets PermissionHelper.launch run it through
     * activityLauncher, so the picker opens only after RESULT_OK; a false flag opens the two-image
     * picker at once.
     */
    private Unit showAdThenOpenEditorTwoA(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorTwoAfterAd;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorTwoB; same steps as openEditorTwoAfterAd.
     */
    private Unit openEditorTwoAfterAdB() {
        try {
            AppFlags.isEditing = false;
            openEditor(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for a free non-Double item after a permission prompt. It follows the
     * same branches as showAdThenOpenEditorTwoA and still asks the picker for up to two images.
     */
    private Unit showAdThenOpenEditorTwoB(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorTwoAfterAdB;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorTwoC.
     */
    private Unit openEditorTwoAfterAdC() {
        try {
            AppFlags.isEditing = false;
            openEditor(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for an offline Double item after a permission prompt, with the same
     * pendingAction and direct-open branches as the other callbacks of this shape.
     */
    private Unit showAdThenOpenEditorTwoC(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorTwoAfterAdC;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorOneA; it opens the picker for a single
     * image.
     */
    private Unit openEditorOneAfterAd() {
        try {
            AppFlags.isEditing = false;
            openEditor(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for an offline non-Double item after a permission prompt; every branch
     * ends in the one-image picker.
     */
    private Unit showAdThenOpenEditorOneA(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorOneAfterAd;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorTwoD.
     */
    private Unit openEditorTwoAfterAdD() {
        try {
            AppFlags.isEditing = false;
            openEditor(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for a Double item whose tag matched none of the known tags, after a
     * permission prompt.
     */
    private Unit showAdThenOpenEditorTwoD(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorTwoAfterAdD;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorOneB.
     */
    private Unit openEditorOneAfterAdB() {
        try {
            AppFlags.isEditing = false;
            openEditor(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for a non-Double item whose tag matched none of the known tags, after
     * a permission prompt.
     */
    private Unit showAdThenOpenEditorOneB(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorOneAfterAdB;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorTwoE.
     */
    private Unit openEditorTwoAfterAdE() {
        try {
            AppFlags.isEditing = false;
            openEditor(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for a free non-Double item tapped with permission already held; like
     * the Double paths it asks for up to two images.
     */
    private Unit showAdThenOpenEditorTwoE(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorTwoAfterAdE;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorTwoF.
     */
    private Unit openEditorTwoAfterAdF() {
        try {
            AppFlags.isEditing = false;
            openEditor(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for an offline Double item tapped with permission already held.
     */
    private Unit showAdThenOpenEditorTwoF(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorTwoAfterAdF;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorOneC.
     */
    private Unit openEditorOneAfterAdC() {
        try {
            AppFlags.isEditing = false;
            openEditor(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for an offline non-Double item tapped with permission already held; it
     * opens the one-image picker.
     */
    private Unit showAdThenOpenEditorOneC(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorOneAfterAdC;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorTwoG.
     */
    private Unit openEditorTwoAfterAdG() {
        try {
            AppFlags.isEditing = false;
            openEditor(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for a Double item with an unrecognised tag, tapped with permission
     * already held.
     */
    private Unit showAdThenOpenEditorTwoG(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorTwoAfterAdG;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorOneD.
     */
    private Unit openEditorOneAfterAdD() {
        try {
            AppFlags.isEditing = false;
            openEditor(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for a non-Double item with an unrecognised tag, tapped with permission
     * already held.
     */
    private Unit showAdThenOpenEditorOneD(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorOneAfterAdD;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deferred action paired with showAdThenOpenEditorTwoH.
     */
    private Unit openEditorTwoAfterAdH() {
        try {
            AppFlags.isEditing = false;
            openEditor(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for a free Double item tapped with permission already held.
     */
    private Unit showAdThenOpenEditorTwoH(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorTwoAfterAdH;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                try {
                    AppFlags.isEditing = false;
                    openEditor(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                AppFlags.isEditing = false;
                openEditor(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Runs after a native ad loads: it marks each ad slot in items by setting it to null and tells
     * the adapter that position changed. The first slot is 3, or 1 for Double and Landscape
     * categories, the same positions insertAdPlaceholder uses.
     */
    private void refreshAdItems() {
        try {
            int n = 3;
            if (packBody.getCategoryName().contains("Double") || packBody.getCategoryName().contains("Landscape")) {
                n = 1;
            }

            Log.d("PackResponseItem ", packBody.getCategoryName() + " " + items.size());
            // AdsConfig receives the placeholder count before any slot is rewritten.
            AdsConfig.Companion.getInstance().setNativeAdCount(adCount);
            // Ad slots are spaced spanStep items apart, starting at the first placeholder
            for (int i = 0; i < adCount; i++) {
                // Example: a Double category with adCount 2 and spanStep 4 nulls positions 1 and
                // 5. A position past the end of items throws IndexOutOfBoundsException, which ends
                // the loop and is printed by the catch below.
                items.set(n, null);
                packAdapter.notifyItemChanged(n);
                n += spanStep;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Load callback for the native ad requested after a placeholder is inserted; it reruns
     * refreshAdItems.
     */
    private Unit refreshPackItems() {
        refreshAdItems();
        return null;
    }

    /**
     * Failure callback for the native ad requested only for Double and Landscape categories; it
     * does nothing.
     */
    private static Unit emptyResultA() {
        return null;
    }

    /**
     * Failure callback for the native ad requested while online; it does nothing.
     */
    private static Unit emptyResultB() {
        return null;
    }

    /**
     * Observer of the view model's pack list. A null or empty list changes nothing, so the loading
     * animation stays up. Otherwise the list is appended to items, a placeholder may be inserted,
     * and the adapter is created or given the new lock state.
     */
    private void onPacksLoaded(Boolean packLocked, List packs) {
        if (packs != null && packs.size() != 0) {
            packLoadingAnim.setVisibility(View.GONE);
            packRecyclerView.setVisibility(View.VISIBLE);
            items.addAll(packs);
            Log.d("ActualPacksResponse ", " " + items.size());

            // Example: five items pass the size check and get an ad slot for non-premium users;
            // four or fewer never do.
            if (items.size() > 4 && !AppController.isPremium && !AppController.isPremium) {
                try {
                    insertAdPlaceholder();
                } catch (Exception | OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            setupRecycler(packLocked);
            // The swipe hint appears on load only while a network is available.
            if (NetworkUtils.isNetworkAvailable(this)) {
                swipeAnim.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Picker selection listener; it only logs, and the chosen URIs are read later in
     * onActivityResult.
     */
    private void onImagesSelected(List paths, List uris) {
        if (MainActivity.screenType != null) {
            logEvent(MainActivity.screenType.name() + "_img_slct");
            Log.d("Tariq", "pushEvent: " + MainActivity.screenType.name() + "_img_slct");
        }
    }

    /**
     * Click handler that does nothing; showNotCachedDialog assigns it to the cancel button and
     * then replaces it.
     */
    private static void dismissNoOp(View view) {
    }

    /**
     * Download button handler; it restarts the preload for the same item and grid position.
     */
    private void onDownloadClicked(PacksResponse packsResponse, Dialog dialog, int position, View view) {
        downloadPackImages(packsResponse, dialog, position);
    }

    /**
     * Cancels the not-cached dialog unless the activity is already finishing.
     */
    private void onCancelClicked(Dialog dialog, View view) {
        if (!isFinishing()) {
            dialog.cancel();
        }
    }

    /**
     * Reward callback passed to showRewardedAd. It sets AppFlags.isSaved and isEditing, clears
     * AppController.appOpenAllowed, records the pack as unlocked in RewardStore and pushes the new
     * lock state to the adapter. The guard compares packNames' size against the lockKeyPosition
     * held at call time; when it fails only a toast is shown.
     */
    private Unit unlockAndOpenPack() {
        if (!isFinishing() && !isDestroyed()) {
            if (RewardStore.packNames.size() > lockKeyPosition) {
                // isSaved makes launchEditor and openEditorOrShowAd skip the interstitial and open
                // directly the next time they run.
                AppFlags.isSaved = AppFlags.isEditing = true;
                AppController.appOpenAllowed = false;
                lockKeyPosition = packBody.getLockKeyPosition();
                // Writing false into lockStates unlocks the pack. The value is then read back so
                // packLocked matches the map before the adapter is refreshed.
                RewardStore.lockStates.put(RewardStore.packNames.get(lockKeyPosition), false);
                packLocked = RewardStore.lockStates.get(RewardStore.packNames.get(lockKeyPosition));
                packAdapter.updateTagState(packLocked, true);
            } else {
                Toast.makeText(this, "Oops Something went wrong... try again later...", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    /**
     * Loading callback passed to showRewardedAd; it shows the prepared loading dialog only while
     * the activity is alive.
     */
    private Unit showLoadingDialog() {
        if (!isFinishing() && !isDestroyed() && interstitialDialog != null) {
            interstitialDialog.show();
        }
        return null;
    }

    /**
     * Watch-video handler. The dialog closes first; non-premium users then get a rewarded ad whose
     * reward and loading callbacks are unlockAndOpenPack and showLoadingDialog, while premium
     * users unlock the pack at once.
     */
    private void onWatchVideoClicked(Dialog dialog, View view) {
        if (!isFinishing()) {
            dialog.cancel();
            if (!AppController.isPremium) {
                AdDialogs.showRewardedAd(this, AppController.isPremium, false, 5000L, false, false,
                        this::unlockAndOpenPack, this::showLoadingDialog);
            } else {
                // Premium path. lockKeyPosition comes from the pack body and is checked against
                // packNames before it is used as an index.
                AppFlags.isEditing = true;
                AppController.appOpenAllowed = false;
                lockKeyPosition = packBody.getLockKeyPosition();
                if (RewardStore.packNames.size() > lockKeyPosition) {
                    RewardStore.lockStates.put(RewardStore.packNames.get(lockKeyPosition), false);
                    packLocked = RewardStore.lockStates.get(RewardStore.packNames.get(lockKeyPosition));
                    packAdapter.updateTagState(packLocked, true);
                }
            }
        }
    }

    /**
     * Deferred action for openEditorAfterPermission: after RESULT_OK it starts nextIntent, or
     * finishes when this screen was opened for a result whose data prepareEditorIntent already
     * set.
     */
    private Unit finishOrOpenEditor() {
        if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            if (!packBody.getStartActivityForResult()) {
                startActivity(nextIntent);
            } else {
                finish();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback from openEditorOrShowAd. A true flag defers the open through
     * PermissionHelper and activityLauncher; a false flag opens or finishes at once unless the
     * activity is ending.
     */
    private Unit openEditorAfterPermission(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::finishOrOpenEditor;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            }
        } else {
            if (isDestroyed() || isFinishing()) return null;
            AppFlags.isEditing = false;
            if (!packBody.getStartActivityForResult()) {
                startActivity(nextIntent);
            } else {
                finish();
            }
        }
        return null;
    }

    /**
     * Deferred action for onAdResultOpen; same steps as finishOrOpenEditor.
     */
    private Unit openEditorOrFinish() {
        if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            if (!packBody.getStartActivityForResult()) {
                startActivity(nextIntent);
            } else {
                finish();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback from launchEditor. Besides the deferred path it opens directly when
     * activityLauncher is null or the flag is false.
     */
    private Unit onAdResultOpen(Boolean permissionGranted) {
        if (permissionGranted) {
            pendingAction = this::openEditorOrFinish;
            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                if (isDestroyed() || isFinishing()) return null;
                AppFlags.isEditing = false;
                if (!packBody.getStartActivityForResult()) {
                    startActivity(nextIntent);
                } else {
                    finish();
                }
            }
        } else {
            if (isDestroyed() || isFinishing()) return null;
            AppFlags.isEditing = false;
            if (!packBody.getStartActivityForResult()) {
                startActivity(nextIntent);
            } else {
                finish();
            }
        }
        return null;
    }

    /**
     * Builds a new PacksBody for the editor from this screen's packBody, then either stores it
     * with the chosen item in nextIntent or sets both as this activity's result. Callers then
     * start nextIntent or finish, depending on getStartActivityForResult.
     */
    private void prepareEditorIntent(PacksResponse packsResponse) {
        PacksBody data = new PacksBody();
        data.setAccess(packBody.getAccess());
        data.setType(packBody.getType());
        data.setId(packBody.getId());
        data.setEvent(packBody.getEvent());
        data.setOfflineThumbPath(packBody.getOfflineThumbPath());
        data.setOfflinePackFilePath(packBody.getOfflinePackFilePath());
        data.setOfflinePackStatus(packBody.getOfflinePackStatus());


        // Orientation comes from the category name when it says Portrait or Landscape and is
        // copied otherwise; Portrait is tested first, so a name containing both yields Portrait.
        if (packBody.getCategoryName().contains("Portrait")) {
            data.setOrientation("Portrait");
        } else if (packBody.getCategoryName().contains("Landscape")) {
            data.setOrientation("Landscape");
        } else {
            data.setOrientation(packBody.getOrientation());
        }
        data.setMaskCount(packBody.getMaskCount());
        data.setCategoryName(packBody.getCategoryName());

        // Only the frame fields that match the mask count are copied: one frame for SINGLE_MASK,
        // two for DOUBLE_MASK, none for any other value.
        if (packBody.getMaskCount().equals(AppConstants.SINGLE_MASK)) {
            data.setPackFrame(packBody.getPackFrame());
        } else if (packBody.getMaskCount().equals(AppConstants.DOUBLE_MASK)) {
            data.setPackFrame(packBody.getPackFrame());
            data.setPackFrameSecond(packBody.getPackFrameSecond());
        }
        // Lock data is copied only for non-premium users and only when FrameCategoryActivity
        // reports locked packs; otherwise the new body keeps its default lock fields.
        if (!AppController.isPremium) {
            if (FrameCategoryActivity.hasLockedPacks) {
                try {
                    // indexOf returns -1 for a category missing from packNames. get(-1) then
                    // throws, and the lock fields stay unset.
                    packLocked = RewardStore.lockStates.get(RewardStore.packNames.get(RewardStore.packNames.indexOf(packBody.getCategoryName())));
                    data.setLockKeyPosition(RewardStore.packNames.indexOf(packBody.getCategoryName()));
                    data.setPackLocked(packLocked);
                } catch (Exception ignored) {
                }
            }
        }

        // The body sent onward carries startActivityForResult true whatever this screen's own flag
        // is.
        data.setStartActivityForResult(true);
        // Not opened for a result: the editor class follows the category. Single is tested first,
        // then Double, which uses the dummy editor when the item title contains dummy, then
        // non-Portrait Greetings with Landscape; every other name gets GreetingPortEditActivity.
        // Example: a Greetings Portrait name fails the third test because of Portrait and gets
        // GreetingPortEditActivity.
        if (!packBody.getStartActivityForResult()) {
            Class<?> targetActivity = null;
            if (packBody.getCategoryName().contains("Single")) {
                targetActivity = SingleFramesEditActivity.class;
            } else if (packBody.getCategoryName().contains("Double")) {
                targetActivity = (packsResponse.getPackTitle() != null && packsResponse.getPackTitle().contains("dummy")) ? DummyPortDoubleFramesEditActivity.class : DoubleFramesEditActivity.class;
            } else if (packBody.getCategoryName().contains("Greetings") && !packBody.getCategoryName().contains("Portrait")) {
                if (packBody.getCategoryName().contains("Landscape")) {
                    targetActivity = GreetingLandEditActivity.class;
                }
            } else {
                targetActivity = GreetingPortEditActivity.class;
            }
            nextIntent = new Intent(FramesActivity.this, targetActivity);
            nextIntent.putExtra(AppConstants.packsBodyKey, data);
            nextIntent.putExtra(AppConstants.packsResponseKey, packsResponse);
        } else {
            // Opened for a result: the data becomes this activity's result, which the caller
            // receives when this activity finishes.
            Intent intent = new Intent();
            intent.putExtra(AppConstants.packsBodyKey, data);
            intent.putExtra(AppConstants.packsResponseKey, packsResponse);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Builds the editor data, then opens it. After an unlock, isSaved is set and it opens or
     * finishes directly; otherwise it requests an interstitial with onAdResultOpen as callback
     * and, without waiting for that callback, clears isEditing and opens or finishes right away.
     */
    private void launchEditor(PacksResponse packsResponse) {
        Log.d("isRewarededWatched ", String.valueOf(AppFlags.isEditing));
        prepareEditorIntent(packsResponse);
        if (AppFlags.isSaved) {
            if (!packBody.getStartActivityForResult()) {
                startActivity(nextIntent);
            } else {
                finish();
            }
        } else {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 0L, false, this::onAdResultOpen);
            AppFlags.isEditing = false;
            if (!packBody.getStartActivityForResult()) {
                startActivity(nextIntent);
            } else {
                finish();
            }
        }
    }

    /**
     * Handles a grid tap. Without storage permission the tap is saved in the pending fields and a
     * request is made, to be replayed by onRequestPermissionsResult. With permission, the tag
     * picks the path: rewarded on a locked pack opens the unlock dialog; free on an unlocked pack
     * needs isFree or shows the not-cached dialog; disabled only logs; offline opens directly; any
     * other tag is treated like free. Exceptions are swallowed.
     */
    private void onPackSelectedInternal(int position, Boolean isFree, List<Object> itemList) {
        try {
            if (!hasStoragePermission()) {
                logEvent("free_frm_slct_");
                Log.d("TARIQ", "pushEvents: free_frm_slct_");
                pendingPosition = position;
                pendingIsFree = isFree;
                pendingItems = itemList;
                requestStoragePermission();
                return;
            }

            // The cast fails for an ad placeholder or a nulled slot, and the outer catch then ends
            // the tap without any message.
            PacksResponse packsResponse = (PacksResponse) itemList.get(position);
            selectedResponse = packsResponse;

            // The pending path is the category event with share_scrn appended.
            if (packBody.getEvent() != null) {
                logEvent(packBody.getEvent() + "slctn");
                AppFlags.pendingPath = packBody.getEvent() + "share_scrn";
            }

            // A locked pack reaches the unlock dialog only for rewarded-tagged items; a
            // free-tagged item of a locked pack skips the next check and falls through to the
            // later ones.
            if (packLocked && packsResponse.getTag().contains(AppConstants.TAG_REWARDED)) {
                logEvent("rewarded_frm_slct");
                Log.d("TARIQ", "pushEvents: rewarded_frm_slct");
                showRewardedDialog();
                return;
            }

            if (!packLocked && packsResponse.getTag().contains(AppConstants.TAG_FREE)) {
                logEvent("free_frm_slct_");
                Log.d("TARIQ", "pushEvents: free_frm_slct_");
                // isFree comes from the adapter; false shows the not-cached dialog, which preloads
                // the image and continues from downloadPackImages.
                if (!isFree) {
                    showNotCachedDialog(packsResponse, position);
                    return;
                }

                // Common branch shape: with a calling activity the item goes straight to
                // openEditorOrShowAd; with isEditing already set the picker opens without an ad;
                // otherwise an interstitial is shown and its callback opens the picker.
                if (packBody.getCategoryName().contains("Double")) {
                    if (getCallingActivity() != null) {
                        openEditorOrShowAd(packsResponse);
                    } else if (AppFlags.isEditing) {
                        try {
                            AppFlags.isEditing = false;
                            openEditor(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorTwoH);
                    }
                } else {
                    if (getCallingActivity() != null) {
                        openEditorOrShowAd(packsResponse);
                    } else if (AppFlags.isEditing) {
                        try {
                            AppFlags.isEditing = false;
                            openEditor(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorTwoE);
                    }
                }
                return;
            }

            // Disabled items only log the selection.
            if (packsResponse.getTag().contains(AppConstants.TAG_DISABLED)) {
                logEvent("free_frm_slct_");
                Log.d("TARIQ", "pushEvents: free_frm_slct_");
                return;
            }

            // Offline items skip the isFree check; their files are asset URIs built by
            // loadOfflinePacks. Double categories pick two images and others one.
            if (packsResponse.getTag().contains(AppConstants.TAG_OFFLINE)) {
                logEvent("free_frm_slct_");
                Log.d("TARIQ", "pushEvents: free_frm_slct_");

                if (packBody.getCategoryName().contains("Double")) {
                    if (getCallingActivity() != null) {
                        openEditorOrShowAd(packsResponse);
                    } else if (AppFlags.isEditing) {
                        try {
                            AppFlags.isEditing = false;
                            openEditor(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorTwoF);
                    }
                } else {
                    if (getCallingActivity() != null) {
                        openEditorOrShowAd(packsResponse);
                    } else if (AppFlags.isEditing) {
                        try {
                            AppFlags.isEditing = false;
                            openEditor(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorOneC);
                    }
                }
                return;
            }

            // Any other tag is handled like a free item, including the isFree check.
            logEvent("free_frm_slct_");
            Log.d("TARIQ", "pushEvents: free_frm_slct_");
            if (!isFree) {
                showNotCachedDialog(packsResponse, position);
                return;
            }

            if (packBody.getCategoryName().contains("Double")) {
                if (getCallingActivity() != null) {
                    openEditorOrShowAd(packsResponse);
                } else if (AppFlags.isEditing) {
                    try {
                        AppFlags.isEditing = false;
                        openEditor(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorTwoG);
                }
            } else {
                // In this branch a set isEditing does not skip the interstitial.
                if (getCallingActivity() != null) {
                    openEditorOrShowAd(packsResponse);
                } else {
                    AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorOneD);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * These static accessors let the anonymous listeners and the Glide callback reach private
     * members through the activity instance.
     */
    static PacksBody getPackBody(FramesActivity activity) {
        return activity.packBody;
    }

    static ImageView getGoProButton(FramesActivity activity) {
        return activity.goProButton;
    }

    static ImageView getCancelBannerButton(FramesActivity activity) {
        return activity.cancelBannerButton;
    }

    static LottieAnimationView getSwipeAnim(FramesActivity activity) {
        return activity.swipeAnim;
    }

    static PackAdapter getPackAdapter(FramesActivity activity) {
        return activity.packAdapter;
    }

    static boolean isBannerShown(FramesActivity activity) {
        return activity.bannerShown;
    }

    static void setBannerShown(FramesActivity activity, boolean shown) {
        activity.bannerShown = shown;
    }

    static void launchEditorFromResponse(FramesActivity activity, PacksResponse packsResponse) {
        activity.launchEditor(packsResponse);
    }

    static void openEditorStatic(FramesActivity activity, int imageCount) {
        activity.openEditor(imageCount);
    }

    /**
     * Preloads the item's pack file into Glide's cache with a listener, plus its frame images
     * without one. When the pack file is ready, the dialog preview shows it, the dialog closes,
     * and the flow continues: the picker when there is no calling activity, two images for Double
     * and one otherwise, or launchEditor when there is one. A failed load leaves the progress bar
     * and dialog up.
     */
    private void downloadPackImages(PacksResponse packsResponse, Dialog dialog, int position) {
        ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        ImageView imageView = dialog.findViewById(R.id.img_NotCached);
        Button downloadButton = dialog.findViewById(R.id.mDownload);
        progressBar.setVisibility(View.VISIBLE);
        // Nothing loads when baseContext is no longer an alive activity, and the progress bar then
        // stays visible.
        if (BaseActivity.isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(packsResponse.getPackFile()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide continue with its default failure handling.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    imageView.setImageDrawable(drawable);
                    progressBar.setVisibility(View.GONE);
                    if (!isFinishing()) {
                        dialog.cancel();
                    }
                    if (getPackBody(FramesActivity.this).getCategoryName().contains("Double")) {
                        if (getCallingActivity() == null) {
                            AppFlags.isEditing = false;
                            openEditorStatic(FramesActivity.this, 2);
                        } else {
                            launchEditorFromResponse(FramesActivity.this, packsResponse);
                        }
                    } else {
                        if (getCallingActivity() == null) {
                            AppFlags.isEditing = false;
                            openEditorStatic(FramesActivity.this, 1);
                        } else {
                            launchEditorFromResponse(FramesActivity.this, packsResponse);
                        }
                    }

                    // Refreshes the tapped cell so the adapter can redraw it.
                    getPackAdapter(FramesActivity.this).notifyItemChanged(position);
                    return false;
                }
            }).preload();
            Glide.with(baseContext).load(packsResponse.getPackFrame()).preload();
            Glide.with(baseContext).load(packsResponse.getPackFrameSecond()).preload();
        }
    }

    /**
     * Creates the adapter and grid on the first load; later loads only push the new lock state.
     * Portrait orientation uses two columns and any other value one.
     */
    private void setupRecycler(Boolean packLocked) {

        if (packAdapter == null) {
            // The adapter keeps the items list itself, so later edits to items need matching
            // notify calls.
            packAdapter = new PackAdapter(FramesActivity.this, this, items, this, packLocked, packBody.getOrientation());
            int spanCount;
            if (packBody.getOrientation().equals("Portrait"))
                spanCount = 2;
            else {
                packBody.getOrientation().equals("Landscape");
                spanCount = 1;
            }
            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(baseContext, spanCount, RecyclerView.VERTICAL, false);
            packRecyclerView.setLayoutManager(gridLayoutManager);
            packRecyclerView.setAdapter(packAdapter);
            packRecyclerView.setItemAnimator(new DefaultItemAnimator());
            packRecyclerView.setNestedScrollingEnabled(true);
        } else {
            packAdapter.updateTagState(packLocked, false);
        }

    }

    /**
     * Shows the loading animation, asks DataViewModel to fetch packs with the offline list as an
     * extra source, and observes the result; each emission reaches onPacksLoaded with the lock
     * state captured here.
     */
    private void loadPacks(PacksBody data, Boolean packLocked) {
        packLoadingAnim.setVisibility(View.VISIBLE);
        packRecyclerView.setVisibility(View.GONE);
        packsViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        packsViewModel.callPacksApi(data, FramesActivity.this, loadOfflinePacks());
        packsViewModel.getPacksRepository().observe(FramesActivity.this, packsList -> onPacksLoaded(packLocked, packsList));
    }

    /**
     * Builds one offline entry per file in the thumbnail asset folder. Only the number of files is
     * used: entries are numbered from 1, so a folder with three files yields 1.webp, 2.webp and
     * 3.webp under each configured asset path. A missing folder or any exception returns what was
     * built so far.
     */
    public List<PacksResponse> loadOfflinePacks() {
        List<PacksResponse> packsList = new ArrayList<>();
        ArrayList<String> fileNumbers = new ArrayList<>();
        String[] holderList;
        try {
            holderList = getAssets().list(packBody.getOfflineThumbPath());
            for (int y = 1; y <= holderList.length; y++) {
                fileNumbers.add(String.valueOf(y));
            }
            for (String y : fileNumbers) {
                PacksResponse data = new PacksResponse();
                data.setOrientation(packBody.getOrientation());
                data.setTag(AppConstants.TAG_OFFLINE);
                data.setPackFile("file:///android_asset/" + packBody.getOfflinePackFilePath() + File.separator + y + ".webp");
                data.setPackCover("file:///android_asset/" + packBody.getOfflineThumbPath() + File.separator + y + ".webp");
                if (packBody.getMaskCount().equals(AppConstants.SINGLE_MASK)) {
                    data.setPackFrame("file:///android_asset/" + packBody.getPackFrame() + File.separator + y + ".webp");
                } else if (packBody.getMaskCount().equals(AppConstants.DOUBLE_MASK)) {
                    data.setPackFrame("file:///android_asset/" + packBody.getPackFrame() + File.separator + y + ".webp");
                    data.setPackFrameSecond("file:///android_asset/" + packBody.getPackFrameSecond() + File.separator + y + ".webp");
                }
                packsList.add(data);
            }
        } catch (Exception e) {
        }
        return packsList;
    }

    /**
     * Strips the category words from the title. Plural forms are tested before singular ones, so
     * Love Single Frames becomes Love followed by a space rather than keeping a stray s; replace
     * removes every occurrence.
     */
    private void setupToolbar(String tag) {
        toolbar = findViewById(R.id.toolbar);
        if (tag.contains("Single Frames")) {
            toolbar.setTitle(tag.replace("Single Frames", ""));
        } else if (tag.contains("Single Frame")) {
            toolbar.setTitle(tag.replace("Single Frame", ""));
        } else if (tag.contains("Double Frames")) {
            toolbar.setTitle(tag.replace("Double Frames", ""));
        } else if (tag.contains("Double Frame")) {
            toolbar.setTitle(tag.replace("Double Frame", ""));
        } else if (tag.contains("Greetings")) {
            toolbar.setTitle(tag.replace("Greetings", ""));
        } else {
            toolbar.setTitle(tag);
        }
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Copies the fields the pack request needs from packBody, takes the lock state from packBody,
     * clears items and starts the load. packBody's id must parse as an integer; otherwise
     * Integer.valueOf throws, the catch drops it, and nothing is loaded.
     */
    private void prepareAndLoadPacks() {
        try {
            PacksBody data = new PacksBody();
            data.setAccess(packBody.getAccess());
            data.setType(packBody.getType());
            data.setEvent(packBody.getEvent());
            data.setCategId(Integer.valueOf(packBody.getId()));
            data.setOfflineThumbPath(packBody.getOfflineThumbPath());
            data.setOfflinePackFilePath(packBody.getOfflinePackFilePath());
            data.setOfflinePackStatus(packBody.getOfflinePackStatus());
            data.setOrientation(packBody.getOrientation());
            data.setMaskCount(packBody.getMaskCount());
            packLocked = packBody.getPackLocked();
            if (packBody.getMaskCount().equals(AppConstants.SINGLE_MASK)) {
                data.setPackFrame(packBody.getPackFrame());
            } else if (packBody.getMaskCount().equals(AppConstants.DOUBLE_MASK)) {
                data.setPackFrame(packBody.getPackFrame());
                data.setPackFrameSecond(packBody.getPackFrameSecond());
            }
            items.clear();
            loadPacks(data, packLocked);
        } catch (Exception ignored) {
        }
    }

    /**
     * Dialog for an item whose image is not cached yet. It shows the cover, and the download
     * starts as soon as the dialog opens; the Download button restarts it for the same item.
     */
    private void showNotCachedDialog(PacksResponse packsResponse, int position) {
        Dialog imagesDialog = new Dialog(FramesActivity.this);
        imagesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imagesDialog.setCancelable(false);
        imagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imagesDialog.setContentView(R.layout.not_cached_dialog);
        ImageView cancel;
        ImageView img_NotCached;
        Button download;
        cancel = imagesDialog.findViewById(R.id.mCancel);
        download = imagesDialog.findViewById(R.id.mDownload);
        // A view keeps only its last click listener, so onCancelClicked, set two lines below, is
        // the one in effect.
        cancel.setOnClickListener(FramesActivity::dismissNoOp);
        download.setOnClickListener(v -> onDownloadClicked(packsResponse, imagesDialog, position, v));
        cancel.setOnClickListener(v -> onCancelClicked(imagesDialog, v));
        // Shown only while the activity is alive.
        if (!imagesDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            imagesDialog.show();
        }
        img_NotCached = imagesDialog.findViewById(R.id.img_NotCached);
        if (BaseActivity.isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(packsResponse.getPackCover()).into(img_NotCached);
        }
        downloadPackImages(packsResponse, imagesDialog, position);
    }

    /**
     * Non-cancelable unlock dialog with a playing lock animation; close only dismisses it and
     * watch-video runs onWatchVideoClicked.
     */
    private void showRewardedDialog() {
        Dialog imagesDialog = new Dialog(this);
        imagesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imagesDialog.setCancelable(false);
        imagesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imagesDialog.setContentView(R.layout.rewarded_dialogue);
        imagesDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));
        LottieAnimationView lottieLock = imagesDialog.findViewById(R.id.lottie_lock);
        lottieLock.playAnimation();

        ImageView cancel;
        ImageView watchVideo;
        cancel = imagesDialog.findViewById(R.id.close_dg);
        watchVideo = imagesDialog.findViewById(R.id.watch_video);
        cancel.setOnClickListener(v -> onCloseRewardClicked(imagesDialog, v));
        watchVideo.setOnClickListener(v -> onWatchVideoClicked(imagesDialog, v));
        if (!imagesDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            imagesDialog.show();
        }
    }

    private void onCloseRewardClicked(Dialog dialog, View view) {
        if (!isFinishing()) {
            dialog.cancel();
        }
    }

    /**
     * Load callback for the native ad requested only for Double and Landscape categories; it
     * reruns refreshAdItems.
     */
    private Unit refreshAdItemsB() {
        refreshAdItems();
        return null;
    }

    /**
     * Builds the editor data and opens it. After an unlock, isSaved is set and it opens or
     * finishes at once; otherwise the open waits for the interstitial callback
     * openEditorAfterPermission.
     */
    private void openEditorOrShowAd(PacksResponse packsResponse) {
        Log.d("isRewarededWatched ", String.valueOf(AppFlags.isEditing));
        prepareEditorIntent(packsResponse);
        if (AppFlags.isSaved) {
            if (!packBody.getStartActivityForResult()) {
                startActivity(nextIntent);
            } else {
                finish();
            }
        } else {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 0L, false, this::openEditorAfterPermission);
        }
    }

    /**
     * Adds one ad placeholder and requests native ads. Most categories use slot 3 and spacing 6;
     * Double and Landscape use slot 1 and spacing 4 and also request a native ad even while
     * offline. The placeholder goes in only while online and only when the slot lies inside the
     * list. Example: ten Portrait items get it at index 3, leaving eleven items and adCount 1.
     */
    private void insertAdPlaceholder() {
        String SCREEN_TYPE = packBody.getCategoryName();

        spanStep = 6;

        int i = 3;
        if (SCREEN_TYPE.contains("Double") || SCREEN_TYPE.contains("Landscape")) {
            spanStep = 4;
            AdDialogs.loadNativeAd(this, AppController.isPremium, this::refreshAdItemsB, FramesActivity::emptyResultA);

        }

        if (NetworkUtils.isNetworkAvailable(this)) {

            if (SCREEN_TYPE.contains("Double") || SCREEN_TYPE.contains("Landscape")) {
                i = 1;
            }
            if (!(i >= items.size())) {
                items.add(i, ITEM_TYPE_AD);
                adCount++;
            }
            // On the first load the adapter does not exist yet; setupRecycler then creates it
            // around the already updated list.
            if (packAdapter != null) {
                try {
                    packAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            AdDialogs.loadNativeAd(this, AppController.isPremium, this::refreshPackItems, FramesActivity::emptyResultB);

        }


    }

    /**
     * Adapter tap callback; isFree and itemList come from the adapter.
     */
    @Override
    public void onPackLoaded(int position, Boolean isFree, List<Object> itemList) {
        onPackSelectedInternal(position, isFree, itemList);
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Picker result. One or two URIs are stored as strings at the front of
     * AppFlags.selectedPhotos; add with an index shifts older entries back rather than replacing
     * them. The item chosen earlier then opens through openEditorOrShowAd. An empty result does
     * nothing, and any exception shows a toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {

            if (MainActivity.screenType != null) {
                EventLogger.logEvent(MainActivity.screenType.name() + "_img_slct_next");
                Log.d("Tariq", "pushEvent: " + MainActivity.screenType.name() + "_img_slct_next");
            }
            try {
                selectedImageUris = ImagePicker.obtainResult(data);
                Log.d("Matisse", "mSelected: " + selectedImageUris);
                if (selectedImageUris != null && selectedImageUris.size() > 0) {
                    // Exactly two URIs fill positions 0 and 1; any other count stores only the
                    // first.
                    if (selectedImageUris.size() == 2) {
                        AppFlags.selectedPhotos.add(0, selectedImageUris.get(0).toString());
                        AppFlags.selectedPhotos.add(1, selectedImageUris.get(1).toString());
                    } else {
                        AppFlags.selectedPhotos.add(0, selectedImageUris.get(0).toString());
                    }
                    openEditorOrShowAd(selectedResponse);
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image not loaded,please try again", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Views are bound and packBody is read before the toolbar title and the pack load, which both
     * use packBody.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FramesActivity.this.getSupportActionBar().hide();
        setContentView(R.layout.activity_frames);
        if (!AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }
        if (!AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }
        // Created up front so showLoadingDialog can show it while a rewarded ad loads.
        interstitialDialog = AdDialogs.createLoadingDialog(this);
        smallBannerLayout = findViewById(R.id.small_banner_layout);
        packRecyclerView = findViewById(R.id.packRecycler);
        packLoadingAnim = findViewById(R.id.packLoadingAnim);
        swipeAnim = findViewById(R.id.swipe);
        cancelBannerButton = findViewById(R.id.cancel_banner_go_pro);
        goProButton = findViewById(R.id.banner_go_pro);
        // The activity must be started with packsBodyKey in its extras. Without extras,
        // getExtras returns null and this line throws.
        packBody = getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        setupToolbar(packBody.getCategoryName());

        if (!(AppController.isPremium || AppController.isPremium) && NetworkUtils.isNetworkAvailable(this)) {
            try {
                AdDialogs.loadBanner(this, AppController.isPremium, smallBannerLayout.findViewById(2131361893), smallBannerLayout.findViewById(R.id.shimmer_view_container));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Once the list cannot scroll further down, the swipe hint and both go-pro banner views
        // are hidden.
        packRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (!recyclerView.canScrollVertically(1)) {
                    getSwipeAnim(FramesActivity.this).setVisibility(View.GONE);
                    getGoProButton(FramesActivity.this).setVisibility(View.GONE);
                    getCancelBannerButton(FramesActivity.this).setVisibility(View.GONE);
                }
            }
        });

        // Downward scrolling while online shows the swipe hint and, for non-premium users, the
        // go-pro banner the first time only.
        packRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrolling downwards
                if (dy > 0) {
                    if (!NetworkUtils.isNetworkAvailable(FramesActivity.this)) {
                        return;
                    }

                    getSwipeAnim(FramesActivity.this).setVisibility(View.VISIBLE);

                    if (!isBannerShown(FramesActivity.this) && !AppController.isPremium) {

                        // show the go-pro banner once
                        EventLogger.logEvent("bnr_pro_dsply");
                        Log.d("TARIQ", "pushEvent Pro: bnr_pro_dsply");
                        getGoProButton(FramesActivity.this).setVisibility(View.VISIBLE);
                        getCancelBannerButton(FramesActivity.this).setVisibility(View.VISIBLE);
                        setBannerShown(FramesActivity.this, true);
                    }
                }
            }
        });
        prepareAndLoadPacks();
        cancelBannerButton.setOnClickListener(v -> onProBannerClosed(v));
        goProButton.setOnClickListener(v -> onProBannerClicked(v));
        // observeForever keeps this observer active regardless of the activity's lifecycle state.
        BillingHelper.premiumStatus.observeForever(isPro -> updateBannerVisibility(isPro));

    }

    /**
     * Lets the adapter release its ad container before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (packAdapter != null) {
            packAdapter.clearAdContainer();
        }

        super.onDestroy();
    }

    /**
     * Storage permission result for request code 333; at least two results are needed, index 0 for
     * reading images and index 1 for writing. With both granted the saved tap is replayed with the
     * same tag order as onPackSelectedInternal; any refusal shows a toast and opens this app's
     * settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 333 && grantResults.length > 1) {
            boolean READ_IMAGES_PERMISSION_GRANTED = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean WRITE_EXTERNAL_STORAGE_PERMISSION_GRANTED = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (READ_IMAGES_PERMISSION_GRANTED && WRITE_EXTERNAL_STORAGE_PERMISSION_GRANTED) {
                // No saved tap means there is nothing to resume.
                if (pendingItems == null) return;
                Object item = pendingItems.get(pendingPosition);
                // An ad placeholder or a nulled slot is not a PacksResponse and is ignored.
                if (item instanceof PacksResponse) {
                    PacksResponse response = (PacksResponse) item;
                    selectedResponse = response;

                    if (packBody.getEvent() != null) {
                        logEvent(packBody.getEvent() + "slctn");
                        AppFlags.pendingPath = packBody.getEvent() + "share_scrn";
                    }

                    if (packLocked && response.getTag().contains(AppConstants.TAG_REWARDED)) {
                        logEvent("rewarded_frm_slct");
                        Log.d("TARIQ", "pushEvents: rewarded_frm_slct");
                        showRewardedDialog();
                    } else if (!packLocked && response.getTag().contains(AppConstants.TAG_FREE)) {
                        logEvent("free_frm_slct_");
                        Log.d("TARIQ", "pushEvents: free_frm_slct_");
                        // pendingIsFree carries the adapter's isFree flag from the saved tap.
                        if (!pendingIsFree) {
                            showNotCachedDialog(response, pendingPosition);
                            return;
                        }
                        if (packBody.getCategoryName().contains("Double")) {
                            if (getCallingActivity() != null) {
                                openEditorOrShowAd(response);
                            } else if (!AppFlags.isEditing) {
                                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorTwoA);
                            } else {
                                try {
                                    AppFlags.isEditing = false;
                                    openEditor(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (getCallingActivity() != null) {
                                openEditorOrShowAd(response);
                            } else if (!AppFlags.isEditing) {
                                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorTwoB);
                            } else {
                                try {
                                    AppFlags.isEditing = false;
                                    openEditor(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else if (response.getTag().contains(AppConstants.TAG_DISABLED)) {
                        logEvent("free_frm_slct_");
                        Log.d("TARIQ", "pushEvents: free_frm_slct_");
                    } else if (response.getTag().contains(AppConstants.TAG_OFFLINE)) {
                        logEvent("free_frm_slct_");
                        Log.d("TARIQ", "pushEvents: free_frm_slct_");
                        if (packBody.getCategoryName().contains("Double")) {
                            if (getCallingActivity() != null) {
                                openEditorOrShowAd(response);
                            } else if (!AppFlags.isEditing) {
                                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorTwoC);
                            } else {
                                try {
                                    AppFlags.isEditing = false;
                                    openEditor(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (getCallingActivity() != null) {
                                openEditorOrShowAd(response);
                            } else if (!AppFlags.isEditing) {
                                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorOneA);
                            } else {
                                try {
                                    AppFlags.isEditing = false;
                                    openEditor(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        logEvent("free_frm_slct_");
                        Log.d("TARIQ", "pushEvents: free_frm_slct_");
                        if (!pendingIsFree) {
                            showNotCachedDialog(response, pendingPosition);
                            return;
                        }
                        if (packBody.getCategoryName().contains("Double")) {
                            if (getCallingActivity() != null) {
                                openEditorOrShowAd(response);
                            } else if (!AppFlags.isEditing) {
                                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorTwoD);
                            } else {
                                try {
                                    AppFlags.isEditing = false;
                                    openEditor(2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (getCallingActivity() != null) {
                                openEditorOrShowAd(response);
                            } else if (!AppFlags.isEditing) {
                                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::showAdThenOpenEditorOneB);
                            } else {
                                try {
                                    AppFlags.isEditing = false;
                                    openEditor(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            } else {
                Toast.makeText(this, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                // Settings page for this package, opened in a new task so the user can grant
                // storage access by hand.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                i.setData(uri);
                startActivity(i);
                Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
            }

        }
    }

    /**
     * Requests the banner again on every resume, passing isPremium to AdDialogs with the call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdDialogs.loadBanner(this, AppController.isPremium, smallBannerLayout.findViewById(2131361893), smallBannerLayout.findViewById(R.id.shimmer_view_container));
    }
}
