/*
 * Shows a vertical list of sticker packs fetched from a server. Once the view exists, init sets up
 * the request queue, reads the argument and prepares the list. Then, if the device is online, a
 * GET for the Stickers category is sent with an App-Id header, and the response array named by the
 * argument feeds TabAdapter. Each row shows a name, a thumbnail and a button whose label depends
 * on the pro and ads-free flags and a stored boolean per key. Tapping the thumbnail logs an
 * analytics event and opens PopupFragment, which can report back through onRewardComplete to
 * rebind that row.
 */
package com.module.shop.Fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ybq.android.spinkit.SpinKitView;
import com.module.shop.Activity.MainActivity;
import com.module.shop.Helper.FbEvents;
import com.module.shop.Helper.InternetConnection;
import com.module.shop.Helper.SharedHelper;
import com.module.shop.Helper.URLHelper;
import com.module.shop.Interface.VideoADListener;
import com.module.shop.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentStickerSub extends Fragment implements VideoADListener {

    private static String TAG = FragmentStickerSub.class.getSimpleName();
    private Context context;
    String stickerType;
    /**
     * This is the argument key under which newInstance stores the string that init reads back as
     * stickerType.
     */
    private static String DATA_TAG = "sticker";

    private TabAdapter adapter;
    private SpinKitView spinKitView;
    private View view;
    private RecyclerView recyclerView;
    RequestQueue requestQueue;


    /**
     * Must run after onCreateView, because it uses the inflated view and the captured context; it
     * expects arguments to be set, as newInstance does.
     */
    private void init() {
        requestQueue = Volley.newRequestQueue(context);
        // stickerType picks the array out of the response, so "Trending" lists
        // response["Trending"].
        stickerType = getArguments().getString(DATA_TAG);
        Log.d("stickerType ", stickerType);
        spinKitView = (SpinKitView) view.findViewById(R.id.spin_kit);

        recyclerView = view.findViewById(R.id.recycler_subCategory);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));


    }


    /**
     * Passing the value through arguments instead of a field lets it survive the system recreating
     * the fragment.
     */
    public static FragmentStickerSub newInstance(String data) {
        FragmentStickerSub fragmentShareimageSub = new FragmentStickerSub();
        Bundle arg = new Bundle();
        arg.putString(DATA_TAG, data);
        fragmentShareimageSub.setArguments(arg);
        return fragmentShareimageSub;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sticker_sub, container, false);
        if(getContext()!=null){
            context = getContext();
        }
        return view;
    }

    /**
     * PopupFragment calls this through the listener set in showDialogFragment; rebinding the row
     * rereads the stored boolean for its key, which decides the button label.
     */
    @Override
    public void onRewardComplete(final int position, boolean completed) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // When offline, only a toast is shown; no request is sent and the list gets no adapter.
        if (InternetConnection.checkConnection(context)) {
            getAllCategories();

        } else {
            Toast.makeText(context, "Check your Internet Connection", Toast.LENGTH_SHORT).show();

        }
    }


    private void getAllCategories() {
        // The query is fixed to the Stickers category; which array inside the response is used is
        // decided by stickerType.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URLHelper.getAllCategoryApi + "?catName=Stickers", null
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Log.d(TAG, " Response " + response.getJSONArray(stickerType));
                    // If the named array is missing, getJSONArray throws on the line above, so the
                    // spinner stays visible and no adapter is set.
                    spinKitView.setVisibility(View.GONE);
                    adapter = new TabAdapter(response.getJSONArray(stickerType));
                    recyclerView.setAdapter(adapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the spinner keeps showing.
                Log.d(TAG, " Error " + error.toString());

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> params = new HashMap<>();
                params.put("App-Id", String.valueOf(getResources().getString(R.string.requestHeaderApiKey)));
                Log.d("Headers", params.toString());
                return params;
            }
        };
        requestQueue.add(jsonObjectRequest);
    }


    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
        /**
         * jsonObject is overwritten on every bind, so it holds whichever row was bound last, not
         * the row the user taps.
         */
        public JSONArray jsonArrayCatergory;
        public JSONObject jsonObject;

        public TabAdapter(JSONArray jsonArrayCatergory) {
            this.jsonArrayCatergory = jsonArrayCatergory;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            try {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shop_sub, parent, false);

            } catch (OutOfMemoryError oom) {
            }
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                jsonObject = jsonArrayCatergory.getJSONObject(position);
                String key = jsonObject.getString("key");
                // The background is reset on every bind because recycled views carry over state
                // from earlier rows.
                holder.usebtn.setBackground(getResources().getDrawable(R.drawable.bg_round_button));
                holder.title.setText("" + jsonObject.getString("name"));
                Log.d(TAG, " ResponseImage " + jsonObject.getString("thumbnail"));
                // The flag is read from shared storage on each bind, so a change made after a
                // reward shows up when the row is rebound.
                Boolean boolVar = SharedHelper.getBooleanKey(context, key);

                // Ads-free users that are not pro keep the button's existing label
                if (!MainActivity.isProVersion) {
                    if (!MainActivity.isAdsFreeVersion) {
                        // Example: when the user is neither pro nor ads-free, a stored true gives
                        // "USE" and a false or absent flag gives "FREE"; pro users always get
                        // "USE".
                        if (boolVar) {
                            holder.usebtn.setText("USE");
                        } else
                            holder.usebtn.setText("FREE");
                    }
                } else
                    holder.usebtn.setText("USE");


                // The thumbnail is applied as the view background when ready; the target is tied
                // to the row's image view, so a new load replaces any earlier one for that view.
                Glide.with(getActivity())
                        .load(jsonObject.getString("thumbnail"))
                        .into(new ViewTarget<ImageView, Drawable>(holder.imageURL) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // The drawable is set as the background, not as the image source,
                                // so the view's scaling of its src does not apply.
                                holder.imageURL.setBackground(resource);
                            }
                        });


                // The click is bound to the thumbnail, not to the button; the captured key and
                // position belong to this bind.
                holder.imageURL.setOnClickListener(v -> {
                    try {
                        // Matching is by prefix. A key that matches none of these branches sends
                        // no event but still opens the popup.
                        if (key.startsWith("Trending_Dancing_Stickers")) {
                            FbEvents.firebase_events("shop_stkr_dance");
                        } else if (key.startsWith("Trending_Heart_Stickers")) {
                            FbEvents.firebase_events("shop_stkr_heart");
                        } else if (key.startsWith("Trending_Comic_Stickers")) {
                            FbEvents.firebase_events("shop_stkr_comic");
                        } else if (key.startsWith("Trending_Love Cheering_Stickers")) {
                            FbEvents.firebase_events("shop_stkr_cheer");
                        } else if (key.startsWith("Trending_Text_Stickers")) {
                            FbEvents.firebase_events("shop_stkr_text");
                        }

                        // The row is fetched again by position rather than read from the shared
                        // jsonObject field, which may hold a different row by now.
                        FragmentStickerSub.this.showDialogFragment(jsonArrayCatergory.getJSONObject(position), position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // The count comes straight from the response array, so an empty array shows an empty
            // list.
            return jsonArrayCatergory.length();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageURL;
            private TextView title;

            private Button usebtn;

            /**
             * Looks up the three views once per holder so onBindViewHolder does not search the
             * layout again.
             */
            public ViewHolder(View view) {
                super(view);

                title = (TextView) view.findViewById(R.id.title_txt);
                imageURL = (ImageView) view.findViewById(R.id.image_url);
                usebtn = (Button) view.findViewById(R.id.usebtn);


            }
        }


    }

    /**
     * Passes the row as a JSON string with its position and the "sticker" source to the popup;
     * because this fragment is the listener, a reward result comes back to onRewardComplete with
     * the same position.
     */
    public void showDialogFragment(JSONObject jsonObject, int position) {
        DialogFragment newFragment = new PopupFragment();
        newFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);

        Bundle bundle = new Bundle();
        bundle.putString("JsonObjectData", jsonObject.toString());
        bundle.putInt("position", position);
        bundle.putString("mainFragment", "sticker");

        newFragment.setArguments(bundle);
        ((PopupFragment) newFragment).setListener(FragmentStickerSub.this);
        FragmentTransaction ft = getActivity().getSupportFragmentManager()
                .beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager()
                .findFragmentByTag("popupFragment");
        // Any popup already shown under the same tag is removed in the same transaction, so at
        // most one is showing.
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding to the back stack lets the Back key pop this transaction, which dismisses the
        // dialog.
        ft.addToBackStack(null);
        // show adds the dialog under the tag and commits the transaction.
        newFragment.show(ft, "popupFragment");
    }
}
