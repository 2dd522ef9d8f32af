/*
 * Binds a list of AdsDataModelApi entries to RecyclerView rows, each showing only the entry's
 * icon, which Glide loads from image_path. Each row holder registers itself as its row's click
 * handler. It forwards the tapped view and the row's current adapter position to the
 * onAdItemClickListener given at construction.
 */
package com.elrodex.romantic.love.photoframe.moreapps_api;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elrodex.romantic.love.photoframe.R;

import java.util.ArrayList;

public class Ads_Adapter extends RecyclerView.Adapter<Ads_Adapter.ViewHolder> {
    ArrayList<AdsDataModelApi> data_set;
    private final LayoutInflater mInflater;
    private final onAdItemClickListener mClickListener;
    private final Context mContext;

    public Ads_Adapter(Context context, ArrayList<AdsDataModelApi> data, onAdItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so the caller's later edits reach the rows only
        // after the adapter is notified.
        this.data_set = data;
        this.mContext = context;
        this.mClickListener = listener;
    }


    @Override
    public Ads_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_api_ads, parent, false);
        return new Ads_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Ads_Adapter.ViewHolder holder, final int position) {
        // Only the icon is bound; the name, banner and package are not shown in the row.
        Glide.with(mContext).load(data_set.get(position).image_path).into(holder.app_icon);
    }

    @Override
    public int getItemCount() {
        return data_set.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView app_icon;

        ViewHolder(View itemView) {
            super(itemView);
            app_icon = itemView.findViewById(R.id.app_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With a null listener a tap does nothing. getAdapterPosition gives the row's current
            // position, not the position it was bound at.
            if (mClickListener != null) mClickListener.onAdClick(view, getAdapterPosition());
        }
    }


}
