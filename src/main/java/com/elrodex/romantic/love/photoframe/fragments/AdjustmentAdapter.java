/*
 * Shows each adjustment tool as a row with an icon loaded through Glide and a title, and dims the
 * most recently clicked row to half opacity. Selection lives in selected_position, which the row
 * holder's click handler writes and onBindViewHolder reads. A click first reports the adapter
 * position to the listener, then records it as selected and rebinds every row.
 */
package com.elrodex.romantic.love.photoframe.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.classes.DataModelTrueLoveFrames;

import java.util.ArrayList;

class AdjustmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * -1 matches no position, so no row is dimmed until the first click.
     */
    int selected_position = -1;
    ArrayList<DataModelTrueLoveFrames> arrayList;
    /**
     * May be null; onClick checks before calling it.
     */
    private AdjustmentItemClickListener mClickListener;

    public AdjustmentAdapter(Context context, ArrayList<DataModelTrueLoveFrames> arrayList, AdjustmentItemClickListener onStickerItemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.mClickListener = onStickerItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_adjust, parent, false);
        holder = new RecyclerViewViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
        DataModelTrueLoveFrames model = arrayList.get(position);
        RecyclerViewViewHolder holder = (RecyclerViewViewHolder) h;
        // Image loading and opacity are handled only while the context is an AppCompatActivity
        // that is not finishing; otherwise only the title below is set.
        if (context instanceof AppCompatActivity && !((AppCompatActivity) context).isFinishing()) {
            // The drawable is set on the icon when Glide delivers it; onLoadCleared does nothing,
            // so the icon keeps whatever drawable it already shows.
            Glide.with(context).load(model.getImageDrawable()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    holder.icon.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            // Both branches set opacity because recycled holders keep the alpha of their last
            // binding; without the reset, a row that was once selected would stay dimmed.
            if (selected_position == position) {
                holder.icon.setAlpha(selected_position == position ? 0.5f : 1);
                holder.title.setAlpha(selected_position == position ? 0.5f : 1);
            } else {
                holder.icon.setAlpha(1.0f);
                holder.title.setAlpha(1.0f);
            }
        }
        // The title is set even when the context check above skips the image.
        holder.title.setText(model.getTitles());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class RecyclerViewViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView icon;
        TextView title;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.editor_feature_item_icon);
            title = itemView.findViewById(R.id.editor_feature_item_text);
            // The whole row is clickable, not just the icon.
            itemView.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                mClickListener.onAdjustmentItemClick(v, getAdapterPosition());
            }
            // This is recorded after the listener runs, so the listener is called before any row
            // changes opacity.
            selected_position = getAdapterPosition();
            // Rebinding every row resets the previously selected row to full opacity and dims the
            // new one.
            notifyDataSetChanged();
        }
    }
}
