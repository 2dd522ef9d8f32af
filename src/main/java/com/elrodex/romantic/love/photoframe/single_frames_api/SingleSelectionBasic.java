/*
 * Shows a two-column grid of single photo frames and passes the chosen frame on, with ads and a
 * rewarded video for non-premium users. The grid list is filled first from bundled asset
 * thumbnails, then from a remote feed filtered to single frames, and, when the category's saved
 * flag is true, from a category API. Both Volley callbacks append to the same list the adapter
 * wraps. A tap opens the reward panel, goes straight on, or opens a download dialog that first
 * caches the full image with Glide. Navigation always goes through showInterstitialAd, which
 * starts the editor or returns the frame as a result, depending on the static
 * startActivityForResult1 flag.
 */
package com.elrodex.romantic.love.photoframe.single_frames_api;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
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
import com.module.shop.Helper.SharedHelper;
import com.module.shop.Helper.URLHelper;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.adapters.RecyclerViewGreetingAdapter;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.Constants;
import com.elrodex.romantic.love.photoframe.classes.DataSet;
import com.elrodex.romantic.love.photoframe.classes.DialogForInApp;
import com.elrodex.romantic.love.photoframe.frame_editors.SingleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;

import constants.AppConstants;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for grid clicks and rewarded-video events; its static flags are shared by every instance
 * in the process, so they keep their values when the screen is opened again.
 */
public class SingleSelectionBasic extends BaseActivity implements RecyclerViewGreetingAdapter.ItemClickListener, RewardedVideoAdListener {
    /**
     * Banner ads go in every 7th slot starting at index 2, so a 20-item list gets ads at positions
     * 2, 9 and 16.
     */
    public static final int ITEMS_PER_AD = 7;
    /**
     * Set to true once a reward is granted and passed to each new adapter, so frames stay unlocked
     * for the rest of the process.
     */
    public static boolean isRewardedWatched = false;
    /**
     * When true, a chosen frame is handed back to the calling activity with setResult instead of
     * opening the editor; it is reset to false after a result is returned and on back.
     */
    public static boolean startActivityForResult1 = false;
    private final int loadingAd = 1001;
    private final int index = 2;
    /**
     * Feed read by makeJsonStringRequest; only entries whose asset_category matches the
     * single-frames category are used.
     */
    private final String URL_Test = Constants.custom_Banner_ads_link;
    GridLayoutManager gridLayoutManager;
    /**
     * Timeout for the category request, used with Volley's default retry count and backoff
     * multiplier.
     */
    int MY_SOCKET_TIMEOUT_MS = 5000;
    private AdView mAdView;
    private RecyclerView recyclerView;
    //    List
    private final List<Object> mRecyclerViewItemsList = new ArrayList<>();
    /**
     * Holds only DataSet entries and is searched by image URL on each tap, so its positions need
     * not match the grid's.
     */
    private final List<DataSet> dataSetArrayList = new ArrayList<>();

    private RecyclerViewGreetingAdapter adapter;
    //    Intent
    private Intent intent;
    private RewardedVideoAd rewardedVideoAd;
    private int categoryId;
    private String categoryKey;
    /**
     * Read from shared preferences under categoryKey; the category API is called only when it is
     * true.
     */
    private Boolean categoryIsWatched;

    //    Method Initialize Ads
    private void InitializeAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    public void onBackPressed() {
        // Clears result mode, so the next visit opens the editor instead of returning a result.
        startActivityForResult1 = false;
        logEvent("back_" + Constants.bsc_single + "_frame_selection");
        super.onBackPressed();

    }

