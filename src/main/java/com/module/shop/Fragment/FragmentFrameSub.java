/*
 * Fetches the frame categories from the category API and lists the entries of one type, chosen by
 * the frameType argument, in a vertical RecyclerView. newInstance stores that type in the
 * arguments, and onCreateView inflates the layout and captures the context. onViewCreated then
 * runs init, which depends on both, before starting the request. The response handler reads the
 * array keyed by frameType into a TabAdapter. Tapping a row's image logs an analytics event and
 * opens PopupFragment with that row's JSON and position, and PopupFragment can call back
 * onRewardComplete to rebind that row.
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

public class FragmentFrameSub extends Fragment implements VideoADListener {
    private static String TAG = "FragmentFrameSub";
    /**
     * Argument key shared by newInstance, which writes the type, and init, which reads it back.
     */
    private static String DATA_TAG = "frameType";
    /**
     * Root view from onCreateView; init looks up the spinner and list inside it, so init can only
     * run after inflation.
     */
    private View view;
    /**
     * Captured in onCreateView and used for the request queue, the stored-key lookups and the
     * offline toast.
     */
    private Context context;
    private RecyclerView recyclerView;
    RequestQueue requestQueue;
    /**
     * Assigned only when a response is parsed; onRewardComplete notifies through it.
     */
    private TabAdapter adapter;
    /**
     * Key of the JSON array to show from the response, for example "Single" or "Double" as passed
     * by FragmentFramesMain.
     */
    String frameType;
    private SpinKitView spinKitView;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; the type
     * travels in the arguments instead.
     */
    public FragmentFrameSub() {

    }

    /**
     * Requests all categories named Frames; the response object holds arrays keyed by type, and
     * only the one under frameType is shown.
     */
    private void getAllCategories() {
        FbEvents.firebase_events("Shop_Categories_api_request");
        JsonObjectRequest orderReq = new JsonObjectRequest(Request.Method.GET,
                URLHelper.getAllCategoryApi +  "?catName=Frames", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // getJSONArray throws when frameType is not a key of the response,
                            // which skips the rest of this block, so the spinner stays visible and
                            // no adapter is set.
                            Log.d(TAG, " Response " + response.getJSONArray(frameType));
                            spinKitView.setVisibility(View.GONE);
                            FbEvents.firebase_events("Shop_Categories_api_response");
                            adapter = new TabAdapter(response.getJSONArray(frameType));
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the spinner stays and the list stays empty.
                Log.d(TAG, " Error " + error.toString());
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                // Volley calls getHeaders when it sends the request, so the App-Id value is read
                // from the string resource at that time.
                map.put("App-Id", getResources().getString(R.string.requestHeaderApiKey));
                Log.d("Headers", map.keySet().toString());
                return map;
            }
        };
        // The request runs asynchronously; Volley delivers both listeners on the main thread,
        // where touching the views is allowed.
        requestQueue.add(orderReq);
    }

    /**
     * Binds each element of the chosen array, an object with key, name and thumbnail fields, to
     * one row; the row count is the array length.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
        public JSONArray jsonArrayCatergory;
        /**
         * Holds the most recently bound element and is overwritten on every bind, which is why the
         * click handler reads its element again by position.
         */
        public JSONObject jsonObject;

        public TabAdapter(JSONArray jsonArrayCatergory) {
            this.jsonArrayCatergory = jsonArrayCatergory;
        }

        @Override
        public int getItemCount() {
            return jsonArrayCatergory.length();
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            try {
                // Any JSONException from here on aborts the whole bind, so that row keeps whatever
                // its recycled views last showed.
                jsonObject = jsonArrayCatergory.getJSONObject(position);
                String frameTypeKey = jsonObject.getString("key");
                Log.d("frameTypeKey ",frameTypeKey);
                // Reset on every bind because holders are reused across positions.
                holder.usebtn.setBackground(getResources().getDrawable(R.drawable.bg_round_button));
                holder.title.setText(jsonObject.getString("name"+""));
                Log.d(TAG, " ResponseImage " + jsonObject.getString("thumbnail"));
                // Whether a true flag is stored under this item's key; it picks the button label
                // below.
                Boolean isKeyExisted = SharedHelper.getBooleanKey(context, frameTypeKey);
                // Label rule: in the pro version the label is USE; otherwise, unless ads-free, it
                // is USE when the flag is true and FREE when not. When not pro but ads-free, the
                // label is left unchanged.
                if(!MainActivity.isProVersion){
                    if(!MainActivity.isAdsFreeVersion){
                        if(isKeyExisted){
                            holder.usebtn.setText("USE");
                        }else{
                            holder.usebtn.setText("FREE");
                        }
                    }
                }else{
                    holder.usebtn.setText("USE");
                }

                // Loaded into the view background rather than as the image source; the target is
                // tied to the row's image view, so a new load replaces any earlier one for that view.
                Glide.with(getActivity()).load(jsonObject.getString("thumbnail"))
                        .into(new ViewTarget<ImageView, Drawable>(holder.imageURL) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                holder.imageURL.setBackground(resource);
                            }
                        });
                // The image, not the button, opens the dialog; the lambda captures this bind's key
                // and position, and the next bind of the holder replaces the listener.
                holder.imageURL.setOnClickListener(view -> {
                    try {
                        // Analytics event by key prefix; keys with none of these four prefixes log
                        // nothing but still open the dialog.
                        if (frameTypeKey.startsWith("Single_Basic_Frames")) {
                            FbEvents.firebase_events("shop_bsc_single");
                        } else if (frameTypeKey.startsWith("Single_Trending_Frames")) {
                            FbEvents.firebase_events("shop_trnd_single");
                        }else if (frameTypeKey.startsWith("Double_Basic_Frames")){
                            FbEvents.firebase_events("shop_bsc_double");
                        }else if (frameTypeKey.startsWith("Double_Trending_Frames")){
                            FbEvents.firebase_events("shop_trnd_double");
                        }
                        // Reads the element again by position rather than using the shared
                        // jsonObject field, which may belong to another row by now.
                        showDialogFragment(jsonArrayCatergory.getJSONObject(position),position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = null;
            try {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_shop_sub, parent, false);
            } catch (OutOfMemoryError e) {
            }

            return new ViewHolder(v);
        }

        /**
         * Looks up the title, image and button once per row so binds reuse them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView title;
            private ImageView imageURL;
            private Button usebtn;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title_txt);
                imageURL = itemView.findViewById(R.id.image_url);
                usebtn = itemView.findViewById(R.id.usebtn);
            }
        }
    }

    /**
     * Prepares the request queue, the type and the list; it reads view and context, so it must
     * follow onCreateView, and it must precede getAllCategories, whose response handler uses
     * spinKitView and recyclerView.
     */
    private void init() {
        requestQueue = Volley.newRequestQueue(context);
        frameType = getArguments().getString(DATA_TAG);
        Log.d("frameType ",frameType);
        spinKitView = view.findViewById(R.id.spin_kit);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_subCategory);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
    }

    /**
     * Puts the type in the arguments bundle, which survives recreation, rather than in a field.
     */
    public static FragmentFrameSub newInstance(String data) {
        FragmentFrameSub fragment = new FragmentFrameSub();
        Bundle args = new Bundle();
        args.putString(DATA_TAG, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_frame_sub, container, false);
        if (getContext() != null) {
            context = getContext();
        }

        return view;
    }

    @Override
    public void onRewardComplete(int position,boolean isComplete) {
        // Called by PopupFragment through the listener set in showDialogFragment; rebinding the
        // row rereads the stored flag, so the label can switch from FREE to USE. isComplete is not
        // consulted.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // Offline, only a toast is shown; the spinner stays and no retry is scheduled.
        if(InternetConnection.checkConnection(context)){
            getAllCategories();
        }else{
            Toast.makeText(context, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens PopupFragment for one item, passing the item as a JSON string, its adapter position
     * and the marker "frame" naming this screen as the opener.
     */
    public void showDialogFragment(JSONObject listObject,int position) {
        PopupFragment popupFragment = new PopupFragment();
        popupFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        Bundle bundle = new Bundle();
        bundle.putString("JsonObjectData", listObject.toString());
        bundle.putInt("position",position);
        bundle.putString("mainFragment", "frame");
        popupFragment.setArguments(bundle);
        popupFragment.setListener(this);
        // Uses the activity's fragment manager, so the tag lookup finds any popup shown there
        // under the same tag.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("popupFragment");
        // Removing an existing popup in the same transaction keeps at most one shown.
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        // show adds the dialog under the tag and commits the transaction, back stack entry
        // included.
        popupFragment.show(transaction, "popupFragment");
    }

}
