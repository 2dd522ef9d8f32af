/*
 * Shows the frame packs of one category, passed in by the launching intent as a PacksBody, in a
 * grid and opens FramesActivity for the chosen pack. Startup builds headers from bundled asset
 * folders, hands them with a HeaderBody request to DataViewModel, and observes its LiveData. Each
 * delivered list goes through HeadersTask, which on a background thread records lock states in
 * RewardStore and keeps the headers matching the category in the items list. Back on the main
 * thread it may insert native-ad marker entries and load native ads before the adapter is built or
 * refreshed. A header tap copies its data into a new PacksBody, runs an interstitial and starts
 * FramesActivity, either directly or through the result launcher. The static hasLockedPacks flag
 * and AppController.isPremium are global state read across these steps.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.viewmodels.DataViewModel;
import com.elrodex.romantic.love.photoframe.mvvm.views.CustomToolbar;
import com.elrodex.romantic.love.photoframe.util.CustomGridLayoutManager;

import billing.BillingHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import permissions.PermissionHelper;

import ads.AdDialogs;
import ads.AdsConfig;

import ui.adapters.HeaderAdapter;

import listeners.HeaderClickListener;

import constants.AppConstants;
import common.RewardStore;


public class FrameCategoryActivity extends FrameCategoryExitActivity implements HeaderClickListener {
    public static final String TAG = FrameCategoryActivity.class.getSimpleName() + "Log";
    /**
     * Static, so it outlives this activity: once HeadersTask sets it, later instances skip
     * rebuilding RewardStore and onHeaderSelected reads lock states on every tap.
     */
    public static Boolean hasLockedPacks = Boolean.FALSE;
    /**
     * Holds the displayed entries: HeaderResponse objects, Integer marker entries from
     * loadAdsForPack, and nulls written by removeAddedItems. setUpAdapter passes this same list
     * object to the adapter.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    /**
     * Counts marker entries inserted by loadAdsForPack; removeAddedItems writes that many nulls
     * and reports the count to AdsConfig as the native ad count.
     */
    public int addedCount = 0;
    private RecyclerView headerRecycler;
    private HeaderAdapter adapter;
    private CustomToolbar toolbar;
    private LottieAnimationView swipeAnim;
    private GridLayoutManager gridLayoutManager;
    private DataViewModel viewModel;
    private Boolean packLocked = false;
    /**
     * Category data from the launching intent; nearly every method reads it, so onCreate must set
     * it before fetchHeaders runs.
     */
    private PacksBody packBody;
    private LottieAnimationView noNetAnim;
    private LottieAnimationView loadingAnim;
    private TextView noNetText;
    ConstraintLayout bannerContainer, smallBannerLayout;
    /**
     * Inserted into items as the boxed marker value by loadAdsForPack.
     */
    private final int requestCode = 1001;

    // Runs the pending action once the launched screen returns RESULT_OK
    private Function0<Unit> pendingAction = null;
    /**
     * Registered as a field initializer, since the Activity Result API requires registration
     * before the activity is started; results go to onAdResult.
     */
    private final ActivityResultLauncher<Intent> activityResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onAdResult
            );

    /**
     * Runs on the main thread from onPostExecute, before setUpAdapter, so the marker is already in
     * items when the adapter is first built. Double or Landscape packs load a first native ad
     * whether or not there is a network.
     */
    private void loadAdsForPack() {
        if (packBody.getCategoryName().contains("Double") || packBody.getOrientation().contains("Landscape")) {
            AdDialogs.loadNativeAd(this, AppController.isPremium, () -> {
                onAdClosed();
                return null;
            }, () -> {
                onAdFailed();
                return null;
            });
        }
        if (NetworkUtils.isNetworkAvailable(this)) {

            // Marker index: 3 by default, 1 for Double or Landscape packs; removeAddedItems
            // derives the same index the same way, so the two must stay in step.
            int position = 3;
            if (packBody.getCategoryName().contains("Double") || packBody.getOrientation().contains("Landscape")) {
                position = 1;
            }

            // Keeps add within bounds. onPostExecute only calls here with more than 4 entries, so
            // both indexes pass; with 5 headers the marker becomes the fourth of 6 entries.
            if (position < items.size()) {
                items.add(position, requestCode);
                addedCount++;
            }


            // Loaded on every networked call, so Double or Landscape packs request two native ads,
            // and closing either one runs removeAddedItems.
            AdDialogs.loadNativeAd(this, AppController.isPremium, () -> {
                onSecondAdClosed();
                return null;
            }, () -> {
                onSecondAdFailed();
                return null;
            });

        }
    }


    /**
     * Turns a frame name into its 1-based number, or 0 for text that isn't an integer. The names
     * built by buildHeaderResponses are always digits, so that fallback is not reached from there.
     */
    private int parseIndex(String index) {
        try {
            return Integer.parseInt(index);
        } catch (Exception e) {
            return 0;
        }
    }

    private void fetchHeaders() {
        // The view model is scoped to this activity, so the same instance is returned across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        HeaderBody headerBody = new HeaderBody();
        headerBody.setCommon("true");
        headerBody.setTrending("true");
        headerBody.setApp(packBody.getAccess());
        headerBody.setEvent(packBody.getEvent());
        // The asset-built headers are created first and passed in with the request.
        viewModel.callHeaderApi(headerBody, this, buildHeaderResponses());
        // Each emission of the header LiveData reaches onHeadersLoaded while this activity is at
        // least started.
        viewModel.getHeaderRepository().observe(this, this::onHeadersLoaded);


    }

    /**
     * Does not shrink the list: it overwrites the marker index with null once per added marker, so
     * the other entries keep their indexes. With addedCount 2, the same index is set to null and
     * notified twice.
     */
    private void removeAddedItems() {
        try {

            int position = 3;

            if (packBody.getCategoryName().contains("Double") || packBody.getOrientation().contains("Landscape")) {
                position = 1;
            }

            Log.d("PackResponseItem ", packBody.getCategoryName() + " " + items.size());
            // The count is reported before the loop, so AdsConfig receives it even if the loop
            // below throws.
            AdsConfig.Companion.getInstance().setNativeAdCount(addedCount);
            for (int i = 0; i < addedCount; i++) {
                items.set(position, null);
                // When this runs before setUpAdapter, the list changes but no notify is sent; the
                // adapter reads the list when it is created.
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            }
        } catch (Exception e) {
            // Any error is printed and the list keeps whatever changes were made before it.
            e.printStackTrace();

        }
    }

    /**
     * A failed ad leaves the marker entries in items.
     */
    private Unit onAdFailed() {
        return null;
    }

    /**
     * Both close callbacks share removeAddedItems, so the list changes the same way whichever ad
     * closes.
     */
    private Unit onAdClosed() {
        removeAddedItems();
        return null;
    }

    private Unit onSecondAdFailed() {
        return null;
    }

    private Unit onSecondAdClosed() {
        removeAddedItems();
        return null;
    }

    /**
     * Serves as the deferred action; returns Unit.INSTANCE to satisfy Function0<Unit>.
     */
    private Unit startFramesActivity(Intent intent, PacksBody packBody) {
        intent.putExtra(AppConstants.packsBodyKey, packBody);
        startActivity(intent);
        return Unit.INSTANCE;
    }

    /**
     * Called from the interstitial callback. When showAd is true, the start is stored in
     * pendingAction and handed to PermissionHelper with the launcher, so FramesActivity opens from
     * onAdResult on RESULT_OK. Otherwise the pack is attached and FramesActivity starts at once.
     */
    private Unit openFramesOrShowAd(Intent intent, PacksBody packBody, Boolean showAd) {
        if (showAd) {
            pendingAction = () -> startFramesActivity(intent, packBody);
            if (activityResultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityResultLauncher);
                return null;
            }
        }
        intent.putExtra(AppConstants.packsBodyKey, packBody);
        startActivity(intent);
        return null;
    }

    /**
     * Null or empty emissions are ignored and the current grid stays as it is.
     */
    private void onHeadersLoaded(List<HeaderResponse> headers) {
        if (headers == null) return;
        if (headers.size() == 0) return;
        ArrayList<Object> listResponse = new ArrayList<>();
        listResponse.addAll(headers);
        // The swipe hint shows when the delivered list is longer than the bundled names, e.g. 12
        // headers against 8 asset names, except in the categoryNames[2] category.
        if (headers.size() > packBody.getHeaderNameList().length && !packBody.getCategoryName().contains(AppConstants.categoryNames[2])) {
            swipeAnim.setVisibility(View.VISIBLE);
        } else {
            swipeAnim.setVisibility(View.GONE);
        }
        new HeadersTask().execute(listResponse);
    }

    /**
     * Any other result code drops the pending start. Exceptions from the action are swallowed, so
     * a failed start shows nothing.
     */
    private void onAdResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {

                if (pendingAction != null)
                    pendingAction.invoke();
            } catch (Exception e) {
            }
        }
    }

    /**
     * -- Ads State Changed --------------------------------------------
     */
    private void onAdsStateChanged(Boolean adsRemoved) {
        // Writes the global flag that HeadersTask, the banner loads and the ad calls read.
        AppController.isPremium = adsRemoved;
        if (findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.banner_container).setVisibility(View.GONE);
            } else {
                // With no network the banner keeps its current visibility, which onCreate has
                // already set to GONE when offline.
                if (!NetworkUtils.isNetworkAvailable(this)) return;
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The first call builds the adapter and layout manager: 2 columns for Portrait, 1 for any
     * other orientation. Later calls only refresh and hide the no-network and loading views; the
     * first call leaves those views as onCreate set them.
     */
    private void setUpAdapter(ArrayList<Object> array) {
        if (adapter == null) {
            adapter = new HeaderAdapter(this, this, array, this, packBody.getOrientation());
            int spanCount;
            if (packBody.getOrientation().equals("Portrait")) spanCount = 2;
            else {
                spanCount = 1;
            }
            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(baseContext, spanCount, RecyclerView.VERTICAL, false);
            headerRecycler.setLayoutManager(layoutManager);
            headerRecycler.setAdapter(adapter);
            headerRecycler.setItemAnimator(new DefaultItemAnimator());
            headerRecycler.setNestedScrollingEnabled(true);
        } else {
            adapter.refresh();
            noNetAnim.setVisibility(View.GONE);
            noNetText.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.GONE);

        }
    }

    private void setUpToolbar(String name) {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(name);
        // The toolbar's back button goes through onBackPressed, the same path as the system back
        // action.
        toolbar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Builds one offline header per file in the pack's first header asset folder; only the file
     * count matters, because names are rebuilt as "1" to "n". Frame i reads index i-1 of each
     * parallel array, e.g. with 3 files, frame 2 reads index 1 and gets the cover <folder>/2.webp.
     * Any exception, such as an array shorter than the file count, ends the loop and returns the
     * headers built so far.
     */
    public List<HeaderResponse> buildHeaderResponses() {
        ArrayList<HeaderResponse> list = new ArrayList<>();
        List<String> appFrames = new ArrayList<>();
        try {
            String[] frameCount = getAssets().list(packBody.getHeaderPathList()[0]);
            for (int i = 1; i <= frameCount.length; i++) {
                appFrames.add(String.valueOf(i));
            }
            for (String frame : appFrames) {
                HeaderResponse headerResponse = new HeaderResponse();
                headerResponse.setOrientation(packBody.getOrientation());
                headerResponse.setAccess(packBody.getAccess());
                headerResponse.setType(packBody.getType());
                headerResponse.setCategType(packBody.getCategoryName());
                headerResponse.setId(packBody.getPackIDList()[parseIndex(frame) - 1]);
                headerResponse.setOfflinePackStatus(true);
                headerResponse.setOfflineThumbPath(packBody.getThumbPathList()[parseIndex(frame) - 1]);
                headerResponse.setOfflinePackPath(packBody.getPackPathList()[parseIndex(frame) - 1]);
                headerResponse.setName(packBody.getHeaderNameList()[parseIndex(frame) - 1]);
                headerResponse.setEvent(packBody.getFbEventList()[parseIndex(frame) - 1]);
                headerResponse.setMaskCount(packBody.getMaskCount());
                headerResponse.setCover("file:///android_asset/" + packBody.getHeaderPathList()[0] + File.separator + frame + ".webp");
                // The mask count decides which frame fields are filled. Any value other than
                // SINGLE_MASK or DOUBLE_MASK leaves both unset.
                if (packBody.getMaskCount().equals(AppConstants.SINGLE_MASK)) {
                    headerResponse.setPackFrame(packBody.getPackFrameList()[parseIndex(frame) - 1]);
                } else if (packBody.getMaskCount().equals(AppConstants.DOUBLE_MASK)) {
                    headerResponse.setPackFrame(packBody.getPackFrameList()[parseIndex(frame) - 1]);
                    headerResponse.setPackFrameSecond(packBody.getPackFrameSecondList()[parseIndex(frame) - 1]);
                }

                list.add(headerResponse);

            }

        } catch (Exception e) {
        }

        return list;
    }

    /**
     * Copies the tapped header into a new PacksBody for FramesActivity. Any exception here,
     * including the lock lookup, is caught and the tap does nothing.
     */
    @Override
    public void onHeaderSelected(int position, HeaderResponse response) {
        try {
            Intent framesIntent = new Intent(this, FramesActivity.class);
            PacksBody packResponseItem = new PacksBody();
            if (response.getEvent() != null) {
                logEvent(response.getEvent());
                packResponseItem.setEvent(response.getEvent());
            }
            packResponseItem.setAccess(response.getAccess());

            packResponseItem.setType(response.getType());
            packResponseItem.setId(response.getId());
            packResponseItem.setOfflineThumbPath(response.getOfflineThumbPath());
            packResponseItem.setOfflinePackFilePath(response.getOfflinePackPath());
            packResponseItem.setOfflinePackStatus(response.getOfflinePackStatus());

            // Orientation comes from the header name when it contains Portrait or Landscape;
            // otherwise the category's orientation is used.
            if (response.getName().contains("Portrait")) {
                packResponseItem.setOrientation("Portrait");
            } else if (response.getName().contains("Landscape")) {
                packResponseItem.setOrientation("Landscape");
            } else {
                packResponseItem.setOrientation(packBody.getOrientation());
            }

            packResponseItem.setMaskCount(packBody.getMaskCount());
            // The header's own name becomes the category name that FramesActivity receives.
            packResponseItem.setCategoryName(response.getName());

            if (packResponseItem.getMaskCount().equals(AppConstants.SINGLE_MASK)) {
                packResponseItem.setPackFrame(response.getPackFrame());
            } else if (packResponseItem.getMaskCount().equals(AppConstants.DOUBLE_MASK)) {
                packResponseItem.setPackFrame(response.getPackFrame());
                packResponseItem.setPackFrameSecond(response.getPackFrameSecond());
            }

            if (hasLockedPacks) {
                // Lock state is keyed by name through packNames. A name missing from packNames
                // gives index -1 and get throws, which the outer catch absorbs.
                packLocked = RewardStore.lockStates.get(RewardStore.packNames.get(RewardStore.packNames.indexOf(response.getName())));
                // The lock key position is the header's index in packNames, in the order
                // HeadersTask built it.
                packResponseItem.setLockKeyPosition(RewardStore.packNames.indexOf(response.getName()));
                Log.d(TAG, RewardStore.packNames.indexOf(response.getName()) + " headerCallBack: " + RewardStore.packNames.indexOf(response.getName()));
                packResponseItem.setPackLocked(packLocked);
            }
            // Headers with an offline thumb path open without a network. All others need
            // NetworkUtils.isNetworkAvailable.
            if (response.getOfflineThumbPath() != null || NetworkUtils.isNetworkAvailable(this)) {
                // The callback receives whether an ad should be shown, and that decides how
                // FramesActivity opens.
                AdDialogs.showInterstitial(this, AppController.isPremium, true, 0L, false, showAd -> openFramesOrShowAd(framesIntent, packResponseItem, showAd));
            } else {
                showToast("Check your network connection to enjoy more frames!");
            }
        } catch (Exception e) {

        }

    }


    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme's action bar is hidden, since the layout supplies CustomToolbar.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_frames_category);

        headerRecycler = findViewById(R.id.header_recycler);
        bannerContainer = findViewById(R.id.banner_container);
        smallBannerLayout = findViewById(R.id.small_banner_layout);
        swipeAnim = findViewById(R.id.swipe);
        noNetAnim = findViewById(R.id.nonet);
        loadingAnim = findViewById(R.id.catLoadingAnim);
        noNetText = findViewById(R.id.nonettext);

        gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);

        // The launching intent must carry a PacksBody under packsBodyKey; without extras this line
        // throws.
        packBody = getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        setUpToolbar(packBody.getCategoryName());

        // The offline state is set up before headers are fetched; the refresh path of setUpAdapter
        // clears these views later.
        if (!NetworkUtils.isNetworkAvailable(this)) {

            showToast("Check your network connection to enjoy more frames!");
            noNetAnim.setVisibility(View.VISIBLE);
            noNetText.setVisibility(View.VISIBLE);
            loadingAnim.setVisibility(View.GONE);
            swipeAnim.setVisibility(View.GONE);
            bannerContainer.setVisibility(View.GONE);
        }

        // The categoryNames[2] category never shows the swipe hint or the loading animation.
        if (packBody.getCategoryName().contains(AppConstants.categoryNames[2])) {
            swipeAnim.setVisibility(View.GONE);
            loadingAnim.setVisibility(View.GONE);
        }

        fetchHeaders();

        // The banner is requested only for non-premium users with a network; failures are printed
        // and ignored.
        if (!AppController.isPremium && !AppController.isPremium && NetworkUtils.isNetworkAvailable(this)) {

            try {
                AdDialogs.loadBanner(this, AppController.isPremium, smallBannerLayout.findViewById(R.id.small_banner_container),
                        smallBannerLayout.findViewById(R.id.shimmer_view_container));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Hides the swipe hint once the list cannot scroll further down.
        headerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    swipeAnim.setVisibility(View.GONE);
                }
            }
        });

        // On downward scrolls with a network, the hint reappears except in the categoryNames[2]
        // category, so it toggles against the listener above.
        headerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    if (NetworkUtils.isNetworkAvailable(FrameCategoryActivity.this))
                        swipeAnim.setVisibility(packBody.getCategoryName().contains(AppConstants.categoryNames[2]) ? View.GONE : View.VISIBLE);

                }
            }
        });

        // Each premium status value runs onAdsStateChanged; observeForever delivers values
        // regardless of the activity's lifecycle state.
        BillingHelper.premiumStatus.observeForever(this::onAdsStateChanged);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Filters headers off the main thread and writes to items and RewardStore. The result is the
     * items field itself, so onPostExecute and setUpAdapter work on the same list.
     */
    private class HeadersTask extends AsyncTask<List<Object>, Void, ArrayList<Object>> {

        @Override
        protected ArrayList<Object> doInBackground(List<Object>... lists) {
            if (!AppController.isPremium) {
                if (!AppController.isPremium) {


                    // Lock states are rebuilt only while hasLockedPacks is false: each header name
                    // is stored in order and marked locked (true), replacing the previous
                    // contents.
                    if (!hasLockedPacks) {

                        // More headers than bundled names, e.g. 10 against 6, sets the flag, so
                        // later tasks keep the existing RewardStore.
                        if (lists[0].size() > packBody.getHeaderNameList().length) {
                            FrameCategoryActivity.hasLockedPacks = true;
                        }
                        RewardStore.packNames.clear();
                        RewardStore.lockStates.clear();
                        for (int i = 0; i < lists[0].size(); i++) {
                            if (lists[0].get(i) instanceof HeaderResponse) {
                                HeaderResponse header = (HeaderResponse) lists[0].get(i);
                                RewardStore.packNames.add(header.getName());
                                RewardStore.lockStates.put(header.getName(), true);
                                Log.d(TAG, header.getName() + " hashmap is :" + RewardStore.lockStates.get(header.getName()));
                            }
                        }
                    }

                } else {
                    runOnUiThread(() -> bannerContainer.setVisibility(View.GONE));
                    if (!hasLockedPacks) {

                        if (lists[0].size() > packBody.getHeaderNameList().length) {
                            FrameCategoryActivity.hasLockedPacks = true;
                        }
                        RewardStore.packNames.clear();
                        RewardStore.lockStates.clear();
                        for (int i = 0; i < lists[0].size(); i++) {
                            if (lists[0].get(i) instanceof HeaderResponse) {
                                HeaderResponse header = (HeaderResponse) lists[0].get(i);
                                RewardStore.packNames.add(header.getName());
                                RewardStore.lockStates.put(header.getName(), true);
                                Log.d(TAG, header.getName() + " hashmap is :" + RewardStore.lockStates.get(header.getName()));
                            }
                        }
                    }
                }
            } else {
                // Views must be changed on the main thread, so the banner is hidden through
                // runOnUiThread.
                runOnUiThread(() -> bannerContainer.setVisibility(View.GONE));
            }

            // Only headers whose categType contains this category's name are appended; other
            // entries are skipped.
            for (int i = 0; i < lists[0].size(); i++) {
                if (lists[0].get(i) instanceof HeaderResponse) {
                    HeaderResponse header = (HeaderResponse) lists[0].get(i);
                    if (header.getCategType().contains(packBody.getCategoryName()))
                        items.add(lists[0].get(i));
                }
            }

            // The categoryNames[2] category is shown in reverse order, and the reverse covers the
            // whole items list.
            if (packBody.getCategoryName().contains(AppConstants.categoryNames[2])) {
                Collections.reverse(items);
            }
            return items;
        }

        @Override
        protected void onPostExecute(ArrayList<Object> Response) {
            if (Response == null) {
                return;
            }
            try {
                // Ads are added only for more than 4 entries and non-premium users.
                // OutOfMemoryError is caught too, so a failure while loading ads still lets
                // setUpAdapter run.
                if (Response.size() > 4 && !AppController.isPremium && !AppController.isPremium) {
                    try {
                        loadAdsForPack();
                    } catch (Exception | OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                setUpAdapter(items);
            } catch (Exception e) {
                // Any failure while building the grid shows a generic toast.
                Toast.makeText(FrameCategoryActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * --------------------------  Ads --------------------------
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Ads are paused together with the activity.
        AdDialogs.pauseAds(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the banner on every resume, with no network check here; AdDialogs receives the
        // premium flag.
        AdDialogs.loadBanner(this, AppController.isPremium, smallBannerLayout.findViewById(R.id.small_banner_container),
                smallBannerLayout.findViewById(R.id.shimmer_view_container));
    }


}
