/*
 * Lists fonts in a vertical RecyclerView, previewing each in its own typeface, and gates their use
 * behind a rewarded video unless the app runs as pro. Each row's button reads USE or FREE from the
 * pro and ad-free flags and from one watched flag that FontsFetch stores under the first list
 * entry's title key. Tapping a row either records the font's id and opens an image picker, or
 * offers a dialog that plays the rewarded ad. A reward saves the watched status, rebinds every row
 * and logs an analytics event named after the tab title, and a picked image's path is sent to an
 * editor activity with the action "font".
 */
package com.module.shop.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.module.shop.Activity.MainActivity;
import com.module.shop.Helper.Constant;
import com.module.shop.Helper.FbEvents;
import com.module.shop.Helper.InternetConnection;
import com.module.shop.Helper.SharedHelper;
import com.module.shop.Model.DataSet;
import com.module.shop.R;
import com.module.shop.Utils.FontsFetch;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FragmentFontsSub extends Fragment implements RewardedVideoAdListener {

    private RecyclerView recyclerView;
    private TabAdapter adapter;
    /**
     * Bundle key under which newInstance stores the list and onViewCreated reads it back.
     */
    private static String DATA_TAG = "imageUrls";
    private ArrayList<DataSet> dataList;
    private Context context;
    private Intent intent;
    /**
     * A single flag for the whole fragment, not one per row, so watching one video unlocks every
     * row.
     */
    public boolean mIsRewardedVideoWatched = false;
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Index of the entry whose title key holds the watched status and whose tab title names the
     * reward event; nothing in this class assigns it, so it stays 0.
     */
    private int position = 0;
    private FirebaseAnalytics fbAnalytics;
    /**
     * Working list of recorded font ids; saveFonts appends to it, or replaces it with the stored
     * list when preferences already hold ids.
     */
    ArrayList<Integer> arrayListFonts = new ArrayList<>();


    /**
     * Resolves the picker activity by class name at run time and asks for a single photo; the
     * choice comes back through onActivityResult under request code 100.
     */
    private void getImagePicker(int req) {
        Intent intent;
        try {
            Class classicForName = Class.forName("com.elrodex.romantic.love.photoframe.activities.PickerActivity");
            intent = new Intent(context, classicForName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            intent = null;
        }
        intent.putExtra("checkPhoto", true);
        intent.putExtra("maxPhotos", 1);
        startActivityForResult(intent, 100);
    }


    private void loadRewardedVideoAd() {
        // Skips a new request while an ad is already loaded; the ad unit id comes from a string
        // resource.
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getResources().getString(R.string.rewardedVideo), new AdRequest.Builder().build());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_font_sub, container, false);
        if (getContext() != null)
            context = getContext();

        return rootView;
    }

    /**
     * Passing the list through arguments lets the framework recreate the fragment with the same
     * data; putParcelableArrayList requires DataSet to be Parcelable.
     */
    public static FragmentFontsSub newInstance(ArrayList<DataSet> dataList) {
        FragmentFontsSub fragment = new FragmentFontsSub();
        Bundle args = new Bundle();
        args.putParcelableArrayList(DATA_TAG, dataList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arguments exist only when the fragment was made through newInstance.
        dataList = getArguments().getParcelableArrayList(DATA_TAG);
        fbAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // The ad object is only created when the "inAppPurchase" preference is false; otherwise
        // rewardedVideoAd stays null.
        if (!SharedHelper.getBooleanKey(context, "inAppPurchase")) {
            rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            rewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }

        // Reads the saved status for entry 0; an empty list makes get throw
        // IndexOutOfBoundsException.
        mIsRewardedVideoWatched = FontsFetch.checkStatus(dataList.get(position).getTitleKey());

        recyclerView = view.findViewById(R.id.recycler_subCategory);
        // Tells RecyclerView that changes to its items never change its own size, so it can skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new TabAdapter(dataList);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Binds one row per DataSet, giving each a typeface preview and a click handler that picks the
     * unlock path.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
        public ArrayList<DataSet> dataList;

        public TabAdapter(ArrayList<DataSet> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private Button free_btn;
            private TextView fontPreviewTXT;
            private View view;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                view = itemView;
                fontPreviewTXT = itemView.findViewById(R.id.font_preview);
                free_btn = itemView.findViewById(R.id.free_btn);
            }
        }


        @NonNull
        @Override
        public TabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = null;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_font, parent, false);
            } catch (OutOfMemoryError ignored) {
            }
            return new TabAdapter.ViewHolder(view);
        }


        @Override
        public void onBindViewHolder(@NonNull TabAdapter.ViewHolder holder, final int position) {

            // The pro flag is checked first, then ad-free, then the watched flag; both static
            // MainActivity flags are read at bind time, so a change shows only after a rebind.
            if (MainActivity.isProVersion) {
                holder.free_btn.setText("USE");
            } else if (MainActivity.isAdsFreeVersion) {
                // ad-free version leaves the button as it is
            } else {
                if (mIsRewardedVideoWatched) {
                    holder.free_btn.setText("USE");
                } else {
                    holder.free_btn.setText("FREE");
                }
            }

            final DataSet dataSet = dataList.get(position);
            // A typeface is built from the asset on every bind; createFromAsset throws when the
            // path names no font asset.
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), dataSet.getFontAssetPath());
            holder.fontPreviewTXT.setTypeface(typeface);
            // The handler captures the position given at this bind, which saveFonts uses as an
            // index into Constant.fontsArray.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (MainActivity.isProVersion) {
                        FbEvents.firebase_events("shop_font_use");
                        // The id is recorded before the picker opens, so it stays saved even if
                        // picking is cancelled.
                        saveFonts(position);
                        getImagePicker(100);
                    } else if (MainActivity.isAdsFreeVersion) {
                        // ad-free version does nothing on click
                    } else {
                        if (mIsRewardedVideoWatched) {
                            FbEvents.firebase_events("shop_font_use");
                            saveFonts(position);
                            getImagePicker(100);
                        } else {
                            showDialogForRewardedVideo();
                        }
                    }


                }
            });
        }
    }


    private void startIntent(String intentName, String actionType, String mainImagePath) {
        Intent intent = new Intent();
        // Builds an explicit intent from the app's package and a class name made by appending
        // intentName to Constant.mainPackage, so the target must be declared under exactly that
        // name.
        intent.setClassName(context.getPackageName(), Constant.mainPackage + intentName);

        intent.putExtra("MainImagePath", mainImagePath);
        intent.putExtra("activityKeyExtraFb","");
        intent.putExtra("clickActionName", actionType);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; only an OK result that carries data goes on to read the
        // "imagePath" list.
        if (resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Image> imageArrayList = data.getParcelableArrayListExtra("imagePath");
            try {
                // The first picked image's path is forwarded; an exception here, such as a missing
                // or empty list, is swallowed and no editor starts.
                Image images = (imageArrayList.get(0));
                String pathImage = images.getPath();
                Log.d("PathImages", pathImage);
                startIntent(".frame_editors.ShapesEditActivity","font", pathImage);
            } catch (Exception e) {
            }
        }
    }

    private void showDialogForRewardedVideo() {
        // The background is transparent and the dialog cannot be cancelled, so only its close and
        // watch buttons dismiss it.
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rewarded_shop);

        ImageView closebtn = dialog.findViewById(R.id.closebtn);
        ImageView watch_video = dialog.findViewById(R.id.watch_video);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling or showing a dialog on a finishing activity can fail because its
                // window is being torn down.
                if (!getActivity().isFinishing()) {
                    dialog.cancel();
                }
            }
        });

        watch_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!getActivity().isFinishing()) {
                    dialog.cancel();
                }
                // Runs even if the dialog was not cancelled; with no loaded ad the user sees a
                // toast instead.
                showRewardedVideo();
            }
        });
        if (!getActivity().isFinishing()) {
            dialog.show();
        }
    }

    private void showRewardedVideo() {
        // Ads are loaded once in onViewCreated and this class starts no further loads.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            Toast.makeText(getActivity(), "Ad Not Loaded", Toast.LENGTH_SHORT).show();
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

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // The reward trace: the font at index 0 is recorded, true is saved under entry 0's title
        // key, the flag is reread from FontsFetch, all rows rebind to USE, and with the title
        // "Fonts" set by FragmentFontsMain the logged event is "Shop_Fonts".
        saveFonts(position);
        FontsFetch.saveStatus(dataList.get(position).getTitleKey(), true);
        mIsRewardedVideoWatched = FontsFetch.checkStatus(dataList.get(position).getTitleKey());
        adapter.notifyDataSetChanged();
        Bundle bundle = new Bundle();
        String eventName = "Shop_" + dataList.get(position).getTabTitle();
        fbAnalytics.logEvent(eventName, bundle);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Parses the stored JSON into a list of integers; Gson returns null when the stored string is
     * null.
     */
    public ArrayList<Integer> getArrayList(String key) {
        Gson gson = new Gson();
        String json = SharedHelper.getKey(context, key);
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    private void saveFonts(int position) {

        // Row positions line up with Constant.fontsArray by index, so position must be smaller
        // than that array's length.
        final int clickedItemID = Constant.fontsArray[position];
        boolean isInternetOn = InternetConnection.checkConnection(context);

        // Without a network connection nothing is recorded.
        if (isInternetOn) {
            // First save: with no stored value, the clicked id is appended to the working list,
            // which is then written out, for example an id of 5 is stored as "[5]".
            if (SharedHelper.getKey(context, "arrayListFontsShop") == null || SharedHelper.getKey(context, "arrayListFontsShop").equals("")) {
                arrayListFonts.add(Constant.fontsArray[position]);
                final Gson gson = new Gson();
                final String json = gson.toJson(arrayListFonts);
                SharedHelper.putKey(context, "arrayListFontsShop", json);
                Log.d("arrayListFontsEmpty", String.valueOf(Constant.fontsArray[position]));
            } else {
                // The assignment inside the condition replaces the working list with the stored
                // one before the duplicate check; with [3, 7] stored, id 5 becomes [3, 7, 5] and
                // id 7 changes nothing.
                if (getArrayList("arrayListFontsShop").size() > 0) {
                    if (!checkItemExists(clickedItemID, arrayListFonts = getArrayList("arrayListFontsShop"))) {
                        arrayListFonts.add(Constant.fontsArray[position]);
                        final Gson gson = new Gson();
                        final String json = gson.toJson(arrayListFonts);
                        SharedHelper.putKey(context, "arrayListFontsShop", json);
                        Log.d("arrayListFontsNew", String.valueOf(Constant.fontsArray[position]));
                    }
                }
            }
        }
    }


    /**
     * Scans the list in order and returns true at the first matching id; an empty list yields
     * false.
     */
    public Boolean checkItemExists(int clickedItemID, ArrayList<Integer> arrayList) {

        Boolean isItemExists = false;
        for (int i = 0, size = arrayList.size(); i < size; i++) {
            int isThere = arrayList.get(i);
            if (clickedItemID == isThere) {
                Log.d("ClickedItemIdNew = " + clickedItemID, "arrayListItem = " + i + " " + String.valueOf(arrayList.get(i)));
                return true;
            }
        }
        return isItemExists;
    }

}
