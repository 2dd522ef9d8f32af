/*
 * Shows sticker pack images loaded with Glide and puts a lock icon on each one when the
 * adapter-wide isItemLocked flag is true and AppController.isPremium is false. The lock decision
 * is made only after a row's image has loaded. customDataSetChanged replaces the flag and rebinds
 * every row. Taps pass the row position and the whole list to the PackCallBack, but only when the
 * list is not empty.
 */
package com.elrodex.romantic.love.photoframe.mvvm.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.mvvm.callbacks.PackCallBack;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import java.util.List;

public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.PacksViewHolder> {

    private Context context;
    private List<PacksResponse> packResponses;
    private PackCallBack packCallBack;
    /**
     * One lock flag covers all rows rather than each pack. It is a boxed Boolean that is unboxed
     * when an image becomes ready.
     */
    private Boolean isItemLocked;

    public StickerPackAdapter(Context context, List<PacksResponse> packResponses, PackCallBack packCallBack, Boolean isItemLocked) {
        this.context = context;
        this.packResponses = packResponses;
        this.packCallBack = packCallBack;
        this.isItemLocked = isItemLocked;
    }

    @NonNull
    @Override
    public PacksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        return new PacksViewHolder(view);
    }

    /**
     * Changing the flag alone would not redraw rows already on screen, so every row is rebound
     * here and the lock state is worked out again.
     */
    public void customDataSetChanged(Boolean isItemLocked) {
        this.isItemLocked = isItemLocked;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final PacksViewHolder holder, int position) {


        // Until the pack image is ready, the loading animation stays and the lock icon keeps
        // whatever visibility the layout or an earlier bind left. If loading fails, neither is
        // changed.
        Glide.with(context)
                .load(packResponses.get(position).getPackFile())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.lottie_loading.setVisibility(View.GONE);
                        // Example: with isItemLocked true and a non-premium user the lock is
                        // shown. After AppController.isPremium turns true, rows drop the lock once
                        // they rebind, for instance through customDataSetChanged.
                        if (isItemLocked && !AppController.isPremium) {
                            holder.lockImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.lockImage.setVisibility(View.GONE);
                        }
                        return false;
                    }
                })
                .into(holder.packImage);
    }

    @Override
    public int getItemCount() {
        return packResponses.size();
    }

    public class PacksViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView packImage, lockImage;
        private LottieAnimationView lottie_loading;


        public PacksViewHolder(@NonNull View itemView) {
            super(itemView);
            packImage = itemView.findViewById(R.id.packImage);
            lockImage = itemView.findViewById(R.id.lock_img);
            lottie_loading = itemView.findViewById(R.id.itemLoadingAnim);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With an empty list the tap is ignored and the callback is not called.
            if (packResponses.size() > 0) {
                packCallBack.packsCallBack(getAdapterPosition(), packResponses);
            }
        }
    }


}