    //    method Add Banner Ads
    private void addBannerAds() {
        @SuppressLint("StaticFieldLeak") AsyncTask<Integer, Void, Integer> async = new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                // Loop through the items array and place a new banner ad in every ITEMS_PER_AD-th position, starting at index.
                for (int i = index; i < mRecyclerViewItemsList.size(); i += ITEMS_PER_AD) {
                    final AdView adView = new AdView(SingleSelectionBasic.this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getResources().getString(R.string.Rectangle_Banner_ID));
                    mRecyclerViewItemsList.set(i, adView);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer i) {
                super.onPostExecute(i);
                // Starts the sequential load; each following ad is requested only after the one
                // before it has loaded.
                loadBannerAd(index);
            }
        };
        async.execute();
    }

    //    method add thumb in recyclerview
    private void addThumbsToRecycler() {
        List<String> list = new ArrayList<>();
        String assetFolder = Constants.singleThumbsAssetFolder;
        mRecyclerViewItemsList.clear();
        dataSetArrayList.clear();

        String featureFolder = "file:///android_asset/" + Constants.singleFramesAssetFolder;
        String imagePrefix = "file:///android_asset/" + Constants.singleThumbsAssetFolder;
        try {
            String[] assets = getAssets().list(assetFolder);

            // Names come from the 1-based position of each matching asset, not from its listed
            // name. With three assets where only the first and third carry the Constants.WEBP
            // extension, the names are 1 and 3 plus that extension, whatever the files are called.
            for (int i = 1; i <= assets.length; i++) {
                // The extension is everything from the first dot, so a name with two dots is
                // compared by its whole tail, not just its last extension.
                String webp_check = assets[i - 1].substring(assets[i - 1].indexOf("."));
                if (webp_check.equals(Constants.WEBP)) {
                    list.add(String.valueOf(i) + Constants.WEBP);
                }
            }

            for (String s : list) {
                String thumbImagePath = imagePrefix + File.separator + s;
                String FeatureImagepath = featureFolder + File.separator + s;

                DataSet dataSet = new DataSet();
                dataSet.setImageURL(FeatureImagepath);
                dataSet.setImageTHUMB(thumbImagePath);
                dataSet.setIsLog(1);

                mRecyclerViewItemsList.add(dataSet);
                dataSetArrayList.add(dataSet);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the category from the optional jsonObjectFrames extra, a JSON string whose key and id
     * fields are read as strings; id is then parsed as an integer.
     */
    private void getDataFromIntent() {
        if (getIntent().getStringExtra("jsonObjectFrames") != null) {

            try {
                String jsonObjectFrames;
                jsonObjectFrames = getIntent().getStringExtra("jsonObjectFrames");
                JSONObject intentData = new JSONObject(jsonObjectFrames);
                Log.d("intentData", intentData.toString());
                categoryKey = intentData.getString("key");
                categoryId = Integer.parseInt(intentData.getString("id"));
                // The category list is fetched only if the preference stored under the category
                // key is true.
                categoryIsWatched = SharedHelper.getBooleanKey(baseContext, categoryKey);
                Log.d("isWatchedFrames", categoryIsWatched.toString());
                if (categoryIsWatched) {
                    getSpecificCategoryList(categoryId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Searches linearly by full image URL; an unmatched URL falls back to index 0, so the first
     * frame is used.
     */
    private int getDrawablePosition(String imagePath) {
        for (int i = 0; i < dataSetArrayList.size(); i++) {
            if (dataSetArrayList.get(i).getImageURL().equals(imagePath)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Appends each returned item and notifies the adapter per item, then reverses both whole
     * lists, local thumbnails included: local A, B followed by server X, Y become Y, X, B, A.
     */
    private void getSpecificCategoryList(int categoryId) {
        logEvent(Constants.bsc_single + "_api_request");
        // Sends the category id as the catId query parameter; getHeaders adds the App-Id header.
        JsonArrayRequest req = new JsonArrayRequest(URLHelper.getCategoryDataApi + "?catId=" + categoryId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            Log.d(TAG, "getSpecificCategory " + response.toString());
                            logEvent(Constants.bsc_single + "_api_response");
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    DataSet dataSet = new DataSet();
                                    JSONObject obj = response.getJSONObject(i);
                                    String imageURL = obj.getString("asset_thumbnail");

                                    String featureImageUrl = obj.getString("asset_featured");
                                    String primary = obj.getString("asset_primary");
                                    Log.e("thumb", "thumb = " + imageURL);
                                    dataSet.setImageTHUMB(imageURL);
                                    dataSet.setImageURL(featureImageUrl);
                                    dataSet.setImageMASKLeft(primary);
                                    dataSet.setIsLog(1);

                                    mRecyclerViewItemsList.add(dataSet);
                                    dataSetArrayList.add(dataSet);
                                    setmAdapterNow(i);

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                }
                            }
                            Collections.reverse(dataSetArrayList);
                            Collections.reverse(mRecyclerViewItemsList);
                            // The adapter may not exist yet if this response arrives before
                            // onPostExecute; it still shows these items later because it wraps
                            // this same list.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("App-Id", getResources().getString(R.string.requestHeaderApiKey));
                Log.d("Headers", headers.keySet().toString());
                return headers;
            }
        };

        req.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
// Adding request to volley  to queue
        AppController.getInstance().addToRequestQueue(req);
    } // method get category data

    //    method Load Banner Ads
    private void loadBannerAd(final int index) {
        if (index >= mRecyclerViewItemsList.size()) {
            return;
        }
        Object item = mRecyclerViewItemsList.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException(
                    "Expected item at index " + index + " to be a banner ad ad.");
        }
        final AdView adView = (AdView) item;
        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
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
     * Requests an ad only when none is loaded, which avoids a second request while one is ready.
     */
    private void loadRewardedVideoAd() {

        if (!rewardedVideoAd.isLoaded()) {
            logEvent(Constants.bsc_single + "_reward_req");
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo), new AdRequest.Builder().build());
        }
    }

    //    method get Json Object
    private void makeJsonStringRequest() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Test, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    Log.e("onResponse", response);
                    JSONArray categoryArray = null;
                    // The body is cut from the first "{" to the last "}" so any text around the
                    // JSON object is dropped; a body with no braces is ignored.
                    if (response.indexOf("{") < 0 || response.lastIndexOf("}") < response.indexOf("{")) {
                        return;
                    }
                    String jsonObject = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                    try {
                        JSONObject object = new JSONObject(jsonObject);
                        categoryArray = object.getJSONArray("apps");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A body that is not JSON or has no apps array stops here without changing the
                    // lists.
                    if (categoryArray == null) {
                        return;
                    }

                    for (int i = 0; i < categoryArray.length(); i++) {
                        try {
                            DataSet dataSet = new DataSet();
                            JSONObject obj = categoryArray.getJSONObject(i);
                            if (obj.getString("asset_category").equals(Constants.Single_Frames)) {
                                String imageURL = obj.getString("asset_thumbnail");
                                String featureImageUrl = obj.getString("asset_featured");
                                String primary = obj.getString("asset_mask");
                                Log.e("thumb", "thumb = " + imageURL);
                                dataSet.setImageTHUMB(imageURL);
                                dataSet.setImageURL(featureImageUrl);
                                dataSet.setImageMASKLeft(primary);
                                // Uses isLog 1000, while asset and category entries use 1.
                                dataSet.setIsLog(1000);

                                mRecyclerViewItemsList.add(dataSet);
                                dataSetArrayList.add(dataSet);
                                // Notifies the row just appended to the list.
                                setmAdapterNow(mRecyclerViewItemsList.size() - 1);
                            }

                        } catch (JSONException e) {
                        }
                    }

                }
            }
        }, new Response.ErrorListener() {
            // A failed request adds nothing to the grid.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Adding request to volley  to queue
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    //    method Preload Image
    private void preloadImage(final DataSet dataSet, final Dialog dialog, final int position) {

        final ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        final ImageView previewImageDG = dialog.findViewById(R.id.img_NotCached);
        final Button download = dialog.findViewById(R.id.mDownload);
        progressBar.setVisibility(View.VISIBLE);

        // If the activity is gone, the load is skipped and the progress bar keeps spinning.
        if (isActivityAlive(baseContext)) {
            RequestListener listener;
            Glide.with(baseContext)
                    .load(dataSet.getImageURL())
                    .apply(new RequestOptions().override(480, 800))
                    .listener(listener = new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure; the progress bar
                            // stays visible and the button keeps its download action, so the user
                            // can tap it again.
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
                                        logEvent("start_editing" + Constants.bsc_single);
                                        dialog.cancel();
                                    }
                                    // Runs even when the activity is finishing and the dialog was
                                    // left open.
                                    startIntentNow(dataSet);
                                }
                            });

                            // Rebinds the tapped row now that its full image is cached.
                            adapter.notifyItemChanged(position);

                            return false;
                        }
                    }).preload();
        }
    }

    //    method Recycler with loading
    private void recyclerWithLoadingForBanner() {
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        @SuppressLint("StaticFieldLeak") AsyncTask<Integer, Void, Integer> async = new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                addThumbsToRecycler();
                makeJsonStringRequest();
                getDataFromIntent();
                return 0;
            }

            @Override
            protected void onPostExecute(Integer i) {
                super.onPostExecute(i);
                try {
                    // If the list is empty at this point, no adapter is made and setmAdapterNow
                    // skips every later notification.
                    if (mRecyclerViewItemsList != null && mRecyclerViewItemsList.size() != 0) {
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        // The adapter gets the live item list and the value isRewardedWatched has
                        // at this moment.
                        adapter = new RecyclerViewGreetingAdapter(getApplicationContext(),
                                Constants.FrameType[1],
                                isRewardedWatched, mRecyclerViewItemsList, 6);
                        adapter.setClickListener(SingleSelectionBasic.this);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception ignored) {
                }
            }
        };
        async.execute();
    }

    //    method Set adapter Notify Insert
    private void setmAdapterNow(int position) {
        // Does nothing until the adapter exists.
        if (this.adapter != null) {
            this.adapter.notifyItemInserted(position);
        }
    }

    //    method Show download dialog for a frame that is not cached yet
    private void showDialog(final DataSet dataSet, final int position) {

        final Dialog dialogInfo = new Dialog(this);
        dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogInfo.setCancelable(false);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.not_cached_dialog);

        //        hooks Initialize
        ImageView cancel = dialogInfo.findViewById(R.id.mCancel);
        Button download = dialogInfo.findViewById(R.id.mDownload);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("download_" + Constants.bsc_single);
                preloadImage(dataSet, dialogInfo, position);
            }
        });

        // Replaces the empty listener set above, so the close icon logs the event and closes the
        // dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    logEvent("cancel_down_" + Constants.bsc_single);
                    dialogInfo.cancel();
                }
            }
        });

        // The dialog is not shown if the activity is finishing, but the thumbnail is still
        // requested below.
        if (!isFinishing()) {
            dialogInfo.show();
        }


        final ImageView previewImage = dialogInfo.findViewById(R.id.img_NotCached);
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext)
                    .load(dataSet.getImageTHUMB())
                    .into(previewImage);
        }
    }

    /**
     * Shows the locked-frame panel; closing it and choosing to watch both dismiss it, and any
     * dismissal makes the page banner visible again.
     */
    private void showDialogForRewardedVideo() {

        final Dialog dialogInfo = new Dialog(this);
        dialogInfo.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogInfo.setCancelable(false);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.rewarded_dialogue);
        dialogInfo.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));

        //        hooks Initialize

        final LottieAnimationView lottieAnimationView = dialogInfo.findViewById(R.id.lottie_lock);
        lottieAnimationView.playAnimation();
        ImageView cancel = dialogInfo.findViewById(R.id.close_dg);
        ImageView watchVideo = dialogInfo.findViewById(R.id.watch_video);

        dialogInfo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    logEvent("cancel_reward_" + Constants.bsc_single);
                    dialogInfo.cancel();
                }
            }
        });

        watchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    // The dialog closes first; showRewardedVideo then plays the ad or shows an "Ad
                    // Not Loaded" toast.
                    dialogInfo.cancel();
                }
                logEvent("reward_play_" + Constants.bsc_single);
                showRewardedVideo();
            }
        });

        if (!isFinishing()) {
            logEvent(Constants.bsc_single + "_reward_panel");
            dialogInfo.show();

        }
    }

    /**
     * If an interstitial is ready, it is shown and navigation waits for onAdClosed, which also
     * requests the next interstitial; otherwise navigation happens at once. Navigation either
     * returns intent as the result and finishes, or starts the editor.
     */
    private void showInterstitialAd() {

        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.e(TAG, "showed_Interstitial: ");
                logEvent(Constants.bsc_single + "_frame_inter_show");
            } else if (startActivityForResult1) {
                startActivityForResult1 = false;
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
            }
            // The listener is attached even when no ad was shown, and it is attached after the
            // show call.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "closed_Interstitial: ");
                    request_interstitial(Constants.bsc_single + "_frame_inter_req");
                    if (startActivityForResult1) {
                        startActivityForResult1 = false;
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        startActivity(intent);
                    }
                }
            });


        } catch (Exception ignored) {
            if (startActivityForResult1) {
                startActivityForResult1 = false;
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
            }
        }
    }

    private void showRewardedVideo() {

        // rewardedVideoAd is null for premium users, because onCreate creates it only for
        // non-premium ones.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getApplicationContext(), "Ad Not Loaded",
                    Toast.LENGTH_SHORT).show();
        }

    }

    //    method Start Intent
    private void startIntentNow(DataSet dataSet) {
        PacksBody packsBody = Constants.packsBody(Constants.bsc_single, 0, 0, "Portrait");
        if (!startActivityForResult1) {
            Constants.editorKey = "_frame_";
            logEvent(Constants.bsc_single + "_frame_selected");
            intent = new Intent(this, SingleFramesEditActivity.class);
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);

            intent.putExtra(AppConstants.packsResponseKey, dataSet);
            showInterstitialAd();
        } else {
            // An intent with no target carries the frame back to the caller as result data.
            intent = new Intent();
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);

            intent.putExtra(AppConstants.packsResponseKey, dataSet);
            showInterstitialAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar("Frames");
        setContentView(R.layout.frame_recycler);

        // Banner, interstitial and rewarded ads are set up only for non-premium users; otherwise
        // mAdView and rewardedVideoAd stay null.
        if (!AppController.isPremium && !AppController.isPremium) {
            InitializeAds();
            request_interstitial(Constants.bsc_single + "_frame_inter_req");
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
        recyclerView = findViewById(R.id.recycler_vertical);
        // Must run after recyclerView is found, because onPostExecute attaches the adapter to it.
        recyclerWithLoadingForBanner();

    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onItemClick(int position, String url, boolean isDownloaded, boolean isRewarded) {
        // The tapped position is kept so the grid can scroll back to it after a rewarded ad
        // closes.
        Constants.currenFramePos = position;
        // The frame is found by its full image URL rather than by grid position, because grid
        // slots can hold ads.
        int drawablePosition = getDrawablePosition(url);
        DataSet dataSet = dataSetArrayList.get(drawablePosition);

        // A locked frame opens the reward panel, a cached one goes straight on, and any other
        // starts the frame animation and opens the download dialog.
        if (!isRewarded) {
            showDialogForRewardedVideo();
        } else if (isDownloaded) {
            startIntentNow(dataSet);
        } else {
            adapter.animateCurrentFrame(Constants.currenFramePos, true);
            showDialog(dataSet, position);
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
    public void onRewarded(RewardItem rewardItem) {
        // Sets the static unlock flag, passes it to the adapter, and redraws every row.
        isRewardedWatched = true;
        adapter.refreshRewardedCheck(true);
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "Frames Unlocked Successfully!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Scrolls back to the tapped frame and requests the next rewarded ad.
        recyclerView.smoothScrollToPosition(Constants.currenFramePos);
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Logs the failure code only; nothing retries the load here.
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
        // Logs that the rewarded video has started playing.
        logEvent(Constants.bsc_single + "_reward_show");
    }
}
