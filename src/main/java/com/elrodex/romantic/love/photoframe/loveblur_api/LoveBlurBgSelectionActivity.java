/*
 * Shows a two-column grid of love-blur backgrounds, built first from numbered thumbnails bundled
 * in the app's assets and then extended with remote backgrounds parsed from a JSON feed fetched
 * with Volley. Tapping a tile opens a rewarded-video unlock dialog, goes straight to editing, or
 * opens a download dialog that preloads the full image with Glide before enabling editing. The
 * static flag startActivityForResult1 decides whether the chosen DataSet is handed back to the
 * caller with setResult or passed on to ShapesEditActivity, and an interstitial is offered before
 * either happens. Banner, interstitial and rewarded ads are set up only for non-premium users.
 */
package com.elrodex.romantic.love.photoframe.loveblur_api;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.adapters.RecyclerViewGreetingAdapter;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.Constants;
import com.elrodex.romantic.love.photoframe.classes.DataSet;
import com.elrodex.romantic.love.photoframe.classes.DialogForInApp;
import com.elrodex.romantic.love.photoframe.frame_editors.ShapesEditActivity;

import constants.AppConstants;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoveBlurBgSelectionActivity extends BaseActivity implements RecyclerViewGreetingAdapter.ItemClickListener, RewardedVideoAdListener {
    /**
     * Spacing between ad slots: starting from index 2, addBannerAds fills positions 2, 9, 16 and
     * so on.
     */
    public static final int ITEMS_PER_AD = 7;
    /**
     * Backing list shared with the adapter; it holds DataSet tiles and, after addBannerAds, AdView
     * objects in the ad slots, so every append here must be followed by an adapter notification.
     */
    private final List<Object> mRecyclerViewItemsList = new ArrayList<>();
    /**
     * Holds only DataSet entries, in insertion order; onItemClick looks the selection up here by
     * full image URL, so replacing a grid slot with an ad does not remove its DataSet from this
     * list.
     */
    private final List<DataSet> dataSetArrayList = new ArrayList<>();
    private final int loadingAd = 1001;
    /**
     * First list position that addBannerAds turns into an ad and the position where loadBannerAd
     * starts its chain.
     */
    private final int index = 2;
    private final String URL_Test = Constants.custom_Banner_ads_link;
    private AdView mAdView;
    GridLayoutManager gridLayoutManager;
    private Intent intent;
    private RecyclerView recyclerView;
    private RecyclerViewGreetingAdapter adapter;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Static, so an unlock lasts for the whole process across new instances; it is read when the
     * adapter is built and set true in onRewarded.
     */
    public static boolean isRewardedWatched = false;
    /**
     * When true, a selection is returned to the calling activity with RESULT_OK instead of opening
     * the editor; it is reset to false once consumed and on back press.
     */
    public static boolean startActivityForResult1 = false;


    /**
     * The top banner is made visible only from onAdLoaded, so if the load does not succeed it
     * stays in whatever visibility the layout gives it.
     */
    private void InitializeAds() {

        //load original ad
        mAdView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Overwrites every ITEMS_PER_AD-th entry from index onward with a new medium-rectangle AdView;
     * with 20 items the slots are 2, 9 and 16. Loading then starts on the main thread in
     * onPostExecute, once the slots exist, so loadBannerAd finds an AdView at index.
     */
    private void addBannerAds() {

        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {
                for (int i = index; i < mRecyclerViewItemsList.size(); i = i + ITEMS_PER_AD) {
                    AdView adView = new AdView(LoveBlurBgSelectionActivity.this);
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
     * Clears both lists, then counts the .webp entries of the thumbs folder by position and builds
     * names from that count rather than from the real file names. With three entries where the
     * second is a png, the names are 1.webp and 3.webp. Each thumbnail URL points into the thumbs
     * folder and each full image URL into the frames folder under the same name, so both folders
     * must use matching numeric names.
     */
    private void addThumbsToRecycler() {
        List<String> filePaths = new ArrayList<>();
        mRecyclerViewItemsList.clear();
        dataSetArrayList.clear();
        String assetsFolder = Constants.loveBlurThumbsAssetFolder;
        String imagePathAssetsUrl = "file:///android_asset/" + Constants.loveBlurFramesAssetFolder;
        String thumbPathAssetsUrl = "file:///android_asset/" + Constants.loveBlurThumbsAssetFolder;
        try {
            String[] myAssets = getAssets().list(assetsFolder);
            for (int i = 1; i <= myAssets.length; i++) {
                // The extension is taken from the first dot, so "a.b.webp" yields ".b.webp" and is
                // skipped; every asset name must contain a dot, because indexOf returns -1
                // otherwise and substring(-1) throws an exception that the IOException handler
                // does not catch.
                if (myAssets[i - 1].substring(myAssets[i - 1].indexOf(".")).equals(Constants.WEBP)) {
                    filePaths.add(i + Constants.WEBP);
                }
            }

            for (String filename : filePaths) {
                String imagephoto = thumbPathAssetsUrl + File.separator + filename;
                String imagephoto2 = imagePathAssetsUrl + File.separator + filename;
                DataSet dataSet = new DataSet();
                dataSet.setImageURL(imagephoto2);
                dataSet.setImageTHUMB(imagephoto);
                // Marks bundled entries with 1, while remote entries get 1000 in
                // makeJsonStringRequest, so the two sources can be told apart.
                dataSet.setIsLog(1);
                mRecyclerViewItemsList.add(dataSet);
                dataSetArrayList.add(dataSet);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search by full image URL; with duplicate URLs the first match wins, and an unknown
     * path returns 0, so the first entry is selected.
     */
    private int getDrawablePosition(String realPathPath) {
        for (int i = 0; i < dataSetArrayList.size(); i++) {
            if (dataSetArrayList.get(i).getImageURL().equals(realPathPath)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Loads the ad at index and, only when that load succeeds, moves on to index + ITEMS_PER_AD,
     * so the chain ends at the end of the list or at the first ad that does not load. The position
     * must already hold an AdView, otherwise a ClassCastException is thrown.
     */
    private void loadBannerAd(final int index) {

        if (index >= mRecyclerViewItemsList.size()) {
            return;
        }

        Object item = mRecyclerViewItemsList.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner ad has been successfully loaded. Now attempt to load the
                // next banner ad in the items list.
                loadBannerAd(index + ITEMS_PER_AD);
                // Notifies the position of the next slot, whose load has only just been started at
                // this point.
                adapter.notifyItemChanged(index + ITEMS_PER_AD);


            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a new ad only when none is ready, so a loaded ad is kept; it is called at startup
     * and after each close, and needs rewardedVideoAd, which onCreate creates only for non-premium
     * users.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            logEvent(Constants.blur + "_bg_list_reward_req");
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo),
                    new AdRequest.Builder().build());
        }
    }

    /**
     * Issues a GET to URL_Test; on success it reads the "apps" array and appends each entry whose
     * asset_category matches LoveBlur_Backgrounds to both lists, notifying the adapter of each
     * insertion at the end.
     */
    private void makeJsonStringRequest() {
        StringRequest request = new StringRequest(com.android.volley.Request.Method.GET, URL_Test, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("onResponse", response);
                    // Needs at least one '{' with a '}' after it; otherwise the response is
                    // ignored.
                    if (response.indexOf("{") < 0 || response.lastIndexOf("}") < response.indexOf("{")) {
                        return;
                    }
                    // Keeps the span from the first '{' to the last '}', so text around the object
                    // is dropped: "cb({\"apps\":[]});" becomes "{\"apps\":[]}".
                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                    JSONArray apps = null;
                    try {
                        JSONObject jsonObj = new JSONObject(response);
                        apps = jsonObj.getJSONArray("apps");
                    } catch (final JSONException e) {
                        e.printStackTrace();
                    }
                    if (apps == null) {
                        return;
                    }
                    // Each entry has its own try, so an entry missing a field is skipped without
                    // stopping the rest.
                    for (int i = 0; i < apps.length(); i++) {
                        try {
                            DataSet stickers = new DataSet();
                            JSONObject jo = apps.getJSONObject(i);
                            String category = jo.getString("asset_category");
                            if (category.equals(Constants.LoveBlur_Backgrounds)) {
                                String thumbImage = jo.getString("asset_thumbnail");
                                String featuredImage = jo.getString("asset_featured");
                                String BgMask = jo.getString("asset_mask");
                                Log.e("thumb", "thumb = " + thumbImage);
                                stickers.setImageTHUMB(thumbImage);
                                stickers.setImageURL(featuredImage);
                                stickers.setImageMASKLeft(BgMask);
                                stickers.setIsLog(1000);
                                mRecyclerViewItemsList.add(stickers);
                                dataSetArrayList.add(stickers);
                                // The position passed here is the index of the new item in
                                // mRecyclerViewItemsList.
                                setmAdapterNow(mRecyclerViewItemsList.size() - 1);
                            }
                        } catch (final JSONException e) {
                        }
                    }
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // Network errors are ignored, and the grid then shows only the bundled backgrounds.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Shows the spinner and fetches the full image, scaled to fit 480x800, into Glide's cache. On
     * success it fills the dialog preview, hides the spinner and turns the download button into
     * "Start Editing", which closes the dialog and goes on through startIntentNow. On failure the
     * listener returns false and changes nothing, so the spinner stays and the button keeps its
     * download action for another try.
     */
    private void preloadImage(final DataSet dataSet, final Dialog dialog, final int position) {
        final ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        final ImageView previewImage = dialog.findViewById(R.id.img_NotCached);
        final Button download = dialog.findViewById(R.id.mDownload);
        progressBar.setVisibility(View.VISIBLE);
        // When isActivityAlive returns false nothing loads and the spinner stays visible.
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(dataSet.getImageURL()).apply(new RequestOptions().override(480, 800)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    previewImage.setImageDrawable(resource);
                    progressBar.setVisibility(View.GONE);
                    download.setText("Start Editing");
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isFinishing()) {
                                dialog.cancel();
                            }
                            logEvent("start_editing_blur_bg");
                            startIntentNow(dataSet);
                        }
                    });
                    // Rebinds the tapped tile once the full image is in the cache.
                    adapter.notifyItemChanged(position);
                    return false;
                }
            }).preload();
        }
    }

    /**
     * Builds the asset list on a background thread and queues the remote fetch, then creates the
     * adapter on the main thread over the shared list, but only when that list is not empty; with
     * an empty list no adapter is set.
     */
    private void recyclerWithLoadingForBanner() {
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {
                addThumbsToRecycler();
                // The Volley request only gets queued here; its response arrives later on its own,
                // independently of this task.
                makeJsonStringRequest();
                return 0;
            }

            @Override
            protected void onPostExecute(Integer integer) {
                super.onPostExecute(integer);
                try {
                    if (mRecyclerViewItemsList != null && mRecyclerViewItemsList.size() != 0) {
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        // The current unlock state is passed in once; later changes reach the
                        // adapter through refreshRewardedCheck in onRewarded.
                        adapter = new RecyclerViewGreetingAdapter(getApplicationContext(), Constants.FrameType[1], isRewardedWatched, mRecyclerViewItemsList, 6);
                        adapter.setClickListener(LoveBlurBgSelectionActivity.this);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception exp) {
                }

            }
        }.execute();
    }

    private void setmAdapterNow(int position) {
        if (adapter != null) {
            adapter.notifyItemInserted(position);
        }

    }

    /**
     * Builds a non-cancelable dialog that previews the thumbnail; back does not close it, only the
     * cancel icon or "Start Editing" does. Download hands the dialog to preloadImage, which reuses
     * its views.
     */
    private void showDialog(final DataSet dataSet, final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.not_cached_dialog);
        final ImageView cancel = dialog.findViewById(R.id.mCancel);
        final Button download = dialog.findViewById(R.id.mDownload);

        cancel.setOnClickListener(v -> {
        });

        download.setOnClickListener(v -> {
            logEvent("download_blur_bg_frame");
            preloadImage(dataSet, dialog, position);
        });
        // A view holds a single click listener, so this replaces the empty one set above.
        cancel.setOnClickListener(v -> {
            logEvent("cancel_download_blur_bg");
            if (!isFinishing()) {
                dialog.cancel();
            }
        });

        // The dialog is not shown once the activity is finishing.
        if (!isFinishing()) {
            dialog.show();
        }

        final ImageView previewImage = dialog.findViewById(R.id.img_NotCached);
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(dataSet.getImageTHUMB()).into(previewImage);
        }
    }

    /**
     * Shows the lock dialog with its Lottie animation; "watch" closes it and then tries to play
     * the rewarded video. Dialog.cancel() also dismisses, so either button triggers the dismiss
     * listener, which makes the top banner visible again.
     */
    private void showDialogForRewardedVideo() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rewarded_dialogue);
        // This background replaces the transparent ColorDrawable set a few lines above.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));
        LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.lottie_lock);
        lottieAnimationView.playAnimation();
        ImageView cancel = dialog.findViewById(R.id.close_dg);
        ImageView watch = dialog.findViewById(R.id.watch_video);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        cancel.setOnClickListener(v -> {
            logEvent("cancel_rewarded_blur_bg");
            if (!isFinishing()) {
                dialog.cancel();
            }
        });
        watch.setOnClickListener(v -> {
            logEvent("rewarded_watch_blur_bg");
            if (!isFinishing()) {
                dialog.cancel();
            }
            showRewardedVideo();
        });
        if (!isFinishing()) {
            logEvent("reward_panel_love_" + Constants.blur);
            dialog.show();
        }
    }

    /**
     * When an interstitial is loaded it is shown and navigation waits for onAdClosed; otherwise
     * navigation happens at once. Navigation either returns intent to the caller with RESULT_OK,
     * clears startActivityForResult1 and finishes, or starts the editor. Any exception falls back
     * to the same navigation, so the selection goes through either way.
     */
    private void showInterstitialAd() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.e(TAG, "showed_Interstitial: ");
                logEvent("love_" + Constants.blur + "_inter_show_bg_list");
            } else {
                if (LoveBlurBgSelectionActivity.startActivityForResult1) {
                    LoveBlurBgSelectionActivity.startActivityForResult1 = false;
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }
            }

            // The listener is attached after show() and replaced on every call; on close it
            // requests a fresh interstitial before navigating.
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "closed_Interstitial: ");
                    request_interstitial(Constants.blur + "_frame_inter_req");
                    if (LoveBlurBgSelectionActivity.startActivityForResult1) {
                        LoveBlurBgSelectionActivity.startActivityForResult1 = false;
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception exception) {
            if (LoveBlurBgSelectionActivity.startActivityForResult1) {
                LoveBlurBgSelectionActivity.startActivityForResult1 = false;
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Shows a toast instead of playing when the ad was never created or has not finished loading.
     */
    private void showRewardedVideo() {
        if (rewardedVideoAd != null) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
            } else {
                Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the intent in a field because showInterstitialAd, and possibly its later onAdClosed
     * callback, sends it. The editor route also sets editorKey and the frame-source extra, while
     * the result route carries only the activity name and the DataSet, which putExtra requires to
     * be Serializable or Parcelable.
     */
    private void startIntentNow(DataSet dataSet) {
        if (!LoveBlurBgSelectionActivity.startActivityForResult1) {
            Constants.editorKey = "_frame_";
            intent = new Intent(this, ShapesEditActivity.class);
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(Constants.activityKeyExtraFb, Constants.blur);
            intent.putExtra(AppConstants.packsResponseKey, dataSet);
            showInterstitialAd();
        } else {
            intent = new Intent();
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsResponseKey, dataSet);
            showInterstitialAd();
        }
    }

    /**
     * super receives the result only when handleActivityResult returns false; a
     * NullPointerException here is ignored, and super is then not called.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException exception) {

        }
    }

    /**
     * Clearing the flag keeps a later visit from returning its selection as a result.
     */
    @Override
    public void onBackPressed() {
        LoveBlurBgSelectionActivity.startActivityForResult1 = false;
        logEvent("back_backgrounds_love_" + Constants.blur);
        super.onBackPressed();
    }

    /**
     * The content view must be set before any findViewById, and recyclerView must be assigned
     * before recyclerWithLoadingForBanner, whose onPostExecute uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("Backgrounds");
        setContentView(R.layout.frame_recycler);

        if (!AppController.isPremium) {
            if (!AppController.isPremium) {
                InitializeAds();
                request_interstitial(Constants.blur + "_frame_inter_req");
                rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
                rewardedVideoAd.setRewardedVideoAdListener(this);
                loadRewardedVideoAd();
            }
        }
        recyclerView = findViewById(R.id.recycler_vertical);
        recyclerWithLoadingForBanner();
        logEvent("bg_selection_love_" + Constants.blur);
    }

    @Override
    protected void onDestroy() {
        // mAdView stays null for premium users, since InitializeAds runs only for non-premium
        // users.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Stores the tapped position in Constants.currenFramePos, which onRewardedVideoAdClosed
     * scrolls back to, and finds the DataSet by path. When updateBannerLoad is false the unlock
     * dialog opens; otherwise frameType true goes straight to editing and false highlights the
     * tile and opens the download dialog.
     */
    @Override
    public void onItemClick(int clickedResourceId, String path, boolean frameType, boolean updateBannerLoad) {
        Constants.currenFramePos = clickedResourceId;
        DataSet selectedStickerPath = dataSetArrayList.get(getDrawablePosition(path));

        if (!updateBannerLoad)
            showDialogForRewardedVideo();
        else {
            if (frameType) {
                startIntentNow(selectedStickerPath);
            } else {
                adapter.animateCurrentFrame(Constants.currenFramePos, true);
                showDialog(selectedStickerPath, clickedResourceId);
            }
        }
    }


    /**
     * Unlocks for the whole process through the static flag, then pushes the new state to the
     * adapter and redraws every tile.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        LoveBlurBgSelectionActivity.isRewardedWatched = true;
        adapter.refreshRewardedCheck(isRewardedWatched);
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "Frames Unlocked Successfully!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoStarted() {
        logEvent(Constants.blur + "_bg_list_reward_show");
    }

    /**
     * Scrolls back to the last tapped tile and requests the next rewarded ad so one is ready for
     * the next unlock.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        recyclerView.smoothScrollToPosition(Constants.currenFramePos);
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Load failures are only logged; showRewardedVideo will toast until a later load succeeds.
        Log.e("onRewardedVideoAdFailed", "adfailed code = " + i);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    /**
     * The banner is paused and resumed with the activity, and only when it exists.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
