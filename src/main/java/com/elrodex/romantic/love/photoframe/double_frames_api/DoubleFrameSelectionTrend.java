/*
 * Lists trending double-photo frames in a single-column RecyclerView and opens the double-frame
 * editor for the one the user picks. Items come first from bundled asset folders, then from a JSON
 * feed and, when the launching intent names a category already marked as watched, from a category
 * API; each source appends the same DataSet instance to both shared lists. A click goes through a
 * rewarded-video gate, an optional dialog that preloads the full image, and an interstitial before
 * navigating. The static startActivityForResult1 flag decides whether the chosen frame is handed
 * back to the caller as a result or opened in a new editor.
 */
package com.elrodex.romantic.love.photoframe.double_frames_api;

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
import com.android.volley.AuthFailureError;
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
import com.elrodex.romantic.love.photoframe.frame_editors.DoubleFramesEditActivity;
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

public class DoubleFrameSelectionTrend extends BaseActivity implements RecyclerViewGreetingAdapter.ItemClickListener, RewardedVideoAdListener {
    /**
     * Adapter backing list: it holds DataSet entries and, once addBannerAds has run, AdView
     * entries at the ad slots, so readers must check the type of each element.
     */
    private final List<Object> mRecyclerViewItemsList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance of this screen; when true, a picked frame is
     * returned through setResult instead of starting the editor, and it is reset after each use
     * and on back press.
     */
    public static boolean startActivityForResult1 = false;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Spacing of the banner slots; together with index, slots fall at positions 2, 9, 16 and so
     * on.
     */
    public static final int ITEMS_PER_AD = 7;
    private RecyclerViewGreetingAdapter adapter;
    private RecyclerView recyclerView;
    private Intent intent;
    private AdView mAdView;
    /**
     * Holds only DataSet entries, the same objects as in mRecyclerViewItemsList, so click lookups
     * by URL never run into an AdView.
     */
    private final List<DataSet> dataSetArrayList = new ArrayList<>();
    private int categoryId;
    private String categoryKey;
    /**
     * Static, so an unlock earned by a rewarded video lasts for the rest of the process and is
     * passed to every adapter this screen builds.
     */
    public static boolean isRewardedWatched = false;
    GridLayoutManager gridLayoutManager;
    private final int loadingAd = 1001;
    private final int index = 2;
    /**
     * Address fetched by makeJsonStringRequest for the frames feed.
     */
    private final String URL_Test = Constants.custom_Banner_ads_link;

    /**
     * Read from SharedHelper under the category key; only when true is the category API called.
     */
    private Boolean categoryIsWatched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("Trending Frames");
        setContentView(R.layout.frame_recycler);

        // Premium users skip every ad setup, so mAdView and rewardedVideoAd stay null for them.
        if (!AppController.isPremium && !AppController.isPremium) {
            InitializeAds();
            request_interstitial(Constants.trnd_double + "_frame_inter_req");
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }


