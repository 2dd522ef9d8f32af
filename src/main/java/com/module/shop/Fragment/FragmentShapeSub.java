/*
 * Fetches the shape categories and lists the array named by the shape argument in a vertical
 * RecyclerView; FragmentShapeMain passes "Shapes". newInstance stores the argument, and
 * onCreateView inflates and keeps the context. onViewCreated runs init before the request, because
 * init needs both and the response handler needs the views init finds. Each row's label depends on
 * a flag stored under the item key. Tapping a row's image logs a shape event and opens
 * PopupFragment, which can report back through onRewardComplete to refresh that row.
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

public class FragmentShapeSub extends Fragment implements VideoADListener{
    private static String TAG = "FragmentShapeSub";
    /**
     * Argument key written by newInstance and read in init.
     */
    private static String DATA_TAG = "shape";
    /**
     * Root of the inflated layout; init finds the spinner and list in it.
     */
    private View view;
    /**
     * Taken in onCreateView; used for the queue, the stored-flag lookups and the toast.
     */
    private Context context;
    RequestQueue requestQueue;
    private SpinKitView spinKitView;
    private RecyclerView recyclerView;
    /**
     * Set only once a response is parsed; onRewardComplete notifies it.
     */
    private TabAdapter adapter;
    /**
     * Name of the response array to display, "Shapes" when created by FragmentShapeMain.
     */
    String shapeType;
    /**
     * Public no-argument constructor so the framework can recreate the fragment; the type stays in
     * the arguments.
     */
    public FragmentShapeSub() {

    }

    /**
     * GET with catName=Shapes; of the arrays in the response, only the one under shapeType is
     * bound.
     */
    private void getAllCategories() {
        JsonObjectRequest orderReq = new JsonObjectRequest(Request.Method.GET,
                URLHelper.getAllCategoryApi +  "?catName=Shapes", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // If shapeType is missing from the response, this throws and the catch
                            // skips hiding the spinner and setting the adapter.
                            Log.d(TAG, " Response " + response.getJSONArray(shapeType));
                            spinKitView.setVisibility(View.GONE);
                            adapter = new TabAdapter(response.getJSONArray(shapeType));
                            recyclerView.setAdapter(adapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logged: the spinner keeps spinning and the list has no adapter.
                Log.d(TAG, " Error " + error.toString());
            }
        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> map = new HashMap<String, String>();
                // App-Id header read from a string resource when Volley builds the request
                // headers.
                map.put("App-Id", getResources().getString(R.string.requestHeaderApiKey));
                Log.d("Headers", map.keySet().toString());
                return map;
            }
        };
        // Queued asynchronously; responses return on the main thread, where the views are updated.
        requestQueue.add(orderReq);
    }

    /**
     * One row per object in the array, each read for its key, name and thumbnail fields.
     */
    public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
        public JSONArray jsonArrayCatergory;
        /**
         * Overwritten by each bind with the element bound last, so it does not track any one row.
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
                // A JSONException anywhere in this block leaves the row with its previous recycled
                // content.
                jsonObject = jsonArrayCatergory.getJSONObject(position);
                String shapeTypeKey = jsonObject.getString("key");
                // Reset per bind since holders are reused across positions.
                holder.usebtn.setBackground(getResources().getDrawable(R.drawable.bg_round_button));
                holder.title.setText(jsonObject.getString("name"+""));
                Log.d(TAG, " ResponseImage " + jsonObject.getString("thumbnail"));
                // Flag stored under the item key, used for the label below.
                Boolean isKeyExisted = SharedHelper.getBooleanKey(context, shapeTypeKey);
                // Pro: USE. Not pro and not ads-free: USE if the flag is true, FREE otherwise. Not
                // pro but ads-free: the label keeps its previous text.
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

                // The image is set as the background; the target is tied to the row's image view,
                // so a new load replaces any earlier one for that view.
                Glide.with(getActivity()).load(jsonObject.getString("thumbnail"))
                        .into(new ViewTarget<ImageView, Drawable>(holder.imageURL) {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                holder.imageURL.setBackground(resource);
                            }
                        });
                // Clicks go to the image; the listener captures this bind's key and position and
                // is replaced at the next bind.
                holder.imageURL.setOnClickListener(view -> {
                    try {
                        // One analytics event per known shape prefix; other keys skip the event
                        // but still open the dialog.
                        if (shapeTypeKey.startsWith("Shapes_Circle_Shapes")) {
                            FbEvents.firebase_events("shop_circle");
                        } else if (shapeTypeKey.startsWith("Shapes_Flower_Shapes")) {
                            FbEvents.firebase_events("shop_flower");
                        } else if (shapeTypeKey.startsWith("Shapes_Heart_Shapes")) {
                            FbEvents.firebase_events("shop_heart");
                        }
                        // Fetches the element by position again because the jsonObject field may
                        // have been overwritten by later binds.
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
         * Caches the row's title, image and button lookups.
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
     * Reads view and context, so it runs after onCreateView; it also sets spinKitView and
     * recyclerView, which the response handler needs.
     */
    private void init() {
        requestQueue = Volley.newRequestQueue(context);
        shapeType = getArguments().getString(DATA_TAG);
        Log.d("shapeType ",shapeType);
        spinKitView = view.findViewById(R.id.spin_kit);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_subCategory);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
    }

    /**
     * Keeps the type in the arguments bundle so it survives recreation.
     */
    public static FragmentShapeSub newInstance(String data) {
        FragmentShapeSub fragment = new FragmentShapeSub();
        Bundle args = new Bundle();
        args.putString(DATA_TAG, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shape_sub, container, false);
        if (getContext() != null) {
            context = getContext();
        }

        return view;
    }

    @Override
    public void onRewardComplete(int position,boolean isComplete) {
        // Reached from PopupFragment via setListener; rebinding rereads the stored flag so the
        // label can change. isComplete is unused here.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // Without a connection only a toast appears; nothing retries and the spinner stays.
        if(InternetConnection.checkConnection(context)){
            getAllCategories();
        }else{
            Toast.makeText(context, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens PopupFragment with the item's JSON text, its position and "shape" as the opener
     * marker. Any popup already under the same tag in the activity's manager is removed in the
     * same transaction, so one is shown at a time.
     */
    public void showDialogFragment(JSONObject listObject,int position) {
        PopupFragment popupFragment = new PopupFragment();
        popupFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme);
        Bundle bundle = new Bundle();
        bundle.putString("JsonObjectData", listObject.toString());
        bundle.putInt("position",position);
        bundle.putString("mainFragment", "shape");
        popupFragment.setArguments(bundle);
        popupFragment.setListener(this);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("popupFragment");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack(null);
        // show adds the dialog with the tag and commits the transaction, back stack entry
        // included.
        popupFragment.show(transaction, "popupFragment");
    }

}
