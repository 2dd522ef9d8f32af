/*
 * Sets up the shop screen. It copies the billing state into the static flags, starts the font
 * fetch and builds one slide per category string. It also shows a horizontal category row whose
 * highlighted entry follows the selected index. Slide taps and row taps both go through
 * showCategory, which ignores the index already shown, redraws the row and swaps that index's
 * fragment into layoutMainFrag. The banner ad loads only when the ads-free flag is false, and it
 * hides itself if loading fails.
 */
package com.module.shop.Activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.module.shop.Adapter.SliderAdapter;
import com.module.shop.Fragment.FragmentFontsMain;
import com.module.shop.Fragment.FragmentFramesMain;
import com.module.shop.Fragment.FragmentShapeMain;
import com.module.shop.Fragment.FragmentStickerMain;
import com.module.shop.Interface.SliderItemClickListener;
import com.module.shop.Model.SliderItem;
import com.module.shop.R;
import com.module.shop.Utils.FontsFetch;
import com.module.shop.databinding.ActivityMainBinding;
import com.module.shop.databinding.ItemMainCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import billing.BillingHelper;

/**
 * The shop: a slider and a row of categories (frames, stickers, shapes, fonts); the chosen
 * category's fragment fills layoutMainFrag. Started by an Intent naming this class.
 */
public class MainActivity extends AppCompatActivity implements SliderItemClickListener {
    /** Read by the shop's fragments; both follow the app's billing state when the shop opens. */
    public static boolean isProVersion, isAdsFreeVersion;

    /** One slide per category, in the order of R.array.shop_categories. */
    private static final String[] SLIDE_IMAGES = {
            "file:///android_asset/frames/category_thumbs/single_frames/1.webp",
            "file:///android_asset/stickers/headers/1.webp",
            "file:///android_asset/shapes/3.webp",
            "file:///android_asset/stickers/headers/2.webp"};

    private ActivityMainBinding binding;
    private String[] categories;
    /**
     * -1 means no category yet, so the first showCategory(0) is not skipped by its equality check.
     */
    private int selected = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both flags are set before showCategory adds the first fragment, so that fragment sees
        // the current values; isAdsFreeVersion is simply a copy of isProVersion.
        isProVersion = BillingHelper.isPro();
        isAdsFreeVersion = isProVersion;
        // Passing the application context means anything the fetch keeps is not tied to this
        // activity.
        FontsFetch.initiateFetch(getApplicationContext());
        categories = getResources().getStringArray(R.array.shop_categories);

        List<SliderItem> slides = new ArrayList<>();
        // SLIDE_IMAGES[i] is read for each category, so shop_categories must not hold more than
        // four entries or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < categories.length; i++) slides.add(new SliderItem(categories[i], SLIDE_IMAGES[i]));
        SliderAdapter sliderAdapter = new SliderAdapter(this, this);
        binding.imageSliderView.setSliderAdapter(sliderAdapter);
        sliderAdapter.renewItems(slides);

        binding.recyclerViewMainCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.recyclerViewMainCategory.setAdapter(new CategoryAdapter());
        // Opens on category 0, which the switch in showCategory maps to the frames fragment.
        showCategory(0);

        if (isAdsFreeVersion) {
            binding.adView.setVisibility(View.GONE);
        } else {
            binding.adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError error) {
                    binding.adView.setVisibility(View.GONE);
                }
            });
            // Reached only without ads-free; a failed load hides the view through the listener
            // above.
            binding.adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onSliderItemClick(int position) {
        showCategory(position);
    }

    private void showCategory(int position) {
        // Re-selecting the category already shown returns here, so its fragment is not recreated
        // and keeps its state.
        if (position == selected) return;
        selected = position;
        // Rebinds every row so that both the previously and the newly highlighted titles change
        // style.
        binding.recyclerViewMainCategory.getAdapter().notifyDataSetChanged();
        Fragment fragment;
        // Position 0 and any unmatched value fall to frames; for example 2 gives
        // FragmentShapeMain.
        switch (position) {
            case 1: fragment = new FragmentStickerMain(); break;
            case 2: fragment = new FragmentShapeMain(); break;
            case 3: fragment = new FragmentFontsMain(); break;
            default: fragment = new FragmentFramesMain(); break;
        }
        // replace removes whatever fragment the container held before adding the new one.
        getSupportFragmentManager().beginTransaction().replace(R.id.layoutMainFrag, fragment).commit();
    }

    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ItemMainCategoryBinding row;

            Holder(ItemMainCategoryBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemMainCategoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            holder.row.titleMainCategory.setText(categories[position]);
            boolean chosen = position == selected;
            holder.row.titleMainCategory.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
            holder.row.titleMainCategory.setTextColor(ContextCompat.getColor(MainActivity.this,
                    chosen ? R.color.colorPrimary : R.color.content_item_text));
            // The position is read at click time rather than captured at bind time, so it stays
            // right after rows move; it is NO_POSITION (-1) for a row being removed.
            holder.row.getRoot().setOnClickListener(v -> showCategory(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // The row has as many entries as the shop_categories array.
            return categories.length;
        }
    }
}
