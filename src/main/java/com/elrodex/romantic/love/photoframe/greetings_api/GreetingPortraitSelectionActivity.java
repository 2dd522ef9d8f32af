/*
 * Shows a two-column grid of portrait greeting frames, built from bundled asset thumbnails and a
 * remote JSON catalogue, and sends a chosen frame either to the portrait editor or back to a
 * caller as a result. onCreate sets up ads for non-premium users, then a background task fills the
 * shared item list from assets and queues the network request, and the grid adapter is built on
 * the UI thread. Clicks go through onItemClick to a reward prompt, a download-preview dialog, or
 * straight to startIntentNow, which in both of its branches hands off to showInterstitialAd.
 * Static flags isRewardedWatched and startActivityForResult1 carry the unlock state and result
 * mode.
 */
package com.elrodex.romantic.love.photoframe.greetings_api;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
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
import com.elrodex.romantic.love.photoframe.frame_editors.GreetingPortEditActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;

import constants.AppConstants;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GreetingPortraitSelectionActivity extends BaseActivity implements RecyclerViewGreetingAdapter.ItemClickListener, RewardedVideoAdListener {

    /**
     * Spacing between inline banner slots: with index starting at 2, banners take positions 2, 9,
     * 16 and so on.
     */
    public static final int ITEMS_PER_AD = 7;
    /**
     * Backing list for the grid adapter; once addBannerAds runs it mixes DataSet entries with
     * AdView objects, so code reading it must check types as loadBannerAd does.
     */
    private final List<Object> mRecyclerViewItemsList = new ArrayList<>();
    /**
     * Holds only DataSet entries, added and reversed in step with the frames in the mixed list, so
     * onItemClick can find a frame by URL without meeting banners.
     */
    private final List<DataSet> dataSetArrayList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    private RewardedVideoAd rewardedVideoAd;
    private int loadingAd = 1001;
    /**
     * First list position that receives a banner in addBannerAds and loadBannerAd.
     */
    private int index = 2;
    private RecyclerView recyclerView;
    private RecyclerViewGreetingAdapter adapter;
    /**
     * Endpoint fetched by makeJsonStringRequest for the remote frame catalogue.
     */
    private String URL_Test = Constants.custom_Banner_ads_link;
    private AdView mAdView;
    /**
     * Intent built by startIntentNow; showInterstitialAd and its close listener read it later, so
     * it must be set before that call.
     */
    private Intent intent;


    /**
     * Static, so an unlock earned here stays set for the rest of the process and is read whenever
     * a new adapter is built.
     */
    public static boolean isRewardedWatched = false;
    /**
     * Static result-mode flag: when true, a chosen frame is returned with setResult and the screen
     * finishes instead of opening the editor; this class only ever clears it.
     */
    public static boolean startActivityForResult1 = false;

    /**
     * The bottom banner becomes visible only once onAdLoaded fires; this runs only for non-premium
     * users, so mAdView stays null otherwise and the lifecycle methods check for that.
     */
    private void InitializeAds() {

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Swaps banner AdViews into the mixed list on a background thread, then starts the chained
     * loading from index on the UI thread in onPostExecute.
     */
    private void addBannerAds() {
        @SuppressLint("StaticFieldLeak")
        AsyncTask asyncTask = new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {
                // Loop through the items array and place a new banner
                // ad in every ith position in the items List.

                for (int i = index; i < mRecyclerViewItemsList.size(); i += ITEMS_PER_AD) {
                    // set overwrites the frame entry at each slot rather than inserting, so with
                    // 20 entries positions 2, 9 and 16 become banners and those three frames leave
                    // the mixed list while dataSetArrayList keeps them.
                    final AdView adView = new AdView(GreetingPortraitSelectionActivity.this);
                    adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    adView.setAdUnitId(getResources().getString(R.string.Rectangle_Banner_ID));
                    mRecyclerViewItemsList.set(i, adView);
                }

                return 0;
            }

            @Override
            protected void onPostExecute(Integer aVoid) {
                super.onPostExecute(aVoid);
                // Load the first banner ad in the items list (subsequent ads will be loaded automatically in sequence).
                loadBannerAd(index);

            }
        };
        asyncTask.execute(new Integer[0]);
    }

    /**
     * Rebuilds both lists from the bundled thumbnail folder; each kept entry points to the same
     * file name in the frames folder and is marked with isLog 1, against 1000 for remote entries.
     */
    private void addThumbsToRecycler() {

        List<String> listThumbs = new ArrayList<>();
        mRecyclerViewItemsList.clear();
        dataSetArrayList.clear();
        String thumbfile = Constants.greetingThumbsPortraitAssetFolder;
        String assetPath = "file:///android_asset/" + Constants.greetingFramesPortraitAssetFolder;
        String assetPathThum = "file:///android_asset/" + Constants.greetingThumbsPortraitAssetFolder;
        try {
            // get all the files from a directory
            String[] fList = getAssets().list(thumbfile);
            // The name kept is the 1-based position in the listing plus Constants.WEBP, not the
            // listed name itself: if the first and third listed names end with that suffix, the
            // entries become 1 and 3 followed by the suffix.
            for (int i = 1; i <= fList.length; i++) {
                String tempFileExt = fList[i - 1];
                // The suffix starts at the first dot, so a name like a.b.webp yields .b.webp; a
                // name with no dot makes indexOf return -1 and substring throw, which the
                // IOException handler does not catch.
                tempFileExt = tempFileExt.substring(tempFileExt.indexOf("."));

                if (tempFileExt.equals(Constants.WEBP)) {
                    listThumbs.add(i + Constants.WEBP);
                }

            }
            for (String temp : listThumbs) {
                String thumbPathPass = assetPathThum + File.separator + temp;
                String assetPathPass = assetPath + File.separator + temp;
                DataSet dataSet = new DataSet();
                dataSet.setImageURL(assetPathPass);
                dataSet.setImageTHUMB(thumbPathPass);
                dataSet.setIsLog(1);
                mRecyclerViewItemsList.add(dataSet);
                dataSetArrayList.add(dataSet);
            }
        } catch (IOException e) {
            // An unreadable asset folder leaves both lists empty after the clears above.
            e.printStackTrace();
        }
    }

    /**
     * Linear search by full image URL; when nothing matches it returns 0, so the first frame in
     * the list is used.
     */
    private int getDrawablePosition(String url) {
        for (int i = 0; i < dataSetArrayList.size(); i++) {
            if (dataSetArrayList.get(i).getImageURL().equals(url)) {
                return i;
            }
        }

        return 0;
    }


    /**
     * Loads the banner ad at the given index, then the following ones in sequence.
     */
    private void loadBannerAd(final int index) {

        // Ends the chain once the next slot passes the list end; with 12 items the chain loads
        // slots 2 and 9 and stops at 16.
        if (index >= mRecyclerViewItemsList.size()) {
            return;
        }

        Object item = mRecyclerViewItemsList.get(index);
        // Every slot reached by stepping ITEMS_PER_AD from index must already hold an AdView
        // placed by addBannerAds; anything else fails at once with this exception.
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad to finish loading.
        // before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to load the next ad in the items list.
                loadBannerAd(index + ITEMS_PER_AD);

                // This refreshes the slot after the one just loaded, not the loaded slot itself.
                adapter.notifyItemChanged(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Skips the request while an ad is still loaded, so calling this again after a close fetches
     * only when the previous ad has been used.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            logEvent(Constants.port + "_reward_req");
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo),
                    new AdRequest.Builder().build());
        }

    }

    /**
     * Volley delivers the callback on the main thread, so the list edits and adapter notifications
     * below run there even though this is called from a background task.
     */
    private void makeJsonStringRequest() {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL_Test, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    Log.e("onResponse", response);
                    // Keeps only the text from the first "{" through the last "}", so any wrapper
                    // text around the JSON object is dropped; a response with no braces is
                    // ignored.
                    int start = response.indexOf("{"), end = response.lastIndexOf("}");
                    if (start < 0 || end < start) {
                        return;
                    }
                    String jsonstring = response.substring(start, end + 1);
                    JSONArray mArray = null;

                    try {
                        // If the text is not valid JSON or has no apps array, mArray stays null
                        // and the loop does nothing, but the lists below are still reversed.
                        mArray = new JSONObject(jsonstring).getJSONArray("apps");

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }

                    for (int i = 0; mArray != null && i < mArray.length(); i++) {
                        try {

                            DataSet dataSet = new DataSet();
                            JSONObject object = mArray.getJSONObject(i);
                            // Only entries whose asset_category equals Constants.greeting_portrait
                            // are kept; an entry missing any of the read keys throws and is
                            // skipped silently.
                            if (object.getString("asset_category").equals(Constants.greeting_portrait)) {

                                String imageTHUMB = object.getString("asset_thumbnail"),
                                        imageURL = object.getString("asset_featured"),
                                        imagemask = object.getString("asset_mask");

                                Log.e("thumb", "thumb = " + imageTHUMB);
                                dataSet.setImageTHUMB(imageTHUMB);
                                dataSet.setImageURL(imageURL);
                                dataSet.setImageMASKLeft(imagemask);
                                dataSet.setIsLog(1000);

                                mRecyclerViewItemsList.add(dataSet);
                                dataSetArrayList.add(dataSet);
                                // The position passed is the index in the JSON array, not the
                                // entry's place in the item list.
                                setmAdapterNow(i);
                            }
                        } catch (JSONException e) {

                        }
                    }
                    // Reversing both lists together keeps them aligned; remote entries, appended
                    // after the assets, move to the top, and each group ends up in reverse order.
                    Collections.reverse(mRecyclerViewItemsList);
                    Collections.reverse(dataSetArrayList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Fetches the full frame into Glide's cache at 480 by 800 without a view target, then uses the
     * listener to show it in the dialog and turn the download button into a start-editing button.
     */
    private void preloadImage(final DataSet dataSet, final Dialog dialog, int position) {
        final ProgressBar progressBar = dialog.findViewById(R.id.progress3);
        final ImageView previewImageDG = dialog.findViewById(R.id.img_NotCached);
        final Button download = dialog.findViewById(R.id.mDownload);
        progressBar.setVisibility(View.VISIBLE);

        // Nothing is requested when the base context is no longer alive, and the progress bar
        // stays visible.
        if (isActivityAlive(baseContext)) {

            Glide.with(GreetingPortraitSelectionActivity.this.baseContext)
                    .load(dataSet.getImageURL())
                    .apply(new RequestOptions().override(480, 800))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            // Returning false leaves the failure to Glide's own handling; the
                            // progress bar stays visible and the button keeps its download action.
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

                                    // The dialog is cancelled before leaving, and only when the
                                    // activity is not finishing; startIntentNow then decides
                                    // between the editor and the result path.
                                    if (!isFinishing()) {
                                        dialog.cancel();
                                    }

                                    logEvent("start_editing_" + Constants.port + "_frame");
                                    startIntentNow(dataSet);
                                }
                            });
                            // Refreshes the clicked cell once the full image is cached.
                            adapter.notifyItemChanged(position);

                            return false;
                        }
                    })
                    .preload();
        }

    }

    /**
     * Both list builders run on a worker thread; the adapter is created in onPostExecute only if
     * at least one entry exists by then, and until it exists the notify calls elsewhere are
     * skipped.
     */
    private void recyclerWithLoadingForBanner() {

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);

        @SuppressLint("StaticFieldLeak")
        AsyncTask asyncTask = new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... params) {

                addThumbsToRecycler();
                // This only queues the request; its response is handled later on the main thread,
                // independently of onPostExecute.
                makeJsonStringRequest();

                return 0;
            }

            @Override
            protected void onPostExecute(Integer aVoid) {
                super.onPostExecute(aVoid);

                try {

                    if (mRecyclerViewItemsList != null && mRecyclerViewItemsList.size() != 0) {
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setHasFixedSize(true);
                        // The adapter takes the unlock flag's value at this moment, so a later
                        // unlock has to be pushed through refreshRewardedCheck.
                        adapter = new RecyclerViewGreetingAdapter(getApplicationContext(),
                                Constants.FrameType[1],
                                isRewardedWatched,
                                mRecyclerViewItemsList, 6);
                        adapter.setClickListener(GreetingPortraitSelectionActivity.this);
                        recyclerView.setAdapter(adapter);

                    }
                } catch (Exception e) {
                }

            }
        };
        asyncTask.execute(new Integer[0]);

    }

    /**
     * Does nothing before the adapter exists.
     */
    private void setmAdapterNow(final int position) {
        if (adapter != null) {
            adapter.notifyItemInserted(position);

        }
    }

    /**
     * Download-preview dialog: shows the thumbnail at once and, on the download button, starts
     * preloadImage, which later swaps in the full image.
     */
    private void showDialog(final DataSet dataSet, final int position) {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not cancelable, so back presses and outside taps do nothing; the dialog closes only
        // through its buttons.
        dialog.setCancelable(false);
        // requestWindowFeature must come before setContentView or Android throws, which is why the
        // layout is set only afterwards.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.not_cached_dialog);

        ImageView cancel = dialog.findViewById(R.id.mCancel);
        Button download = dialog.findViewById(R.id.mDownload);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                logEvent("download_" + Constants.port + "_frame");
                preloadImage(dataSet, dialog, position);
            }
        });

        // This listener replaces the empty one set above, so cancel logs the event and closes the
        // dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("cancel_download_" + Constants.port);
                if (!isFinishing()) {
                    dialog.cancel();
                }

            }
        });

        if (!isFinishing()) {
            dialog.show();
        }

        // The thumbnail is loaded after show, into the same view that preloadImage later fills
        // with the full image.
        ImageView imageView = dialog.findViewById(R.id.img_NotCached);
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext).load(dataSet.getImageTHUMB()).into(imageView);
        }


    }

    /**
     * Lock prompt: closing and watching both cancel the dialog, which fires the dismiss listener
     * and shows the bottom banner again; watching then calls showRewardedVideo.
     */
    private void showDialogForRewardedVideo() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.rewarded_dialogue);
        // This replaces the transparent color background set above with the transparent drawable
        // resource.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));

        LottieAnimationView lottie_lock = dialog.findViewById(R.id.lottie_lock);
        lottie_lock.playAnimation();

        ImageView close_dg = dialog.findViewById(R.id.close_dg);
        ImageView watch_video = dialog.findViewById(R.id.watch_video);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        close_dg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logEvent("cancel_reward_" + Constants.port);
                if (!isFinishing()) {
                    dialog.cancel();
                }

            }
        });

        watch_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isFinishing()) {
                    dialog.cancel();
                }
                logEvent("rewarded_play_" + Constants.port);
                showRewardedVideo();

            }
        });

        if (!isFinishing()) {
            logEvent(Constants.port + "_reward_panel");
            dialog.show();
        }
    }

    /**
     * Moves on with the current intent either at once when no interstitial is loaded or when the
     * shown one closes; an exception anywhere in this block takes the same path straight away.
     */
    private void showInterstitialAd() {
        try {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                Log.e(TAG, "showed_Interstitial: ");
                logEvent(Constants.port + "frame_inter_show");
            } else {
                // In result mode the flag is cleared before finishing, so result mode is not
                // carried into a later visit by itself.
                if (startActivityForResult1) {
                    startActivityForResult1 = false;
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    startActivity(intent);
                }
            }
            // The listener is attached after show is called; on close it requests a fresh
            // interstitial and then continues the same way as the branch above.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Log.e(TAG, "closed_Interstitial: ");
                    request_interstitial(Constants.port + "_frame_inter_req");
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

    private void showRewardedVideo() {
        // The null check covers premium users, for whom the rewarded instance is never created.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else
            Toast.makeText(getApplicationContext(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
    }

    /**
     * In result mode, the chosen DataSet is returned to the caller under
     * AppConstants.packsResponseKey; otherwise it is sent to the portrait editor. Either way, the interstitial step decides when this happens.
     */
    private void startIntentNow(DataSet dataSet) {
        // Both branches attach the same extras; they differ only in the target: an explicit editor
        // intent, or an empty intent used as the activity result.
        PacksBody packsBody = Constants.packsBody(Constants.port, 2, 0, "Portrait");
        if (!startActivityForResult1) {
            // Constants.editorKey is a shared static, set before the editor opens.
            Constants.editorKey = "_frame_";
            logEvent(Constants.port + "_frame_selected");

            intent = new Intent(GreetingPortraitSelectionActivity.this, GreetingPortEditActivity.class);
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);
            intent.putExtra(AppConstants.packsResponseKey, dataSet);
            showInterstitialAd();
        } else {

            intent = new Intent();
            intent.putExtra("activities", Constants.activityName[0]);
            intent.putExtra(AppConstants.packsBodyKey, packsBody);
            intent.putExtra(AppConstants.packsResponseKey, dataSet);
            showInterstitialAd();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The billing handler from DialogForInApp gets the result first; only when it declines
            // does the default handling run, and a NullPointerException here is swallowed,
            // dropping the result.
            if (!DialogForInApp.bp.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        } catch (NullPointerException e) {

        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by back clears result mode so the flag does not carry into the next visit.
        startActivityForResult1 = false;
        logEvent("back_greet_" + Constants.port + "_frame");
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupActionBar("Portrait");
        setContentView(R.layout.frame_recycler);

        // Banner, interstitial request and rewarded instance are set up only for non-premium
        // users; for premium users mAdView and rewardedVideoAd stay null.
        if (!AppController.isPremium && !(AppController.isPremium)) {
            InitializeAds();

            request_interstitial(Constants.port + "_frame_inter_req");

            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedVideoAd.setRewardedVideoAdListener(GreetingPortraitSelectionActivity.this);
            loadRewardedVideoAd();
        }


        // recyclerView must be found before recyclerWithLoadingForBanner, whose onPostExecute
        // attaches the adapter to it.
        recyclerView = findViewById(R.id.recycler_vertical);

        recyclerWithLoadingForBanner();

    }

    @Override
    protected void onDestroy() {
        // The null check is needed because mAdView exists only for non-premium users; the banner
        // is paused, resumed and destroyed along with the activity.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(int current_pos, String url, boolean b, boolean b1) {
        // Stored in a shared static so onRewardedVideoAdClosed can scroll back to the clicked
        // frame.
        Constants.currenFramePos = current_pos;
        // The frame is resolved by URL in dataSetArrayList rather than by current_pos.
        int finalPos = getDrawablePosition(url);
        final DataSet dataSet = dataSetArrayList.get(finalPos);
        // When b1 is false the reward prompt opens; when both are true the frame goes straight to
        // startIntentNow; otherwise the cell is animated and the download dialog opens.
        if (!b1) {
            showDialogForRewardedVideo();
        } else {
            if (b) {
                startIntentNow(dataSet);
            } else {

                adapter.animateCurrentFrame(Constants.currenFramePos, true);
                showDialog(dataSet, current_pos);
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
    public void onRewarded(RewardItem rewardItem) {
        // Sets the static unlock flag and pushes it into the existing adapter before a full
        // refresh, since the adapter took the flag's value only when it was built.
        isRewardedWatched = true;
        adapter.refreshRewardedCheck(true);
        adapter.notifyDataSetChanged();
        Toast.makeText(getApplicationContext(), "Frames Unlocked Successfully!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Scrolls back to the frame clicked before the prompt, then requests the next rewarded ad.
        recyclerView.smoothScrollToPosition(Constants.currenFramePos);
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // Load failures are only logged; showRewardedVideo later reports Ad Not Loaded to the
        // user.
        Log.e("onRewardedVideoAdFailed", "adfailed code = " + i);
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
        logEvent(Constants.port + "_reward_show");
    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
