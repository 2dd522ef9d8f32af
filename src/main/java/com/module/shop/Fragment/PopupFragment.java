/*
 * Shows one shop item in a dialog, built from JSON passed in the fragment arguments, and loads
 * that item's category assets into a grid through a Volley request. onViewCreated first runs init,
 * which reads the arguments and sets key, categoryId and position. It then picks the button image
 * from a per-key boolean stored through SharedHelper, starts the fetch, and installs a click
 * handler. The click handler either offers a rewarded video or routes on the prefix of key to a
 * frame selection screen or to a photo picker, whose result opens the editor in onActivityResult.
 * onRewarded stores the same per-key flag, so the next click routes instead of asking for an ad
 * again.
 */
package com.module.shop.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.model.Image;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.module.shop.Activity.MainActivity;
import com.module.shop.Helper.Constant;
import com.module.shop.Helper.FbEvents;
import com.module.shop.Helper.InternetConnection;
import com.module.shop.Helper.SharedHelper;
import com.module.shop.Helper.URLHelper;
import com.module.shop.Interface.VideoADListener;
import com.module.shop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own rewarded ad listener: init registers this instance, and the grant
 * arrives in onRewarded.
 */
public class PopupFragment extends DialogFragment implements RewardedVideoAdListener {

    private ImageView imageViewDownloadFree;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Holds the per-key flag read from SharedHelper; the click handler reads it again on every tap
     * so that a reward granted after the view was built is seen.
     */
    private Boolean isWatched;
    /**
     * key is the item's "key" JSON value and drives all routing: its prefix picks the grid column
     * count, the target screen, the analytics event and the thumbnail size; eventName receives the
     * same value.
     */
    private String TAG = "PopupFragment", key, intentData, imageTitle, eventName, imageUrl;
    private Intent intent;
    public View view;
    /**
     * position comes from the arguments and is only echoed back to the listener on reward;
     * categoryId is the item's "id" parsed as an int.
     */
    private int position, categoryId;
    private RecyclerView recyclerView;
    RequestQueue requestQueue;
    private Context context;
    /**
     * Set by the host through setListener and may stay null, so onRewarded checks it before
     * calling it.
     */
    private VideoADListener listener;
    /**
     * The whole item object, forwarded as a string to the frame selection screens.
     */
    private JSONObject jsonObjectIntentData;
    private SpinKitView spinKitView;
    private FirebaseAnalytics fbAnalytics;
    /**
     * Chooses which JSON field and decode size onBindViewHolder uses: "shape", "sticker", "frame"
     * or anything else.
     */
    private String mainFragment = "";

