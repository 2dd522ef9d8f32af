/*
 * RecyclerView adapter over the caller's FrameItem list, with one view type. onCreateViewHolder
 * inflates item_social_media into a SocialViewHolder, and onBindViewHolder fills its icon through
 * Glide and its label directly. The adapter keeps the passed list object rather than a copy, so
 * getItemCount and binding always read its current contents. Each holder handles its own clicks
 * and forwards them to the listener given to the constructor.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;

import java.util.ArrayList;

/**
 * Lists FrameItem icons and labels. Item clicks go to the listener with the view and the adapter
 * position.
 */
class SocialMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty list with its argument. A null argument makes
     * getItemCount throw.
     */
    ArrayList<FrameItem> items = new ArrayList<>();
    /**
     * May be null, in which case clicks are ignored.
     */
    private final ItemClickListener listener;

    public SocialMediaAdapter(Context context2, ArrayList<FrameItem> arrayList, ItemClickListener clickListener) {
        context = context2;
        items = arrayList;
        listener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FrameItem social_media_item = items.get(i);
        // The cast holds because onCreateViewHolder only ever creates SocialViewHolder instances.
        SocialViewHolder viewHolder2 = (SocialViewHolder) viewHolder;
        // Glide loads the icon resource asynchronously. The target's onResourceReady sets the
        // drawable on this holder's icon view; onLoadCleared is left empty.
        Glide.with(context).asDrawable().load(social_media_item.getIconResId()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                    viewHolder2.iconView.setImageDrawable(drawable);
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                }
            });
        // The label is set right away, while the icon may arrive later from the Glide load above.
        viewHolder2.textView.setText(social_media_item.getLabel());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself. The parent is
        // still passed so the layout's params apply.
        return new SocialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_social_media, viewGroup, false));
    }

    class SocialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        TextView textView;

        public SocialViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.media_item_icon);
            textView = (TextView) itemView.findViewById(R.id.media_item_text);
            // The holder is its own click listener, registered once per created view and reused
            // across every later bind.
            itemView.setOnClickListener(this::onClick);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                // Reports the holder's current adapter position, which can be
                // RecyclerView.NO_POSITION (-1) when the holder no longer maps to an item.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
