/*
 * Shows a horizontal row of sticker pack headers and a four-column grid of the stickers in the
 * selected pack, and hands chosen sticker files to the host activity through StickerCallbacks.
 * Headers arrive from DataViewModel's header LiveData, requested together with a list built from
 * bundled assets. Each non-empty delivery is copied in HeaderLoadTask, which records per-pack lock
 * flags in RewardStore once per process, then refreshes the header row and loads the first bundled
 * pack. Selecting a header loads that pack's stickers the same way. For non-premium users, tapping
 * a sticker in a locked pack opens a dialog offering a purchase or a rewarded ad that unlocks the
 * pack.
 */
package sticker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.util.CustomGridLayoutManager;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import callbacks.StickerCallbacks;

import ads.AdDialogs;

import com.elrodex.romantic.love.photoframe.mvvm.adapter.StickerHeaderAdapter;
import com.elrodex.romantic.love.photoframe.mvvm.adapter.StickerPackAdapter;

import listeners.HeaderClickListener;
import com.elrodex.romantic.love.photoframe.mvvm.callbacks.PackCallBack;

import constants.AppConstants;
import common.RewardStore;

import billing.BillingHelper;

import com.elrodex.romantic.love.photoframe.mvvm.viewmodels.DataViewModel;

public class StickersFragment extends BaseFragment
        implements HeaderClickListener, PackCallBack {


    public static final String TAG = StickersFragment.class.getSimpleName() + "Log";

    private DataViewModel viewModel;
    private RecyclerView headerRecycler;
    private RecyclerView packRecycler;
    private LottieAnimationView loadingAnim;
    private StickerHeaderAdapter headerAdapter;
    private StickerPackAdapter packAdapter;
    private ImageView saveButton, closeButton;

    /**
     * Starts at 1 and is incremented after each sticker tap that gets past the lock check, so its
     * parity decides which of two paths passes the sticker to addSticker.
     */
    int clickCount = 1;
    /**
     * Static, so shared by every instance; it starts at the bundled pack count and is raised once
     * to the remote header count in HeaderLoadTask.
     */
    public static int packCount = AppConstants.stickerPackNames.length;
    /**
     * Static and set only to true in this class, so per-pack lock flags are written to RewardStore
     * at most once per process, even across new fragment instances.
     */
    public static Boolean dataLoaded = false;

    StickerCallbacks callback = null;

    /**
     * Both lists are final and handed to the adapters, so they are refilled in place with clear
     * and addAll instead of being replaced, which keeps the adapters pointed at the current data.
     */
    private final ArrayList<HeaderResponse> headers = new ArrayList<>();
    private final ArrayList<PacksResponse> packs = new ArrayList<>();

    /**
     * Lock state of the currently selected pack; it starts false, so the first bundled pack is
     * shown unlocked.
     */
    private Boolean rewarded = false;
    /**
     * Set by onHeaderSelected and read by grantReward to pick the RewardStore entry to unlock.
     */
    private int selectedIndex = 0;
    private Dialog dialog = null;
    private Activity activity = null;


    /**
     * Copies a header delivery on a worker thread, records lock flags the first time the remote
     * list is longer than the bundled one, then updates the UI and starts the first pack load on
     * the UI thread.
     */
    private class HeaderLoadTask extends AsyncTask<List<HeaderResponse>, Void, ArrayList<HeaderResponse>> {
        @Override
        protected ArrayList<HeaderResponse> doInBackground(List<HeaderResponse>... lists) {
            // Each delivery is read from its own copy. The shown list is replaced on the UI thread
            // in onPostExecute.
            ArrayList<HeaderResponse> headers = new ArrayList<>(lists[0]);


            // Record each header's rewarded flag once more headers than the bundled packs are known
            if (!dataLoaded && headers.size() > AppConstants.stickerPackNames.length) {
                if (headers.size() > AppConstants.stickerPackNames.length) {
                    packCount = headers.size();
                    dataLoaded = true;
                }

                // Example: with 5 bundled names and 8 remote headers, packCount becomes 8 and all
                // 8 names are appended to RewardStore.stickerNames in header order, each mapped in
                // stickerLocks to true if its tag title is exactly "Rewarded" and false otherwise.
                for (int i = 0; i < packCount; i++) {

                    RewardStore.stickerNames.add(headers.get(i).getName());

                    if (headers.get(i).getTagTitle().equals("Rewarded")) {
                        RewardStore.stickerLocks.put(headers.get(i).getName(), true);
                    } else {
                        RewardStore.stickerLocks.put(headers.get(i).getName(), false);
                    }
                    Log.d("StickersActivityLog", headers.get(i).getName() + " is: " + RewardStore.stickerLocks.get(headers.get(i).getName()));
                }
            }

            return headers;
        }

        @Override
        protected void onPostExecute(ArrayList<HeaderResponse> headerResponses) {
            if (headerResponses != null) {
                try {
                    StickersFragment.this.headers.clear();
                    StickersFragment.this.headers.addAll(headerResponses);
                    setupHeaderList(StickersFragment.this.headers);
                    PacksBody packsBody = new PacksBody();
                    // Only after remote headers have raised packCount does the request carry the
                    // first header's access, type and numeric id; a non-numeric id throws
                    // NumberFormatException here, the catch below ends the method, and no packs
                    // are requested.
                    if (packCount > AppConstants.stickerPackNames.length) {
                        packsBody.setAccess(headerResponses.get(0).getAccess());
                        packsBody.setType(headerResponses.get(0).getType());
                        packsBody.setCategId(Integer.valueOf(headerResponses.get(0).getId()));
                    }
                    //Load offline packs
                    packsBody.setOfflinePackPath(AppConstants.stickerPackPaths[0]);
                    packsBody.setOfflinePackStatus(true);
                    loadPacks(packsBody, rewarded);
                } catch (Exception e) {
                }

            }
        }
    }


    /**
     * Returns the parsed value, or 0 for any text Integer.parseInt rejects, including null.
     */
    private int parseIntOrZero(String value) {
        int result = 0;

        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }

        return result;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement StickerCallbacks, or this cast throws ClassCastException
        // while attaching; super.onAttach runs first, so appContext and hostActivity are already
        // set.
        callback = (StickerCallbacks) context;
        activity = (Activity) context;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity was set in onAttach, which runs before onCreate, so the loading dialog is
        // normally created here and later shown by showPremiumDialog.
        if (activity != null)
            dialog = AdDialogs.createLoadingDialog(activity);

        if (!AppController.isPremium) {
            AdDialogs.preloadAds(activity);
        }
    }

    View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stickers, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Views are looked up before loadHeaders, because the header and pack callbacks write to
        // these recyclers and the loading animation.
        headerRecycler = view.findViewById(R.id.header_recycler);
        packRecycler = view.findViewById(R.id.packRecycler);
        loadingAnim = view.findViewById(R.id.packLoadingAnim);
        saveButton = view.findViewById(R.id.containerSaveBtn);
        closeButton = view.findViewById(R.id.containerCloseBtn);

        loadHeaders();

        saveButton.setOnClickListener(view1 -> onSaveClicked(view1));
        closeButton.setOnClickListener(view1 -> onCloseClicked(view1));
    }


    private void loadHeaders() {

        // Scoped to this fragment, while loadPacks later overwrites the field with the instance
        // scoped to the host activity.
        viewModel = ViewModelProviders.of(this).get(DataViewModel.class);

        HeaderBody headerBody = new HeaderBody();
        headerBody.setCommon("true");
        headerBody.setTrending("true");
        headerBody.setDataType("stickers");
        headerBody.setApp("1");
        // The request goes out together with the header list built from bundled assets by
        // buildHeaders.
        viewModel.callHeaderApi(headerBody, hostActivity, buildHeaders());

        // The observer is bound to this fragment's view lifecycle.
        viewModel.getHeaderRepository().observe(getViewLifecycleOwner(),
                this::onHeadersLoaded);
    }

    private void loadPacks(PacksBody packsBody, Boolean isRewarded) {
        // The grid stays hidden behind the loading animation until onPacksLoaded receives a
        // non-empty list.
        loadingAnim.setVisibility(View.VISIBLE);
        packRecycler.setVisibility(View.GONE);
        viewModel = ViewModelProviders.of(hostActivity).get(DataViewModel.class);
        // Each loadPacks call removes this view's observer from the previous pack LiveData.
        if (viewModel.getPacksRepository() != null) viewModel.getPacksRepository().removeObservers(getViewLifecycleOwner());
        // buildPacks lists the stickers in the requested offline pack folder, and they are sent
        // along with the request body.
        viewModel.callPacksApi(packsBody, hostActivity, buildPacks(packsBody.getOfflinePackPath()));

        // The lambda captures isRewarded as it was at this call, so the grid is built with the
        // lock state of the pack that was requested.
        viewModel.getPacksRepository().observe(getViewLifecycleOwner(),
                packsList ->
                        onPacksLoaded(isRewarded, packsList));

    }

    private void onHeadersLoaded(List<HeaderResponse> headerResponseList) {

        // Null or empty deliveries are ignored, so the header row and pack grid keep their current
        // contents.
        if (headerResponseList == null)
            return;
        if (headerResponseList.size() == 0)
            return;

        // Each non-empty delivery starts a new task; the task reads its own copy, so a later
        // delivery cannot change the list mid-run.
        new HeaderLoadTask().execute(headerResponseList);
    }


    private void onPacksLoaded(Boolean isRewarded, List<PacksResponse> packsResponseList) {

        if (packsResponseList == null)
            return;
        if (packsResponseList.size() == 0)
            return;

        // Refilled in place because the pack adapter holds this same list.
        packs.clear();
        loadingAnim.setVisibility(View.GONE);
        packRecycler.setVisibility(View.VISIBLE);
        packs.addAll(packsResponseList);
        this.setupPackList(isRewarded);
    }


    private void onSaveClicked(View v) {
        if (this.callback != null) {
            this.callback.saveSticker();
        }
    }

    private void onCloseClicked(View v) {
        if (this.callback != null) {
            this.callback.cancel();
            this.callback.closeStickerContainer();
        }
    }


    /**
     * The first call creates the horizontal adapter over the fragment's headers list, and a tap
     * forwards the position and that item to onHeaderSelected. Later calls only notify the
     * adapter, which works because onPostExecute refills that same list.
     */
    private void setupHeaderList(ArrayList<HeaderResponse> headers) {
        RecyclerView.Adapter adapter = this.headerAdapter;
        if (adapter == null) {
            this.headerAdapter = new StickerHeaderAdapter(hostActivity, headers,
                    (position, list) -> onHeaderSelected(position, list.get(position)));
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(
                    appContext, LinearLayoutManager.HORIZONTAL, false);
            this.headerRecycler.setLayoutManager(layoutManager);
            this.headerRecycler.setAdapter(this.headerAdapter);
            this.headerRecycler.setItemAnimator(new DefaultItemAnimator());
            this.headerRecycler.setNestedScrollingEnabled(true);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call builds a four-column grid adapter with this fragment as its PackCallBack;
     * later calls pass the new lock state to customDataSetChanged instead of creating another
     * adapter.
     */
    private void setupPackList(Boolean isRewarded) {
        StickerPackAdapter adapter = packAdapter;

        if (adapter == null) {
            packAdapter = new StickerPackAdapter(hostActivity, packs,
                    this, isRewarded);

            CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(
                    appContext, 4);

            packRecycler.setLayoutManager(layoutManager);
            packRecycler.setAdapter(packAdapter);
            packRecycler.setItemAnimator(new DefaultItemAnimator());

            packRecycler.setNestedScrollingEnabled(true);
        } else {
            packAdapter.customDataSetChanged(isRewarded);
        }
    }

    @Override
    public void onHeaderSelected(int index, HeaderResponse header) {
        try {
            if (header.getEvent() != null) {
                EventLogger.logEvent(header.getEvent());
            }
            selectedIndex = index;

            PacksBody packsBody = new PacksBody();

            packsBody.setAccess(header.getAccess());
            packsBody.setType(header.getType());
            packsBody.setEvent(header.getEvent());
            packsBody.setCategId(Integer.valueOf(header.getId()));
            packsBody.setOfflinePackPath(header.getOfflinePackPath());
            packsBody.setOfflinePackStatus(header.getOfflinePackStatus());

            // Before the remote headers are recorded, rewarded keeps its last value. Afterwards it
            // is looked up by the clicked position, so header order must match
            // RewardStore.stickerNames.
            if (dataLoaded)
                rewarded = RewardStore.stickerLocks.get(RewardStore.stickerNames.get(index));

            loadPacks(packsBody, rewarded);

        } catch (Exception ignored) {
        }
    }

    @Override
    public void packsCallBack(int index, List<PacksResponse> packsResponseList) {
        try {

            if (packsResponseList != null && packsResponseList.get(index) != null) {
                if (rewarded && !AppController.isPremium) {
                    if (!AppController.isPremium) {
                        showPremiumPrompt();
                        return;
                    } else {
                        if (clickCount % 2 != 0) {
                            openRewardedPack(packsResponseList.get(index).getPackFile());
                        } else {
                            if (this.callback != null) {
                                this.callback.addSticker(packsResponseList.get(index).getPackFile());
                            }
                        }
                        clickCount++;
                    }
                } else {
                    if (packsResponseList.get(index).getEvent() != null) {
                        EventLogger.logEvent(packsResponseList.get(index).getEvent());
                    }

                    if (clickCount % 2 != 0) {
                        Log.d("OddNumberOfItem ", "Clicked " + clickCount);
                        openRewardedPack(packsResponseList.get(index).getPackFile());
                    } else {
                        if (this.callback != null) {
                            this.callback.addSticker(packsResponseList.get(index).getPackFile());
                        }
                    }
                    clickCount++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Logs AppFlags.rewardWatched and passes the file path to addSticker when a callback is
     * attached.
     */
    private void openRewardedPack(String packID) {
        Log.d("isRewardWatchedSticker ", String.valueOf(AppFlags.rewardWatched));

        if (this.callback != null) {
            this.callback.addSticker(packID);
        }

    }


    /**
     * Builds an AlertDialog from the premium_dialogue layout on a transparent background with
     * close, purchase and watch-video actions. Each action acts only while the dialog is showing
     * and the fragment is visible and not detached.
     */
    public void showPremiumPrompt() {
        // Create an AlertDialog.Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        LayoutInflater inflater = (LayoutInflater) hostActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflate the dialog layout
        View dialogView = inflater.inflate(R.layout.premium_dialogue, null);
        builder.setView(dialogView);

        // Create the dialog
        AlertDialog goProDailog = builder.create();

        goProDailog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));

        // Set up the dialog components
        View closeImageView = (ImageView) dialogView.findViewById(R.id.closeImageView);
        View go_pro = (TextView) dialogView.findViewById(R.id.go_pro);
        View watchVideo = (TextView) dialogView.findViewById(R.id.watchVideo);

        TextView textTop=dialogView.findViewById(R.id.text_top);

        textTop.setText("Get All Stickers");

        // Access the LottieAnimationView in the layout file
        LottieAnimationView lockAnim = dialogView.findViewById(R.id.lockAnim);
        lockAnim.playAnimation();

        // Set a click listener to dismiss the dialog
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goProDailog.isShowing() && isVisible() && !isDetached()) {
                    goProDailog.dismiss();
                }
            }
        });

        go_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goProDailog.isShowing() && isVisible() && !isDetached()) {
                    goProDailog.dismiss();
                    if (!AppController.isPremium) {
                        if (!BillingHelper.isPro()) {
                            // The application must be an AppController for this cast; the purchase
                            // uses the product id at index 1 of BillingHelper.productIds and is
                            // only launched when a billing manager exists.
                            if (((AppController) activity.getApplication()).getBillingManager() != null) {
                                ((AppController) activity.getApplication()).getBillingManager().launchPurchase(activity, BillingHelper.productIds.get(1));
                            }

                        } else {
                            showToast("Already Pro!");
                        }
                    } else {
                        Toast.makeText(hostActivity, "You already purchased pro version", Toast.LENGTH_SHORT).show();

                    }


                }

            }
        });
        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns without showing an ad if the dialog is already gone or the fragment is
                // no longer visible, so a late tap does nothing.
                if (goProDailog.isShowing() && isVisible() && !isDetached()) {
                    goProDailog.dismiss();
                } else {
                    return;
                }

                if (!AppController.isPremium) {
                    // grantReward and showPremiumDialog are passed as the two result callbacks.
                    AdDialogs.showRewardedAd(hostActivity, AppController.isPremium, false,
                            5000L, false, false, this::grantReward, this::showPremiumDialog);
                }
            }

            // Shows the loading dialog made in onCreate, but only while the activity is alive and
            // the fragment is added and visible; returning null is enough because the Unit result
            // is not used here.
            private Unit showPremiumDialog() {
                if (!hostActivity.isDestroyed() && !hostActivity.isFinishing() && isAdded() && isVisible()
                        && dialog != null)
                    dialog.show();

                return null;
            }

            // Unlocks the pack at selectedIndex in RewardStore, rereads rewarded (now false) and
            // passes it to the pack adapter, so later taps in that pack go to addSticker instead
            // of the prompt. It depends on header order matching RewardStore.stickerNames.
            private Unit grantReward() {
                if (!hostActivity.isDestroyed() && !hostActivity.isFinishing() && isAdded() && isVisible()) {
                    AppFlags.rewardWatched = true;
                    RewardStore.stickerLocks.put(RewardStore.stickerNames.get(selectedIndex), false);
                    rewarded = RewardStore.stickerLocks.get(RewardStore.stickerNames.get(selectedIndex));
                    packAdapter.customDataSetChanged(rewarded);
                }
                return null;
            }
        });

        // The dialog is shown only if it is not already showing and the fragment is visible and
        // attached.
        if (!goProDailog.isShowing() && isVisible()) {
            if (!isDetached())
                goProDailog.show();
        } else {
            return;
        }

    }

    protected void showToast(String pToast) {
        Toast.makeText(hostActivity, pToast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one free offline header per file in the first cover asset folder. Only the file count
     * is used: ids run 1 to n, and header i takes pack path and name at index i-1 and the cover
     * i.webp. Example: 3 files give headers for indexes 0, 1 and 2 with covers 1.webp, 2.webp and
     * 3.webp. If the folder holds more files than the constant arrays have entries, the index
     * error goes to the catch and the headers built so far are returned.
     */
    public List<HeaderResponse> buildHeaders() {
        ArrayList<HeaderResponse> packs = new ArrayList<>();
        List<String> headersList = new ArrayList<>();

        try {
            String folderName = AppConstants.stickerCoverFolders[0];
            // Example: an asset listing failure throws IOException, the catch ignores it, and an
            // empty list is returned.
            String[] packNames = hostActivity.getAssets().list(folderName);
            for (int i = 1; i <= packNames.length; i++) {
                headersList.add(String.valueOf(i));
            }

            for (String id : headersList) {
                HeaderResponse headerResponse = new HeaderResponse();
                headerResponse.setAccess("**");
                headerResponse.setType("sticker");
                headerResponse.setCategType("Sticker Packs");
                headerResponse.setId("1");
                headerResponse.setTagTitle("Free");
                headerResponse.setOfflinePackStatus(true);
                headerResponse.setOfflinePackPath(AppConstants.stickerPackPaths[parseIntOrZero(id) - 1]);
                headerResponse.setName(AppConstants.stickerPackNames[parseIntOrZero(id) - 1]);
                headerResponse.setCover("file:///android_asset/" + folderName + File.separator + id + ".webp");
                packs.add(headerResponse);
            }
        } catch (Exception ignored) {
        }
        return packs;
    }

    public List<PacksResponse> buildPacks(String packName) {
        ArrayList<PacksResponse> packs = new ArrayList<>();
        ArrayList<String> packList = new ArrayList<>();
        String folderName = packName;

        try {
            String[] packNames = hostActivity.getAssets().list(folderName);
            for (int i = 1; i <= packNames.length; i++) {
                packList.add(String.valueOf(i));
            }

            for (String id : packList) {
                PacksResponse packResponse = new PacksResponse();
                packResponse.setPackFile("file:///android_asset/" + folderName + File.separator + id + ".webp");
                packs.add(packResponse);
            }
        } catch (Exception ignored) {
        }

        return packs;
    }


}