        recyclerView = findViewById(R.id.recycler_vertical);
        // The RecyclerView must be found before this call, because onPostExecute attaches the
        // adapter to it.
        recyclerWithLoadingForBanner();
    }

    /**
     * Loads the page banner; it is shown only once onAdLoaded fires.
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

    /**
     * Swaps list elements at positions 2, 9, 16 and so on for new medium-rectangle AdViews without
     * loading them, then starts the load chain at the first slot once the background work ends.
     */
    private void addBannerAds() {

        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {

                // With 20 items the loop replaces positions 2, 9 and 16; entries already there are
                // overwritten, not shifted.
                for (int i = index; i < mRecyclerViewItemsList.size(); i += ITEMS_PER_AD) {

                    final AdView adView = new AdView(DoubleFrameSelectionTrend.this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getResources().getString(R.string.Rectangle_Banner_ID));
                    mRecyclerViewItemsList.set(i, adView);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                loadBannerAd(index);
            }
        }.execute();

    }

    /**
     * Rebuilds both lists from the bundled trending thumbnail folder, clearing them first so a
     * repeat call does not duplicate entries.
     */
    private void addThumbsToRecycler() {
        List<String> FileNames = new ArrayList<>();
        mRecyclerViewItemsList.clear();
        dataSetArrayList.clear();

        String dirInternal = Constants.doubleThumbsTrendingAssetFolder;
        final String dirExternalFeatured = "file:///android_asset/" + Constants.doubleFramesTrendingAssetFolder;
        final String dirExternalThumb = "file:///android_asset/" + Constants.doubleThumbsTrendingAssetFolder;
        final String dirExternalMaskLeft = "file:///android_asset/" + Constants.doubleMaskLeftTrendingAssetFolder;
        final String dirExternalMaskRight = "file:///android_asset/" + Constants.doubleMaskRightTrendingAssetFolder;
        try {
            // Only the thumbnail folder is listed; the frame and mask folders are assumed to hold
            // files with the same names.
            String[] fileList = getAssets().list(dirInternal);
            // Names are built from a 1-based counter, not taken from the listing: with three
            // matching entries the names become 1, 2 and 3 followed by Constants.WEBP, whatever
            // the real file names are.
            for (int i = 1; i <= fileList.length; i++) {
                // The extension runs from the first dot, so a name with two dots gives a two-part
                // extension that fails the comparison and is skipped.
                String fileExtension = fileList[i - 1].substring(fileList[i - 1].indexOf("."));
                if (fileExtension.equals(Constants.WEBP)) {
                    FileNames.add(i + Constants.WEBP);
                }
            }
            // Each name yields four parallel asset URIs (featured image, thumbnail, left mask,
            // right mask) stored on a single DataSet.
            for (String file : FileNames) {
                String thumb = dirExternalThumb + File.separator + file;
                String featured = dirExternalFeatured + File.separator + file;
                String maskLeft = dirExternalMaskLeft + File.separator + file;
                String maskRight = dirExternalMaskRight + File.separator + file;

                DataSet dataSet = new DataSet();
                dataSet.setImageURL(featured);
                dataSet.setImageTHUMB(thumb);
                dataSet.setImageMASKLeft(maskLeft);
                dataSet.setImageMASKRight(maskRight);
                // Asset-backed entries are tagged 1, feed entries 1000.
                dataSet.setIsLog(1);

                mRecyclerViewItemsList.add(dataSet);
                dataSetArrayList.add(dataSet);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the optional category JSON passed by the caller; a missing extra or bad JSON leaves
     * the category fields unset and fetches nothing more.
     */
    private void getDataFromIntent() {


        if (getIntent().getStringExtra("jsonObjectFrames") != null) {
            try {
                String dataFromIntent = getIntent().getStringExtra("jsonObjectFrames");
                JSONObject intentData = new JSONObject(dataFromIntent);
                Log.d("intentData", intentData.toString());
                categoryKey = intentData.getString("key");
                // The id arrives as a string and is parsed here, so a non-numeric id throws
                // NumberFormatException, which the JSONException catch does not cover.
                categoryId = Integer.parseInt(intentData.getString("id"));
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
     * Linear search by featured-image URL; when nothing matches it returns 0, so the first frame
     * is used as a fallback.
     */
    private int getDrawablePosition(String imageUrl) {
        for (int i = 0; i < dataSetArrayList.size(); i++) {
            if (dataSetArrayList.get(i).getImageURL().equals(imageUrl)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Requests the category's frames with the id as the catId query parameter and appends each
     * one, reading the primary and secondary asset fields as the two masks.
     */
    private void getSpecificCategoryList(int categoryId) {

        String URLTest = URLHelper.getCategoryDataApi + "?catId=" + categoryId;

        JsonArrayRequest req = new JsonArrayRequest(URLTest,
            new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    if (response != null) {
                        Log.d(TAG, "getSpecificCategory " + response.toString());
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                DataSet dataSet = new DataSet();
                                String ThumbURL = obj.getString("asset_thumbnail");
                                String FeaturedURL = obj.getString("asset_featured");
                                String MaskURLLeft = obj.getString("asset_primary");
                                String MaskURLRight = obj.getString("asset_secondary");

                                dataSet.setImageTHUMB(ThumbURL);
                                dataSet.setImageURL(FeaturedURL);
                                dataSet.setImageMASKLeft(MaskURLLeft);
                                dataSet.setImageMASKRight(MaskURLRight);
                                dataSet.setIsLog(1);

                                mRecyclerViewItemsList.add(dataSet);
                                dataSetArrayList.add(dataSet);
                                // Passes the index within the response, not the item's position in
                                // the list, to the insert notification.
                                setmAdapterNow(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Both lists are reversed in full, asset and feed items included, so the
                        // newest entries come first and the two lists stay in the same order; the
                        // full data-set notification then redraws every row.
                        Collections.reverse(dataSetArrayList);
                        Collections.reverse(mRecyclerViewItemsList);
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
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Every call sends the App-Id header taken from a string resource.
                headers.put("App-Id", getResources().getString(R.string.requestHeaderApiKey));
                Log.d("Headers", headers.toString());
                return headers;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Loads banner ads one after another: each ad's onAdLoaded starts the next slot ITEMS_PER_AD
     * further on, so from 2 the chain goes to 9 and then 16, and it stops at the first index past
     * the list end or at the first ad that fails to load.
     */
    private void loadBannerAd(final int index) {

        if (index >= mRecyclerViewItemsList.size()) {
            return;
        }

        Object item = mRecyclerViewItemsList.get(index);
        // Each slot the chain reaches must hold an AdView, so addBannerAds must have filled the
        // slots before the chain starts.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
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
                // Refreshes the next slot, not the one just loaded.
                adapter.notifyItemChanged(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requests a rewarded video only when none is already loaded, so repeat calls do not stack
     * requests.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            logEvent(Constants.trnd_double + "_reward_req");
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo), new AdRequest.Builder().build());
        }
    }

    /**
     * Fetches the shared feed and appends only entries whose asset_category matches the trending
     * double-frame category.
     */
    private void makeJsonStringRequest() {

        StringRequest req = new StringRequest(Request.Method.GET, URL_Test, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Log.e("onResponse", response);
                    JSONArray array = null;
                    JSONObject jsonObject = null;
                    try {
                        // Keeps the text from the first opening brace to the last closing brace,
                        // which drops anything wrapped around the JSON; a reply with no braces
                        // throws StringIndexOutOfBoundsException, which is caught and leaves array
                        // null, so the loop below does nothing.
                        String substring = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                        jsonObject = new JSONObject(substring);
                        array = jsonObject.getJSONArray("apps");
                    } catch (JSONException | StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }

                    for (int i = 0; array != null && i < array.length(); i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            if (object.getString("asset_category").equals(Constants.Trending_Double_Frames)) {
                                DataSet dataSet = new DataSet();
                                String ThumbURL = object.getString("asset_thumbnail");
                                String FeaturedURL = object.getString("asset_featured");
                                String MaskURLLeft = object.getString("asset_mask");
                                String MaskURLRight = object.getString("asset_mask2");

                                dataSet.setImageTHUMB(ThumbURL);
                                dataSet.setImageURL(FeaturedURL);
                                dataSet.setImageMASKLeft(MaskURLLeft);
                                dataSet.setImageMASKRight(MaskURLRight);
                                dataSet.setIsLog(1000);

                                mRecyclerViewItemsList.add(dataSet);
                                dataSetArrayList.add(dataSet);
                                // Notifies the insert at the item's real position; before the
                                // adapter exists nothing is notified and the adapter picks the
                                // item up when it is built.
                                setmAdapterNow(mRecyclerViewItemsList.size() - 1);
                            }
                        } catch (JSONException ignored) {

                        }


                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        AppController.getInstance().addToRequestQueue(req);
    }

    /**
     * Downloads the full featured image at most 480 by 800 into Glide's cache and, once it is
     * ready, turns the dialog's download button into a start-editing button.
     */
    private void preloadImage(final DataSet dataSet, final Dialog dialog, final int position) {
        final ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        final ImageView previewImageDG = dialog.findViewById(R.id.img_NotCached);
        final Button download = dialog.findViewById(R.id.mDownload);
        progressBar.setVisibility(View.VISIBLE);

        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(dataSet.getImageURL()).apply(new RequestOptions().override(480, 800)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Returning false lets Glide carry on with its default failure handling; the
                    // progress bar is left visible.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    previewImageDG.setImageDrawable(resource);
                    progressBar.setVisibility(View.GONE);
                    download.setText("Start Editing");
                    // The button is rebound only after the image is cached, so editing can only
                    // start from here once the download has finished.
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isFinishing()) {
                                dialog.cancel();
                            }
                            logEvent("start_editing" + Constants.trnd_double);
                            startIntentNow(dataSet);
                        }
                    });
                    // Redraws the tapped row so the adapter can show the frame's new state.
                    adapter.notifyItemChanged(position);
                    return false;
                }
            }).preload();
        }
    }

    /**
     * Builds the list off the main thread and attaches the adapter in onPostExecute only when
     * there is at least one item.
     */
    private void recyclerWithLoadingForBanner() {

        // A span count of 1 makes the grid a single vertical column.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(),
                1, LinearLayoutManager.VERTICAL, false);


        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                // Only the asset read finishes inside this step; the two network calls below are
                // just queued, and their items arrive later through the response callbacks.
                addThumbsToRecycler();
                makeJsonStringRequest();
                getDataFromIntent();
                return 0;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                try {
                    if (mRecyclerViewItemsList != null) {
                        // With an empty list no adapter is created, and the later network
                        // callbacks then add items without anything to notify.
                        if (mRecyclerViewItemsList.size() != 0) {
                            recyclerView.setLayoutManager(gridLayoutManager);
                            recyclerView.setHasFixedSize(true);
                            adapter = new RecyclerViewGreetingAdapter(getApplicationContext(),Constants.FrameType[1], isRewardedWatched, mRecyclerViewItemsList, 3);
                            adapter.setClickListener(DoubleFrameSelectionTrend.this);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                } catch (Exception ignored) {

                }
            }
        }.execute();

    }

    /**
     * The parameter is used as the position of the inserted item.
     */
    private void setmAdapterNow(int size) {
        if (adapter != null) {
            adapter.notifyItemInserted(size);
        }
    }

    /**
     * Stores the tapped position globally, then chooses a path: locked frames open the reward
     * dialog, watched frames go straight to the editor, and any other frame gets the download
     * dialog.
     */
    @Override
    public void onItemClick(int currenFramePos, final String data, boolean isWatched, boolean isRewardedWatched) {
        Constants.currenFramePos = currenFramePos;
        int drawablePosition = getDrawablePosition(data);
        // The adapter sends the featured URL, which is mapped back to the DataSet; with no match
        // the first frame is used.
        final DataSet dataSet = dataSetArrayList.get(drawablePosition);
        if (!isRewardedWatched) {
            showDialogForRewardedVideo();
        } else {
            if (isWatched) {
                startIntentNow(dataSet);
            } else {
                adapter.animateCurrentFrame(Constants.currenFramePos, true);
                showDialog(dataSet, currenFramePos);

            }
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by tapping outside it; the download button calls
     * preloadImage and the close button cancels the dialog.
     */
    private void showDialog(final DataSet dataSet, final int position) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.not_cached_dialog);

        ImageView mCancel = (ImageView) dialog.findViewById(R.id.mCancel);
        Button mDownload = (Button) dialog.findViewById(R.id.mDownload);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("download_" + Constants.trnd_double);
                preloadImage(dataSet, dialog, position);
            }
        });

        // This listener replaces the one set above, so it is the one that runs.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("cancel_down_" + Constants.trnd_double);
                if (!isFinishing()) {
                    dialog.cancel();
                }
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }

        // The thumbnail is loaded after the dialog is shown, since only the small image is needed
        // for the preview.
        ImageView previewImageDG = (ImageView) dialog.findViewById(R.id.img_NotCached);
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(dataSet.getImageTHUMB()).into(previewImageDG);
        }
    }

    /**
     * Shows the locked-frame panel, whose two actions are closing it or playing a rewarded video.
     */
    private void showDialogForRewardedVideo() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rewarded_dialogue);

        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));
        LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.lottie_lock);

        lottieAnimationView.playAnimation();

        ImageView mCancel = dialog.findViewById(R.id.close_dg);
        final ImageView watch_video_btn = dialog.findViewById(R.id.watch_video);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                // Brings the page banner back whenever the panel closes.
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("cancel_reward_" + Constants.trnd_double);
                if (!isFinishing()) {
                    dialog.cancel();
                }
            }
        });


        // The panel is closed before the video plays; unlocking happens only in onRewarded.
        watch_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    dialog.cancel();
                }
                logEvent("reward_play_" + Constants.trnd_double);

                showRewardedVideo();
            }
        });
        if (!isFinishing()) {
            logEvent(Constants.trnd_double + "_reward_panel");
            dialog.show();
        }
    }

    /**
     * Shows the interstitial if one is ready and moves on when it closes; otherwise it moves on at
     * once, either returning the pending intent to the caller and finishing or starting the
     * editor.
     */
    private void showInterstitialAd() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.e(TAG, "showed_Interstitial: ");
                logEvent(Constants.trnd_double + "_frame_inter_show");
            } else if (startActivityForResult1) {
                startActivityForResult1 = false;
                setResult(RESULT_OK, intent);
                finish();
            } else {
                startActivity(intent);
            }
            // The listener is attached after show() is called, and on close it requests the next
            // interstitial before navigating.
            mInterstitialAd.setAdListener(new AdListener() {
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "closed_Interstitial: ");
                    request_interstitial(Constants.trnd_double + "_frame_inter_req");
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
     * Fills the shared intent field with the pack details and the chosen DataSet, then hands off
     * to showInterstitialAd, which reads that field.
     */
    private void startIntentNow(final DataSet dataSet) {
        PacksBody packsBody = Constants.packsBody(Constants.trnd_double, 1, 0, "Landscape");
        if (!startActivityForResult1) {
            Constants.editorKey = "_frame_";
            logEvent(Constants.trnd_double + "_frame_selected");
            intent = new Intent(this, DoubleFramesEditActivity.class);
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

    /**
     * Plays the rewarded video only if one is loaded; otherwise the user only sees a toast and the
     * frame stays locked.
     */
    private void showRewardedVideo() {

        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The in-app billing helper gets the result first; only results it does not handle go
            // to the base class, and a NullPointerException here is swallowed, so the result is
            // dropped.
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException ignore) {

        }
    }

    @Override
    public void onBackPressed() {
        // Clears the static flag so the next time this screen opens it starts the editor rather
        // than returning a result.
        startActivityForResult1 = false;
        logEvent("back_" + Constants.trnd_double + "_frame_selection");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The banner exists only for non-premium users, hence the null checks in this and the two
        // lifecycle methods below.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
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
        // The flag is set before the adapter is told, so every row redraws as unlocked.
        isRewardedWatched = true;
        adapter.refreshRewardedCheck(isRewardedWatched);
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "Frames Unlocked Successfully!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Scrolls one row past the frame the user tapped before watching.
        recyclerView.smoothScrollToPosition(Constants.currenFramePos + 1);
        // Requests the next rewarded video so another unlock is possible on this screen.
        loadRewardedVideoAd();

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Log.e("onRewardedVideoAdFailed", "adfailed code = " + errorCode);
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
        logEvent(Constants.trnd_double + "_reward_show");
    }

    @Override
    public void onRewardedVideoCompleted() {
    }
}