    /**
     * Starts a picker activity looked up by class name, asking for a single photo; the chosen
     * image returns through onActivityResult. If the class cannot be loaded, the exception is
     * printed and nothing opens. Every caller passes 100, and onActivityResult does not check the
     * request code.
     */
    private void getImagePicker(int requestCode) {
        try {
            Intent i = new Intent(context, Class.forName("com.elrodex.romantic.love.photoframe.activities.PickerActivity"));
            i.putExtra("checkPhoto", true);
            i.putExtra("maxPhotos", 1);

            startActivityForResult(i, requestCode);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result carrying data goes on. The first Image in the "imagePath" extra
        // gives the path, and key then picks the editor mode: Trending_ keys give "sticker" and
        // Shapes_ keys give "shape", both in the same editor. Any exception here, such as an empty
        // list at get(0), is swallowed.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> posterPath = data.getParcelableArrayListExtra("imagePath");
            try {
                String path = posterPath.get(0).getPath();
                Log.d("PathImages", path);
                if (key.startsWith("Trending_")) {
                    startIntent(".frame_editors.ShapesEditActivity", "sticker", path);

                } else if (key.startsWith("Shapes_")) {
                    startIntent(".frame_editors.ShapesEditActivity", "shape", path);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Builds an explicit intent whose class is Constant.mainPackage with activityName appended,
     * e.g. ".frame_editors.ShapesEditActivity", inside this app's own package. The picked path and
     * the mode go along as extras.
     */
    private void startIntent(String activityName, String clickActionName, String shapePath) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), Constant.mainPackage + activityName);
        intent.putExtra("MainImagePath", shapePath);
        intent.putExtra("activityKeyExtraFb", "");
        intent.putExtra("clickActionName", clickActionName);
        startActivity(intent);
    }

    /**
     * Sends the item JSON as a string under "jsonObjectFrames"; the receiving screen has to parse
     * it again.
     */
    private void startIntentFrames(JSONObject jsonObject, String activity) {
        Intent i = new Intent();
        i.setClassName(context.getPackageName(), Constant.mainPackage + activity);
        i.putExtra("jsonObjectFrames", jsonObject.toString());
        startActivity(i);
    }

    /**
     * Only inflates the layout; child views are looked up later in init through the stored view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_popup_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        init();

        isWatched = SharedHelper.getBooleanKey(context, key);
        Log.d("isWatched", isWatched.toString());

        // Pro builds always show the "use" image. Builds that are neither pro nor ad-free show
        // "use" or "download" by the watched flag. An ad-free build that is not pro sets no image
        // here.
        if (!MainActivity.isProVersion) {
            if (!MainActivity.isAdsFreeVersion) {
                if (isWatched) {
                    imageViewDownloadFree.setImageResource(R.drawable.image_use);
                } else {
                    imageViewDownloadFree.setImageResource(R.drawable.image_download);
                }
            }
        } else {
            imageViewDownloadFree.setImageResource(R.drawable.image_use);
        }

        // Fetches only when a connection is found. Otherwise a toast is shown and the grid stays
        // empty with the spinner still visible, because only onResponse hides it.
        if (InternetConnection.checkConnection(context)) {
            getSpecificCategoryList(categoryId);
        } else {
            Toast.makeText(context, "Check your Internet Connection", Toast.LENGTH_LONG).show();
        }

        imageViewDownloadFree.setOnClickListener(view1 -> {
            isWatched = SharedHelper.getBooleanKey(context, key);
            Log.d("isWatchedKey", key);

            if (!MainActivity.isProVersion) {
                if (!MainActivity.isAdsFreeVersion) {
                    // Without a stored flag the user is offered a rewarded video; with one, the
                    // item opens directly.
                    if (!isWatched) {
                        showDialogForRewardedVideo();
                    } else {

                        // Frame keys open a selection screen with the item JSON. Trending_ and
                        // Shapes_ keys log an event for the known sub-categories and then open the
                        // picker, so the editor starts only after a photo is chosen. A Trending_
                        // or Shapes_ key with an unlisted sub-category still opens the picker
                        // without an event, and a key that matches no prefix does nothing.
                        if (key.startsWith("Single_Basic_Frames")) {
                            FbEvents.firebase_events("shop_bsc_single_use");
                            startIntentFrames(jsonObjectIntentData, ".single_frames_api.SingleSelectionBasic");
                        } else if (key.startsWith("Single_Trending_Frames")) {
                            FbEvents.firebase_events("shop_trnd_single_use");
                            startIntentFrames(jsonObjectIntentData, ".single_frames_api.SingleSelectionTrend");
                        } else if (key.startsWith("Double_Basic_Frames")) {
                            FbEvents.firebase_events("shop_bsc_double_use");
                            startIntentFrames(jsonObjectIntentData, ".double_frames_api.DoubleFrameSelectionBasic");
                        } else if (key.startsWith("Double_Trending_Frames")) {
                            FbEvents.firebase_events("shop_trnd_double_use");
                            startIntentFrames(jsonObjectIntentData, ".double_frames_api.DoubleFrameSelectionTrend");
                        } else if (key.startsWith("Trending_")) {
                            if (key.startsWith("Trending_Dancing_Stickers")) {
                                FbEvents.firebase_events("shop_stkr_dance_use");
                            } else if (key.startsWith("Trending_Heart_Stickers")) {
                                FbEvents.firebase_events("shop_stkr_heart_use");
                            } else if (key.startsWith("Trending_Comic_Stickers")) {
                                FbEvents.firebase_events("shop_stkr_comic_use");
                            } else if (key.startsWith("Trending_Love Cheering_Stickers")) {
                                FbEvents.firebase_events("shop_stkr_cheer_use");
                            } else if (key.startsWith("Trending_Text_Stickers")) {
                                FbEvents.firebase_events("shop_stkr_text_use");
                            }
                            getImagePicker(100);
                        } else if (key.startsWith("Shapes_")) {
                            if (key.startsWith("Shapes_Circle_Shapes")) {
                                FbEvents.firebase_events("shop_circle_use");
                            } else if (key.startsWith("Shapes_Flower_Shapes")) {
                                FbEvents.firebase_events("shop_flower_use");
                            } else if (key.startsWith("Shapes_Heart_Shapes")) {
                                FbEvents.firebase_events("shop_heart_use");
                            }
                            getImagePicker(100);
                        }
                    }
                }
            } else {
                // Pro users skip the ad, but the flag is still written under key. The routing
                // below repeats the non-pro branch, so a change to one copy must also be made in
                // the other.
                SharedHelper.putBooleanKey(context, key, true);
                Log.d("isWatchedTrue", key);

                if (key.startsWith("Single_Basic_Frames")) {
                    FbEvents.firebase_events("shop_bsc_single_use");
                    startIntentFrames(jsonObjectIntentData, ".single_frames_api.SingleSelectionBasic");
                } else if (key.startsWith("Single_Trending_Frames")) {
                    FbEvents.firebase_events("shop_trnd_single_use");
                    startIntentFrames(jsonObjectIntentData, ".single_frames_api.SingleSelectionTrend");
                } else if (key.startsWith("Double_Basic_Frames")) {
                    FbEvents.firebase_events("shop_bsc_double_use");
                    startIntentFrames(jsonObjectIntentData, ".double_frames_api.DoubleFrameSelectionBasic");
                } else if (key.startsWith("Double_Trending_Frames")) {
                    FbEvents.firebase_events("shop_trnd_double_use");
                    startIntentFrames(jsonObjectIntentData, ".double_frames_api.DoubleFrameSelectionTrend");
                } else if (key.startsWith("Trending_")) {
                    if (key.startsWith("Trending_Dancing_Stickers")) {
                        FbEvents.firebase_events("shop_stkr_dance_use");
                    } else if (key.startsWith("Trending_Heart_Stickers")) {
                        FbEvents.firebase_events("shop_stkr_heart_use");
                    } else if (key.startsWith("Trending_Comic_Stickers")) {
                        FbEvents.firebase_events("shop_stkr_comic_use");
                    } else if (key.startsWith("Trending_Love Cheering_Stickers")) {
                        FbEvents.firebase_events("shop_stkr_cheer_use");
                    } else if (key.startsWith("Trending_Text_Stickers")) {
                        FbEvents.firebase_events("shop_stkr_text_use");
                    }
                    getImagePicker(100);
                } else if (key.startsWith("Shapes_")) {
                    if (key.startsWith("Shapes_Circle_Shapes")) {
                        FbEvents.firebase_events("shop_circle_use");
                    } else if (key.startsWith("Shapes_Flower_Shapes")) {
                        FbEvents.firebase_events("shop_flower_use");
                    } else if (key.startsWith("Shapes_Heart_Shapes")) {
                        FbEvents.firebase_events("shop_heart_use");
                    }
                    getImagePicker(100);
                }
            }
        });
    }

    private void init() {

        // context is assigned only while the fragment is attached; every later step in this method
        // and the click handler use it.
        if (getContext() != null) {
            context = getContext();
        }

        // Each view gets its own queue, which onDestroyView stops.
        requestQueue = Volley.newRequestQueue(context);
        recyclerView = view.findViewById(R.id.recycler);
        imageViewDownloadFree = view.findViewById(R.id.imageViewDownloadFree);
        spinKitView = view.findViewById(R.id.spin_kit);
        fbAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // The ad is created and preloaded only when the "inAppPurchase" flag is not set; otherwise
        // rewardedVideoAd stays null.
        if (!SharedHelper.getBooleanKey(context, "inAppPurchase")) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }

        // The JSON must hold "id", "name", "key" and "thumbnail". A JSONException stops at the
        // first missing field, so the fields after it stay unset; for example, a missing
        // "thumbnail" leaves key set but the title text and header image unset.
        if (getArguments() != null) {
            intentData = getArguments().getString("JsonObjectData");
            mainFragment = getArguments().getString("mainFragment");

            try {
                jsonObjectIntentData = new JSONObject(intentData);

                position = getArguments().getInt("position");
                // An "id" of "12" gives categoryId 12, and the fetch then requests the category
                // data API with "?catId=12".
                categoryId = Integer.parseInt(jsonObjectIntentData.getString("id"));
                imageTitle = jsonObjectIntentData.getString("name");
                eventName = jsonObjectIntentData.getString("key");
                key = jsonObjectIntentData.getString("key");
                imageUrl = jsonObjectIntentData.getString("thumbnail");

                ((TextView) view.findViewById(R.id.image_title)).setText(imageTitle);

                ImageView imageHeader = view.findViewById(R.id.image_header);
                Glide.with(getActivity()).load(imageUrl).into(imageHeader);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs even when parsing failed, in which case imageTitle may still be null.
        setUpActionBar(imageTitle);
    }

    private void getSpecificCategoryList(int categoryId) {

        // A GET whose body must be a JSON array; each element becomes one grid cell in TabAdapter.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URLHelper.getCategoryDataApi + "?catId=" + categoryId, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, "getSpecificCategory " + response.toString());
                // The spinner is hidden only on success; on error the listener below only logs.
                // Double_ keys get one column, and every other key gets two.
                spinKitView.setVisibility(View.GONE);
                if (key.startsWith("Single_")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                } else if (key.startsWith("Double_")) {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                }
                TabAdapter tabAdapter = new TabAdapter(response);
                recyclerView.setAdapter(tabAdapter);
            }
        }, error -> VolleyLog.d(TAG, "Error: " + error.getMessage())) {
            // Adds the App-Id header from a string resource to every attempt of this request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("App-Id", getResources().getString(R.string.requestHeaderApiKey));
                Log.d("Headers", headers.toString());
                return headers;
            }
        };
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Must be called before the reward arrives for the host to hear about it.
     */
    public void setListener(VideoADListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        // Stopping the queue halts its dispatchers, so pending category requests are not processed
        // after the view is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Stores the per-key flag, tells the listener which position was unlocked, and switches the
     * button to "use". The item is not opened here; the next tap reads the flag as true and
     * routes.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        SharedHelper.putBooleanKey(context, key, true);
        Log.d("isWatchedTrue", key);
        if (listener != null) {
            listener.onRewardComplete(position, true);
        }
        imageViewDownloadFree.setImageResource(R.drawable.image_use);
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Load failures are ignored; loadRewardedVideoAd is called only from init, so no retry happens
     * while this view lives.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Skips loading if an ad is already loaded; the ad unit id comes from a string resource.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo), new AdRequest.Builder().build());
        }
    }

    private void showDialogForRewardedVideo() {
        // Custom prompt dialog. It cannot be cancelled by back or an outside touch, so only the
        // close and watch buttons dismiss it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rewarded_shop);

        final ImageView imageViewClose = dialog.findViewById(R.id.closebtn);
        final ImageView imageViewGo = dialog.findViewById(R.id.watch_video);

        dialog.setOnDismissListener(dialogInterface -> {
        });

        imageViewClose.setOnClickListener(view -> {
            if (!getActivity().isFinishing()) {
                dialog.cancel();
            }
        });

        // Closes the prompt first, then shows the ad, or shows an "Ad Not Loaded" toast when none
        // has finished loading.
        imageViewGo.setOnClickListener(view -> {
            if (!getActivity().isFinishing()) {
                dialog.cancel();
            }
            showRewardedVideo();
        });

        // Showing a dialog for a finishing activity would attach a window to a token that is going
        // away, so each show and cancel is guarded by this check.
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    private void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getActivity(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adapts the raw JSON array from the category request; each row is a single image, and
     * jsonObject keeps the most recently bound element.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

        public JSONArray jsonArray;
        public JSONObject jsonObject;

        public TabAdapter(JSONArray jsonArray) {
            this.jsonArray = jsonArray;
        }

        @Override
        public TabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_list, parent, false);
            } catch (OutOfMemoryError e) {
            }
            return new ViewHolder(view);
        }

        /**
         * mainFragment picks the source and size. "shape" uses a grey #575757 backdrop and "cover"
         * at 320x320. "sticker" uses "cover" at 320x320. "frame" uses "asset_thumbnail" at 320x480
         * for Single_ keys and 720x640 otherwise. Any other value uses "asset_thumbnail" at
         * 320x320. A missing field only prints the JSONException and leaves the cell unloaded.
         */
        @Override
        public void onBindViewHolder(TabAdapter.ViewHolder holder, int position) {

            try {
                jsonObject = jsonArray.getJSONObject(position);

                if (mainFragment.equals("shape")) {
                    holder.imageURL.setBackgroundColor(Color.parseColor("#575757"));
                    Glide.with(getActivity()).load(jsonObject.getString("cover")).apply(new RequestOptions().override(320, 320)).into(holder.imageURL);
                }
                else if (mainFragment.equals("sticker")) {
                    Glide.with(getActivity()).load(jsonObject.getString("cover")).apply(new RequestOptions().override(320, 320)).into(holder.imageURL);
                }
                else if (mainFragment.equals("frame")) {
                    if (key.startsWith("Single_")) {
                        Glide.with(getActivity()).load(jsonObject.getString("asset_thumbnail")).apply(new RequestOptions().override(320, 480)).into(holder.imageURL);
                    }else
                        Glide.with(getActivity()).load(jsonObject.getString("asset_thumbnail")).apply(new RequestOptions().override(720, 640)).into(holder.imageURL);
                }
                else {
                    Glide.with(getActivity()).load(jsonObject.getString("asset_thumbnail")).apply(new RequestOptions().override(320, 320)).into(holder.imageURL);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // One cell per array element, so an empty response leaves an empty grid.
            return jsonArray.length();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageURL;

            public ViewHolder(View view) {
                super(view);
                // Binds the single image view of item_shop_list that onBindViewHolder loads into.
                imageURL = (ImageView) view.findViewById(R.id.imgSticker);
            }
        }
    }

    /**
     * Sets the dialog's title and shows its back button, which uses dismissAllowingStateLoss so
     * dismissal does not throw after state has been saved. removeAD is made INVISIBLE, which keeps
     * its space in the layout. If loading the custom font throws, the title is still set with the
     * default typeface.
     */
    public void setUpActionBar(String namePage) {
        TextView title = (TextView) this.view.findViewById(R.id.tvTitle);
        ImageView ImHome = (ImageView) this.view.findViewById(R.id.back_action_btn3);
        ImHome.setVisibility(View.VISIBLE);
        ImHome.setOnClickListener(v -> dismissAllowingStateLoss());
        this.view.findViewById(R.id.removeAD).setVisibility(View.INVISIBLE);
        try {
            Typeface typeface = ResourcesCompat.getFont(context, R.font.artifika_regular);
            title.setText(namePage);
            title.setTypeface(typeface);

        } catch (Exception e) {
            title.setText(namePage);
        }
    }
}
