/*
 * Shows a RecyclerView list of categories mixed with native ad rows and loading rows, choosing
 * each row's kind from its list element: null is an ad, an Integer is a loading row, and any other
 * element must be a HeaderResponse. onCreateViewHolder and onBindViewHolder both branch on
 * layoutMode ("Portrait" or anything else) and, for portrait, on AppFlags.isSubFrames to pick
 * layouts. Tapping a category goes through selectCategory, which tells the HeaderClickListener and
 * rebinds the old and new selected rows. selectedPosition is the shared state that
 * onBindViewHolder reads to dim the selected name.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.mvvm.models.HeaderResponse;

import ads.AdsConfig;
import ads.AdDialogs;
import ads.ClickDebouncer;

import java.util.List;

import kotlin.Unit;

import listeners.HeaderClickListener;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final Context context;
    /**
     * The caller's list object itself is kept, so changes made to it elsewhere must be followed by
     * refresh or another notify call for the rows to match.
     */
    private final List<Object> items;
    private final HeaderClickListener callback;
    /**
     * Compared with equals against "Portrait"; any other value picks the landscape layouts.
     */
    private final String layoutMode;
    private View loadingView;
    View nativeLayoutView;
    /**
     * Adapter position of the highlighted category. It starts at 0, so the first row is treated as
     * selected before any tap.
     */
    int selectedPosition =0;
    /**
     * Ad container of the most recently bound ad row; every bind of an ad row overwrites it.
     */
    private FrameLayout currentAdContainer = null;
    private final Activity activity;
    /**
     * Incremented after each loadNativeAd call that returns without throwing.
     */
    private int adsShown = 0;
    public HeaderAdapter(Context context, Activity activity, List<Object> items, HeaderClickListener callback,String layoutMode) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        this.layoutMode = layoutMode;
        this.activity = activity;
    }
    /**
     * One category row; its progressAnimation is hidden once the cover image has loaded.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        private final LottieAnimationView progressAnimation;

        public HeaderHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.frame_head_img);
            nameText = itemView.findViewById(R.id.frame_head_txt);
            progressAnimation = itemView.findViewById(R.id.packprogress);
        }
    }
    public class ProgressHolder extends RecyclerView.ViewHolder {
        public RelativeLayout progressLayout;

        ProgressHolder(View v) {
            super(v);
            progressLayout = (RelativeLayout) v.findViewById(R.id.progress_layout);
        }
    }
    /**
     * Views handed to AdDialogs.loadNativeAd. The ids come from both the ads module's R and the
     * app's R, so the inflated ad layout needs all three ids or the matching fields are null.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;
        ConstraintLayout containerView;
        ShimmerFrameLayout shimmerView;

        NativeAdHolder(View v) {
            super(v);
            containerView = (ConstraintLayout) v.findViewById(com.example.mobileads.R.id.container_native);
            shimmerView = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_view_container);
            adContainer = (FrameLayout) v.findViewById(R.id.frame_layout_admob);
        }
    }
     /**
      * Rebinds every row, for example after the caller has changed the list.
      */
     public void refresh() {
        notifyDataSetChanged();
     }

    /**
     * The listener is told first. Then notifyItemChanged is called with the old selection and again with the new
     * one, so both rows are involved in the change. Returns null only to fit the Unit return type
     * of the click lambda.
     */
    private Unit selectCategory(int position, HeaderResponse item){
        callback.onHeaderSelected(position,item);
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        return null;
    }

     @Override
     public int getItemCount() {
         return items.size();
     }
     @Override
     public int getItemViewType(int i) {
         // The type comes from the element itself: for [HeaderResponse, null, 5] the types are 0,
         // 1 and 2.
         Object obj = items.get(i);
         if (obj == null) {
             return 1;
         } else if (obj instanceof Integer) {
             return 2;
         } else {
             return 0;
         }
     }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);

        // 1: native ad, 2: loading row, anything else: category item
        switch (type) {
            case 1:
                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                try {

                    if(layoutMode.equals("Portrait")){

                        // isSubFrames only changes error handling here. That branch catches
                        // locally, calling System.gc() on OutOfMemoryError and dropping other
                        // exceptions, and adsShown is then not incremented. The other branches
                        // fall through to the outer catch.
                        if(AppFlags.isSubFrames){
                            // portrait pip

                            try {
                                currentAdContainer = nativeAdHolder.adContainer;
                                AdDialogs.loadNativeAd(activity, AppController.isPremium,
                                        AdsConfig.Companion.getInstance().getNativeAdId(),
                                        com.example.mobileads.R.layout.cat_recycler_view_item_native_ad,
                                        nativeAdHolder.containerView,
                                        nativeAdHolder.adContainer,
                                        nativeAdHolder.shimmerView,
                                        ()->{
                                            return null;
                                        },
                                        ()->{
                                            return null;
                                        });


                                adsShown++;
                            }
                            catch (OutOfMemoryError e) {
                                System.gc();
                            } catch (Exception e) {

                            }

                        } else {
                            // portrait



                            currentAdContainer = nativeAdHolder.adContainer;

                            AdDialogs.loadNativeAd(activity, AppController.isPremium,
                                    AdsConfig.Companion.getInstance().getNativeAdId(),
                                    com.example.mobileads.R.layout.cat_recycler_view_item_native_ad,
                                    nativeAdHolder.containerView,
                                    nativeAdHolder.adContainer,
                                    nativeAdHolder.shimmerView,
                                    ()->{
                                        return null;
                                    },
                                    ()->{
                                        return null;
                                    });
                            adsShown++;

                        }
                    } else {

                        // landscape

                        currentAdContainer = nativeAdHolder.adContainer;

                        AdDialogs.loadNativeAd(activity, AppController.isPremium,
                                AdsConfig.Companion.getInstance().getNativeAdId(),
                                com.example.mobileads.R.layout.small_native_ad,
                                nativeAdHolder.containerView,
                                nativeAdHolder.adContainer,
                                nativeAdHolder.shimmerView,
                                ()->{
                                    return null;
                                },
                                ()->{
                                    return null;
                                });
                        adsShown++;

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            default:

                int res = 0;
                if (layoutMode.equals("Portrait")) {
                    res = R.drawable.thumbnail_potrait;
                } else {
                    res = R.drawable.thumbnail_landscape;
                }

                HeaderHolder headerHolder = (HeaderHolder) holder;

                // A non-null element that is neither an Integer nor a HeaderResponse throws
                // ClassCastException here.
                HeaderResponse item = (HeaderResponse) items.get(position);
                Glide.with(context)
                        .load(item.getCover())
                        .placeholder(res)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                headerHolder.progressAnimation.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(headerHolder.thumbnail);
                headerHolder.nameText.setText(item.getName());
                // Compares against the holder's current adapter position. After selectCategory's
                // two notifyItemChanged calls, the old row rebinds at alpha 1 and the new one at
                // 0.5.
                headerHolder.nameText.setAlpha(selectedPosition==holder.getAdapterPosition()?0.5f:1f);
                headerHolder.nameText.setTextColor((selectedPosition == holder.getAdapterPosition())
                        ? context.getResources().getColor(R.color.colorPrimaryDark)
                        : context.getResources().getColor(R.color.colorPrimaryDark));

                // position and item are captured at bind time. Example: tapping row 3 while row 0
                // is selected calls the listener with 3, then rebinds rows 0 and 3.
                ClickDebouncer.debounce(holder.itemView, () -> selectCategory(position, item));

                break;
            // Reached by its label even though default is written before it. The loading row needs
            // no binding because its layout was fixed when the holder was created.
            case 2:
                ProgressHolder progressHolder = (ProgressHolder) holder;
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case 1:

                // Ad rows are inflated from the Activity's inflater without a parent, unlike the
                // other rows, which pass viewGroup with attachToRoot false. Both portrait branches
                // inflate the same layout.
                if(layoutMode.equals("Portrait")){

                    if(AppFlags.isSubFrames){
                        // portrait pip

                        nativeLayoutView = activity.getLayoutInflater()
                                .inflate(com.example.mobileads.R.layout.cat_recycler_view_item_native_layout, null);
                    } else {
                        // portrait

                        nativeLayoutView = activity.getLayoutInflater()
                                .inflate(com.example.mobileads.R.layout.cat_recycler_view_item_native_layout, null);
                    }
                } else {
                    // landscape

                    nativeLayoutView = activity.getLayoutInflater()
                            .inflate(com.example.mobileads.R.layout.small_native_layout, null);

                }

                return new NativeAdHolder(nativeLayoutView);

            default:


                // Category rows use a single layout whatever layoutMode is.
                View v=LayoutInflater.from(context).inflate(R.layout.item_frame_category, viewGroup, false);
                return new HeaderHolder(v);
            case 2:
                // The loading row layout depends on layoutMode and AppFlags.isSubFrames as they are when
                // the holder is created.
                if(layoutMode.equals("Portrait")){

                    if(AppFlags.isSubFrames){
                        loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_portrait_pip_bg, viewGroup, false);

                    } else {
                        loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_portrait, viewGroup, false);
                    }

                }else
                    loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading, viewGroup, false);
                return new ProgressHolder(loadingView);
        }
    }

}
