/*
 * Shows a two-column grid of trending single photo frames and hands the chosen frame either to the
 * editor or back to the caller. Items come from three sources that all append to the same pair of
 * lists: frame images bundled in assets, a remote JSON feed filtered by category, and an optional
 * category named in the launching intent, fetched only when its unlock flag is stored.
 * mRecyclerViewItemsList backs the adapter, while dataSetArrayList holds the same DataSet objects
 * so a tapped URL can be mapped back to its entry. A tap opens the editor directly, shows a
 * download dialog that preloads the full image first, or offers a rewarded video to unlock frames.
 * Navigation always goes through showInterstitialAd, where the static startActivityForResult1 flag
 * decides between launching the editor and returning the frame as a result.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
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
 * Acts as both the grid's click listener and the rewarded video listener, so item taps and reward
 * callbacks both arrive in this activity.
 */
public class SingleSelectionTrend extends BaseActivity implements RecyclerViewGreetingAdapter.ItemClickListener, RewardedVideoAdListener {

    /**
     * Spacing between banner ad slots: with the first slot at index 2, ads occupy positions 2, 9,
     * 16 and so on.
     */
    public static final int ITEMS_PER_AD = 7;
    /**
     * Static, so the values outlive any single instance: startActivityForResult1 makes this screen
     * return its pick instead of opening the editor, and isRewardedWatched records a completed
     * reward and is passed to each new adapter.
     */
    public static boolean startActivityForResult1 = false, isRewardedWatched;
    /**
     * Backs the grid adapter; it holds DataSet entries and, after addBannerAds, AdView objects in
     * the ad slots.
     */
    private final List<Object> mRecyclerViewItemsList = new ArrayList<>();
    /**
     * Holds only DataSet entries, appended in step with the grid list, and is searched by image
     * URL when an item is tapped.
     */
    private final List<DataSet> dataSetArrayList = new ArrayList<>();
    /**
     * index is the first banner slot, used by both addBannerAds and loadBannerAd.
     */
    private final int loadingAd = 1001, index = 2;
    /**
     * Address of the remote feed read by makeJsonStringRequest.
     */
    private final String URL_Test = Constants.custom_Banner_ads_link;
    GridLayoutManager gridLayoutManager;
    private AdView mAdView;
    private Intent intent;
    private RecyclerView recyclerView;
    private RecyclerViewGreetingAdapter adapter;
    private RewardedVideoAd rewardedVideoAd;
    private String categoryKey;
    private int categoryId;
    /**
     * Filled from SharedHelper under the category key; only a true value lets the intent's
     * category be fetched.
     */
    private Boolean categoryIsWatched = false;

    /**
     * Loads the page banner and makes it visible once an ad has loaded; onCreate calls it only for
     * non-premium users, so mAdView stays null otherwise.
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
     * add Ads to RecyclerView items list
     */
    private void addBannerAds() {
        // Overwrites, rather than inserts, every ITEMS_PER_AD-th entry from index 2 with a
        // medium-rectangle AdView, so the displaced frames leave the grid list while
        // dataSetArrayList keeps them; with 10 items, positions 2 and 9 become ads.
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {
                // Loop through the items array and place a new banner ad in every ith position in
                // the items List.
                for (int i = 2; i < mRecyclerViewItemsList.size(); i += ITEMS_PER_AD) {
                    final AdView adView = new AdView(SingleSelectionTrend.this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getResources().getString(R.string.Rectangle_Banner_ID));
                    mRecyclerViewItemsList.set(i, adView);

                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer data) {
                super.onPostExecute(data);
                // Back on the main thread, starts the chain of ad loads at the first slot; each
                // loaded ad triggers the load of the next one.
                loadBannerAd(index);
            }
        }.execute();
    }

