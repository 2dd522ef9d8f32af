/*
 * Displays a list that mixes frame-pack entries and native ad slots in a RecyclerView. Each entry
 * of type Item gets the given layout: Glide loads its cover over a shimmer background, prefetches
 * its two masks and shows an optional tag badge. A null entry gets the native ad layout. Tapping a
 * cover calls loadFrameImage, which asks Glide for the pack's file from cache only and reports
 * through FramePackCallback whether it was already cached. setItems must be called before any rows
 * appear, because the item count stays zero while the list is null.
 */
package frames

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.nativead.NativeAdView
import com.elrodex.romantic.love.photoframe.R
import com.elrodex.romantic.love.photoframe.newframeapikotlin.Model.Item

import java.util.ArrayList

import ads.AdManager

import callbacks.FramePackCallback

import constants.AppConstants

class FramePackAdapter(
    private val context: Context,
    private val layoutId: Int,
    private val callback: FramePackCallback?,
    private val adManager: AdManager?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by getItemCount, getItemViewType and onBindViewHolder; an Item marks a pack row and a
     * null entry marks an ad slot.
     */
    private var items: ArrayList<Any>? = null
    // Set on each click so the callback is reported only once per load
    private var notifyPending: Boolean? = null

    /**
     * Keeps the given list and redraws every row; passing null leaves the adapter with no rows.
     */
    fun setItems(items: ArrayList<Any>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * The type follows the entry: an Item gives ITEM_TYPE (1), null gives AD_TYPE (2) and any
     * other object gives 0, so [Item, null] yields types 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        val item = if (items != null) items!![position] else null
        return if (item != null) {
            if (item is Item) ITEM_TYPE else 0
        } else {
            AD_TYPE
        }
    }

    /**
     * Only ITEM_TYPE uses layoutId; types 2 and 0 both inflate the native ad layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE) {
            val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
            PackViewHolder(view)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.content_frame_native_ad_item, parent, false)
            AdViewHolder(view)
        }
    }

    inner class PackViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.framePackImage)
        val progressBar: LottieAnimationView = itemView.findViewById(R.id.packprogress)
        val tagImage: ImageView = itemView.findViewById(R.id.tagImage)
        private val animatedView: ImageView = itemView.findViewById(R.id.img_animated_view)
    }

    private inner class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val txtLoadingAd: TextView
        private val adView: NativeAdView

        /**
         * Registers each asset view with the NativeAdView once per holder, so an ad placed in it
         * later can find its headline, media, icon and other views.
         */
        init {
            txtLoadingAd = view.findViewById(R.id.txt_loading_ad)
            adView = view.findViewById(R.id.ad_view)
            adView.setMediaView(adView.findViewById(R.id.ad_media))
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
            adView.setBodyView(adView.findViewById(R.id.ad_body))
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
            adView.setIconView(adView.findViewById(R.id.ad_app_icon))
            adView.setPriceView(adView.findViewById(R.id.ad_price))
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars))
            adView.setStoreView(adView.findViewById(R.id.ad_store))
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser))
        }
    }

    /**
     * Returns without doing anything when the list is null or the entry at position is not an
     * Item.
     */
    fun loadFrameImage(position: Int, imageView: ImageView) {
        val items = items
        if (items == null) return

        val item = items[position] as? Item ?: return

        notifyPending = true

        // Because of onlyRetrieveFromCache, the request fails instead of downloading when the file
        // is not in Glide's memory or disk cache, so the boolean sent to the callback means
        // "already cached".
        Glide.with(context)
            .load(item.file)
            .apply(
                RequestOptions()
                    .onlyRetrieveFromCache(true)
            )
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // The flag is one field for the whole adapter, so when two requests are in
                    // flight, only the first to finish reports until the next click sets it again.
                    if (callback != null && notifyPending == true) {
                        callback.onFrameLoaded(position, false, item)
                        notifyPending = false
                    }
                    // Returning false lets Glide carry on with its own handling of the result.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any,
                    target: Target<Drawable>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (callback != null && notifyPending == true) {
                        callback.onFrameLoaded(position, true, item)
                        notifyPending = false
                    }
                    return false
                }
            })
            .preload()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        val item = if (items != null) items!![position] else null

        if (type == ITEM_TYPE) {
            val packHolder = holder as PackViewHolder
            if (item is Item) {
                // The shimmer stays as the background until CoverLoadListener swaps it for a
                // transparent drawable on success.
                packHolder.imageView.background = ContextCompat.getDrawable(context, R.drawable.shimmer_bg_port)

                Glide.with(context)
                    .load(item.cover)
                    .listener(CoverLoadListener(holder, this))
                    .into(packHolder.imageView)

                // Masks are fetched into the cache with no target, so they can be ready before the
                // pack is opened.
                Glide.with(context).load(item.mask1).preload()
                Glide.with(context).load(item.mask2).preload()

                // The badge is loaded only when tag_title equals the shown-tag constant. Otherwise
                // any pending tag request on this recycled holder is cleared and the view hidden,
                // so a previous row's badge cannot appear.
                if (item.tag_title == AppConstants.SHOWN_TAG_TITLE) {
                    Glide.with(context)
                        .load(item.tag_img)
                        .listener(TagLoadListener(holder))
                        .into(packHolder.tagImage)
                } else {
                    Glide.with(context).clear(packHolder.tagImage)
                    packHolder.tagImage.visibility = View.GONE
                }
            }

            // The click handler captures the position at bind time and passes it on to
            // loadFrameImage.
            packHolder.imageView.setOnClickListener { view ->
                Log.e("callbackCheck", "setOnClickListener packsCallBack: ");
                loadFrameImage(position, packHolder.imageView)
            }
        } else if (type == AD_TYPE) {
            val adHolder = holder as AdViewHolder
        }
    }


    /**
     * On failure it shows the Lottie progress view. On success it hides that view and removes the
     * shimmer background. The casts rely on this listener being attached only to pack rows.
     */
    private class CoverLoadListener(
        private val holder: RecyclerView.ViewHolder,
        private val adapter: FramePackAdapter
    ) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            (holder as PackViewHolder).progressBar.visibility = View.VISIBLE
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            (holder as PackViewHolder).progressBar.visibility = View.GONE
            (holder as PackViewHolder).imageView.background =
                ContextCompat.getDrawable(adapter.context, R.drawable.transparent_drawable)
            return false
        }
    }

    /**
     * Makes the badge's visibility follow the result of its own load: hidden on failure, visible
     * on success.
     */
    private class TagLoadListener(private val holder: RecyclerView.ViewHolder) : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            (holder as PackViewHolder).tagImage.visibility = View.GONE
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            (holder as PackViewHolder).tagImage.visibility = View.VISIBLE
            return false
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * Row type codes returned by getItemViewType; other objects fall back to 0, which
     * onCreateViewHolder treats like an ad row.
     */
    companion object {
        private const val ITEM_TYPE = 1
        private const val AD_TYPE = 2
    }
}
