/*
 * Shows the frame packs of one category, taken from the PacksBody in the launching intent, as a
 * grid, and turns a tap on a pack into either an editor launch or a result for the calling screen.
 * A DataViewModel loads the packs, with packs built from bundled assets passed in as well, and the
 * activity can insert native-ad markers into the shared items list. A tap runs through
 * onPackLoaded, which checks storage permission, branches on the pack tag and lock state, and may
 * show an interstitial before the image picker opens. The picker result goes to
 * proceedWithResponse, which calls prepareResultBody to build nextIntent or the activity result
 * before any navigation. Lock state lives in the static RewardStore collections, keyed by
 * sub-category name, and the static isPendingLoad flag controls whether they are rebuilt.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import common.RewardStore;

import constants.AppConstants;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.frame_editors.PIPEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.ShapesEditActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.mvvm.viewmodels.DataViewModel;
import com.elrodex.romantic.love.photoframe.mvvm.views.CustomToolbar;
import com.elrodex.romantic.love.photoframe.util.CustomGridLayoutManager;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ads.AdDialogs;
import ads.AdsConfig;

import ui.adapters.PackAdapter;

import billing.BillingHelper;

import permissions.PermissionHelper;

import app.picker.ImagePicker;
import app.picker.MimeType;

public class SubFramesActivity extends BaseActivity implements listeners.PackClickListener {

    /**
     * Added to the slot index after each ad slot is cleared in removeLoadingItems, so it sets the
     * spacing between cleared rows.
     */
    private int columnStep;
    private PackAdapter packAdapter;
    private RecyclerView packRecycler;
    private DataViewModel packsViewModel;
    private CustomToolbar toolbar;
    private PacksBody packBody;
   /**
    * The pack most recently chosen in onPackLoaded or in the permission callback; onActivityResult
    * reads it after the picker returns.
    */
   PacksResponse selectedResponse;
    /**
     * Backing list handed to PackAdapter when it is built, so changes here show up in the grid
     * after a notify call. It holds PacksResponse objects, adItemCode markers and nulls for
     * cleared ad slots.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * Built only by prepareResultBody, and only when this screen starts the editor itself and an
     * image path exists; the navigation methods start it only under the same imagePath check.
     */
    Intent nextIntent;
    /**
     * Integer marker inserted into items where a native ad row should go.
     */
    private final int adItemCode = 1001;
    private LottieAnimationView swipeAnim;
    /**
     * Number of ad slots that removeLoadingItems clears and reports to AdsConfig; loadNativeAds
     * adds one when it inserts a marker.
     */
    public int adSlots = 3;
    /**
     * Lock state of this category read from RewardStore. It stays false for premium users and when
     * the store was never filled, so the rewarded dialog is never offered in those cases.
     */
    private Boolean isLocked = false;
    public static final String LOG_TAG = SubFramesActivity.class.getSimpleName()+"Log";
    /**
     * Static, so it outlives this activity instance: once true, onCreate keeps the existing
     * RewardStore collections and the lock lookups in buildPackBody and prepareResultBody run.
     */
    public static Boolean isPendingLoad =false;
    /**
     * Index of this category's name in RewardStore.packNames, recomputed in unlockCategory.
     */
    private int categoryIndex = 0;
    /**
     * selectedPosition, selectedFree and pendingItems save the arguments of onPackLoaded so
     * onRequestPermissionsResult can replay the same choice after the user grants storage
     * permission.
     */
    private int selectedPosition;
    private Boolean selectedFree = false;
    private List<Object> pendingItems;


    private LottieAnimationView packLoadingAnim;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_sub_frames);
        // Ads are preloaded only for non-premium users; premium status is read once here from the
        // static flag.
        if(!AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }
        // This dialog is shown by showLoadingDialog, which is passed as a callback to the rewarded
        // ad in onWatchVideoClick.
        this.loadingDialog = AdDialogs.createLoadingDialog(this);
        packRecycler = findViewById(R.id.packRecycler);
        packLoadingAnim = findViewById(R.id.packLoadingAnim);
        swipeAnim = findViewById(R.id.swipe);
        // The launching intent must carry packsBodyKey; there is no fallback if it is missing.
        packBody = getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        setupToolbar(packBody.getCategoryName());
        // The swipe hint starts visible only when a network is available at creation time.
        boolean showSwipe = NetworkUtils.isNetworkAvailable(this);
        if(showSwipe)
        {
        swipeAnim.setVisibility(View.VISIBLE);
        }

        // Premium users skip the banner and the RewardStore setup, so isLocked keeps its default
        // false for them.
        if (!AppController.isPremium) {
            if (!AppController.isPremium) {
                if(NetworkUtils.isNetworkAvailable(this))
                {
                    try {
                        // Exceptions while finding the banner views are printed and not rethrown,
                        // so a failure here does not stop the rest of onCreate.
                        AdDialogs.loadBanner(this, AppController.isPremium,
                                (FrameLayout) findViewById(R.id.small_banner_layout).findViewById(R.id.my_template_no),
                                (ShimmerFrameLayout) findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The lock store is rebuilt only while isPendingLoad is false. For keys ["A","B"]
                // it gives packNames [A, B] and lockStates {A: true, B: true}, then sets the flag.
                // Later instances reuse these static collections, so a category unlocked by a
                // reward stays unlocked while the process lives.
                if (!isPendingLoad) {
                    try {
                        // every sub-category starts out locked
                        RewardStore.packNames = new ArrayList<>();
                        RewardStore.lockStates = new HashMap<>();
                        // With a null key array the flag stays false, so later lock lookups are
                        // skipped and isLocked stays false.
                        if(packBody.getOnlySubCategoriesKeysHmapList()!=null) {
                            for (int i = 0; i < packBody.getOnlySubCategoriesKeysHmapList().length; i++) {
                                RewardStore.packNames.add(packBody.getOnlySubCategoriesKeysHmapList()[i]);
                                RewardStore.lockStates.put(packBody.getOnlySubCategoriesKeysHmapList()[i], true);
                                Log.d(LOG_TAG, packBody.getOnlySubCategoriesKeysHmapList()[i] + " hashmap is :" + RewardStore.lockStates.get(packBody.getOnlySubCategoriesKeysHmapList()[i]));

                            }
                            isPendingLoad = true;
                        }
                    } catch (Exception e) {
                        // Any exception while filling the store closes the screen.
                        finish();
                    }
                }

            }
            else {

                if (!isPendingLoad) {
                    try {
                        RewardStore.packNames = new ArrayList<>();
                        RewardStore.lockStates = new HashMap<>();
                        if(packBody.getOnlySubCategoriesKeysHmapList()!=null) {
                            for (int i = 0; i < packBody.getOnlySubCategoriesKeysHmapList().length; i++) {
                                RewardStore.packNames.add(packBody.getOnlySubCategoriesKeysHmapList()[i]);
                                RewardStore.lockStates.put(packBody.getOnlySubCategoriesKeysHmapList()[i], true);
                                Log.d(LOG_TAG, packBody.getOnlySubCategoriesKeysHmapList()[i] + " hashmap is :" + RewardStore.lockStates.get(packBody.getOnlySubCategoriesKeysHmapList()[i]));

                            }
                            isPendingLoad = true;
                        }
                    } catch (Exception e) {
                        finish();
                    }
                }
            }
        }



        // Hides the swipe hint once the list cannot scroll further down, checked on each
        // scroll-state change.
        packRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    swipeAnim.setVisibility(View.GONE);
                }
            }
        });

        // Works with the listener above: scrolling down while online shows the hint again, and the
        // hint hides once the bottom is reached.
        packRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0)
                {
                    if(NetworkUtils.isNetworkAvailable(SubFramesActivity.this))
                    {
                        swipeAnim.setVisibility(View.VISIBLE);
                    }

                }
            }

        });
        // Starts the pack request; the adapter is created only after the first non-empty result
        // arrives in onItemsLoaded.
        buildPackBody();
        // observeForever is not tied to this activity's lifecycle, so updateBanner runs for every
        // premium-status change it receives, including the current value.
        BillingHelper.premiumStatus.observeForever(enabled -> updateBanner(enabled));
    }

    /**
     * Back arrow handler installed on the custom toolbar in setupToolbar.
     */
    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * String form of the first picked image URI. When it is non-null, the navigation methods start
     * nextIntent; when it is null, they finish the activity.
     */
    public String imagePath;
    List<Uri> mSelected;
    /**
     * Passed to forResult in openImagePicker and matched in onActivityResult; the picker result
     * comes back by that path, not through pickerLauncher.
     */
    private final int pickerRequestCode = 23;
    /**
     * Registered during field initialisation, which is before onCreate, as the Activity Result API
     * requires. PermissionHelper.launch receives it, and onPickerResult runs pendingAction when it
     * returns RESULT_OK.
     */
    private final ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPickerResult
    );

    /**
     * Adapter callback for a tap on a pack. The checks run in order: a locked rewarded tag opens
     * the rewarded dialog; an unlocked free tag opens the picker or downloads first; an ad tag
     * only logs; an offline tag opens the picker; anything else is treated like free. Because tags
     * are matched with contains, an earlier match wins. Any exception, such as tapping a position
     * that holds an ad marker or null, is swallowed and the tap does nothing.
     */
    @Override
    public void onPackLoaded(int adapterPosition, Boolean offline, List<Object> items) {
        try {

            // Saved before the permission check so onRequestPermissionsResult can replay this tap.
            selectedPosition = adapterPosition;
            selectedFree = offline;
            pendingItems = items;

            if (hasStoragePermission()) {
                 // The cast assumes the tapped position holds a pack; a marker at that position
                 // throws, and the outer catch ends the tap.
                 PacksResponse response = (PacksResponse) items.get(adapterPosition);
                // The category's event name plus a suffix is logged only when the category has an
                // event.
                if (packBody.getEvent() != null)
                {
                    logEvent(packBody.getEvent() + "slctn");

                }
                // Must be set before the picker opens, because onActivityResult passes this field
                // to proceedWithResponse.
                selectedResponse = response;

                if (isLocked && response.getTag().contains(AppConstants.TAG_REWARDED)) {

                    logEvent("rewarded_frm_slct");
                    Log.d("FAHAD", "pushEvents: rewarded_frm_slct");
                             showRewardedDialog();

                } else if (!isLocked && response.getTag().contains(AppConstants.TAG_FREE)) {
                    logEvent("free_frm_slct_");
                    Log.d("FAHAD", "pushEvents: free_frm_slct_");
                    // When offline is false, the pack is not available yet, so showNotCachedDialog
                    // loads its preview and continues from there.
                    if (offline) {

                        // A false flag means this screen picks an image and opens the editor
                        // itself; a true flag means the caller wants a result, so no image is
                        // picked.
                        if (!packBody.getStartActivityForResult()) {
                            // The premium flag goes to AdDialogs. The Boolean passed to the
                            // callback decides in requestPickerAd whether the picker opens through
                            // PermissionHelper.launch or directly.
                            boolean showInterstitial = AppController.isPremium;
                            AdDialogs.showInterstitial(this, showInterstitial, true, 0L, false, show -> {
                                requestPickerAd(show);
                                return null;
                            });
                        } else {
                            proceedWithResponse(response);
                        }

                    }
                     else {
                        showNotCachedDialog(response, adapterPosition);
                    }
                } else if(response.getTag().contains(AppConstants.TAG_AD)) {
                    logEvent("free_frm_slct_");
                    Log.d("FAHAD", "pushEvents: free_frm_slct_");
                } else if (response.getTag().contains(AppConstants.TAG_OFFLINE)) {
                    logEvent("free_frm_slct_");
                    Log.d("FAHAD", "pushEvents: free_frm_slct_");
                    if (!packBody.getStartActivityForResult()) {
                        boolean showBanner = AppController.isPremium;
                        AdDialogs.showInterstitial(this, showBanner, true, 0L, false, show -> {
                            requestPickerBanner(show);
                            return null;
                        });
                    } else {
                        proceedWithResponse(response);
                    }
                }
                else
                {
                    logEvent("free_frm_slct_");
                    Log.d("FAHAD", "pushEvents: free_frm_slct_");

                    // Default branch for any tag not matched above; it follows the same cached
                    // check as free packs.
                    if (offline) {

                        if (!packBody.getStartActivityForResult()) {
                            boolean showNative = AppController.isPremium;
                            AdDialogs.showInterstitial(this, showNative, true, 0L, false, show -> {
                                requestPickerNative(show);
                                return null;
                            });
                        } else {
                            proceedWithResponse(response);
                        }

                    } else {
                        showNotCachedDialog(response, adapterPosition);
                    }

                }
            } else {
                // When code 333 returns both grants, onRequestPermissionsResult replays the choice
                // from the saved fields.
                requestStoragePermission();
            }

        }
        catch (Exception ignored)
        {

        }

    }

    /**
     * Interstitial callback for the free branch of onPackLoaded. When show is true,
     * openPickerAfterAd becomes pendingAction and PermissionHelper.launch runs with the launcher.
     * In every other case the picker opens at once with a limit of one image.
     */
    private Unit requestPickerAd(Boolean show) {
        if (show) {
            pendingAction = this::openPickerAfterAd;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else {
                try {
                    openImagePicker(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                openImagePicker(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The single deferred step run by onPickerResult. Each requestPicker method and
     * handleUnlockResult overwrite it, so only the most recent assignment runs.
     */
    private Function0<Unit> pendingAction = null;

    /**
     * pendingAction target for requestPickerAd. Picker errors are printed and not rethrown, so the
     * Kotlin caller always gets Unit.INSTANCE.
     */
    private Unit openPickerAfterAd() {
        try {
            openImagePicker(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Selection listener for the picker. It logs a screen-specific event only when
     * MainActivity.screenType is set, and does not use the passed lists.
     */
    private void logPickerSelection(List<Uri> list, List<String> mPaths) {
        if (MainActivity.screenType != null) {
            logEvent(MainActivity.screenType.name() + "_img_slct");
            Log.d("Fahad", "pushEvent: " + MainActivity.screenType.name() + "_img_slct");
        }
    }

    /**
     * The argument becomes maxSelectable. Every call in this class passes 1, so one image is
     * picked and onActivityResult reads only the first URI.
     */
    private void openImagePicker(int requestCode) {
        Log.d("ActivityName ", packBody.getCategoryName());
        String category = packBody.getCategoryName();
        // The picker title shortens any category name containing "PIP" to "Pip", so "PIP Frames"
        // shows as "Pip"; other names are shown unchanged.
        String displayName = category.contains("PIP") ? "Pip" : category;
        ImagePicker.from(this, displayName)
                .choose(MimeType.ofImage(), false)
                .countable(true)
                .capture(false)
                .maxSelectable(requestCode)
                .spanCount(1)
                .thumbnailScale(0.85f)
                .setOnSelectedListener(this::logPickerSelection)
                .showSingleMediaType(true)
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(pickerRequestCode);
    }

    /**
     * Handles only the picker request code, with RESULT_OK and non-null data; other results and
     * cancellations are ignored. An exception while reading the selection shows a retry toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickerRequestCode && resultCode == RESULT_OK && data != null) {
            if (MainActivity.screenType != null) {
                com.elrodex.romantic.love.photoframe.classes.EventLogger.logEvent(MainActivity.screenType.name() + "_img_slct_next");
                Log.d("Fahad", "pushEvent: " + MainActivity.screenType.name() + "_img_slct_next");
            }
            try {
                mSelected = ImagePicker.obtainResult(data);
                Log.d("Matisse", "mSelected: " + mSelected);
                if (mSelected != null && mSelected.size() > 0) {
                    // The loop runs once, with i = 1, so only the first URI is read and passed on.
                    for (int i = 1; i <= 1; i++) {
                        imagePath = mSelected.get(i - 1).toString();

                        Log.d("MatissePath", "mSelected: " + imagePath);
                        if (imagePath != null) {
                            // Uses the response saved in onPackLoaded, so that field must be set
                            // before the picker opens.
                            proceedWithResponse(selectedResponse);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image not loaded,please try again", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Needs request code 333 and at least two grant results, so indexes 0 and 1 exist; both read
     * and write must be granted. A denial shows a toast and opens this app's system settings page
     * in a new task.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 333 && grantResults.length > 1) {
            boolean readStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeStorage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (readStorage && writeStorage) {


                // Repeats the selection logic of onPackLoaded using the saved state. selectedFree
                // stands in for the offline argument.
                if (pendingItems != null) {
                    // Uses the list and position saved in onPackLoaded; if pendingItems was never
                    // set, the grant does nothing more.
                    PacksResponse response = (PacksResponse) pendingItems.get(selectedPosition);
                    if (packBody.getEvent() != null)
                    {
                        logEvent(packBody.getEvent() + "slctn");

                    }
                    selectedResponse = response;

                    if (isLocked && response.getTag().contains(AppConstants.TAG_REWARDED)) {

                        logEvent("rewarded_frm_slct");
                        Log.d("FAHAD", "pushEvents: rewarded_frm_slct");
                        showRewardedDialog();

                    } else if (!isLocked && response.getTag().contains(AppConstants.TAG_FREE)) {
                        logEvent("free_frm_slct_");
                        Log.d("FAHAD", "pushEvents: free_frm_slct_");
                        if (selectedFree) {
                            if (!packBody.getStartActivityForResult()) {
                                boolean showInterstitial = AppController.isPremium;
                                AdDialogs.showInterstitial(this, showInterstitial, true, 0L, false, show -> {
                                    // Same decisions as onPackLoaded, but the callbacks here go to
                                    // requestPickerInterstitial, requestPickerRewardedVideo and
                                    // requestPickerReward, which open the picker the same way.
                                    requestPickerInterstitial(show);
                                    return null;
                                });
                            } else {
                                proceedWithResponse(response);
                            }

                        }
                        else {
                            showNotCachedDialog(response, selectedPosition);
                        }
                    } else if(response.getTag().contains(AppConstants.TAG_AD)) {
                        logEvent("free_frm_slct_");
                        Log.d("FAHAD", "pushEvents: free_frm_slct_");
                    }else {
                        if (response.getTag().contains(AppConstants.TAG_OFFLINE)) {
                            logEvent("free_frm_slct_");
                            Log.d("FAHAD", "pushEvents: free_frm_slct_");
                            if (!packBody.getStartActivityForResult()) {
                                boolean showBanner = AppController.isPremium;
                                AdDialogs.showInterstitial(this, showBanner, true, 0L, false, show -> {
                                    requestPickerRewardedVideo(show);
                                    return null;
                                });
                            } else {
                                proceedWithResponse(response);

                            }


                        } else {
                            logEvent("free_frm_slct_");
                            Log.d("FAHAD", "pushEvents: free_frm_slct_");

                            if (selectedFree) {

                                if (!packBody.getStartActivityForResult()) {
                                    boolean showNative = AppController.isPremium;
                                    AdDialogs.showInterstitial(this, showNative, true, 0L, false, show -> {
                                        requestPickerReward(show);
                                        return null;
                                    });
                                } else {
                                    proceedWithResponse(response);

                                }
                            } else {
                                showNotCachedDialog(response, selectedPosition);
                            }
                        }
                    }

                }


            } else {
                Toast.makeText(this, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                // Opens the app details screen so the user can grant the storage permission by
                // hand.
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(i);
                Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
            }

        }

    }

    /**
     * Same flow as requestPickerAd, with openPickerAfterReward as pendingAction. It serves the
     * default branch after a permission grant.
     */
    private Unit requestPickerReward(Boolean show) {
        if (show) {
            pendingAction = this::openPickerAfterReward;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else {
                try {
                    openImagePicker(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                openImagePicker(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * pendingAction target for requestPickerReward; it always returns Unit.INSTANCE.
     */
    private Unit openPickerAfterReward() {
        try {
            openImagePicker(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same flow as requestPickerAd, with openPickerAfterInterstitial as pendingAction. It serves
     * the free-tag branch after a permission grant.
     */
    private Unit requestPickerInterstitial(Boolean show) {
        if (show) {
            pendingAction = this::openPickerAfterInterstitial;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else {
                try {
                    openImagePicker(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                openImagePicker(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * pendingAction target for requestPickerInterstitial; picker errors are printed and not
     * rethrown.
     */
    private Unit openPickerAfterInterstitial() {
        try {
            openImagePicker(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same flow as requestPickerAd, with openPickerAfterBanner as pendingAction. It serves the
     * offline-tag branch of onPackLoaded.
     */
    private Unit requestPickerBanner(Boolean show) {
        if (show) {
            pendingAction = this::openPickerAfterBanner;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else {
                try {
                    openImagePicker(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                openImagePicker(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * pendingAction target for requestPickerBanner; it always returns Unit.INSTANCE.
     */
    private Unit openPickerAfterBanner() {
        try {
            openImagePicker(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same flow as requestPickerAd, with openPickerAfterNative as pendingAction. It serves the
     * default branch of onPackLoaded.
     */
    private Unit requestPickerNative(Boolean show) {
        if (show) {
            pendingAction = this::openPickerAfterNative;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else {
                try {
                    openImagePicker(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                openImagePicker(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * pendingAction target for requestPickerNative; picker errors are printed and not rethrown.
     */
    private Unit openPickerAfterNative() {
        try {
            openImagePicker(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Same flow as requestPickerAd, with openPickerAfterRewardedVideo as pendingAction. It serves
     * the offline-tag branch after a permission grant.
     */
    private Unit requestPickerRewardedVideo(Boolean show) {
        if (show) {
            pendingAction = this::openPickerAfterRewardedVideo;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else {
                try {
                    openImagePicker(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                openImagePicker(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * pendingAction target for requestPickerRewardedVideo; it always returns Unit.INSTANCE.
     */
    private Unit openPickerAfterRewardedVideo() {
        try {
            openImagePicker(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }

    /**
     * Closes the not-cached dialog; the isFinishing check avoids touching a dialog whose window is
     * being torn down.
     */
    private void onCancelClick(Dialog dialog, View v) {
        if (!isFinishing()) {
            dialog.cancel();
        }
    }

    private static void onIgnoreClick(View v) {

    }

    /**
     * The download button restarts the preview load for the same pack, dialog and row.
     */
    private void onDownloadClick(PacksResponse packResponse, Dialog dialog, int adapterPosition, View v) {
        loadPreviewImages(packResponse, dialog, adapterPosition);
    }

    /**
     * Shows the progress bar and asks Glide to preload the pack file. When it is ready and the
     * dialog is still showing, the dialog closes, the picker opens or the result is prepared, and
     * the row is refreshed. A failed load returns false, so the progress bar stays visible and the
     * user can tap download again.
     */
    private void loadPreviewImages(PacksResponse packResponse, Dialog dialog, int adapterPosition) {
        ProgressBar loading = dialog.findViewById(R.id.progress3);
        ImageView img_NotCached = dialog.findViewById(R.id.img_NotCached);
        Button mDownload = dialog.findViewById(R.id.mDownload);
        loading.setVisibility(View.VISIBLE);

        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(packResponse.getPackFile()).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    // A dialog that was cancelled before loading finished makes the result a
                    // no-op, so a late load does not navigate.
                    if (!dialog.isShowing()) {
                        return false;
                    }
                    img_NotCached.setImageDrawable(resource);
                    loading.setVisibility(View.GONE);
                    if (!isFinishing()) {
                        dialog.cancel();
                    }

                    // Same choice as in onPackLoaded: pick an image here, or prepare the result
                    // for the caller.
                    if (!packBody.getStartActivityForResult()) {
                        openImagePicker(1);
                    } else {
                        proceedWithResponse(packResponse);
                    }
                    // Refreshes the tapped row after its file has loaded.
                    packAdapter.notifyItemChanged(adapterPosition);
                    return false;
                }


            }).preload();
            // The frame layers are preloaded without listeners, so only the pack file decides when
            // the dialog continues.
            Glide.with(baseContext).load(packResponse.getPackFrame()).preload();
            Glide.with(baseContext).load(packResponse.getPackFrameSecond()).preload();

        }

    }

    /**
     * The first call creates the adapter, which shares items, and the grid; later calls only pass
     * the new lock state to the existing adapter.
     */
    private void setupRecycler(Boolean type) {
        if (packAdapter == null)
        {
            packAdapter = new PackAdapter(this, this, items, this, type, packBody.getOrientation());
            int spanCount;
            // Only an exact "Portrait" orientation gives two columns; "Landscape" or any other
            // value gives one.
            if (packBody.getOrientation().equals("Portrait")) {
                spanCount = 2;
            } else {
                spanCount = 1;
            }
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(baseContext, spanCount, RecyclerView.VERTICAL, false);

            packRecycler.setLayoutManager(layoutManager);
            packRecycler.setAdapter(packAdapter);
            packRecycler.setItemAnimator(new DefaultItemAnimator());
            packRecycler.setNestedScrollingEnabled(true);
        }
        else
        {
            packAdapter.updateTagState(type, false);
        }
    }

    private void setupToolbar(String title) {

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setOnBackClickListener(this::onBackClick);
    }

    /**
     * Builds one pack per file in the bundled thumbnail folder, using only the file count. With
     * three files it makes packs whose file, cover and frame paths end in 1.webp, 2.webp and
     * 3.webp under their asset folders. Any exception returns the packs built so far, possibly an
     * empty list.
     */
    public List<PacksResponse> getOfflinePacks() {
        List<PacksResponse> items = new ArrayList<>();
        ArrayList<String> itemPaths = new ArrayList<>();
        try {
            String[] imagelist = getAssets().list(packBody.getOfflineThumbPath());
            // Indexes start at 1, so the asset files are expected to be named 1.webp to n.webp.
            for (int i = 1; i <= imagelist.length; i++) {
                String temp = String.valueOf(i);
                itemPaths.add(temp);
            }

            for (String s : itemPaths) {
                PacksResponse response = new PacksResponse();
                response.setOrientation(packBody.getOrientation());
                response.setTag(AppConstants.TAG_OFFLINE);
                response.setPackFile("file:///android_asset/" + packBody.getOfflinePackFilePath() + File.separator + s + ".webp");
                response.setPackCover("file:///android_asset/" + packBody.getOfflineThumbPath() + File.separator + s + ".webp");
                // A single mask sets one frame layer; a double mask also sets the second. Any
                // other mask count leaves both unset.
                if (packBody.getMaskCount().equals(AppConstants.SINGLE_MASK)) {
                    response.setPackFrame("file:///android_asset/" + packBody.getPackFrameList()[0] + File.separator + s + ".webp");
                } else if (packBody.getMaskCount().equals(AppConstants.DOUBLE_MASK)) {
                    response.setPackFrame("file:///android_asset/" + packBody.getPackFrameList()[0] + File.separator + s + ".webp");
                    response.setPackFrameSecond("file:///android_asset/" + packBody.getPackFrameSecondList()[0] + File.separator + s + ".webp");
                }
                items.add(response);
            }
            return items;
        } catch (Exception ignored) {

        }
        return items;
    }

    /**
     * Non-cancelable dialog that shows the pack cover and starts loadPreviewImages right away, so
     * the download begins before the button is pressed.
     */
    private void showNotCachedDialog(PacksResponse packResponse, int adapterPosition) {

        final Dialog dlg = new Dialog(this);
        // Colour 0 is fully transparent, so only the layout's own drawing is visible.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dlg.setCancelable(false);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.not_cached_dialog);

        ImageView mIgnore = dlg.findViewById(R.id.mCancel);
        Button mDownload = dlg.findViewById(R.id.mDownload);
        mIgnore.setOnClickListener(SubFramesActivity::onIgnoreClick);
        mDownload.setOnClickListener(v -> onDownloadClick(packResponse, dlg, adapterPosition, v));
        // A View keeps a single click listener, so this one replaces the no-op set above; tapping
        // the close image cancels the dialog.
        mIgnore.setOnClickListener(v -> onCancelClick(dlg, v));
        // A dialog is shown only while the activity is alive, since showing one on a finishing or
        // destroyed activity fails.
        if (!dlg.isShowing() && !isFinishing() && !isDestroyed()) {
            dlg.show();

        }
        // The cover is loaded only after show, since dialog views are looked up from the shown
        // content.
        ImageView imageHolder = dlg.findViewById(R.id.img_NotCached);

        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(packResponse.getPackCover()).into(imageHolder);

        }

        loadPreviewImages(packResponse, dlg, adapterPosition);
    }
    /**
     * Created in onCreate and shown by showLoadingDialog while the rewarded ad is in progress.
     */
    private Dialog loadingDialog = null;
    /**
     * Offered only when the category is locked and the pack is tagged rewarded; closing it leaves
     * the pack locked.
     */
    private void showRewardedDialog() {
        final Dialog dlg = new Dialog(this);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dlg.setCancelable(false);
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(R.layout.rewarded_dialogue);
        // Replaces the transparent colour set above with the transparent drawable resource.
        dlg.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));

        LottieAnimationView lockAnimation = dlg.findViewById(R.id.lottie_lock);
        lockAnimation.playAnimation();
        ImageView close_dg = dlg.findViewById(R.id.close_dg);
        ImageView watch_video = dlg.findViewById(R.id.watch_video);
        close_dg.setOnClickListener(v -> onCloseRewardClick(dlg, v));

        watch_video.setOnClickListener(v -> onWatchVideoClick(dlg, v));

        if (!dlg.isShowing() && !isFinishing() && !isDestroyed()) {
            dlg.show();
        }

    }
    private void onCloseRewardClick(Dialog dlg, View view) {
        if (!isFinishing()) {
            dlg.cancel();

        }
    }
    /**
     * Closes the dialog first, then requests the rewarded ad with unlockCategory and
     * showLoadingDialog as its two callbacks.
     */
    private void onWatchVideoClick(Dialog dlg, View v) {
        if (!isFinishing()) {
            dlg.cancel();
            AdDialogs.showRewardedAd(this, AppController.isPremium, false, 5000L, false, false, this::unlockCategory, this::showLoadingDialog);
        }
    }

    /**
     * Deferred target set by handleUnlockResult. It starts nextIntent when an image was picked and
     * this screen opens the editor; otherwise it finishes, which returns any result set by
     * prepareResultBody.
     */
    private Unit openNextScreen() {
        if (!isDestroyed() && !isFinishing()) {
            if(!packBody.getStartActivityForResult()) {

                if (imagePath != null) {
                    startActivity(nextIntent);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Runs as the reward callback of the rewarded ad. It sets AppFlags.isEditing, so the next
     * proceedWithResponse skips the interstitial. It stores false for this category's key and
     * reads it back into isLocked. categoryIndex is found by category name.
     */
    private Unit unlockCategory() {
        if (!isDestroyed() && !isFinishing()) {

            AppFlags.isEditing = true;
            // Clears the ad-showing flags so that later ad requests are not blocked by this
            // finished ad.
            isAdShown = false;
            AdsConfig.isShowingAd = false;
            categoryIndex = RewardStore.packNames.indexOf(packBody.getCategoryName());
            RewardStore.lockStates.put(RewardStore.packNames.get(categoryIndex),false);
            isLocked = RewardStore.lockStates.get(RewardStore.packNames.get(categoryIndex));
            // Passes the now-false lock state to the adapter, which marks this as a lock change
            // through the second argument.
            packAdapter.updateTagState(isLocked, true);
        }

        return null;
    }

    /**
     * Shows the loading dialog only while the activity is alive and the dialog was created.
     */
    private Unit showLoadingDialog() {
        if (!isDestroyed() && !isFinishing() && this.loadingDialog!=null) {
            this.loadingDialog.show();
        }

        return null;
    }


    /**
     * Interstitial callback from proceedWithResponse. True defers openNextScreen through
     * pendingAction and PermissionHelper.launch. False navigates directly: the editor if an image
     * was picked here, otherwise finish.
     */
    private Unit handleUnlockResult(Boolean z) {
        if (z) {
            pendingAction = this::openNextScreen;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else if (!isDestroyed() && !isFinishing()) {
                if (!packBody.getStartActivityForResult()) {

                    if (imagePath != null) {
                        startActivity(nextIntent);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        } else if (!isDestroyed() && !isFinishing()) {
            if (!packBody.getStartActivityForResult()) {

                if (imagePath != null) {
                    startActivity(nextIntent);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        return null;
    }


    /**
     * prepareResultBody must run first so that nextIntent or the activity result exists before
     * navigation. After a reward, AppFlags.isEditing is true and navigation happens at once;
     * otherwise an interstitial runs first and handleUnlockResult continues.
     */
    private void proceedWithResponse(PacksResponse packResponse) {
        Log.d("isRewarededWatched ", String.valueOf(AppFlags.isEditing));
        prepareResultBody(packResponse);
        if(AppFlags.isEditing) {

            if (!packBody.getStartActivityForResult()) {

                if (imagePath != null) {
                    startActivity(nextIntent);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
        else
        {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 0L, false, z -> handleUnlockResult(z));
        }
    }

    /**
     * Copies the category settings into a new PacksBody, adds lock information for non-premium
     * users, and either builds nextIntent for the editor or sets RESULT_OK with the body and the
     * chosen pack.
     */
    private void prepareResultBody(PacksResponse packResponse) {
        PacksBody prepackBody = new PacksBody();
        prepackBody.setAccess(packBody.getAccess());
        prepackBody.setType(packBody.getType());
        prepackBody.setId(packBody.getId());
        prepackBody.setEvent(packBody.getEvent());
        prepackBody.setOfflineThumbPath(packBody.getOfflineThumbPath());
        prepackBody.setOfflinePackFilePath(packBody.getOfflinePackFilePath());
        prepackBody.setOfflinePackStatus(packBody.getOfflinePackStatus());
        // The orientation comes from the category name when possible: "Double Landscape" gives
        // Landscape, and a name with neither word keeps the incoming orientation.
        if (packBody.getCategoryName().contains("Portrait")) {
            prepackBody.setOrientation("Portrait");
        } else if (packBody.getCategoryName().contains("Landscape")) {
            prepackBody.setOrientation("Landscape");
        } else {
            prepackBody.setOrientation(packBody.getOrientation());
        }
        prepackBody.setMaskCount(packBody.getMaskCount());
        prepackBody.setCategoryName(packBody.getCategoryName());
        // Frame lists are copied only for single or double masks, matching getOfflinePacks.
        if (packBody.getMaskCount().equals(AppConstants.SINGLE_MASK)) {
            prepackBody.setPackFrameList(packBody.getPackFrameList());
        } else if (packBody.getMaskCount().equals(AppConstants.DOUBLE_MASK)) {
            prepackBody.setPackFrameList(packBody.getPackFrameList());
            prepackBody.setPackFrameSecondList(packBody.getPackFrameSecondList());
        }

        // Premium users get no lock fields on the body.
        if (!AppController.isPremium)
        {
            if (!AppController.isPremium) {
                if (isPendingLoad) {

                    try {
                        // The lock state and the lock key position are both looked up by name; the
                        // position is -1 when the name is not among the keys. Any exception leaves
                        // the lock fields unset on the body.
                        isLocked = RewardStore.lockStates.get(RewardStore.packNames.get(RewardStore.packNames.indexOf(packBody.getCategoryName())));
                        prepackBody.setLockKeyPosition(RewardStore.packNames.indexOf(packBody.getCategoryName()));
                        prepackBody.setPackLocked(isLocked);
                    }
                    catch (Exception e)
                    {

                    }

                }
            }
             else {
                if (isPendingLoad) {

                    try {
                        isLocked = RewardStore.lockStates.get(RewardStore.packNames.get(RewardStore.packNames.indexOf(packBody.getCategoryName())));
                        prepackBody.setLockKeyPosition(RewardStore.packNames.indexOf(packBody.getCategoryName()));
                        prepackBody.setPackLocked(isLocked);
                    }
                    catch (Exception e)
                    {

                    }

                }
            }
        }


        // Every forwarded body has this flag set, whatever the incoming body held.
        prepackBody.setStartActivityForResult(true);


        // The editor intent is built only when this screen picked an image. Names containing "PIP"
        // go to PIPEditActivity and "Backgrounds" to ShapesEditActivity; PIP is checked first.
        if (!packBody.getStartActivityForResult() && imagePath != null)
        {
            Class activityClass = null;

            if (packBody.getCategoryName().contains("PIP")) {
                activityClass = PIPEditActivity.class;
            }
            else if (packBody.getCategoryName().contains("Backgrounds")) {
                activityClass = ShapesEditActivity.class;
            }

            nextIntent = new Intent(this, activityClass);
            nextIntent.putExtra(AppConstants.packsBodyKey, prepackBody);
            nextIntent.putExtra(AppConstants.packsResponseKey, packResponse);
            nextIntent.putExtra(AppFlags.mainImagePathKey, imagePath);
        }
        else
        {
            // Result path: the result is only set here, and a later navigation call finishes the
            // activity to deliver it.
            Intent intent = new Intent();
            intent.putExtra(AppConstants.packsBodyKey, prepackBody);
            intent.putExtra(AppConstants.packsResponseKey, packResponse);
            setResult(RESULT_OK, intent);
        }

    }

    /**
     * Premium-status observer. It writes the global AppController.isPremium flag, hides
     * banner_container for premium users, and shows it for others only when online.
     */
    private void updateBanner(Boolean show) {
        AppController.isPremium = show;
        if (show) {
            if ((findViewById(R.id.banner_container) != null) &&
                    (findViewById(R.id.banner_container) != null)) {

                findViewById(R.id.banner_container).setVisibility(View.GONE);
            }
        } else {
            if(NetworkUtils.isNetworkAvailable(this)) {
                if ((findViewById(R.id.banner_container) != null) &&
                        (findViewById(R.id.banner_container) != null)) {

                    findViewById(R.id.banner_container).setVisibility(View.VISIBLE);

                }
            }
        }
    }

    /**
     * The first ad slot is index 1 for Double or Landscape categories and index 3 otherwise. Both
     * native-ad loads pass removeLoadingItems as their first callback and a no-op as their second.
     */
    private void loadNativeAds() {
        if (packBody.getCategoryName().contains("Double") || packBody.getCategoryName().contains("Landscape")) {
            AdDialogs.loadNativeAd(this, AppController.isPremium, this::removeLoadingItemsAction, SubFramesActivity::noOpAction);
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            // With ten portrait items, the marker goes in at index 3, the list grows to eleven and
            // adSlots goes from 3 to 4. When the list is too short, nothing is inserted.
            int position = packBody.getCategoryName().contains("Double") || packBody.getCategoryName().contains("Landscape") ? 1 : 3;
            if (position < items.size()) {
                items.add(position, adItemCode);
                adSlots++;
            }

            AdDialogs.loadNativeAd(this, AppController.isPremium, this::removeLoadingItemsSecond, SubFramesActivity::noOpActionSecond);
        }
    }

    private Unit removeLoadingItemsAction() {
        removeLoadingItems();
        return null;
    }

    private static Unit noOpAction() {
        return null;
    }

    private Unit removeLoadingItemsSecond() {
        removeLoadingItems();
        return null;
    }

    private static Unit noOpActionSecond() {
        return null;
    }

    /**
     * Reports adSlots to AdsConfig, then sets adSlots entries to null, starting at the first ad
     * index and stepping by columnStep. Each cleared row is notified. An index past the end
     * throws, and the catch stops the loop with the earlier slots already cleared.
     */
    private void removeLoadingItems() {
        try {
            int startPosition = packBody.getCategoryName().contains("Double") || packBody.getCategoryName().contains("Landscape") ? 1 : 3;
            Log.d("PackResponseItem ", packBody.getCategoryName() + " " + items.size());

            AdsConfig.Companion.getInstance().setNativeAdCount(adSlots);
            for (int i = 0; i < adSlots; i++) {
                items.set(startPosition, null);
                packAdapter.notifyItemChanged(startPosition);
                startPosition += columnStep;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading animation, gets the activity-scoped DataViewModel, and sends the request
     * together with the bundled packs. Each LiveData emission is then handled by onItemsLoaded
     * with the lock state known at this time.
     */
    private void loadPacks(PacksBody packBody, Boolean locked) {
        packLoadingAnim.setVisibility(View.VISIBLE);
        packRecycler.setVisibility(View.GONE);

        packsViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        packsViewModel.callPacksApi(packBody, this, getOfflinePacks());

        packsViewModel.getPacksRepository().observe(this, items -> onItemsLoaded(locked, items));
    }

    /**
     * A null or empty emission leaves the loading animation on screen. Each non-empty emission is
     * appended to items, so repeated emissions add up.
     */
    private void onItemsLoaded(Boolean locked, List items) {
        if (items != null) {
            if (items.size() != 0) {
                packLoadingAnim.setVisibility(View.GONE);
                packRecycler.setVisibility(View.VISIBLE);
                this.items.addAll(items);

                boolean notModified = AppController.isPremium || AppController.isPremium;
                // Native ads are added only for non-premium users with more than six items, and
                // before setupRecycler, so the marker is already in the list when the adapter is
                // created.
                if (this.items.size() > 6 && !notModified) {
                    Log.d("NativeAdsCheck ", "Addedd");
                    loadNativeAds();
                }

                setupRecycler(locked);
            }
        }
    }

    /**
     * Runs the deferred step only on RESULT_OK; other results and any exception from the step are
     * ignored.
     */
    private void onPickerResult(@NonNull ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the request body for the pack API from the intent's body and reads the initial lock
     * state. Any exception, such as Integer.valueOf failing on the id, skips loadPacks, so the
     * grid stays empty.
     */
    private void buildPackBody() {
        try {
            PacksBody prepackBody = new PacksBody();
            prepackBody.setAccess(packBody.getAccess());
            prepackBody.setType(packBody.getType());
            prepackBody.setEvent(packBody.getEvent());
            // The API body carries the id as an integer category id rather than as the plain id.
            prepackBody.setCategId(Integer.valueOf(packBody.getId()));
            prepackBody.setOfflineThumbPath(packBody.getOfflineThumbPath());
            prepackBody.setOfflinePackFilePath(packBody.getOfflinePackFilePath());
            prepackBody.setOfflinePackStatus(packBody.getOfflinePackStatus());
            prepackBody.setOrientation(packBody.getOrientation());
            prepackBody.setMaskCount(packBody.getMaskCount());
            if (!AppController.isPremium)
            {
                if (!AppController.isPremium) {
                    if (isPendingLoad) {
                        // The lock state is read before loading so the adapter starts with the
                        // right tags; a name missing from packNames throws and is caught by the
                        // outer handler.
                        isLocked = RewardStore.lockStates.get(RewardStore.packNames.get(RewardStore.packNames.indexOf(packBody.getCategoryName())));

                    }
                }
                else {
                    if (isPendingLoad) {
                        isLocked = RewardStore.lockStates.get(RewardStore.packNames.get(RewardStore.packNames.indexOf(packBody.getCategoryName())));

                    }
                }
            }

            // The single frame, or both frames for a double mask, go to the API body; other mask
            // counts send none.
            if (packBody.getMaskCount().equals(AppConstants.SINGLE_MASK)) {
                prepackBody.setPackFrame(packBody.getPackFrame());


            } else if (packBody.getMaskCount().equals(AppConstants.DOUBLE_MASK)) {
                prepackBody.setPackFrame(packBody.getPackFrame());
                prepackBody.setPackFrameSecond(packBody.getPackFrameSecond());

            }

            loadPacks(prepackBody, isLocked);
        } catch (Exception ignored) {

        }
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's ad container before the activity is torn down; it is skipped when
        // no packs ever loaded.
        if (packAdapter != null) packAdapter.clearAdContainer();
        super.onDestroy();
    }
}
