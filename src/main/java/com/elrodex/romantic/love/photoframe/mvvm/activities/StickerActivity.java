/*
 * Lets the user pick a sticker and returns its asset path to the caller under the "stickerPath"
 * extra. Asset-built headers go with a request to DataViewModel; each header emission is copied on
 * a background task, which may record per-category lock flags in RewardStore, then shown in a
 * horizontal list before the first pack loads. Choosing a header reloads the four-column grid;
 * tapping a sticker returns it unless its category is locked for a non-premium user, who gets a
 * purchase or rewarded-ad dialog instead.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.adapter.StickerHeaderAdapter;
import com.elrodex.romantic.love.photoframe.mvvm.adapter.StickerPackAdapter;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.mvvm.viewmodels.DataViewModel;
import com.elrodex.romantic.love.photoframe.util.CustomGridLayoutManager;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ads.AdDialogs;

import billing.BillingHelper;

import listeners.HeaderClickListener;
import com.elrodex.romantic.love.photoframe.mvvm.callbacks.PackCallBack;

import constants.AppConstants;
import common.RewardStore;

public class StickerActivity extends BaseActivity implements HeaderClickListener, PackCallBack {
    public static final String TAG = StickerActivity.class.getSimpleName() + "Log";
    /**
     * Starts at the bundled pack count and is raised to the size of the first larger header
     * delivery; being static, it keeps that value for later instances.
     */
    public static int packCount = AppConstants.stickerPackNames.length;
    /**
     * Static; set once such a larger delivery is recorded, after which RewardStore is not appended
     * again and header selection reads lock flags.
     */
    public static Boolean dataLoaded = false;

    /**
     * Registered in the constructor because the activity result API needs registration before the
     * activity starts.
     */
    private final ActivityResultLauncher<Intent> resultLauncher;
    private DataViewModel viewModel;
    private RecyclerView headerRecycler;
    private RecyclerView packRecycler;
    private StickerHeaderAdapter headerAdapter;
    private StickerPackAdapter packAdapter;
    private LottieAnimationView loadingAnim;
    /**
     * Parity picks between two equivalent return paths in packsCallBack; 1 is odd, so the first
     * tap goes through returnSticker and the count becomes 2.
     */
    int clickCount = 1;
    /**
     * Same list instance the header adapter holds, refilled in place on each delivery.
     */
    private final ArrayList<HeaderResponse> headerResponses = new ArrayList<>();
    private final ArrayList<PacksResponse> packResponses = new ArrayList<>();
    /**
     * Gates sticker taps in packsCallBack; false unless set from RewardStore by a header selection
     * after dataLoaded.
     */
    private Boolean rewardedLocked = false;
    /**
     * Index of the last selected header, used to find the category name to unlock after a rewarded
     * ad.
     */
    private int selectedCategory = 0;
    private Dialog dialog = null;
    /**
     * Invoked for a RESULT_OK activity result; while null, such results do nothing.
     */
    private Function0<Unit> adHandler = null;

    /**
     * Counts the entries in the first cover folder and builds one free offline header per count,
     * numbered 1..N rather than named after the files; three entries give covers 1.webp to 3.webp
     * and paths stickerPackPaths[0..2]. More entries than the constant arrays hold cause an index
     * error, which is caught, and the headers built so far are returned.
     */
    public List<HeaderResponse> getHeaderList() {
        List<HeaderResponse> headers = new ArrayList<>();
        List<String> packs = new ArrayList<>();

        try {
            String[] packFolders = getAssets().list(AppConstants.stickerCoverFolders[0]);
            for (int i = 1; i <= packFolders.length; i++) {
                packs.add(String.valueOf(i));
            }

            for (String p : packs) {

                HeaderResponse h = new HeaderResponse();
                h.setAccess("**");
                h.setType("sticker");
                h.setCategType("Sticker Packs");
                h.setId("1");
                h.setTagTitle("Free");
                h.setOfflinePackStatus(true);
                // p is always "1".."N" here, so parseIntOrZero never falls back and p-1 runs
                // 0..N-1.
                h.setOfflinePackPath(AppConstants.stickerPackPaths[parseIntOrZero(p) - 1]);
                h.setName(AppConstants.stickerPackNames[parseIntOrZero(p) - 1]);
                h.setCover("file:///android_asset/" + AppConstants.stickerCoverFolders[0] + File.separator + p + ".webp");

                headers.add(h);
            }
        } catch (Exception ignored) {
        }
        return headers;
    }

    /**
     * Uses the same counting scheme for one pack folder: N entries become folder/1.webp through
     * folder/N.webp whatever their real names, and any exception returns the entries made so far.
     */
    public List<PacksResponse> getPackList(String pack) {
        List<PacksResponse> packs = new ArrayList<>();
        ArrayList<String> packsList = new ArrayList<>();
        String folderName = pack;
        try {
            String[] packFolders = getAssets().list(folderName);
            for (int i = 1; i <= packFolders.length; i++) {
                packsList.add(String.valueOf(i));
            }
            for (String p : packsList) {
                PacksResponse packResponse = new PacksResponse();
                packResponse.setPackFile("file:///android_asset/" + folderName + File.separator + p + ".webp");
                packs.add(packResponse);
            }
        } catch (Exception ignored) {
        }
        return packs;
    }

    private int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public StickerActivity() {
        super();
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onStickerResult);
    }


    /**
     * ViewModelProviders returns the same activity-scoped instance here and in loadPacks. The
     * asset-built headers are passed with the request, and every emission of the header repository
     * goes to onHeadersLoaded.
     */
    private void loadHeaders() {
        viewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        HeaderBody body = new HeaderBody();
        body.setCommon("true");
        body.setTrending("true");
        body.setDataType("stickers");
        body.setApp("1");

        viewModel.callHeaderApi(body, this, getHeaderList());
        viewModel.getHeaderRepository().observe(this, this::onHeadersLoaded);
    }

    /**
     * Observers this activity put on the current pack repository are removed first, so an earlier
     * selection's lambda, holding its captured rewardedLocked, no longer refills the grid.
     */
    private void loadPacks(PacksBody body, Boolean rewardedLocked) {
        loadingAnim.setVisibility(View.VISIBLE);
        packRecycler.setVisibility(View.GONE);

        viewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        if (viewModel.getPacksRepository() != null) viewModel.getPacksRepository().removeObservers(this);
        viewModel.callPacksApi(body, this, getPackList(body.getOfflinePackPath()));
        viewModel.getPacksRepository().observe(this, list -> onPacksLoaded(rewardedLocked, list));
    }

    /**
     * Null or empty emissions are ignored; each other emission starts its own LoadHeadersTask.
     */
    private void onHeadersLoaded(List<HeaderResponse> headers) {
        if (headers == null || headers.size() == 0) return;

        new LoadHeadersTask().execute(headers);
    }

    /**
     * A null or empty emission leaves the loading animation showing and the grid hidden.
     */
    private void onPacksLoaded(Boolean rewardedLocked, List<PacksResponse> packs) {
        if (packs == null || packs.size() == 0) return;

        // packResponses is the same list instance given to StickerPackAdapter. It is refilled in place,
        // not replaced.
        packResponses.clear();
        loadingAnim.setVisibility(View.GONE);
        packRecycler.setVisibility(View.VISIBLE);
        packResponses.addAll(packs);
        setupPackGrid(rewardedLocked);
    }

    private void onStickerResult(ActivityResult result) {
        if (result.getResultCode() == android.app.Activity.RESULT_OK) {
            try {
                if (adHandler != null) adHandler.invoke();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The adapter is created once over the headerResponses field; later calls only notify it,
     * because that list is refilled in place. A click forwards the position and its item to
     * onHeaderSelected.
     */
    private void setupHeaderList(ArrayList<HeaderResponse> headers) {
        if (headerAdapter == null) {
            headerAdapter = new StickerHeaderAdapter(this, headers, (position, list) -> onHeaderSelected(position, list.get(position)));
            CustomLinearLayoutManager gridLayoutManager = new CustomLinearLayoutManager(this.baseContext, LinearLayoutManager.HORIZONTAL, false);
            headerRecycler.setLayoutManager(gridLayoutManager);
            headerRecycler.setAdapter(headerAdapter);
            headerRecycler.setItemAnimator(new DefaultItemAnimator());
            headerRecycler.setNestedScrollingEnabled(true);
        } else {
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call builds a four-column grid over packResponses; later calls pass the new lock
     * flag to the existing adapter instead of rebuilding it.
     */
    private void setupPackGrid(Boolean rewardedLocked) {
        if (packAdapter == null) {
            packAdapter = new StickerPackAdapter(this, packResponses, this, rewardedLocked);
            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(this.baseContext, 4);
            packRecycler.setLayoutManager(gridLayoutManager);
            packRecycler.setAdapter(packAdapter);
            packRecycler.setItemAnimator(new DefaultItemAnimator());
            packRecycler.setNestedScrollingEnabled(true);
        } else {
            packAdapter.customDataSetChanged(rewardedLocked);
        }
    }

    private void returnSticker(String imagePath) {
        Log.d("isRewarededWatched ", String.valueOf(AppFlags.isEditing));
        Intent returnIntent = new Intent();
        returnIntent.putExtra("stickerPath", imagePath);
        setResult(RESULT_OK, returnIntent);
        finish();
    }


    @Override
    public void onHeaderSelected(int position, HeaderResponse header) {
        try {
            if (header.getEvent() != null)
                EventLogger.logEvent(header.getEvent());
            selectedCategory = position;
            PacksBody body = new PacksBody();
            body.setAccess(header.getAccess());
            body.setType(header.getType());
            body.setEvent(header.getEvent());
            body.setCategId(Integer.valueOf(header.getId()));
            body.setOfflinePackPath(header.getOfflinePackPath());
            body.setOfflinePackStatus(header.getOfflinePackStatus());

            // Before dataLoaded is set, the earlier value is kept, starting as false. The lookup
            // assumes RewardStore.stickerNames is in the same order as the header list.
            if (dataLoaded) {
                // A position past the end of stickerNames throws here, and the reload is skipped.
                rewardedLocked = RewardStore.stickerLocks.get(RewardStore.stickerNames.get(position));
            }
            loadPacks(body, rewardedLocked);
        } catch (Exception e) {
        }
    }

    @Override
    public void packsCallBack(int position, List<PacksResponse> images) {
        try {

            if (!rewardedLocked) {
                if (images.get(position).getEvent() != null)
                    EventLogger.logEvent(images.get(position).getEvent());
                if (clickCount % 2 != 0)
                {
                    Log.d("OddNumberOfItem ", "Clicked " + clickCount);
                    returnSticker(images.get(position).getPackFile());
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("stickerPath", images.get(position).getPackFile());
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                clickCount++;
            } else if (!AppController.isPremium) {
                // Show premium dialog
                showPremiumDialog();
            } else {
                if (clickCount % 2 != 0)
                {
                    returnSticker(images.get(position).getPackFile());
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("stickerPath", images.get(position).getPackFile());
                    setResult(RESULT_OK, returnIntent);
                    finish();

                }
                clickCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        if (!AppController.isPremium)
            AdDialogs.preloadAds(this);

        dialog = AdDialogs.createLoadingDialog(this);
        setupActionBar("Stickers");
        headerRecycler = findViewById(R.id.header_recycler);
        packRecycler = findViewById(R.id.packRecycler);
        loadingAnim = findViewById(R.id.packLoadingAnim);

        // The banner loads only for non-premium users who have a network; a failure to find its
        // views is printed and skipped.
        if (!AppController.isPremium && !AppController.isPremium && NetworkUtils.isNetworkAvailable(this)) {
            try {
                View insideAdContainer = findViewById(R.id.small_banner_layout);
                FrameLayout adView = (FrameLayout) insideAdContainer.findViewById(R.id.bannerContainer);
                ShimmerFrameLayout shimmer = (ShimmerFrameLayout) insideAdContainer.findViewById(R.id.shimmer_view_container);
                AdDialogs.loadBanner(this, AppController.isPremium, adView, shimmer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadHeaders();
    }


    /**
     * Copies each header delivery off the UI thread, may record lock flags there, then refills the
     * shown list and loads the first pack on the UI thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadHeadersTask extends AsyncTask<List<HeaderResponse>, Void, ArrayList<HeaderResponse>> {

        @SafeVarargs
        @Override
        protected final ArrayList<HeaderResponse> doInBackground(List<HeaderResponse>... response) {
            // Each delivery is read from its own copy. The shown list is replaced on the UI thread
            // in onPostExecute.
            ArrayList<HeaderResponse> headerResponses = new ArrayList<>(response[0]);

            // Example: with 10 bundled names and 14 headers, packCount becomes 14 and 14 names are
            // appended to stickerNames, each locked if its tag is "Rewarded". These static and
            // RewardStore writes run on the worker thread.
            if (!dataLoaded && headerResponses.size() > AppConstants.stickerPackNames.length) {
                if (headerResponses.size() > AppConstants.stickerPackNames.length) {
                    packCount = headerResponses.size();
                    dataLoaded = true;
                }
                // packCount equals this delivery's size here, so i stays in range.
                for (int i = 0; i < packCount; i++) {
                    RewardStore.stickerNames.add(headerResponses.get(i).getName());
                    Log.d("headerResponses ", " " + headerResponses.get(i).getName());
                    if (headerResponses.get(i).getTagTitle().equals("Rewarded"))
                        RewardStore.stickerLocks.put(headerResponses.get(i).getName(), true);
                    else RewardStore.stickerLocks.put(headerResponses.get(i).getName(), false);
                    Log.d("StickersActivityLog", headerResponses.get(i).getName() + " is: " + RewardStore.stickerLocks.get(headerResponses.get(i).getName()));
                }
            }
            return headerResponses;
        }


        @Override
        protected void onPostExecute(ArrayList<HeaderResponse> list) {
            if (list != null) {
                try {
                    headerResponses.clear();
                    headerResponses.addAll(list);
                    setupHeaderList(headerResponses);
                    PacksBody body = new PacksBody();

                    // packCount is static, so once any earlier delivery has raised it, this branch
                    // runs for every later delivery; get(0) has an element because empty
                    // deliveries never start a task, and a non-numeric id makes the catch skip the
                    // pack load.
                    if (packCount > AppConstants.stickerPackNames.length) {
                        body.setAccess(list.get(0).getAccess());
                        body.setType(list.get(0).getType());
                        body.setCategId(Integer.valueOf(list.get(0).getId()));
                    }
                    // The first bundled pack path is always used, together with the current
                    // rewardedLocked.
                    body.setOfflinePackPath(AppConstants.stickerPackPaths[0]);
                    body.setOfflinePackStatus(true);
                    loadPacks(body, rewardedLocked);
                } catch (Exception ignored) {
                }
            }
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * From packsCallBack this is reached only when rewardedLocked is true, which onHeaderSelected
     * sets only after dataLoaded, so names have been appended to RewardStore.stickerNames by then.
     */
    public void showPremiumDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View inflate = inflater.inflate(R.layout.premium_dialogue, null);

        builder.setView(inflate);
        final AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));
        ImageView close = (ImageView) inflate.findViewById(R.id.closeImageView);
        TextView goPro = (TextView) inflate.findViewById(R.id.go_pro);
        TextView watchVideo = inflate.findViewById(R.id.watchVideo);
        TextView premiumText = (TextView) inflate.findViewById(R.id.text_top);
        premiumText.setText("Get All Stickers");
        LottieAnimationView lockAnim = (LottieAnimationView) inflate.findViewById(R.id.lockAnim);
        lockAnim.playAnimation();
        // Each button acts only if the dialog is showing and the activity is neither finishing nor
        // destroyed.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alert.isShowing()) {
                    if (!isDestroyed() && !isFinishing()) {
                        alert.dismiss();
                    }
                }
            }
        });

        goPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alert.isShowing()) {
                    if (!isDestroyed() && !isFinishing()) {
                        alert.dismiss();
                        // For a user who is neither premium nor pro, a purchase of the second
                        // product id starts only if the billing manager exists; otherwise nothing
                        // happens, and owners get a toast instead.
                        if (!AppController.isPremium) {
                            if (!BillingHelper.isPro()) {
                                if (((AppController) getApplication()).getBillingManager() != null) {
                                    ((AppController) getApplication()).getBillingManager().launchPurchase(StickerActivity.this, BillingHelper.productIds.get(1));
                                }
                            } else {
                                showToast("Already Pro!");

                            }
                        } else {
                            Toast.makeText(StickerActivity.this, "You already purchased pro version", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        watchVideo.setOnClickListener(new View.OnClickListener() {
            // Clears the selected category's lock in RewardStore, reads it back into
            // rewardedLocked as false, and refreshes the grid so its stickers return on tap; it
            // does nothing on a finishing or destroyed activity.
            private Unit onRewardEarned() { // if user earned reward then unlock category
                if (!isDestroyed() && !isFinishing()) {
                    AppFlags.isEditing = true;
                    RewardStore.stickerLocks.put(RewardStore.stickerNames.get(selectedCategory), false);
                    rewardedLocked = RewardStore.stickerLocks.get(RewardStore.stickerNames.get(selectedCategory));
                    packAdapter.customDataSetChanged(rewardedLocked);
                }
                return null;

            }

            // Shows the loading dialog only for a live activity; returning null satisfies the Unit
            // return type.
            private Unit showWaitDialog() {
                if (!isDestroyed() && !isFinishing()) {
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                return null;
            }

            @Override
            public void onClick(View view) {
                if (alert.isShowing()) {
                    if (!isDestroyed() && !isFinishing()) {
                        alert.dismiss();
                        if (!AppController.isPremium) {
                            AdDialogs.showRewardedAd(StickerActivity.this, AppController.isPremium, false, 5000L, false,
                                    false, this::onRewardEarned, this::showWaitDialog);

                        }
                    }
                }
            }
        });

        if (!alert.isShowing() && !isDestroyed() && !isFinishing()) {
            alert.show();
        }

    }
}
