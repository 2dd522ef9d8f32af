/*
 * Shows a RecyclerView list of frame packs mixed with native ad rows (null elements) and loading
 * rows (Integer elements); every other element must be a PacksResponse. Binding a pack loads its
 * cover and, optionally, its tag icon, and probes Glide's cache for the pack file to decide
 * whether the download button shows. Tapping a pack sets loadingFlag and repeats that cache-only
 * load with a PackLoadListener. That listener reads and clears the flag through the static
 * accessors and reports the outcome to the PackClickListener. layoutMode and AppFlags.isSubFrames
 * pick the layouts for every row kind.
 */
package ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;

import ads.AdsConfig;
import ads.AdDialogs;

import constants.AppConstants;

import java.util.List;

import listeners.PackClickListener;

public class PackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Activity activity;
    /**
     * Set to true by a pack tap and back to false by PackLoadListener after it has reported once;
     * while it is false, load results are not reported. It is boxed, so setting null makes the
     * listener's check throw.
     */
    private Boolean loadingFlag = false;
    private final List<Object> items;
    private final PackClickListener callback;
    private final int noSelection = -1;

    private int adsShown = 0;

    private View loadingView;
    View nativeLayoutView;
    /**
     * Container of the most recently bound ad row, the only one clearAdContainer empties.
     */
    private FrameLayout currentAdContainer = null;

    /**
     * Unboxed in onBindViewHolder, so it must not be null when a pack row binds.
     */
    private Boolean showTags;
    private final String layoutMode;

    /**
     * packImage takes the cover and the tap. downloadButton and tagImage are shown or hidden on
     * every bind, so a recycled holder never keeps a previous pack's state.
     */
    public class PackHolder extends RecyclerView.ViewHolder {
        private final ImageView packImage;
        private final ImageView downloadButton;
        private final LottieAnimationView progressAnimation;
        private final ImageView tagImage;

        public PackHolder(View itemView) {
            super(itemView);
            packImage = itemView.findViewById(R.id.framePackImage);
            downloadButton = itemView.findViewById(R.id.download);
            progressAnimation = itemView.findViewById(R.id.packprogress);
            tagImage = itemView.findViewById(R.id.tagImage);
        }
    }

    public class ProgressHolder extends RecyclerView.ViewHolder {
        public RelativeLayout progressLayout;

        ProgressHolder(View v) {
            super(v);
            progressLayout = (RelativeLayout) v.findViewById(R.id.progress_layout);

        }
    }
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

    public PackAdapter(Context context, Activity activity, List<Object> items, PackClickListener callback, Boolean showTags, String layoutMode) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.callback = callback;
        this.showTags = showTags;
        this.layoutMode = layoutMode;
    }

    /**
     * These package-level static accessors let PackLoadListener read the callback, the item list
     * and loadingFlag, and clear the flag, while the fields stay private.
     */
    static PackClickListener getCallback(PackAdapter adapter) {
        return adapter.callback;
    }

    static Boolean getLoadingFlag(PackAdapter adapter) {
        return adapter.loadingFlag;
    }

    static List getItems(PackAdapter adapter) {
        return adapter.items;
    }

    static void setLoadingFlag(PackAdapter adapter, Boolean flag) {
        adapter.loadingFlag = flag;
    }

    /**
     * Both Boolean arguments are unboxed, so passing null throws. Without a full refresh, every
     * item is marked changed so the tags are redrawn.
     */
    public void updateTagState(Boolean flag, Boolean needsRefresh) {
        showTags = flag;

        if (!needsRefresh) {
            notifyItemRangeChanged(0, items.size());


        } else {

            notifyDataSetChanged();
        }

    }

    /**
     * Removes the views of the latest ad container only; ad rows bound earlier keep their content.
     * Does nothing before any ad row has been bound.
     */
    public void clearAdContainer() {

        if (currentAdContainer != null) {
            currentAdContainer.removeAllViews();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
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

        // 1: native ad, 2: loading row, anything else: pack item
        switch (type) {
            case 2:
                ProgressHolder progressHolder = (ProgressHolder) holder;
                new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                    }
                }.start();

                break;

            default:

                int res;
                if (layoutMode.equals("Portrait")) {
                    res = R.drawable.thumbnail_potrait;
                } else {
                    res = R.drawable.thumbnail_landscape;
                }


                PackHolder packHolder = (PackHolder) holder;

                // A non-null element that is neither an Integer nor a PacksResponse throws
                // ClassCastException here.
                PacksResponse item = (PacksResponse) items.get(position);


                Glide.with(context)
                        .load(item.getPackCover())
                        .placeholder(res)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                packHolder.progressAnimation.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                packHolder.progressAnimation.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(packHolder.packImage);

                // getTag() is searched for marker substrings from AppConstants, and the icon is
                // requested only when tags are on and the hide marker is absent. The explicit GONE
                // in the else branch resets a recycled holder that may still show another pack's
                // icon.
                if (showTags && !item.getTag().contains(AppConstants.TAG_HIDE_ICON)) {
                    Glide.with(context)
                            .load(item.getTagIcon())
                            .apply(new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    packHolder.tagImage.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The icon becomes visible only once it has loaded; a failed
                                    // load hides it.
                                    packHolder.tagImage.setVisibility(View.VISIBLE);
                                    return false;
                                }
                            })
                            .into(packHolder.tagImage);
                } else {
                    packHolder.tagImage.setVisibility(View.GONE);
                }
                // A cache-only preload of the pack file works as a probe. preload fills the cache
                // and sets no view. If the file is already cached, the load succeeds and the
                // button hides; if not, the request fails without fetching and the button shows.
                // Example: a pack never opened shows the download button, while one whose file is
                // still cached does not.
                if (!item.getTag().contains(AppConstants.TAG_HIDE_DOWNLOAD)) {
                    Glide.with(context)
                            .load(item.getPackFile())
                            .apply(new RequestOptions()
                                    .onlyRetrieveFromCache(true))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    packHolder.downloadButton.setVisibility(View.VISIBLE);

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    packHolder.downloadButton.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .preload();
                } else {
                    packHolder.downloadButton.setVisibility(View.GONE);
                }

                // The tap reuses the same cache-only request, and PackLoadListener reports whether
                // the pack file was available. Inside the lambda, this is the adapter and position
                // is the bound position, so a row moved since binding reports its old index.
                packHolder.packImage.setOnClickListener(view -> {
                    Log.e("callbackCheck", "setOnClickListener packsCallBack: ");
                    // Must be set before the load starts, because the listener reports only while
                    // the flag is true and may run as soon as the load completes.
                    loadingFlag = true;

                    Glide.with(context)
                            .load(item.getPackFile())
                            .apply(
                                    new RequestOptions()
                                            .onlyRetrieveFromCache(true)
                            )
                            .placeholder(res)
                            .listener(new PackLoadListener(this, position))
                            .preload();
                });
                break;
            case 1:

                NativeAdHolder nativeAdHolder = (NativeAdHolder) holder;
                try {

                    // Portrait rows use the featured ad layout and landscape rows the small one.
                    // currentAdContainer is set first, then loadNativeAd is called, and adsShown
                    // counts calls that return without throwing. Only the sub-frames branch
                    // catches locally, calling System.gc() on OutOfMemoryError and dropping other
                    // exceptions. The other branches fall through to the outer catch, which prints
                    // the stack trace.
                    if(layoutMode.equals("Portrait")){

                        if(AppFlags.isSubFrames){
                            // portrait pip

                            try {
                                currentAdContainer = nativeAdHolder.adContainer;
                                AdDialogs.loadNativeAd(activity, AppController.isPremium,
                                        AdsConfig.Companion.getInstance().getNativeAdId(),
                                        com.example.mobileads.R.layout.featured_recycler_view_item_native_ad,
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
                                    com.example.mobileads.R.layout.featured_recycler_view_item_native_ad,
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
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            // Every view type other than 1 or 2 gets a pack view chosen by layoutMode and
            // AppFlags.isSubFrames.
            default:

                View v;

                // Pack row layout: portrait with sub-frames, plain portrait, or landscape for any
                // other layoutMode.
                if(layoutMode.equals("Portrait")) {

                    if(AppFlags.isSubFrames){
                        v = LayoutInflater.from(context).inflate(R.layout.item_frame_portrait_pip_bg, viewGroup, false);

                    } else {
                        v = LayoutInflater.from(context).inflate(R.layout.item_frame_portrait, viewGroup, false);

                    }

                } else {
                    v = LayoutInflater.from(context).inflate(R.layout.item_frame, viewGroup, false);

                }

                return new PackHolder(v);

            // Loading rows follow the same three-way choice with loading layouts. The choice is
            // made when the holder is created, so holders made before AppFlags.isSubFrames changes
            // keep their old layout while they are reused.
            case 2:
                if(layoutMode.equals("Portrait")){

                    if(AppFlags.isSubFrames){
                        loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_portrait_pip_bg, viewGroup, false);

                    } else {
                        loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading_portrait, viewGroup, false);
                    }

                }else
                    loadingView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.loading, viewGroup, false);
                return new ProgressHolder(loadingView);
            case 1:


                // Ad rows are inflated from the Activity's inflater with no parent, unlike pack
                // and loading rows; both portrait branches use the same featured layout.
                if(layoutMode.equals("Portrait")){

                    if(AppFlags.isSubFrames){
                        // portrait pip

                        nativeLayoutView = activity.getLayoutInflater()
                                .inflate(com.example.mobileads.R.layout.featured_recycler_view_item_native_layout, null);
                    } else {
                        // portrait

                        nativeLayoutView = activity.getLayoutInflater()
                                .inflate(com.example.mobileads.R.layout.featured_recycler_view_item_native_layout, null);
                    }
                } else {
                    // landscape

                    nativeLayoutView = activity.getLayoutInflater()
                            .inflate(com.example.mobileads.R.layout.small_native_layout, null);

                }
                return new NativeAdHolder(nativeLayoutView);

        }
    }

}