    /**
     * fetch Thumnails and add frames to list
     */
    private void addThumbsToRecycler() {

        List<String> thumbList = new ArrayList<>();

        // Both lists are emptied so the asset entries are the first ones in each list.
        mRecyclerViewItemsList.clear();
        dataSetArrayList.clear();

        String thumbsAssetFolder = Constants.singleThumbsTrendingAssetFolder;
        // Full images and thumbnails sit in two asset folders under the same file names, so one
        // name yields both URLs.
        String endPathImg = "file:///android_asset/" + Constants.singleFramesTrendingAssetFolder;
        String endPathThumb = "file:///android_asset/" + Constants.singleThumbsTrendingAssetFolder;

        try {
            String[] filesArray = getAssets().list(thumbsAssetFolder);
            // Names are rebuilt from the 1-based position in the listing rather than taken from
            // it, and the extension is everything from the first dot; three listed files that all
            // match Constants.WEBP give 1, 2 and 3 followed by Constants.WEBP, while a
            // non-matching second file leaves a gap at 2.
            for (int i = 1; i <= filesArray.length; i++) {
                String extension = filesArray[i - 1].substring(filesArray[i - 1].indexOf("."));
                if (extension.equals(Constants.WEBP))
                    thumbList.add(i + Constants.WEBP);
            }
            for (String name : thumbList) {

                String tg = endPathThumb + File.separator + name;
                String ef = endPathImg + File.separator + name;

                DataSet dataSet = new DataSet();
                dataSet.setImageURL(ef);
                dataSet.setImageTHUMB(tg);
                // Asset and category entries are tagged 1, while entries from
                // makeJsonStringRequest are tagged 1000.
                dataSet.setIsLog(1);

                mRecyclerViewItemsList.add(dataSet);
                dataSetArrayList.add(dataSet);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * get json object from intent and put data from intent to list passed from other category
     */
    private void getDataFromIntent() {
        // Without this extra the screen shows only asset and feed frames.
        if (getIntent().getStringExtra("jsonObjectFrames") == null)
            return;

        try {
            String intentData = getIntent().getStringExtra("jsonObjectFrames");
            JSONObject jsonObject = new JSONObject(intentData);
            Log.d("intentData", jsonObject.toString());

            categoryKey = jsonObject.getString("key");
            // The id arrives as a JSON string and is parsed to an int for the request URL.
            categoryId = Integer.parseInt(jsonObject.getString("id"));

            // The category key doubles as the preference name; the category list is requested only
            // after that key has been stored as true.
            categoryIsWatched = SharedHelper.getBooleanKey(baseContext, categoryKey);
            Log.d("isWatchedFrames", categoryIsWatched.toString());

            if (categoryIsWatched)
                getSpecificCategoryList(categoryId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * get frames corresponding to passed category from other json object1
     *
     * @param catId category id
     */
    private void getSpecificCategoryList(int catId) {

        // Requests the category's items with the id as a query parameter; the response arrives
        // later through the callback, possibly after the grid is built.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URLHelper.getCategoryDataApi + "?catId=" + catId, new com.android.volley.Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response == null) {
                    return;
                }

                Log.d(TAG, "getSpecificCategory " + response.toString());

                // Each element must carry thumbnail, featured and primary fields; an element
                // missing one is skipped through the JSONException catch while the rest are still
                // added.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        DataSet dataSet = new DataSet();

                        JSONObject object = response.getJSONObject(i);

                        String thumb = object.getString("asset_thumbnail");
                        String url = object.getString("asset_featured");
                        String maskUrl_left = object.getString("asset_primary");

                        Log.e("thumb", "thumb = " + thumb);

                        dataSet.setImageTHUMB(thumb);
                        dataSet.setImageURL(url);
                        dataSet.setImageMASKLeft(maskUrl_left);
                        dataSet.setIsLog(1);

                        mRecyclerViewItemsList.add(dataSet);
                        dataSetArrayList.add(dataSet);

                        setmAdapterNow(i);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Both lists are reversed together so they stay aligned; this also reverses
                // everything already in them, asset and feed entries included, and the full
                // refresh below redraws the grid in the new order.
                Collections.reverse(dataSetArrayList);
                Collections.reverse(mRecyclerViewItemsList);

                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Every category request carries the App-Id header read from a string resource.
                params.put("App-Id", getResources().getString(R.string.requestHeaderApiKey));

                Log.d("Headers", params.toString());

                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonArrayRequest);
    }

    /**
     * Asynchronously load the banner ad in the items list
     */
    private void loadBannerAd(final int index) {

        // Ends the chain once the next slot lies past the end of the list.
        if (index >= mRecyclerViewItemsList.size()) {
            return;
        }

        Object item = mRecyclerViewItemsList.get(index);
        // Every slot reached must hold an AdView placed by addBannerAds; anything else is reported
        // as a ClassCastException.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad" + " ad.");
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
     * load ad to rewardedVideoAd
     */
    private void loadRewardedVideoAd() {
        // Skips the request when an ad is already loaded, so calling this after each close keeps
        // one ad ready without duplicate loads.
        if (!rewardedVideoAd.isLoaded()) {
            logEvent(Constants.trnd_single + "_reward_req");
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo), new AdRequest.Builder().build());
        }
    }

    /**
     * get frames from online json object1
     */
    private void makeJsonStringRequest() {

        // The body is cut to the text from the first '{' to the last '}' inclusive before parsing;
        // for example, a body wrapped as x({...}); becomes just {...}.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Test, response -> {
            if (response != null) {
                Log.e("onResponse", response);
                // Gives up when there is no '{' or the last '}' comes before the first '{', which
                // would make the substring bounds invalid.
                if (response.indexOf("{") < 0 || response.lastIndexOf("}") < response.indexOf("{"))
                    return;
                String newResponse = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                JSONArray response_array = null;
                try {
                    JSONObject jsonObject = new JSONObject(newResponse);
                    response_array = jsonObject.getJSONArray("apps");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // A body that is not a JSON object with an apps array ends here without changing
                // the lists.
                if (response_array == null)
                    return;
                for (int i = 0; i < response_array.length(); i++) {
                    try {
                        DataSet dataSet = new DataSet();
                        JSONObject object = response_array.getJSONObject(i);
                        // Only entries whose asset_category matches the trending single frames
                        // category are kept; other entries, and malformed ones through the empty
                        // catch, are passed over.
                        if (object.getString("asset_category").equals(Constants.Trending_Single_Frames)) {
                            String thumb = object.getString("asset_thumbnail");
                            String url = object.getString("asset_featured");
                            String maskUrl_left = object.getString("asset_mask");

                            Log.e("thumb", "thumb = " + thumb);

                            dataSet.setImageTHUMB(thumb);
                            dataSet.setImageURL(url);
                            dataSet.setImageMASKLeft(maskUrl_left);
                            dataSet.setIsLog(1000);

                            mRecyclerViewItemsList.add(dataSet);
                            dataSetArrayList.add(dataSet);

                            // Notifies the insertion at the item's actual list position, so the
                            // grid grows live once the adapter exists.
                            setmAdapterNow(mRecyclerViewItemsList.size() - 1);
                        }
                    } catch (JSONException e) {

                    }
                }
            }
        }, error -> {
        });
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the full image at 480 by 800 into Glide's cache without drawing it into a view
     * target; only on success does the dialog switch from downloading to a Start Editing button.
     */
    private void preloadImage(final DataSet dataSet, final Dialog dialog, final int fPosition) {
        final ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        final ImageView previewImageDG = dialog.findViewById(R.id.img_NotCached);
        final Button download = dialog.findViewById(R.id.mDownload);
        progressBar.setVisibility(View.VISIBLE);

        // When the activity is no longer alive the load is skipped and the progress bar stays
        // shown.
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(dataSet.getImageURL())
                    .apply(new RequestOptions().override(480, 800))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself; the progress
                            // bar stays visible and the button keeps its download action, so the
                            // user can tap again.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            previewImageDG.setImageDrawable(resource);
                            progressBar.setVisibility(View.GONE);
                            download.setText("Start Editing");
                            // Replaces the download action, so the next tap closes the dialog and
                            // opens the editor with this frame.
                            download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!isFinishing())
                                        dialog.cancel();
                                    logEvent("start_editing" + Constants.trnd_single);
                                    startIntentNow(dataSet);
                                }
                            });
                            // Redraws the tapped cell once its full image is cached.
                            adapter.notifyItemChanged(fPosition);
                            return false;
                        }
                    }).preload();
        }
    }

    /**
     * set Recycler Adapter with all images
     */
    @SuppressLint("StaticFieldLeak")
    private void recyclerWithLoadingForBanner() {

        // Two columns, vertical, not reversed.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        // The background step fills the list from assets and only queues the network requests;
        // their callbacks append items later and notify the adapter if one exists by then.
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {
                addThumbsToRecycler();
                makeJsonStringRequest();
                // Queues a request only when the intent names an unlocked category.
                getDataFromIntent();

                return 0;
            }

            @Override
            protected void onPostExecute(Integer data) {
                super.onPostExecute(data);
                try {
                    // The adapter is created only when the asset step produced items, and it takes
                    // the current isRewardedWatched value at this moment.
                    if (mRecyclerViewItemsList != null && mRecyclerViewItemsList.size() != 0) {
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        // Mode 3 and the second frame type are passed as-is; onRewarded updates
                        // the rewarded state on this adapter later.
                        adapter = new RecyclerViewGreetingAdapter(getApplicationContext(), Constants.FrameType[1], isRewardedWatched, mRecyclerViewItemsList, 3);
                        adapter.setClickListener(SingleSelectionTrend.this);
                        recyclerView.setAdapter(adapter);
                    }
                } catch (Exception ignored) {
                }

            }
        }.execute();

    }

    /**
     * Does nothing until the adapter exists; items added before that are already in the list the
     * adapter is built from.
     */
    private void setmAdapterNow(int i) {
        if (adapter != null)
            adapter.notifyItemInserted(i);
    }

    /**
     * Builds a non-cancelable, untitled dialog that previews the thumbnail and passes the same
     * dialog to preloadImage so its views can be updated in place.
     */
    private void showDialog(final DataSet dataSet, final int fPosition) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.not_cached_dialog);

        final ImageView close = dialog.findViewById(R.id.mCancel);
        final Button download = dialog.findViewById(R.id.mDownload);

        // This empty listener is replaced by the one set below, since a view keeps only its last
        // click listener.
        close.setOnClickListener(v -> {
        });

        download.setOnClickListener(v -> {
            logEvent("download_" + Constants.trnd_single);
            preloadImage(dataSet, dialog, fPosition);

        });

        close.setOnClickListener(v -> {
            if (!isFinishing()) {
                logEvent("cancel_down_" + Constants.trnd_single);
                dialog.cancel();
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }

        // The thumbnail is loaded after the dialog is shown; preloadImage later swaps in the full
        // image.
        final ImageView priviewImageDG = dialog.findViewById(R.id.img_NotCached);
        if (isActivityAlive(baseContext))
            Glide.with(baseContext).load(dataSet.getImageTHUMB()).into(priviewImageDG);

    }

    /**
     * Offers a rewarded video to unlock frames; both closing and choosing to watch cancel the
     * dialog first.
     */
    private void showDialogForRewardedVideo() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rewarded_dialogue);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));
        LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.lottie_lock);
        lottieAnimationView.playAnimation();

        final ImageView closeDialogue = dialog.findViewById(R.id.close_dg);
        final ImageView watchVideo = dialog.findViewById(R.id.watch_video);

        // Dismissal through either button shows the page banner again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        closeDialogue.setOnClickListener(v -> {
            if (!isFinishing()) {
                logEvent("cancel_reward_" + Constants.trnd_single);
                dialog.cancel();
            }
        });

        // The dialog is cancelled before the video is requested; if no ad is loaded the user only
        // sees a toast.
        watchVideo.setOnClickListener(v -> {
            if (!isFinishing())
                dialog.cancel();
            logEvent("reward_play_" + Constants.trnd_single);
            showRewardedVideo();
        });

        if (!isFinishing()) {
            logEvent(Constants.trnd_single + "_reward_panel");
            dialog.show();
        }

    }

    /**
     * Defers navigation until an interstitial has been shown and closed; when none is loaded, or
     * anything throws, it navigates at once, either returning intent as the result and finishing
     * with the flag cleared, or starting intent.
     */
    private void showInterstitialAd() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.e(TAG, "showed_Interstitial: ");
                logEvent(Constants.trnd_single + "_frame_inter_show");
            } else {
                if (startActivityForResult1) {
                    startActivityForResult1 = false;
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }
            }

            // This close listener completes navigation after a shown ad and also requests the next
            // interstitial.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "closed_Interstitial: ");

                    request_interstitial(Constants.trnd_single + "_frame_inter_req");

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

    private void showRewardedVideo() {

        // Needs both an instance, which is null for premium users, and a loaded ad.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both branches put the same extras on the intent; the first targets the editor and sets the
     * shared editor key, while the second is an empty intent used only as result data for the
     * caller.
     */
    private void startIntentNow(DataSet dataSet) {
        PacksBody packsBody = Constants.packsBody(Constants.trnd_single, 0, 0, "Portrait");
        if (!startActivityForResult1) {
            Constants.editorKey = "_frame_";

            logEvent(Constants.trnd_single + "_frame_selected");
            intent = new Intent(SingleSelectionTrend.this, SingleFramesEditActivity.class);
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

        // Lets DialogForInApp.bp try the result first and passes it to the superclass only when
        // that returns false; a NullPointerException here is swallowed and the result is dropped.
        try {
            // Pass on the activity result to the helper for handling
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Clears the static flag so it does not carry over to the next time this screen opens.
        startActivityForResult1 = false;
        logEvent("back_" + Constants.trnd_single + "_frame_selection");
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("Trending Frames");
        setContentView(R.layout.frame_recycler);

        // Ads, interstitials and the rewarded video are set up only for non-premium users; for
        // premium users mAdView and rewardedVideoAd stay null, which the banner lifecycle methods
        // check.
        if (!AppController.isPremium && !AppController.isPremium) {
            InitializeAds();
            request_interstitial(Constants.trnd_single + "_frame_inter_req");

            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }

        recyclerView = findViewById(R.id.recycler_vertical);

        // Must follow findViewById, because onPostExecute attaches the adapter to recyclerView.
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
    public void onItemClick(int fPosition, String url, boolean isWatched, boolean isBgAllowed) {

        // Stored globally so the grid can scroll back to this cell after a rewarded video closes.
        Constants.currenFramePos = fPosition;
        int drawable_position;
        // The frame is found by URL rather than by position, since the grid list can hold ads and
        // be reordered.
        drawable_position = getDrawablePosition(url);
        final DataSet dataSet = dataSetArrayList.get(drawable_position);

        // isBgAllowed false shows the reward offer; otherwise isWatched chooses between opening
        // the editor and the download dialog.
        if (isBgAllowed) {
            if (isWatched) {
                startIntentNow(dataSet);
            } else {
                adapter.animateCurrentFrame(Constants.currenFramePos, true);
                showDialog(dataSet, fPosition);

            }
        } else {
            showDialogForRewardedVideo();
        }
    }

    /**
     * Linear search by image URL that falls back to index 0 when no entry matches.
     */
    private int getDrawablePosition(String url) {
        for (int i = 0; i < dataSetArrayList.size(); i++) {
            if (dataSetArrayList.get(i).getImageURL().equals(url)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onPause() {
        // The banner is paused and resumed with the activity; mAdView is null for premium users.
        if (mAdView != null)
            mAdView.pause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Sets the static flag so adapters created later start unlocked, and refreshes the current
        // adapter so frames unlock immediately.
        isRewardedWatched = true;
        adapter.refreshRewardedCheck(true);
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "Frames Unlocked Successfully!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Scrolls back to the frame tapped before the video and requests the next rewarded ad.
        recyclerView.smoothScrollToPosition(Constants.currenFramePos);
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Only logs the error code; another load is attempted after a later close.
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
        // Records that the video actually started, alongside the request and panel events logged
        // earlier.
        logEvent(Constants.trnd_single + "_reward_show");
    }
}
