/*
 * Builds a single-column list of double-photo frames and hands the chosen frame to the editor, or
 * back to the caller. The list is filled from bundled asset folders, from a remote feed filtered
 * to double frames and, when a category extra is unlocked in shared preferences, from a category
 * API. recyclerWithLoadingForBanner starts all three loaders off the main thread, then creates the
 * adapter over the shared mRecyclerViewItemsList, while dataSetArrayList holds the same DataSet
 * objects for lookups by URL. A click runs through a rewarded-video lock, a download dialog for
 * uncached frames, and an interstitial before navigation. The static startActivityForResult1 flag
 * picks between starting DoubleFramesEditActivity and returning a result intent.
 */
package com.elrodex.romantic.love.photoframe.double_frames_api;

import android.app.Activity;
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

public class DoubleFrameSelectionBasic extends BaseActivity
        implements RecyclerViewGreetingAdapter.ItemClickListener, RewardedVideoAdListener {

    private final int loadingAd = 1001;
    /**
     * Static, so it outlives this activity instance; onRewarded sets it, and its value at adapter
     * creation is passed to the adapter.
     */
    public static boolean isRewardedWatched = false;
    /**
     * When true, a selection returns its intent through setResult and finishes instead of
     * launching the editor; each navigation path clears it, and so does onBackPressed.
     */
    public static boolean startActivityForResult1 = false;
    /**
     * Backing list of the adapter; holds DataSet entries and, after addBannerAds, AdView objects
     * in the ad slots.
     */
    private final List<Object> mRecyclerViewItemsList = new ArrayList<>();
    /**
     * DataSet entries only, in the same order as they were added; getDrawablePosition searches it
     * to resolve a clicked URL.
     */
    private final List<DataSet> dataSetArrayList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    private Intent intent;
    private RewardedVideoAd rewardedVideoAd;
    private RecyclerView recyclerView;
    private RecyclerViewGreetingAdapter adapter;
    private AdView mAdView;
    /**
     * categoryKey, categoryIsWatched and categoryId come from the "jsonObjectFrames" intent extra
     * in getDataFromIntent.
     */
    private String categoryKey;
    private Boolean categoryIsWatched;
    private int categoryId;
    /**
     * Spacing between ad slots: with the first slot at 2, slots fall at 2, 9, 16 and so on.
     */
    public static final int ITEMS_PER_AD = 7;
    /**
     * First ad slot, where loadBannerAd starts its chain.
     */
    private final int index = 2;
    /**
     * Feed read by makeJsonStringRequest.
     */
    private final String URL_Test = Constants.custom_Banner_ads_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar("Frames");

        setContentView(R.layout.frame_recycler);
        // Ads are set up only for non-premium users, so for premium users rewardedVideoAd and
        // mAdView stay null; the null checks in showRewardedVideo and the lifecycle methods rely
        // on that.
        if (!AppController.isPremium && !AppController.isPremium) {
            InitializeAds();
            request_interstitial(Constants.bsc_double + "_frame_inter_req");
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
        recyclerView = findViewById(R.id.recycler_vertical);
        // Runs after recyclerView is found, because its onPostExecute attaches the layout manager
        // and adapter to it.
        recyclerWithLoadingForBanner();
    }

    private void loadRewardedVideoAd() {
        // Skips the request while an ad is already loaded, so each request event logged
        // corresponds to a real load.
        if (!rewardedVideoAd.isLoaded()) {
            logEvent(Constants.bsc_double + "_reward_req");
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo),
                new AdRequest.Builder().build());
        }
    }

    private void InitializeAds() {
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);
        // The banner is made visible only once an ad has actually loaded.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads ad slots one after another: each successful load starts the slot ITEMS_PER_AD further
     * on, so index 2 leads to 9, then 16, until the index passes the list size and the chain ends.
     */
    private void loadBannerAd(final int index) {

        if (index >= mRecyclerViewItemsList.size()) {
            return;
        }

        Object item = mRecyclerViewItemsList.get(index);
        // A slot that does not hold an AdView throws ClassCastException instead of being skipped.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }
        AdView adView = (AdView) item;

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The next load begins only after this one succeeds, so a failed load stops the
                // chain at that slot.
                loadBannerAd(index + ITEMS_PER_AD);
                adapter.notifyItemChanged(index + ITEMS_PER_AD);
            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Overwrites every seventh item, starting at index 2, with a new medium-rectangle AdView, then
     * starts the load chain on the main thread. For a list of 20 items, slots 2, 9 and 16 become
     * ads.
     */
    private void addBannerAds() {
        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {
                for (int i = 2; i < mRecyclerViewItemsList.size(); i += ITEMS_PER_AD) {
                    AdView adView = new AdView(DoubleFrameSelectionBasic.this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getResources().getString(R.string.Rectangle_Banner_ID));
                    // set replaces the item rather than inserting one, so the list size is
                    // unchanged, and the replaced DataSet remains only in dataSetArrayList.
                    mRecyclerViewItemsList.set(i, adView);
                }
                return 0;
            }

            @Override
            protected void onPostExecute(Integer aInteger) {
                super.onPostExecute(aInteger);
                loadBannerAd(index);
            }
        }.execute();
    }

    /**
     * Rebuilds both lists from the bundled assets. Each entry uses the same file name in four
     * parallel folders: frame, thumbnail, left mask and right mask.
     */
    private void addThumbsToRecycler() {
        List<String> thumbList = new ArrayList<>();
        DataSet dataSet;
        // Both lists are cleared first, so assets are always the first entries, before any network
        // results are appended.
        mRecyclerViewItemsList.clear();
        dataSetArrayList.clear();

        String ASSETS = "file:///android_asset/";
        // url for frames
        String FRAMES_ROOT_PATH = ASSETS+ Constants.doubleFramesAssetFolder;
        // url for thumbnails
        String THUMB_ROOT_PATH = ASSETS + Constants.doubleThumbsAssetFolder;
        String THUMB_FOLDER = Constants.doubleThumbsAssetFolder;
        String MASK_ROOT_PATH_LEFT = ASSETS + Constants.doubleMaskLeftAssetFolder;
        String MASK_ROOT_PATH_RIGHT = ASSETS + Constants.doubleMaskRightAssetFolder;

        try {
            String[] listOfFrames= getAssets().list(THUMB_FOLDER);
            for (int i=1; i<=listOfFrames.length; i++) {
                String temp_thumb=listOfFrames[i-1];
                // The extension runs from the first dot to the end of the name, so "a.b.webp"
                // yields ".b.webp".
                String extractedExt = temp_thumb.substring(temp_thumb.indexOf("."));
                // Names are rebuilt from position, not from the listed names: three files where
                // only the first and third are webp give "1.webp" and "3.webp". The folders are
                // therefore expected to hold files named by number.
                String name = i + extractedExt;
                if (extractedExt.equals(Constants.WEBP)){
                    thumbList.add(name);
                }
            }
            for (String thumb : thumbList) {

                String imageURL;
                String imageTHUMB;
                String imgMaskRight;
                String imgMaskLeft;
                // url for thumbnail and frame single url
                imageTHUMB = THUMB_ROOT_PATH + File.separator + thumb;
                imageURL = FRAMES_ROOT_PATH + File.separator + thumb;
                imgMaskLeft = MASK_ROOT_PATH_LEFT + File.separator + thumb;
                imgMaskRight = MASK_ROOT_PATH_RIGHT + File.separator + thumb;
                dataSet =new DataSet();
                dataSet.setImageURL(imageURL);
                dataSet.setImageTHUMB(imageTHUMB);
                dataSet.setImageMASKLeft(imgMaskLeft);
                dataSet.setImageMASKRight(imgMaskRight);
                // Asset and category entries are marked 1; feed entries are marked 1000.
                dataSet.setIsLog(1);
                mRecyclerViewItemsList.add(dataSet);
                dataSetArrayList.add(dataSet);
            }
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Reads a JSON extra with "key" and "id". It fetches that category's frames only when the
     * shared-preference boolean stored under the key is true; otherwise no request is made.
     */
    private void getDataFromIntent() {

        if (getIntent().getStringExtra("jsonObjectFrames") != null) {
            try {
                String jsonObject = getIntent().getStringExtra("jsonObjectFrames");
                JSONObject obj = new JSONObject(jsonObject);
                Log.d("intentData", obj.toString());
                categoryKey = obj.getString("key");
                String category = obj.getString("id");
                categoryId = Integer.parseInt(category);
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
     * GET request to the category API with the id as the catId query parameter and an App-Id
     * header; Volley delivers the result on the main thread.
     */
    private void getSpecificCategoryList(final int catId) {
        JsonArrayRequest request = new JsonArrayRequest(URLHelper.getCategoryDataApi + "?catId=" +catId,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        DataSet dataSet;
                        if (response != null) {
                            Log.d(TAG, "getSpecificCategory " + response.toString());
                            // looping through json and adding to frames list
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Each element supplies four asset URLs; an element missing
                                    // one of them is skipped and the rest are still added.
                                    dataSet=new DataSet();
                                    // url for thumbnail and frame single url
                                    String imgThumb =jsonObject.getString("asset_thumbnail");
                                    String imgSingle =jsonObject.getString("asset_featured");
                                    String imgMaskLeft =jsonObject.getString("asset_primary");
                                    String imgMaskRight =jsonObject.getString("asset_secondary");
                                    dataSet.setImageTHUMB(imgThumb);
                                    dataSet.setImageURL(imgSingle);
                                    dataSet.setImageMASKLeft(imgMaskLeft);
                                    dataSet.setImageMASKRight(imgMaskRight);
                                    dataSet.setIsLog(1);
                                    mRecyclerViewItemsList.add(dataSet);
                                    dataSetArrayList.add(dataSet);
                                    setmAdapterNow(i);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                            // Both lists are reversed as a whole, including the asset entries
                            // already in them: assets [A, B] followed by results [C, D] become [D,
                            // C, B, A]. This keeps the two lists in the same order for
                            // getDrawablePosition.
                            Collections.reverse(dataSetArrayList);
                            Collections.reverse(mRecyclerViewItemsList);
                            if (adapter != null) {
                                // A full refresh follows the per-item insert notices because the
                                // reversal moved every row.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only a log line is written, and the list keeps its existing entries.
                VolleyLog.d(TAG, "Error: " + error.getMessage());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("App-Id", getResources().getString(R.string.requestHeaderApiKey));
                Log.d("Headers", headers.toString());
                return headers;
            }
        };

        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the feed as text and keeps only entries whose asset_category equals
     * Constants.Double_Frames, appending them after the existing items.
     */
    private void makeJsonStringRequest() {

            // this is for string request
            StringRequest request=new StringRequest(Request.Method.GET,URL_Test, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("onResponse",response);
                    // The response may wrap its JSON in other text. The slice runs from the first
                    // "{" to the last "}", inclusive, so "cb({\"apps\":[]});" becomes {"apps":[]}.
                    if (response!=null && response.indexOf("{") >= 0 && response.lastIndexOf("}") > response.indexOf("{")) {
                        // this is for substring whole json string from response
                        String serverString = response.substring(response.indexOf("{"),response.lastIndexOf("}") + 1);
                        JSONObject comparison=null;
                        JSONArray comparisonArray=null;
                        try {
                            comparison=new JSONObject(serverString);
                            comparisonArray=comparison.getJSONArray("apps");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparseable text or a missing "apps" array ends the callback with
                            // nothing added.
                            return;
                        }
                        DataSet dataSet;
                        for (int i=0;i<comparisonArray.length();i++){
                            try {
                                JSONObject jsonObject=comparisonArray.getJSONObject(i);
                                if(jsonObject.getString("asset_category").equals(Constants.Double_Frames)){
                                    dataSet=new DataSet();
                                    // url for thumbnail and frame single url
                                    String imgThumb =jsonObject.getString("asset_thumbnail");
                                    String imgSingle =jsonObject.getString("asset_featured");
                                    // This feed names the masks asset_mask and asset_mask2, unlike
                                    // the category API's asset_primary and asset_secondary.
                                    String imgMaskLeft =jsonObject.getString("asset_mask");
                                    String imgMaskRight =jsonObject.getString("asset_mask2");
                                    dataSet.setImageTHUMB(imgThumb);
                                    dataSet.setImageURL(imgSingle);
                                    dataSet.setImageMASKLeft(imgMaskLeft);
                                    dataSet.setImageMASKRight(imgMaskRight);
                                    dataSet.setIsLog(1000);
                                    mRecyclerViewItemsList.add(dataSet);
                                    dataSetArrayList.add(dataSet);
                                    // The new item is always last, so its index is the list size
                                    // minus one.
                                    setmAdapterNow(mRecyclerViewItemsList.size() - 1);
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Before the adapter exists, new items simply sit in the list, and the adapter constructor
     * picks them up later.
     */
    private void setmAdapterNow(int index) {
        if (adapter != null) {
            adapter.notifyItemInserted(index);
        }
    }

    private void recyclerWithLoadingForBanner() {

        // this is for grid layout for recycler view
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1, RecyclerView.VERTICAL, false);

        new AsyncTask<Integer, Void, Integer>() {

            @Override
            protected Integer doInBackground(Integer... integers) {
                addThumbsToRecycler();
                // Both network loaders only queue their requests, so this background task returns
                // once the assets are listed; network results arrive later through their
                // callbacks.
                makeJsonStringRequest();
                getDataFromIntent();
                return 0;
            }

            @Override
            protected void onPostExecute(Integer aInteger) {
                super.onPostExecute(aInteger);
                try {
                    // An empty list leaves the RecyclerView without an adapter.
                    if (mRecyclerViewItemsList == null || mRecyclerViewItemsList.size() == 0) {
                        return;
                    }
                    recyclerView.setLayoutManager(gridLayoutManager);
                    recyclerView.setHasFixedSize(true);

                    adapter = new RecyclerViewGreetingAdapter(getApplicationContext(), Constants.FrameType[1], isRewardedWatched, mRecyclerViewItemsList, 6);
                    adapter.setClickListener(DoubleFrameSelectionBasic.this);
                    recyclerView.setAdapter(adapter);

                } catch (Exception e) {
                }
            }
        }.execute();
    }

    private void showRewardedVideo() {
        // rewardedVideoAd is null for premium users, which leads to the toast rather than a crash.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lock dialog for a frame that has not been unlocked. It is not cancelable, so only the close
     * or watch buttons dismiss it.
     */
    private void showDialogForRewardedVideo() {
        Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        // 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.rewarded_dialogue);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));
        LottieAnimationView lottieLock = dialog.findViewById(R.id.lottie_lock);
        lottieLock.playAnimation();
        ImageView close_dg =dialog.findViewById(R.id.close_dg);
        ImageView watch_video =dialog.findViewById(R.id.watch_video);
        // this is for set visibility of ad view when dialog is dismissed
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mAdView.setVisibility(View.VISIBLE);
            }
        });


        close_dg.setOnClickListener(view -> {
            logEvent("cancel_reward_" + Constants.bsc_double);
            // The isFinishing checks keep the dialog from being shown or cancelled while the
            // activity is finishing.
            if (!isFinishing())
                dialog.cancel();
        });
        watch_video.setOnClickListener(view -> {
            logEvent("reward_play_" + Constants.bsc_double);
            if (!isFinishing())
                dialog.cancel();
            // The video is shown even if the dialog was not cancelled; its callbacks then scroll
            // back to the frame and unlock the frames.
            showRewardedVideo();
        });

        if (!isFinishing()) {
            logEvent(Constants.bsc_double + "_reward_panel");
            dialog.show();
        }
    }

    /**
     * Stores the clicked position so onRewardedVideoAdClosed can scroll back to it. The lock check
     * comes before the cache check, so a locked frame always shows the reward dialog, even if it
     * is cached.
     */
    @Override
    public void onItemClick(int currenFramePos, String imageUrl, boolean isCached, boolean isUnlocked) {
        Constants.currenFramePos=currenFramePos;
        int pos = getDrawablePosition(imageUrl);
        final DataSet imgPath = dataSetArrayList.get(pos);


        if (!isUnlocked) {
            showDialogForRewardedVideo();
        } else {
            if (isCached) {
                startIntentNow(imgPath);
            } else {
                // An uncached frame is animated and offered for download; it opens only after
                // preloadImage succeeds.
                adapter.animateCurrentFrame(Constants.currenFramePos, true);
                showDialog(imgPath , currenFramePos);
            }
        }
    }

    /**
     * Linear search on the frame URL. It returns the first match if URLs repeat, and falls back to
     * 0 when nothing matches.
     */
    private int getDrawablePosition(String imageUrl) {
        for (int i = 0; i < dataSetArrayList.size(); i++) {
            if (dataSetArrayList.get(i).getImageURL().equals(imageUrl)) {
                return i;
            }

        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The billing handler gets the result first, and the default handling runs only if the
            // billing handler does not consume it. A NullPointerException skips both.
            if ( !DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data) ) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (NullPointerException ignored) {}
    }

    /**
     * Navigates after an interstitial when one is loaded, or at once otherwise. Navigation either
     * returns the intent to the caller and finishes, or starts the editor, depending on
     * startActivityForResult1.
     */
    private void showInterstitialAd() {

        try {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.e(TAG, "showed_Interstitial: ");
                logEvent(Constants.bsc_double + "_frame_inter_show");

            } else {
                if (startActivityForResult1) {
                    startActivityForResult1 = false;
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }  else startActivity(intent);
            }

            // The listener is attached after show(), but the close callback comes later, so
            // navigation from a shown ad happens here. A fresh interstitial is requested before
            // leaving.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "closed_Interstitial: ");
                    request_interstitial(Constants.bsc_double + "_frame_inter_req");
                    if (startActivityForResult1) {
                        startActivityForResult1 = false;
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    } else startActivity(intent);
                }
            });

        } catch (Exception e) {

            if (startActivityForResult1) {
                startActivityForResult1 = false;
                setResult(Activity.RESULT_OK,intent);
                finish();
            }   else startActivity(intent);
        }
    }

    /**
     * Both branches carry the same three extras. The normal branch targets the editor explicitly,
     * while the result branch builds an empty intent used only as result data for the caller.
     */
    private void startIntentNow(DataSet imgPath) {
        PacksBody packsBody = Constants.packsBody(Constants.bsc_double, 1, 0, "Landscape");
        if (!startActivityForResult1) {

            Constants.editorKey = "_frame_";
            logEvent(Constants.bsc_double + "_frame_selected");

            intent = new Intent(this, DoubleFramesEditActivity.class);
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);
            intent.putExtra(AppConstants.packsResponseKey, imgPath);


            showInterstitialAd();
        } else {


            intent = new Intent();
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);
            intent.putExtra(AppConstants.packsResponseKey, imgPath);

            showInterstitialAd();
        }
    }

    /**
     * Download prompt for an uncached frame; the thumbnail is loaded after the dialog is shown,
     * and only if the activity is still alive.
     */
    private void showDialog(final DataSet selectedImg, int currenFramePos) {
        final Dialog dialog = new Dialog(DoubleFrameSelectionBasic.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.not_cached_dialog);

        ImageView img_cancel = dialog.findViewById(R.id.mCancel);
        Button mDownload = dialog.findViewById(R.id.mDownload);

        // This empty listener is replaced by the cancel listener set further down, because a view
        // keeps only its last click listener.
        img_cancel.setOnClickListener(v -> {
        });
        mDownload.setOnClickListener(v -> {
            logEvent("download_" + Constants.bsc_double);
            preloadImage(selectedImg, dialog, currenFramePos);
        });

        img_cancel.setOnClickListener(v -> {
            if (!isFinishing()) {
                logEvent("cancel_down_" + Constants.bsc_double);
                dialog.cancel();
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
        ImageView thumb = dialog.findViewById(R.id.img_NotCached);
        if (isActivityAlive(baseContext)) {
            Glide.with(this)
                    .load(selectedImg.getImageTHUMB())
                    .into(thumb);
        }

    }

    /**
     * Preloads the full frame at 480x800 into Glide's cache. On success the preview is updated,
     * the spinner is hidden and the button switches from downloading to opening the editor with
     * the same DataSet. On failure the spinner stays visible and the button keeps its download
     * action.
     */
    private void preloadImage(DataSet currenPos, Dialog dialog, int position) {
        ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        final ImageView previewImageDG = dialog.findViewById(R.id.img_NotCached);
        final Button download = dialog.findViewById(R.id.mDownload);
        progressBar.setVisibility(View.VISIBLE);
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext)
                    .load(currenPos.getImageURL())
                    .apply(new RequestOptions().override(480, 800))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false in both callbacks lets Glide carry on with its
                            // normal handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            previewImageDG.setImageDrawable(resource);
                            progressBar.setVisibility(View.GONE);
                            download.setText("Start Editing");
                            download.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!isFinishing()) {
                                        dialog.cancel();
                                    }
                                    logEvent("start_editing" + Constants.bsc_double);
                                    startIntentNow(currenPos);

                                }
                            });


                            // Rebinds the clicked row so the adapter can reflect the newly cached
                            // frame.
                            adapter.notifyItemChanged(position);

                            return false;
                        }
                    })
                    .preload();
        }
    }


    @Override
    public void onBackPressed() {
        // Cleared so the next opening of this screen starts the editor instead of returning a
        // result.
        startActivityForResult1 = false;
        logEvent("back_" + Constants.bsc_double + "_frame_selection");
        super.onBackPressed();
    }



    @Override
    protected void onDestroy() {

        // The banner exists only for non-premium users; for premium users mAdView is null, so the
        // destroy, pause and resume calls are skipped.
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
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        logEvent(Constants.bsc_double + "_reward_show");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Scrolls back to the frame that opened the lock dialog and loads the next rewarded video,
        // so one is ready for the next lock.
        recyclerView.smoothScrollToPosition(Constants.currenFramePos);
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Sets the static flag, then updates the adapter, whose lock state was fixed at creation,
        // and rebinds every row.
        isRewardedWatched = true;
        adapter.refreshRewardedCheck(true);
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "Frames Unlocked Successfully!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Only the error code is logged; no retry is made here, so the next load happens after a
        // video closes.
        Log.e("onRewardedVideoAdFailed","adfailed code = " +i);
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
