/*
 * Feeds an auto-scrolling image slider: each SliderItem becomes a page showing its description in
 * white 16-size text over an image that Glide loads from the item's URL. The item list can be
 * replaced, appended to or shortened, and each of those calls notifyDataSetChanged so the slider
 * re-reads getCount and rebinds its pages. Taps on a page are passed, with that page's position,
 * to the click listener given to the constructor.
 */
package com.module.shop.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.module.shop.Interface.SliderItemClickListener;
import com.module.shop.Model.SliderItem;
import com.module.shop.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderAdapterVH> {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before renewItems is called; renewItems stores the
     * caller's list itself, so later addItem and deleteItem calls change that same list.
     */
    private List<SliderItem> mSliderItems = new ArrayList<>();

    private SliderItemClickListener mSliderItemClickListener;

    public SliderAdapter(Context context, SliderItemClickListener sliderItemClickListener) {
        this.context = context;
        mSliderItemClickListener = sliderItemClickListener;
    }

    public void renewItems(List<SliderItem> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    /**
     * remove(int) throws IndexOutOfBoundsException unless position is between 0 and size minus
     * one.
     */
    public void deleteItem(int position) {
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(SliderItem sliderItem) {
        this.mSliderItems.add(sliderItem);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null parent, so layout parameters declared on the item's root are not
        // resolved against the slider.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_slider_layout, null);
        return new SliderAdapterVH(itemView);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {

        // position comes from the slider and ranges over 0 to getCount() minus one.
        SliderItem sliderItem = mSliderItems.get(position);

        viewHolder.textViewDescription.setText(sliderItem.getDescription());
        viewHolder.textViewDescription.setTextSize(16);
        viewHolder.textViewDescription.setTextColor(Color.WHITE);
        Glide.with(viewHolder.itemView).load(sliderItem.getImageUrl()).into(viewHolder.imageViewBackground);

        // The listener is replaced on every bind, so a reused page view reports the position of
        // its most recent binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mSliderItemClickListener.onSliderItemClick(position);
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        /**
         * Looked up once per holder so binding does not search the view tree again for each page.
         */
        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView textViewDescription;


        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            textViewDescription = itemView.findViewById(R.id.tv_auto_image_slider);
            this.itemView = itemView;
        }
    }

}
