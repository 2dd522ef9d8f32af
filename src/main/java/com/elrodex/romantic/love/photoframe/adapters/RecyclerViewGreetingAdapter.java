/*
 * Binds a list of frame entries to cards in one shared layout that holds both a vertical and a
 * horizontal card, showing one of them according to the frame type string fixed at construction.
 * Each bind loads the entry's thumbnail with Glide. In the vertical layout, positions past the
 * offline limit show a lock button unless rewarded access is set, and they probe Glide's cache for
 * the full image to decide whether the download marker is hidden. Clicks reach the listener
 * installed by setClickListener, together with an accessibility flag taken from that cache probe.
 * animateCurrentFrame rebinds one row itself, while refreshRewardedCheck only changes the stored
 * flag.
 */
package com.elrodex.romantic.love.photoframe.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.Constants;
import com.elrodex.romantic.love.photoframe.classes.DataSet;

import java.util.List;

public class RecyclerViewGreetingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Items are cast to DataSet when bound, so every entry must be a DataSet; the list is kept by
     * reference, so changes the caller makes to it show up on the next bind.
     */
    private final List<Object> mRecyclerViewItemsList;
    ItemClickListener mClickListener;
    private final String frameType;
    /**
     * Positions strictly greater than this value are gated; with a limit of 5, positions 0 to 5
     * (labelled Frame 1 to Frame 6) are always free.
     */
    private int offlineFramesLimit;
    private Boolean isAnimate = false;
    /**
     * Read both when binding and when a click happens, so a change reaches clicks at once but
     * changes the lock button only after the row is rebound.
     */
    boolean isRewardedWatched;
    /**
     * Static, so every adapter instance shares the last URL written by a horizontal-card click.
     */
    public static String RewardedImageURL;
    Animation animation;

    /**
     * A premium user always starts with rewarded access; otherwise the caller's isWatched value is
     * used.
     */
    public RecyclerViewGreetingAdapter(Context activity, String frame_type, boolean isWatched, List<Object> MapHashs, int offlineLimit) {
        mContext = activity;
        frameType = frame_type;
        if (AppController.isPremium) {
            isRewardedWatched = true;
        } else if (AppController.isPremium) {
            isRewardedWatched = true;
        } else {
            isRewardedWatched = isWatched;
        }
        mRecyclerViewItemsList = MapHashs;
        offlineFramesLimit = offlineLimit;
    }

    /**
     * Stores the flag and then asks RecyclerView to rebind only the row at pos.
     */
    public void animateCurrentFrame(int pos, Boolean animate) {
        isAnimate = animate;
        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItemsList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            ImageTypeViewHolder itemHolder = (ImageTypeViewHolder) holder;
            DataSet data = (DataSet) mRecyclerViewItemsList.get(position);
            Log.d("imageURLServer ", data.getImageURL());
            // FrameType[1] selects the vertical card and FrameType[2] the horizontal one; the two
            // checks are independent, so any other type leaves both cards as inflated.
            if (frameType.equals(Constants.FrameType[1])) {
                itemHolder.Cardview_v.setVisibility(View.VISIBLE);
                itemHolder.Cardview_h.setVisibility(View.GONE);

                // Returning false from both callbacks lets Glide still place the thumbnail or its
                // error drawable into imageview1, after the spinner has been hidden.
                Glide.with(mContext)
                     .load(data.getImageTHUMB())
                     .apply(new RequestOptions().encodeFormat(Bitmap.CompressFormat.WEBP).encodeQuality(70))
                     .listener(new RequestListener<Drawable>() {
                         @Override
                         public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                             itemHolder.progressBar.setVisibility(View.GONE);
                             return false;
                         }

                         @Override
                         public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                             itemHolder.progressBar.setVisibility(View.GONE);
                             return false;
                         }
                     })
                     .into(itemHolder.imageview1);
                  // Gating compares the adapter position with the offline limit, not an id from
                  // the data.
                  if (position > offlineFramesLimit) {
                      if (!isRewardedWatched) {
                          itemHolder.locked_lightening.setVisibility(View.VISIBLE);
                      } else {
                          itemHolder.locked_lightening.setVisibility(View.GONE);
                      }

                      // onlyRetrieveFromCache blocks network access, so success means the full
                      // image is already cached and the download marker is hidden; on a miss the
                      // marker keeps its current visibility.
                      Glide.with(mContext)
                           .load(data.getImageURL())
                           .apply(new RequestOptions().override(480, 800).onlyRetrieveFromCache(true))
                           .into(new SimpleTarget<Drawable>() {
                               @Override
                               public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                   super.onLoadFailed(errorDrawable);
                               }

                               @Override
                               public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                   itemHolder.download.setVisibility(View.GONE);
                               }
                           });
                  } else {
                      itemHolder.download.setVisibility(View.GONE);
                      itemHolder.locked_lightening.setVisibility(View.GONE);
                  }

                  // The lambda captures the position and data from this bind, so a click reports
                  // the values the row was last bound with.
                  itemHolder.imageview1.setOnClickListener(view -> {
                      if (position > offlineFramesLimit) {
                          // preload runs the same cache-only request, so the listener fires
                          // asynchronously once the lookup finishes, with isAccessible set to true
                          // on a cache hit and false on a miss.
                          Glide.with(mContext)
                               .load(data.getImageURL())
                               .apply(new RequestOptions().override(480, 800).onlyRetrieveFromCache(true))
                               .addListener(new RequestListener<Drawable>() {
                                   @Override
                                   public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                       if (mClickListener != null)
                                           mClickListener.onItemClick(position, data.getImageURL(), false, isRewardedWatched);
                                       return false;
                                   }

                                   @Override
                                   public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                       if (mClickListener != null)
                                           mClickListener.onItemClick(position, data.getImageURL(), true, isRewardedWatched);
                                       return false;
                                   }
                               })
                               .preload();
                      } else {
                          if (mClickListener != null) {
                              // Frames within the offline limit are reported as accessible and
                              // rewarded, whatever isRewardedWatched holds.
                              mClickListener.onItemClick(position, data.getImageURL(), true, true);
                          }
                      }
                  });
                // The label is one-based, so position 0 shows "Frame 1".
                itemHolder.frameTxt.setText("Frame " +(position + 1));
            }
            if (frameType.equals(Constants.FrameType[2])) {
                itemHolder.Cardview_h.setVisibility(View.VISIBLE);
                itemHolder.Cardview_v.setVisibility(View.GONE);

                 // The tag records which entry this row currently shows, so the thumbnail callback
                 // below can compare against it by reference.
                 itemHolder.imageview2.setTag(data);
                 Glide.with(mContext)
                      .load(data.getImageTHUMB())
                      .into(new SimpleTarget<Drawable>() {
                          @Override
                          public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                              // The horizontal thumbnail is applied as the view background rather
                              // than its image content.
                              // A row rebound to another frame ignores loads started for its
                              // earlier frame.
                              if (itemHolder.imageview2.getTag() == data) {
                                  itemHolder.imageview2.setBackground(resource);
                              }
                          }
                      });

                  itemHolder.imageview2.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          if (mClickListener != null) {
                              // The shared URL is written before the callback runs, so the
                              // listener can read RewardedImageURL during onItemClick.
                              RewardedImageURL = data.getImageURL();
                              mClickListener.onItemClick(position, data.getImageURL(), true, isRewardedWatched);
                          }
                      }
                  });
            }
        } catch (ClassCastException exception) {

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.pulse);
        // Inflating with the parent but without attaching gives correct layout params, leaving
        // attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_frame_items, parent, false);
        return new ImageTypeViewHolder(view);
    }

    /**
     * Updates only the stored flag; lock buttons already drawn stay as they are until the caller
     * triggers a rebind, although later clicks see the new value at once.
     */
    public void refreshRewardedCheck(boolean isWatched) {
        isRewardedWatched = isWatched;
    }


    /**
     * Caches the views of one card_frame_items row; both cards exist in every row, and
     * onBindViewHolder switches which one is visible.
     */
    public class ImageTypeViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView imageview1;
        public ImageView imageview2;
        public TextView frameTxt;
        public Button locked_lightening;
        public CardView Cardview_v;
        public CardView Cardview_h;
        public ImageView download;
        public ProgressBar progressBar;

        ImageTypeViewHolder(View view) {
            super(view);

            imageview1 = view.findViewById(R.id.imageview1);
            imageview2 = view.findViewById(R.id.imageview2);
            frameTxt = view.findViewById(R.id.txt);
            locked_lightening = view.findViewById(R.id.locked_lightening);
            Cardview_v = view.findViewById(R.id.cardView_vertical);
            Cardview_h = view.findViewById(R.id.cardView_horizontal);
            download = view.findViewById(R.id.download);
            progressBar = view.findViewById(R.id.progress1);
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        /**
         * imageURL is the full-size image URL, not the thumbnail; isAccessible is true for free
         * frames and for cache hits, and false when the cache-only lookup fails.
         */
        void onItemClick(int position, String imageURL, boolean isAccessible, boolean isRewardedWatched);
    }
}
