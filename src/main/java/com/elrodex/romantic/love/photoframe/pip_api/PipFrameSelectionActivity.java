/*
 * Shows a two-column grid of picture-in-picture frames and leads the user from choosing a frame to
 * opening the editor or returning the frame to the caller. The grid is built from bundled asset
 * frames, and frames from a remote JSON list are appended to it. A tap goes through onItemClick,
 * which takes one of three paths: a rewarded-video prompt, going straight to editing, or a
 * download dialog that preloads the full frame with Glide. startIntentNow builds the shared intent
 * field. In editor mode, the photo picker runs next, onActivityResult adds the chosen photo path,
 * and showInterstitialAd navigates once any interstitial closes.
 */
package com.elrodex.romantic.love.photoframe.pip_api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.adapters.RecyclerViewGreetingAdapter;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.Constants;
import com.elrodex.romantic.love.photoframe.classes.DataSet;
import com.elrodex.romantic.love.photoframe.classes.DialogForInApp;
import com.elrodex.romantic.love.photoframe.frame_editors.PIPEditActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;

import constants.AppConstants;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PipFrameSelectionActivity extends BaseActivity
        implements RecyclerViewGreetingAdapter.ItemClickListener, RewardedVideoAdListener {

    private final int loadingAd = 1001;
    /**
     * Spacing between banner slots; together with index (2), addBannerAds fills positions 2, 9, 16
     * and so on.
     */
    public static final int ITEMS_PER_AD = 7;
    private final int index = 2;
    private AdView mAdView;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * When true, choosing a frame sends it back to the caller with setResult and finishes, instead
     * of opening the photo picker and editor. Being static, it is shared across instances, so it
     * is cleared after each use and in onBackPressed.
     */
    public static boolean startActivityForResult1 = false;
    /**
     * Set by onRewarded and handed to the adapter so locked frames show as unlocked. Being static,
     * it outlives this activity instance.
     */
    public static boolean isRewardedWatched = false;

    private RecyclerView recyclerView;
    /**
     * Built by startIntentNow, extended with the photo path in onActivityResult, then launched or
     * returned by showInterstitialAd, so startIntentNow must run before either of those.
     */
    private Intent intent;
    private final String URL_Test = Constants.custom_Banner_ads_link;

    private final List<UnifiedNativeAd> mNativeAdsList = new ArrayList<>();
    /**
     * Holds everything the adapter displays: frame DataSets and any banner AdViews put in by
     * addBannerAds.
     */
    private final List<Object> mRecyclerViewItemsList = new ArrayList<>();
    /**
     * Holds only frame DataSets, in insertion order, so frame lookups by URL never land on an ad
     * slot.
     */
    private final List<DataSet> dataSetArrayList = new ArrayList<>();

    private int offset;
    private RecyclerViewGreetingAdapter adapter;

    /**
     * Loads the layout's bottom banner, which stays hidden until onAdLoaded makes it visible.
     */
    private void InitializeAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }

        });
    }

    private void addBannerAds() {
        // Overwrites, rather than inserts, every ITEMS_PER_AD-th item from index with a new
        // medium-rectangle AdView, then starts the sequential load chain at the first slot. With
        // 20 items, slots 2, 9 and 16 are replaced.
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {
                for (int i = index; i < mRecyclerViewItemsList.size(); i += ITEMS_PER_AD) {
                    AdView adView = new AdView(PipFrameSelectionActivity.this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getResources().getString(R.string.Rectangle_Banner_ID));
                    mRecyclerViewItemsList.set(i, adView);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                loadBannerAd(index);
            }
        }.execute();
    }

    /**
     * Clears both lists and refills them from the bundled assets. The frame, thumbnail and mask
     * for one entry share a file name across three asset folders.
     */
    private void addThumbsToRecycler() {
        List<String> imagesInFolder = new ArrayList<>();
        mRecyclerViewItemsList.clear();
        dataSetArrayList.clear();

        final String thumbFolderPath = Constants.PipThumbsAssetFolder;
        final String framePath = "file:///android_asset/" + Constants.PipFramesAssetFolder;
        final String thumbPath = "file:///android_asset/" + Constants.PipThumbsAssetFolder;
        final String maskPath = "file:///android_asset/" + Constants.PipMaskAssetFolder;

        try {
            final String[] imagesInFolderArray = getAssets().list(thumbFolderPath);

            int i;
            // The added name is built from the 1-based listing position plus Constants.WEBP, not
            // from the listed file's own name. For example, the third matching file listed yields
            // "3" followed by that suffix.
            for (i = 1; i <= imagesInFolderArray.length; i++) {
                if (imagesInFolderArray[i - 1].substring(imagesInFolderArray[i - 1].indexOf(".")).equals(Constants.WEBP)) {
                    imagesInFolder.add(i + Constants.WEBP);
                }
            }
            for (String image : imagesInFolder) {
                final String sFile = File.separator;

                final String thumbnailPath = thumbPath + sFile + image;
                final String framesPath = framePath + sFile + image;
                final String masksFile = maskPath + sFile + image;

                DataSet dataSet = new DataSet();
                dataSet.setImageURL(framesPath);
                dataSet.setImageTHUMB(thumbnailPath);
                dataSet.setImageMASK(masksFile);
                // isLog 1 marks a bundled frame; frames from the network get 1000.
                dataSet.setIsLog(1);
                mRecyclerViewItemsList.add(dataSet);
                dataSetArrayList.add(dataSet);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear search by full frame URL. If nothing matches, it falls back to 0, the first frame.
     */
    private int getDrawablePosition(String stringUrl) {

        for (int i = 0; i < dataSetArrayList.size(); i++) {
            if (dataSetArrayList.get(i).getImageURL().equals(stringUrl)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Loads banner slots one at a time. The end of the list ends the chain, and a non-AdView slot
     * throws. Only onAdLoaded moves on to index + ITEMS_PER_AD, so a failed load stops all later
     * slots.
     */
    private void loadBannerAd(final int index) {

        if (index >= mRecyclerViewItemsList.size()) {
            return;
        }

        Object item = mRecyclerViewItemsList.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad" + " ad.");
        }

        final AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + ITEMS_PER_AD);
                adapter.notifyItemChanged(index + ITEMS_PER_AD);
            }
        });
        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a new rewarded ad only when none is already loaded, so repeated calls do not stack
     * requests.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            logEvent(Constants.pip + "_list_reward_req");
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo), new AdRequest.Builder().build());
        }
    }

    /**
     * Fetches the remote asset list and appends every entry whose asset_category equals
     * Constants.Pip_Frames as a network frame. Each new entry is added to both lists and the
     * adapter is told about the insert. Network errors are ignored.
     */
    private void makeJsonStringRequest() {
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                URL_Test,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            Log.e("onResponse", response);
                            String jsonResponse = response;
                            // Cuts the response down to the span from the first '{' to the last
                            // '}', dropping any text around the JSON. For "x{...}y" only "{...}"
                            // is parsed; with no braces, or a '}' only before the '{', nothing is
                            // added.
                            int jsonStart = jsonResponse.indexOf("{");
                            int jsonEnd = jsonResponse.lastIndexOf("}");
                            if (jsonStart < 0 || jsonEnd < jsonStart) {
                                return;
                            }
                            jsonResponse = jsonResponse.substring(jsonStart, jsonEnd + 1);
                            JSONObject obj = null;
                            JSONArray apps = null;
                            try {
                                obj = new JSONObject(jsonResponse);
                                apps = obj.getJSONArray("apps");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (apps == null) {
                                return;
                            }
                            for (int i = 0; i < apps.length(); i++) {
                                // The per-entry catch means an entry missing one of the four keys
                                // is skipped while later entries are still read.
                                try {
                                    JSONObject jsonObjItem = apps.getJSONObject(i);
                                    String category = jsonObjItem.getString("asset_category");
                                    if (category.equals(Constants.Pip_Frames)) {
                                        DataSet dataSet = new DataSet();
                                        String assetThumbNail = jsonObjItem.getString("asset_thumbnail");
                                        String assetFeatured = jsonObjItem.getString("asset_featured");
                                        String assetMask = jsonObjItem.getString("asset_mask");

                                        dataSet.setImageTHUMB(assetThumbNail);
                                        dataSet.setImageURL(assetFeatured);
                                        dataSet.setImageMASK(assetMask);
                                        dataSet.setIsLog(1000);

                                        mRecyclerViewItemsList.add(dataSet);
                                        dataSetArrayList.add(dataSet);
                                        // The argument is the item's position in the list.
                                        setmAdapterNow(mRecyclerViewItemsList.size() - 1);
                                    }
                                } catch (JSONException e) {

                                }
                            }

                        }

                    }
                }, PipFrameSelectionActivity::ignoreRequestError);
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * With permission, opens PickerActivity for one photo under request code 100. Without it,
     * permission is requested and the pick is not retried here. The screen event is logged either
     * way.
     */
    private void pickImages() {
        if (hasStoragePermission()) {
            Intent intent1 = new Intent(PipFrameSelectionActivity.this, PickerActivity.class);
            intent1.putExtra("checkPhoto", true);
            intent1.putExtra("maxPhotos", 1);
            startActivityForResult(intent1, 100);
        } else {
            requestStoragePermission();
        }
        logEvent(Constants.pip + "_image_pick_screen");
    }

    static void ignoreRequestError(VolleyError error) {
    }

    /**
     * Shows the spinner and has Glide preload the full frame at 480x800. On success it swaps in
     * the preview, and the dialog button becomes "Start Editing", which closes the dialog and
     * calls startIntentNow. On failure the spinner stays and the button keeps its download action.
     * Returning false in both callbacks leaves Glide's normal handling in place.
     */
    private void preloadImage(DataSet dataSet, Dialog dialog, int position) {

        ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        ImageView previewImageDG = dialog.findViewById(R.id.img_NotCached);
        Button download = dialog.findViewById(R.id.mDownload);

        progressBar.setVisibility(View.VISIBLE);

        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext)
                    .load(dataSet.getImageURL())
                    .apply(new RequestOptions().override(480, 800))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            previewImageDG.setImageDrawable(resource);

                            progressBar.setVisibility(View.GONE);
                            download.setText("Start Editing");
                            download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isFinishing()) {
                                        dialog.cancel();
                                    }
                                    logEvent("start_editing_" + Constants.pip);
                                    startIntentNow(dataSet);

                                }
                            });
                            adapter.notifyItemChanged(position);
                            return false;
                        }
                    }).preload();
        }
    }

    /**
     * Fills the list on a background thread and only then attaches the adapter.
     * makeJsonStringRequest only queues the request, and Volley delivers responses later.
     * Responses that arrive before the adapter exists just add to the lists without a
     * notification.
     */
    private void recyclerWithLoadingForBanner() {
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        // Define the items loader asynchronously
        new AsyncTask<Integer, Void, Integer>() {

            @Override
            protected Integer doInBackground(Integer... integers) {
                addThumbsToRecycler();
                makeJsonStringRequest();
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {

                // Once finished, show the list
                super.onPostExecute(result);
                try {
                    // No adapter is attached when the bundled assets yield nothing. Any exception
                    // while building it is swallowed.
                    if (mRecyclerViewItemsList != null && mRecyclerViewItemsList.size() != 0) {
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        adapter = new RecyclerViewGreetingAdapter(getApplicationContext(), Constants.FrameType[1], isRewardedWatched, mRecyclerViewItemsList, 6);
                        adapter.setClickListener(PipFrameSelectionActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception ignored) {

                }
            }
        }.execute();
    }

    /**
     * The argument is the position of the inserted item, not a size. The call does nothing while
     * the adapter is still null.
     */
    private void setmAdapterNow(int size) {
        if (adapter != null) {
            adapter.notifyItemInserted(size);
        }
    }

    /**
     * Opens a non-cancelable dialog with the frame's thumbnail. Download starts preloadImage
     * inside this same dialog.
     */
    private void showDialog(DataSet dataSet, int position) {
        Dialog dialog = new Dialog(PipFrameSelectionActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.not_cached_dialog);

        ImageView cancel = dialog.findViewById(R.id.mCancel);
        Button download = dialog.findViewById(R.id.mDownload);


        cancel.setOnClickListener(PipFrameSelectionActivity::ignoreClick);
        download.setOnClickListener(v -> onDownloadClick(dataSet, dialog, position, v));

        // This replaces the no-op listener set above, so cancel logs the event and closes the
        // dialog. The dialog is not shown once the activity is finishing.
        cancel.setOnClickListener(v -> onCancelDownloadClick(dialog, v));
        if (!isFinishing()) {
            dialog.show();
        }

        ImageView previewImage = dialog.findViewById(R.id.img_NotCached);
        if (isActivityAlive(baseContext)) {
            Glide.with(PipFrameSelectionActivity.this)
                    .load(dataSet.getImageTHUMB())
                    .into(previewImage);
        }

    }

    /**
     * No-op click handler; it is only set briefly before showDialog replaces it.
     */
    static void ignoreClick(View v) {
    }

    /**
     * Leaves the dialog open because preloadImage updates its views and button.
     */
    public void onDownloadClick(DataSet dataSet, Dialog dialog, int position, View v) {
        logEvent("download_" + Constants.pip + "_frame");
        preloadImage(dataSet, dialog, position);

    }

    public void onCancelDownloadClick(Dialog dialog, View v) {
        logEvent("cancel_download_" + Constants.pip);
        if (!isFinishing()) {
            dialog.cancel();
        }

    }

    public void onCancelRewardedClick(Dialog dialog, View v) {
        logEvent("cancel_rewarded_" + Constants.pip);
        if (!isFinishing()) {
            dialog.cancel();
        }

    }

    /**
     * Closes the prompt first, then shows the rewarded ad, or a toast if none is loaded.
     */
    public void onWatchRewardedClick(Dialog dialog, View v) {
        logEvent("rewarded_watch_" + Constants.pip);
        if (!isFinishing()) {
            dialog.cancel();
        }
        showRewardedVideo();
    }

    /**
     * Lock-animation prompt offering a rewarded video to unlock frames. Its background is set to
     * the transparent drawable after the content view. Dismissing it makes the bottom banner
     * visible again.
     */
    private void showDialogForRewardedVideo() {
        //----------- Rewarded Video Show Dialog -----------------------
        Dialog dialog = new Dialog(PipFrameSelectionActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rewarded_dialogue);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));

        final LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.lottie_lock);
        lottieAnimationView.playAnimation();

        ImageView cancel = dialog.findViewById(R.id.close_dg);
        ImageView start_editing = dialog.findViewById(R.id.watch_video);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAdView.setVisibility(View.VISIBLE);
            }
        });


        cancel.setOnClickListener(v -> onCancelRewardedClick(dialog, v));
        start_editing.setOnClickListener(v -> onWatchRewardedClick(dialog, v));

        if (!isFinishing()) {
            logEvent("reward_panel_" + Constants.pip);
            dialog.show();
        }
        //----------- Rewarded Video Show Dialog -----------------------
    }

    /**
     * The in-app billing handler sees the result first and only passes it on when it does not
     * consume it. A NullPointerException here, for example with no billing processor, is ignored
     * so that photo handling still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException ignored) {

        }
        // 0 is RESULT_CANCELED, logged as a cancelled pick.
        if (resultCode == 0) {
            logEvent(Constants.pip + "_image_pick_cancel");
        }
        // requestCode is not checked, so any OK result carrying an imagePath list is treated as
        // the pick. Only the first image is used, and it relies on intent having been built by
        // startIntentNow.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                try {
                    ArrayList<Image> images = data.getParcelableArrayListExtra("imagePath");
                    if (images != null && images.size() > 0) {
                        String imagePath = images.get(0).getPath();
                        intent.putExtra(Constants.MainImagePath, imagePath);
                        logEvent(Constants.pip + "_image_pick_ok");
                        showInterstitialAd();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Image not loaded,please try again", Toast.LENGTH_LONG).show();
                }


            }
        }

    }

    /**
     * Navigates through the intent field. In result mode it returns the intent and finishes,
     * clearing the flag; otherwise it starts the editor. If an interstitial is loaded, navigation
     * waits for onAdClosed, which also requests the next interstitial. Otherwise it navigates at
     * once. Any exception, such as an ad object never created, falls back to navigating directly.
     */
    private void showInterstitialAd() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.e(TAG, "showed_Interstitial: ");
                logEvent(Constants.pip + "_inter_show_pip_list");
            } else {
                if (startActivityForResult1) {
                    startActivityForResult1 = false;
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }

            }
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "closed_Interstitial: ");
                    request_interstitial(Constants.pip + "_frame_inter_req");
                    if (startActivityForResult1) {
                        startActivityForResult1 = false;
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        startActivity(intent);
                    }

                }
            });
        } catch (Exception e) {
            if (startActivityForResult1) {
                startActivityForResult1 = false;
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Guards against a null or unloaded ad and tells the user with a toast instead.
     */
    private void showRewardedVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the tapped position globally so it can be animated and scrolled back to after a
     * rewarded video. The DataSet is found by URL in dataSetArrayList rather than by position.
     */
    @Override
    public void onItemClick(int position, String url, boolean isFree, boolean isRewardedWatch) {
        Constants.currenFramePos = position;
        int pos = getDrawablePosition(url);

        DataSet dataSet = dataSetArrayList.get(pos);

        // Until a reward has been earned, every tap opens the rewarded prompt. After that, free
        // frames go straight to editing and others show the download dialog.
        if (!isRewardedWatch)
            showDialogForRewardedVideo();
        else if (isFree) {

            startIntentNow(dataSet);
        } else {
            adapter.animateCurrentFrame(Constants.currenFramePos, true);
            showDialog(dataSet, position);
        }

    }

    /**
     * In editor mode it builds the PIPEditActivity intent, including the PacksBody, and opens the
     * photo picker. In result mode it builds a bare intent with only the frame and returns through
     * showInterstitialAd without picking a photo.
     */
    private void startIntentNow(DataSet dataSet) {
        PacksBody packsBody = new PacksBody();
        packsBody.setEvent(Constants.pip);
        if (!startActivityForResult1) {
            Constants.editorKey = "_frame_";
            logEvent(Constants.pip + "_frame_selected");

            intent = new Intent(PipFrameSelectionActivity.this, PIPEditActivity.class);
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);
            intent.putExtra(AppConstants.packsResponseKey, dataSet);
            pickImages();
        } else {
            intent = new Intent();
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsResponseKey, dataSet);
            showInterstitialAd();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears result mode so the next launch of this screen opens the editor normally.
        startActivityForResult1 = false;

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("Frames");
        setContentView(R.layout.frame_recycler);
        logEvent(Constants.pip + "_frame_list");

        // Ad setup only runs for non-premium users. Otherwise mAdView and rewardedVideoAd stay
        // null, which the lifecycle methods below check for mAdView.
        if (!AppController.isPremium && !AppController.isPremium) {
            InitializeAds();
            request_interstitial(Constants.pip + "_frame_inter_req");
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }

        recyclerView = findViewById(R.id.recycler_vertical);

        // Needs recyclerView, so it must come after the findViewById above.
        recyclerWithLoadingForBanner();
    }

    /**
     * Releases the bottom banner before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Assigned in recyclerWithLoadingForBanner before the adapter is attached.
     */
    GridLayoutManager gridLayoutManager;

    /**
     * Resumes the bottom banner along with the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Pauses the bottom banner before the activity pauses.
     */
    @Override
    protected void onPause() {

        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        // Only starting the video is logged; the other rewarded callbacks do nothing or just log.
        logEvent(Constants.pip + "_list_reward_show");

    }

    /**
     * Scrolls back to the frame tapped before the ad and requests the next rewarded ad so the
     * prompt can be used again.
     */
    @Override
    public void onRewardedVideoAdClosed() {

        recyclerView.smoothScrollToPosition(Constants.currenFramePos);
        loadRewardedVideoAd();
    }

    /**
     * Records the reward and refreshes every item so locked frames show as unlocked.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        isRewardedWatched = true;
        adapter.refreshRewardedCheck(isRewardedWatched);
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "Frames Unlocked Successfully!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * Logs the error code only; the next request happens when loadRewardedVideoAd runs again.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        Log.e("onRewardedVideoAdFailed", "adfailed code = " + i);
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
