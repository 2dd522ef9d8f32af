/*
 * Shows a one-column list of landscape greeting frames, built from WebP files in the app's assets
 * plus entries fetched as JSON over the network, and passes the chosen frame either to
 * GreetingLandEditActivity or back to the caller as a result. onCreate sets up the banner,
 * interstitial and rewarded ads for non-premium users, then a background task fills the item lists
 * and queues the Volley request before the adapter is attached. A click looks the frame up by URL
 * and, depending on flags from the adapter, offers a rewarded video, opens a download dialog that
 * preloads the full image, or goes straight to startIntentNow. startIntentNow stores its intent in
 * a field and then always calls showInterstitialAd, which reads that field, so the intent must be
 * built first. The static flags isRewardedWatched and startActivityForResult1 outlive this
 * instance and steer the adapter's reward state and whether a selection returns a result.
 */
package com.elrodex.romantic.love.photoframe.greetings_api;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.Response;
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
import com.elrodex.romantic.love.photoframe.frame_editors.GreetingLandEditActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;

import constants.AppConstants;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreetingLandSelectionActivity extends BaseActivity implements RecyclerViewGreetingAdapter.ItemClickListener, RewardedVideoAdListener {
    /**
     * Static, so both persist across instances for the life of the process. isRewardedWatched is
     * passed into each new adapter. When startActivityForResult1 is true, a selection is returned
     * through setResult instead of opening the editor, and the shown code only ever sets it back
     * to false.
     */
    public static boolean isRewardedWatched, startActivityForResult1;
    /**
     * Banner slots start at index and repeat every ITEMS_PER_AD items, so with index 2 they fall
     * at positions 2, 9, 16 and so on.
     */
    public static final int ITEMS_PER_AD = 7;
    GridLayoutManager gridLayoutManager;
    private RewardedVideoAd rewardedVideoAd;
    private Intent intent;
    /**
     * The mixed display list handed to the adapter holds DataSet entries and, once addBannerAds
     * runs, AdView entries in the banner slots.
     */
    private final List<Object> mRecyclerViewItemsList = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerViewGreetingAdapter adapter;
    /**
     * Holds only DataSet entries, kept in the same order as the display list, so a click can be
     * resolved by URL without stepping over ads.
     */
    private final List<DataSet> dataSetArrayList = new ArrayList<>();
    private AdView mAdView;
    private final int loadingAd = 1001;
    private final int index = 2;
    private final String URL_Test = Constants.custom_Banner_ads_link;

    /**
     * Loads the bottom banner, which is switched to VISIBLE only in onAdLoaded.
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

    // Add banner ads to RecyclerView.
    private void addBannerAds() {
        // Each slot item is overwritten with set rather than inserted, so the frame that was at
        // that position leaves the display list but stays in dataSetArrayList. After the slots are
        // filled, onPostExecute starts the chained loading at the first slot.
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                for (int i = index; i < mRecyclerViewItemsList.size(); i += ITEMS_PER_AD) {
                    AdView adView = new AdView(GreetingLandSelectionActivity.this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getResources().getString(R.string.Rectangle_Banner_ID));
                    mRecyclerViewItemsList.set(i, adView);
                }

                return 0;
            }

            @Override
            protected void onPostExecute(Integer param) {
                super.onPostExecute(param);
                loadBannerAd(index);
            }
        }.execute();

    }

    private void addThumbsToRecycler() {
        List<String> list = new ArrayList<String>();

        // clear all dataset & list
        mRecyclerViewItemsList.clear();
        dataSetArrayList.clear();

        String ASSET_THUMB_FOLDER = Constants.greetingThumbsLandscapeAssetFolder;
        String ASSET_IMAGE_FOLDER = "file:///android_asset/".concat(Constants.greetingFramesLandscapeAssetFolder);
        String ASSET_THUMB_URL = "file:///android_asset/".concat(Constants.greetingThumbsLandscapeAssetFolder);
        try {
            String[] thumbsFileName = getAssets().list(ASSET_THUMB_FOLDER);
            // The key is built from the 1-based position plus Constants.WEBP, not from the listed
            // file name, so the third matching entry always yields 3 followed by that suffix. The
            // extension is taken from the first dot onward, so a name like a.b.webp yields
            // .b.webp.
            for (int i = 1; i <= thumbsFileName.length; i++) {
                if (thumbsFileName[i - 1].substring(thumbsFileName[i - 1].indexOf(".")).equals(Constants.WEBP)) {

                    //Add image path to array list
                    list.add(i + Constants.WEBP);
                }
            }

            for (String key : list) {
                String ASSET_THUMB_URL_PATH = ASSET_THUMB_URL + java.io.File.separator + key;
                String ASSET_IMAGE_URL_PATH = ASSET_IMAGE_FOLDER + java.io.File.separator + key;

                DataSet dataSet = new DataSet();
                dataSet.setImageURL(ASSET_IMAGE_URL_PATH);
                dataSet.setImageTHUMB(ASSET_THUMB_URL_PATH);
                dataSet.setIsLog(1);

                mRecyclerViewItemsList.add(dataSet);

                dataSetArrayList.add(dataSet);

            }
        } catch (IOException e) {
            // Only getAssets().list can throw here, and it runs before anything is added, so on
            // failure both lists stay empty after the clear above.
            e.printStackTrace();
        }
    }

    // get the position of any drawable when matches its url with the list
    private int getDrawablePosition(String s) {
        // Linear search by full image URL that returns the first match. It returns 0 both when the
        // match is at 0 and when nothing matches, so an unknown URL resolves to the first frame.
        int position = 0;
        for (int i = 0; i < dataSetArrayList.size(); i++) {
            if (dataSetArrayList.get(i).getImageURL().equals(s)) {
                position = i;
                break;
            }
        }

        return position;
    }

    /**
     * Sets the image in the next banner ad location starting at index and in
     * the subsequent banner locations. This will only attempt to load an
     * image if there is a banner ad set in mRecyclerViewItemsList.
     *
     * @param index the index of the item in the RecyclerView to load.
     */
    private void loadBannerAd(final int index) {

        // Ends the chain once the slot lies past the list end. For example, with 12 items the
        // chain loads 2 and 9, then stops at 16.
        if (index >= mRecyclerViewItemsList.size()) {
            return;
        }

        Object item = mRecyclerViewItemsList.get(index);
        // Every slot reached here must already hold an AdView from addBannerAds, and anything else
        // is raised as a ClassCastException.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner ad has finished loading. Load the next ad
                // in the items list.
                final int nextAdIndex = index + ITEMS_PER_AD;
                // Loads are chained one at a time: only a successful load starts the next slot, so
                // a failed load halts every later slot.
                loadBannerAd(nextAdIndex);
                adapter.notifyItemChanged(nextAdIndex);

            }
        });

        // AdView.setAdListener() should always be called before
        // AdView.loadAd() to set up the subscription for the ad load callback
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a rewarded ad only when none is loaded, so calls from onCreate and
     * onRewardedVideoAdClosed do not stack requests. Each request is logged.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            logEvent(Constants.land + "_reward_req");
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo), new AdRequest.Builder().build());
        }
    }

    /**
     * Fetches the remote frame feed. Volley delivers onResponse on the main thread, and the asset
     * entries are already in the lists because addThumbsToRecycler runs first on the same
     * background thread.
     */
    private void makeJsonStringRequest() {

        StringRequest request = new StringRequest(Request.Method.GET, URL_Test,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONArray jsonArray = null;
                        if (response != null) {
                            Log.e("onResponse", response);

                            // Skips the response unless it has a '{' with a '}' at or after it.
                            // The JSON is then cut from the first '{' to the last '}', so
                            // surrounding text such as in cb({...}) is dropped.
                            if (response.indexOf("{") < 0 || response.lastIndexOf("}") < response.indexOf("{")) {
                                return;
                            }
                            String jsonString = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                            String url_string = "", featured_string = "", red_string = "";

                            try {
                                jsonArray = (new JSONObject(jsonString)).getJSONArray("apps");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A parse failure or a missing "apps" array leaves jsonArray null and
                            // discards the whole response.
                            if (jsonArray == null) {
                                return;
                            }

                            for (int index = 0; index < jsonArray.length(); index++) {
                                try {
                                    DataSet dataSet = new DataSet();
                                    JSONObject jo = jsonArray.getJSONObject(index);

                                    // Only entries whose asset_category matches the landscape
                                    // greeting category are kept. An entry missing any key read
                                    // here throws and is skipped by the empty catch below.
                                    if (jo.getString("asset_category").equals(Constants.greeting_landscape)) {
                                        url_string = jo.getString("asset_thumbnail");
                                        featured_string = jo.getString("asset_featured");
                                        red_string = jo.getString("asset_mask");
                                        Log.e("thumb", "thumb = " + url_string);

                                        // initial init
                                        dataSet.setImageTHUMB(url_string);
                                        dataSet.setImageURL(featured_string);
                                        dataSet.setImageMASKLeft(red_string);
                                        dataSet.setIsLog(1000);
                                        mRecyclerViewItemsList.add(dataSet);
                                        dataSetArrayList.add(dataSet);
                                        // The position passed is the index within the JSON array.
                                        // While the first task has not yet created the adapter,
                                        // nothing is notified here.
                                        setmAdapterNow(index);
                                    }

                                } catch (JSONException e) {
                                }
                            }
                            // Both lists are reversed together so they keep the same order.
                            // Because remote entries were appended after the assets, they end up
                            // first in reverse feed order, followed by the asset frames in
                            // descending order.
                            Collections.reverse(mRecyclerViewItemsList);
                            Collections.reverse(dataSetArrayList);

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                        }
                    }
                }, error -> {

        });
        // A failed request reaches the empty error listener above, so only the asset frames are
        // shown.
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the full image into Glide's cache at 480x800 without a target view. Only when it is
     * ready does the dialog show it and turn the download button into a Start Editing button that
     * closes the dialog and opens the frame. On failure the listener does nothing, so the progress
     * bar stays visible and the button keeps its download action.
     */
    private void preloadImage(final DataSet dataSet, final Dialog dialog, final int position) {
        final ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        final ImageView img_NotCached = dialog.findViewById(R.id.img_NotCached);
        final Button mDownload = dialog.findViewById(R.id.mDownload);
        progressBar.setVisibility(View.VISIBLE);

        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(dataSet.getImageURL()).apply(new RequestOptions().override(480, 800)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    img_NotCached.setImageDrawable(resource);
                    progressBar.setVisibility(View.GONE);
                    mDownload.setText("Start Editing");
                    mDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isFinishing()) {
                                dialog.cancel();
                            }
                            logEvent("start_editing_" + Constants.land + "_frame");
                            startIntentNow(dataSet);

                        }
                    });
                    // Redraws the clicked row once the image is ready; returning false lets Glide
                    // finish the request as usual.
                    adapter.notifyItemChanged(position);
                    return false;
                }
            }).preload();
        }
    }

    /**
     * Asset loading and the request run on a background thread, while the adapter is built and
     * attached in onPostExecute on the main thread. A GridLayoutManager with one span lays the
     * items out as a single vertical list.
     */
    private void recyclerWithLoadingForBanner() {

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, LinearLayoutManager.VERTICAL, false);

        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                addThumbsToRecycler();
                makeJsonStringRequest();
                return 0;
            }

            @Override
            protected void onPostExecute(Integer param) {
                super.onPostExecute(param);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setHasFixedSize(true);
                // isRewardedWatched is read once here, so an adapter created after a reward
                // earlier in the process starts with that flag set. Later rewards reach it through
                // refreshRewardedCheck.
                adapter = new RecyclerViewGreetingAdapter(getApplicationContext(), Constants.FrameType[1], isRewardedWatched, mRecyclerViewItemsList, 6);
                adapter.setClickListener(GreetingLandSelectionActivity.this);
                recyclerView.setAdapter(adapter);
            }
        }.execute();

    }

    /**
     * The null check is needed because the feed may arrive before onPostExecute has created the
     * adapter.
     */
    private void setmAdapterNow(int index) {
        if (adapter != null) {
            adapter.notifyItemInserted(index);
        }
    }

    /**
     * Shows a download prompt with the frame's thumbnail. Download calls preloadImage with this
     * same dialog, so the views are updated in place.
     */
    private void showDialog(final DataSet dataSet, final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so only the cancel icon or the Start Editing button closes it.
        dialog.setCancelable(false);
        // requestWindowFeature must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.not_cached_dialog);
        final ImageView mCancel = dialog.findViewById(R.id.mCancel);
        final Button mDownload = dialog.findViewById(R.id.mDownload);

        mCancel.setOnClickListener(v -> {
        });

        mDownload.setOnClickListener(v -> {
            logEvent("download_" + Constants.land + "_frame");
            preloadImage(dataSet, dialog, position);
        });

        // This listener replaces the empty one set above, so the cancel icon logs and closes the
        // dialog.
        mCancel.setOnClickListener(v -> {
            logEvent("cancel_download_" + Constants.land);
            if (!isFinishing()) {
                dialog.cancel();
            }
        });
        // The isFinishing check keeps a dialog from being shown on an activity that is already
        // finishing.
        if (!isFinishing()) {
            dialog.show();
        }
        final ImageView img_NotCached = dialog.findViewById(R.id.img_NotCached);
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(dataSet.getImageTHUMB()).into(img_NotCached);
        }

    }

    /**
     * Shown when a frame is not accessible. Watch closes the dialog and plays the rewarded video,
     * whose onRewarded callback updates the adapter.
     */
    private void showDialogForRewardedVideo() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rewarded_dialogue);
        // Replaces the transparent ColorDrawable set above with a drawable resource.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));

        LottieAnimationView lottieLock = dialog.findViewById(R.id.lottie_lock);
        lottieLock.playAnimation();

        final ImageView Close = dialog.findViewById(R.id.close_dg);
        final ImageView Watch = dialog.findViewById(R.id.watch_video);

        // cancel() also dismisses, so both buttons end up here and make the bottom banner visible
        // again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        Close.setOnClickListener(v -> {
            logEvent("cancel_reward_" + Constants.land);
            if (!isFinishing()) {
                dialog.cancel();
            }

        });

        Watch.setOnClickListener(v -> {
            if (!isFinishing()) {
                dialog.cancel();
            }
            logEvent("rewarded_play_" + Constants.land);
            showRewardedVideo();
        });
        if (!isFinishing()) {
            logEvent(Constants.land + "_reward_panel");
            dialog.show();
        }
    }

    /**
     * Shows a loaded interstitial and leaves navigation to its close callback; otherwise it
     * navigates at once. Navigation either returns intent as RESULT_OK and finishes, clearing
     * startActivityForResult1, or starts the editor.
     */
    private void showInterstitialAd() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();

                Log.e(TAG, "showed_Interstitial: ");
                logEvent(Constants.land + "frame_inter_show");
            } else {
                if (startActivityForResult1) {
                    startActivityForResult1 = false;
                    setResult(RESULT_OK, intent);
                    finish();
                } else {

                    startActivity(intent);
                }
            }

            // The listener is attached after show(). Its close callback requests the next
            // interstitial and then performs the same navigation.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "closed_Interstitial: ");
                    request_interstitial(Constants.land + "_frame_inter_req");

                    if (startActivityForResult1) {
                        startActivityForResult1 = false;
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception still completes the navigation, so the selection is not lost.
            if (startActivityForResult1) {
                startActivityForResult1 = false;
                setResult(RESULT_OK, intent);
                finish();
            } else {

                startActivity(intent);
            }
        }

    }

    /**
     * Falls back to a toast when the rewarded ad is null, which is the case for premium users
     * because onCreate never creates it, or not yet loaded.
     */
    private void showRewardedVideo() {
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both branches attach the same extras and store the intent in the field, because
     * showInterstitialAd and its close callback read it later. Only the editor branch sets
     * Constants.editorKey.
     */
    private void startIntentNow(DataSet dataSet) {
        PacksBody packsBody = Constants.packsBody(Constants.land, 2, 1, "Landscape");
        if (!startActivityForResult1) {
            Constants.editorKey = "_frame_";
            logEvent(Constants.land + "_frame_selected");
            intent = new Intent(this, GreetingLandEditActivity.class);
            intent.putExtra("activities", Constants.activityName[1]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);
            intent.putExtra(AppConstants.packsResponseKey, dataSet);

            showInterstitialAd();
        } else {
            intent = new Intent();
            intent.putExtra("activities", Constants.activityName[1]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);
            intent.putExtra(AppConstants.packsResponseKey, dataSet);

            showInterstitialAd();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gives the billing helper in DialogForInApp the first chance at the result and passes it
        // on only if unhandled. A NullPointerException, as from a null helper, is swallowed and
        // the result dropped.
        try {
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {
        }

    }

    @Override
    public void onBackPressed() {
        // Clears the result-mode flag so the next opening of this screen starts in normal mode
        // unless it is set again.
        startActivityForResult1 = false;
        logEvent("back_greet_" + Constants.land + "_frame");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("Landscape");
        setContentView(R.layout.frame_recycler);

        // Ad setup runs only for non-premium users; otherwise rewardedVideoAd stays null.
        if (!AppController.isPremium && !AppController.isPremium) {
            InitializeAds();

            request_interstitial(Constants.land + "_frame_inter_req");

            //rewarded video init
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }


        recyclerView = findViewById(R.id.recycler_vertical);
        // Must run after recyclerView is found, since onPostExecute attaches the adapter to it.
        recyclerWithLoadingForBanner();
    }

    @Override
    protected void onDestroy() {
        // The banner is paused, resumed and destroyed along with the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(int resPos, String resId, boolean freeOrNot, boolean accessable) {
        // resId is matched against DataSet image URLs. Not accessible shows the reward prompt,
        // accessible and free opens the frame directly, and otherwise the frame is animated and
        // the download dialog shown. resPos is kept in Constants.currenFramePos so the list can
        // scroll back after a rewarded video.
        Constants.currenFramePos = resPos;
        int postn = getDrawablePosition(resId);
        DataSet dataSet = dataSetArrayList.get(postn);
        if (!accessable) {
            showDialogForRewardedVideo();
        } else {
            if (freeOrNot) {
                startIntentNow(dataSet);
            } else {
                adapter.animateCurrentFrame(Constants.currenFramePos, true);
                showDialog(dataSet, resPos);
            }
        }
    }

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

    @Override
    public void onRewarded(RewardItem item) {
        // Sets the static flag so adapters built later in the process start with it, then
        // refreshes the current adapter.
        isRewardedWatched = true;
        adapter.refreshRewardedCheck(true);

        adapter.notifyDataSetChanged();

        Toast.makeText(getApplicationContext(), "Frames Unlocked Successfully!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Scrolls back to the last clicked frame and loads another rewarded ad for the next
        // unlock.
        recyclerView.smoothScrollToPosition(Constants.currenFramePos);
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Failures are only logged. Nothing here retries the load.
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

    @Override
    public void onRewardedVideoStarted() {
        // Logged when the rewarded video actually starts, to be compared with the request and
        // panel events logged earlier.
        logEvent(Constants.land + "_reward_show");
    }
}
