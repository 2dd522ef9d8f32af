/*
 * Sticker picker that lists sticker categories in a horizontal header row and the stickers of the
 * chosen category in a four-column grid, adding a tapped sticker to the StickerView passed in by
 * the host. Header data comes through DataViewModel together with a list built from bundled
 * assets; an AsyncTask copies it, fills the static lock map in HashmapUtils once per process from
 * "Rewarded" tag titles, then shows the headers and requests packs for the first category. Tapping
 * a header reads that category's lock state by position and requests its packs. Tapping a sticker
 * alternates between going through an interstitial ad and adding it directly, while locked
 * categories for non-premium users open a dialog offering purchase or a rewarded video that
 * unlocks the category.
 */
package com.elrodex.romantic.love.photoframe.mvvm.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.DialogForInApp;
import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.mvvm.adapter.StickerHeaderAdapter;
import com.elrodex.romantic.love.photoframe.mvvm.adapter.StickerPackAdapter;
import com.elrodex.romantic.love.photoframe.mvvm.callbacks.HeaderCallBack;
import com.elrodex.romantic.love.photoframe.mvvm.callbacks.PackCallBack;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.mvvm.utils.AppUtils;
import com.elrodex.romantic.love.photoframe.mvvm.utils.HashmapUtils;
import com.elrodex.romantic.love.photoframe.mvvm.viewmodels.DataViewModel;
import com.elrodex.romantic.love.photoframe.util.CustomGridLayoutManager;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends BaseFragment implements HeaderCallBack, PackCallBack {
    View view;
    private RecyclerView headerRecycler;
    private RecyclerView packRecycler;
    private LottieAnimationView packLoadingAnim;
    private StickerHeaderAdapter headerAdapter;
    private StickerPackAdapter packAdapter;

    /**
     * Handed to the header adapter by reference and refilled in place, so notifyDataSetChanged
     * shows new data without a new adapter.
     */
    private ArrayList<HeaderResponse> headerResponses = new ArrayList<>();
    /**
     * Shared with the pack adapter the same way: cleared and refilled in place whenever new packs
     * arrive.
     */
    private ArrayList<PacksResponse> packsResponse = new ArrayList<>();

    /**
     * Starts at the number of bundled header names and is raised to the server list size once a
     * longer list arrives; it bounds the lock-map loop and tells onPostExecute whether server data
     * was used.
     */
    public static int RESPONSE_SIZE = AppUtils.headerNames.length;
    /**
     * Static, so once set the lock map is not rebuilt by later instances of this fragment in the
     * same process.
     */
    public static Boolean isHashmapReady = false;

    /**
     * Lock state of the currently selected category, read from the lock map on header taps and set
     * to false after a reward.
     */
    private Boolean isItemLocked = false;
    /**
     * Header index of the last tapped category, used by the reward callback to unlock that
     * category.
     */
    private int showAtPosition = 0;
    boolean isLoading;
    private RewardedAd rewardedAd;
    public static final String TAG = StickerFragment.class.getSimpleName()+"Log";

    private DataViewModel stickersViewModel;
    /**
     * Starts at 1; odd values go through showInterstitialAd and even values add the sticker
     * directly. Example: taps 1 and 3 take the ad path, tap 2 adds at once.
     */
    int interstitialAdsClickPosition = 1;

    /**
     * Null when the no-argument constructor is used, in which case the Glide callbacks skip adding
     * stickers.
     */
    protected  StickerView stickerView;
    public StickerFragment() {
    }

    public StickerFragment(StickerView stickerViewInFragment) {
        this.stickerView = stickerViewInFragment ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stickers, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        headerRecycler = (RecyclerView) view.findViewById(R.id.header_recycler);
        packRecycler = (RecyclerView) view.findViewById(R.id.packRecycler);
        packLoadingAnim = view.findViewById(R.id.packLoadingAnim);



        // Loads an interstitial ahead of time for non-premium users so one may be ready by the
        // first sticker tap.
        if (!AppController.isPremium && !AppController.isPremium) {
            AppController.loadInterstitialAd();
        }
        loadRewardedAd();

        initHeaderApi();
    }

    private void initHeaderApi() {

        // Scoped to this fragment here; initPacksApi later replaces the field with the
        // activity-scoped instance.
        stickersViewModel = ViewModelProviders.of(this).get(DataViewModel.class);
        HeaderBody body = new HeaderBody();
        body.setCommon("true");
        body.setTrending("true");
        body.setDataType("stickers");
        body.setApp("1");
        // Sends the request together with the header list built from bundled assets.
        stickersViewModel.callHeaderApi(body, activity, getHeaderDataFromAssets());
        // Observed with the activity as lifecycle owner; null or empty lists are ignored and each
        // non-empty one starts a new InitHeaderData task.
        stickersViewModel.getHeaderRepository().observe(activity, new Observer<List<HeaderResponse>>() {
            @Override
            public void onChanged(List<HeaderResponse> headerResponses) {
                if (headerResponses != null && headerResponses.size() != 0) {
                    new InitHeaderData().execute(headerResponses);
                }
            }
        });
    }

    private void initPacksApi(PacksBody body, Boolean isItemLocked) {

        // The loading animation replaces the grid until a non-empty pack list arrives.
        packLoadingAnim.setVisibility(View.VISIBLE);
        packRecycler.setVisibility(View.GONE);

        stickersViewModel = ViewModelProviders.of(activity).get(DataViewModel.class);
        // The asset-built list is read from the folder named by the body's offline pack path.
        stickersViewModel.callPacksApi(body, activity, getPacksDataFromAssets(body.getOfflinePackPath()));

        stickersViewModel.getPacksRepository().observe(activity, new Observer<List<PacksResponse>>() {
            @Override
            public void onChanged(List<PacksResponse> packsResponses) {

                // The observer uses the isItemLocked parameter captured when it was registered,
                // not the field's current value.
                if (packsResponses != null && packsResponses.size() != 0) {
                    packsResponse.clear();

                    packLoadingAnim.setVisibility(View.GONE);
                    packRecycler.setVisibility(View.VISIBLE);

                    packsResponse.addAll(packsResponses);
                    setUpPackRecyclerview(isItemLocked);
                }
            }
        });
    }

    private void setUpHeaderRecyclerview(ArrayList<HeaderResponse> responses) {

        // Only the first call builds the adapter and layout manager; later calls just notify,
        // since the shared list was refilled in place.
        if (headerAdapter == null) {

            headerAdapter = new StickerHeaderAdapter(activity, responses, this);
            CustomLinearLayoutManager customLinearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            headerRecycler.setLayoutManager(customLinearLayoutManager);
            headerRecycler.setAdapter(headerAdapter);
            headerRecycler.setItemAnimator(new DefaultItemAnimator());
            headerRecycler.setNestedScrollingEnabled(true);
        } else {
            headerAdapter.notifyDataSetChanged();
        }
    }

    private void setUpPackRecyclerview(Boolean isItemLocked) {

        // Later calls keep the adapter and pass the new lock state through customDataSetChanged.
        if (packAdapter == null) {
            packAdapter = new StickerPackAdapter(activity, packsResponse, this, isItemLocked);
            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 4);
            packRecycler.setLayoutManager(gridLayoutManager);
            packRecycler.setAdapter(packAdapter);
            packRecycler.setItemAnimator(new DefaultItemAnimator());
            packRecycler.setNestedScrollingEnabled(true);
        } else {
            packAdapter.customDataSetChanged(isItemLocked);
        }
    }

    @Override
    public void headerCallBack(int position, List<HeaderResponse> headerResponseList) {
        // Any exception, such as a bad position or a non-numeric id in Integer.valueOf, is caught,
        // so the tap then does nothing further.
        try {
            if (headerResponseList.get(position).getEvent() != null) {
                EventLogger.logEvent("" + headerResponseList.get(position).getEvent());
            }
            showAtPosition = position;
            PacksBody body = new PacksBody();
            body.setAccess(headerResponseList.get(position).getAccess());
            body.setType(headerResponseList.get(position).getType());
            body.setEvent(headerResponseList.get(position).getEvent());
            body.setCategId(Integer.valueOf(headerResponseList.get(position).getId()));
            body.setOfflinePackPath(headerResponseList.get(position).getOfflinePackPath());
            body.setOfflinePackStatus(headerResponseList.get(position).getOfflinePackStatus());

            // Before the map is ready the previous lock value is kept; the lookup by position
            // relies on stickerKeysList being filled in header-list order.
            if (isHashmapReady) {
                isItemLocked = HashmapUtils.stickerLockHmap.get(HashmapUtils.stickerKeysList.get(position));
            }
            initPacksApi(body, isItemLocked);
        } catch (Exception e) {
        }
    }

    @Override
    public void packsCallBack(int position, List<PacksResponse> packsResponseList) {

        // Proceeds when the category is unlocked or the user is premium; otherwise falls to the
        // dialog branch.
        if (!isItemLocked || AppController.isPremium) {

            if (packsResponseList.get(position).getEvent() != null) {
                EventLogger.logEvent("" + packsResponseList.get(position).getEvent());
            }
            if (interstitialAdsClickPosition  % 2 != 0) {
                Log.d("OddNumberOfItem ","Clicked "+interstitialAdsClickPosition);
                showInterstitialAd(packsResponseList.get(position).getPackFile());
            } else {

                // Glide loads the asset or remote path into a Drawable that becomes a sticker at
                // the top of the canvas.
                Glide.with(context).load(packsResponseList.get(position).getPackFile()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (stickerView != null && resource != null) {
                            stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.TOP);
                        }
                    }
                });
            }
            // Counted on every accepted tap, so the ad path and the direct path alternate.
            interstitialAdsClickPosition++;
        } else {

            // Locked taps by non-premium users open the dialog and do not advance the tap counter.
            if (!AppController.isPremium) {
                showPremiumDialogue();
            } else {
                if (interstitialAdsClickPosition  % 2 != 0) {
                    showInterstitialAd(packsResponseList.get(position).getPackFile());
                } else {
                    Glide.with(context).load(packsResponseList.get(position).getPackFile()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (stickerView != null && resource != null) {
                                stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.TOP);
                            }
                        }
                    });
                }
                interstitialAdsClickPosition++;
            }

        }

    }

    @Override
    protected void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Parses a number and returns 0 when parsing fails. Example: "3" gives 3 and "x" gives 0,
     * which callers turn into index -1 after subtracting one.
     */
    private int getIndex(String value) {
        int i = 0;
        try {
            i = Integer.parseInt(value);
        } catch (Exception e) {
            i = 0;
        }

        return i;
    }

    /**
     * Only the count of files in the first header folder is used: n files give items "1" to "n",
     * and item k maps to packsPath[k-1], headerNames[k-1] and cover k.webp. Example with 3 files:
     * item "2" uses packsPath[1], headerNames[1] and ".../2.webp". All entries share id "1" and
     * tag "Free".
     */
    public List<HeaderResponse> getHeaderDataFromAssets() {
        ArrayList<HeaderResponse> headerResponses = new ArrayList<>();

        List<String> assetsList = new ArrayList<>();
        try {

            String[] abc = activity.getAssets().list(AppUtils.headersPath[0]);

            for (int i = 1; i <= abc.length; i++) {
                assetsList.add("" + i);
            }

            for (String item : assetsList) {

                HeaderResponse response = new HeaderResponse();
                response.setAccess("**");
                response.setType("sticker");
                response.setCategType("Sticker Packs");
                response.setId("1");
                response.setTagTitle("Free");
                response.setOfflinePackStatus(true);
                response.setOfflinePackPath(AppUtils.packsPath[getIndex(item) - 1]);
                response.setName(AppUtils.headerNames[getIndex(item) - 1]);
                response.setCover("file:///android_asset/"+AppUtils.headersPath[0]+ File.separator + item + ".webp");
                headerResponses.add(response);
            }
        } catch (Exception e) {

        }
        return headerResponses;
    }

    /**
     * Builds one pack per file counted in the folder, naming them 1.webp to n.webp under the asset
     * URL; on failure returns the packs built so far.
     */
    public List<PacksResponse> getPacksDataFromAssets(String packsPath) {
        ArrayList<PacksResponse> packsResponses = new ArrayList<>();

        ArrayList<String> assetsList = new ArrayList<>();
        try {

            String[] abc = activity.getAssets().list(packsPath);

            for (int i = 1; i <= abc.length; i++) {
                assetsList.add("" + i);
            }

            for (String item : assetsList) {
                PacksResponse response = new PacksResponse();
                response.setPackFile("file:///android_asset/"+packsPath+File.separator  + item + ".webp");
                packsResponses.add(response);
            }
        } catch (Exception e) {

        }
        return packsResponses;
    }



    /**
     * Replaces the shared header list with the new headers and, once per process, fills the
     * category lock map from the tag titles.
     */
    private class InitHeaderData extends AsyncTask<List<HeaderResponse>, Void, ArrayList<HeaderResponse>> {

        /**
         * Runs off the main thread and touches only static lock state and a copy of the list,
         * leaving the adapter's list to onPostExecute.
         */
        @SafeVarargs
        @Override
        protected final ArrayList<HeaderResponse> doInBackground(final List<HeaderResponse>... params) {


            // Works on a copy of the latest header data; the shared list is replaced on the main
            // thread.
            ArrayList<HeaderResponse> headerResponses = new ArrayList<>(params[0]);

            // Only a list longer than headerNames fills the map, and only while it is not yet
            // ready, so at most one fill happens per process.
            if (!isHashmapReady) {
                if (headerResponses.size() > AppUtils.headerNames.length) {

                    if (headerResponses.size() > AppUtils.headerNames.length) {
                        // Example: with 10 header names and 14 headers, RESPONSE_SIZE becomes 14
                        // and the loop below covers all 14.
                        RESPONSE_SIZE = headerResponses.size();
                        isHashmapReady = true;
                    }

                    for (int i = 0; i < RESPONSE_SIZE; i++) {
                        // Keys are appended in list order, so header position i maps to key i;
                        // headers with the same name share one lock entry.
                        HashmapUtils.stickerKeysList.add(headerResponses.get(i).getName());

                        // Only the tag title "Rewarded" locks a category; every other title is
                        // stored as unlocked.
                        if (headerResponses.get(i).getTagTitle().equals("Rewarded")) {
                            HashmapUtils.stickerLockHmap.put(headerResponses.get(i).getName(), true);
                        } else {
                            HashmapUtils.stickerLockHmap.put(headerResponses.get(i).getName(), false);
                        }

                        Log.d("StickersActivityLog", headerResponses.get(i).getName() + " is: " + HashmapUtils.stickerLockHmap.get(headerResponses.get(i).getName()));
                    }
                }
            }

            return headerResponses;
        }

        @Override
        protected void onPostExecute(final ArrayList<HeaderResponse> headerResponses) {

            // Runs on the main thread, so the shared list and the recycler can be changed here.
            if (headerResponses != null) {
                try {
                    StickerFragment.this.headerResponses.clear();
                    StickerFragment.this.headerResponses.addAll(headerResponses);
                    setUpHeaderRecyclerview(StickerFragment.this.headerResponses);
                    PacksBody body = new PacksBody();
                    // Access, type and category id come from the first header only when server
                    // data was used; otherwise only the offline fields below are set.
                    if (RESPONSE_SIZE > AppUtils.headerNames.length) {
                        body.setAccess(headerResponses.get(0).getAccess());
                        body.setType(headerResponses.get(0).getType());
                        body.setCategId(Integer.valueOf(headerResponses.get(0).getId()));
                    }

                    // The first load always uses the first bundled pack folder, whichever header
                    // data arrived.
                    body.setOfflinePackPath(AppUtils.packsPath[0]);
                    body.setOfflinePackStatus(true);
                    // Passes the field's current lock value; the first category's lock state is
                    // not looked up here.
                    initPacksApi(body, isItemLocked);
                } catch (Exception e) {

                }
            }
        }
    }



    private void loadRewardedAd() {

        // Skips loading while an ad is already held; a shown or failed ad is cleared by the
        // callbacks in showRewardedVideo and reloaded there.
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(activity, getResources().getString(R.string.rewardedVideo),
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.getMessage());
                            rewardedAd = null;
                            isLoading = false;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d(TAG, "onAdLoaded");
                            isLoading = false;

                        }
                    });
        }
    }

    public void showPremiumDialogue() {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.premium_dialogue, null);
        alert.setView(dialogView);
        final AlertDialog dialog = alert.create();
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_drawable));

        ImageView closeImageView = (ImageView) dialogView.findViewById(R.id.closeImageView);
        TextView goPro = (TextView) dialogView.findViewById(R.id.go_pro);
        TextView watchVideo = (TextView) dialogView.findViewById(R.id.watchVideo);

        TextView topText = dialogView.findViewById(R.id.text_top);
        topText.setText("Get All Stickers");

        LottieAnimationView lottieAnimationView = (LottieAnimationView) dialogView.findViewById(R.id.lockAnim);
        lottieAnimationView.playAnimation();

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        goPro.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!AppController.isPremium) {
                    // Starts the purchase flow for the pro version item through the shared in-app
                    // dialog helper.
                    AppController.dgForinApp.showinAppPurchaseRealdialog(activity, DialogForInApp.SKU_ITEM_ProVersion);
                } else {

                    Toast.makeText(activity, "You already purchased pro version", Toast.LENGTH_SHORT).show();
                }
            }
        });
        watchVideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed first so the rewarded ad opens over the editor, not over
                // the dialog.
                dialog.dismiss();
                showRewardedVideo();
            }
        });
        dialog.show();
    }

    private void showRewardedVideo() {

        // Without a loaded ad the tap only writes a log entry and the category stays locked.
        if (rewardedAd == null) {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            return;
        }
        // Callbacks are set before show so failure and dismissal are both handled for this ad.
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d(TAG, "onAdShowedFullScreenContent");

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                Log.d(TAG, "onAdFailedToShowFullScreenContent");
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                rewardedAd = null;
                // Tells the user to retry while a new ad is requested.
                Toast.makeText(activity, "Ad not loaded yet! try again", Toast.LENGTH_SHORT).show();
                loadRewardedAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Don't forget to set the ad reference to null so you
                // don't show the ad a second time.
                rewardedAd = null;
                Log.d(TAG, "onAdDismissedFullScreenContent");
                // A rewarded ad can be shown only once, so a fresh one is loaded for the next
                // locked tap.
                loadRewardedAd();
            }
        });


        Activity activityContext = activity;
        rewardedAd.show(activityContext, new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                // Handle the reward.
                Log.d(TAG, "The user earned the reward.");

                // Drops the shared interstitial reference held by AppController.
                AppController.interstitialAd = null;
                // The unlock is written to the static map, so the category stays open for the rest
                // of the process, including other instances of this fragment.
                HashmapUtils.stickerLockHmap.put(HashmapUtils.stickerKeysList.get(showAtPosition), false);
                isItemLocked = HashmapUtils.stickerLockHmap.get(HashmapUtils.stickerKeysList.get(showAtPosition));
                // Refreshes the grid with the new lock state so the stickers show as unlocked.
                packAdapter.customDataSetChanged(isItemLocked);
            }
        });
    }

    private void showInterstitialAd(final String fullPath) {
        // Asks AppController to load first; only an ad already available at the check below is
        // shown.
        AppController.loadInterstitialAd();
        if (AppController.interstitialAd != null&&!AppController.isPremium) {
            AppController.interstitialAd.show(activity);

            // The sticker is added only when the ad is dismissed, so it appears once the user is
            // back in the editor.
            AppController.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    AppController.reloadInterstitialAd();
                    Glide.with(context).load(fullPath).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (stickerView != null && resource != null) {
                                stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.TOP);
                            }
                        }
                    });
                    Log.d(TAG, "The ad was dismissed.");
                }


            });

        } else {
            // With no ad ready, or for premium users, the sticker is added at once.
            Glide.with(context).load(fullPath).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    if (stickerView != null && resource != null) {
                        stickerView.addSticker(new DrawableSticker(resource), Sticker.Position.TOP);
                    }
                }
            });
        }

    }


}
