/*
 * Applies one of seven GPUImage adjustments (brightness, hue, contrast, shadows, saturation,
 * sharpen, exposure) to a bitmap and shows the result in an ImageView supplied by the caller.
 * onViewCreated builds the tool list, creates the GPUImage and attaches the adapter, and posts
 * creation of the filter objects 50 ms later. Picking a tool makes the latest result the new base
 * and sets up the seek bar with that tool's range. Each later bar change filters the base bitmap
 * and stores the result in lastFilteredBitmap. It then copies the result into static bitmap fields
 * of the single or double frame editor and shows it in the preview.
 */
package com.elrodex.romantic.love.photoframe.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.classes.BaseFragment;
import com.elrodex.romantic.love.photoframe.classes.Constants;
import com.elrodex.romantic.love.photoframe.classes.DataModelTrueLoveFrames;
import com.elrodex.romantic.love.photoframe.classes.DrawableImages;
import com.elrodex.romantic.love.photoframe.frame_editors.DoubleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.SingleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;

public class AdjustmentFragment extends BaseFragment implements AdjustmentItemClickListener {
    AdjustmentAdapter AdjustmentAdapter;
    RecyclerView recyclerView;
    Context context;
    private View view;

    /**
     * One GPUImage is shared by all filter methods; each call sets both the image and the filter
     * before rendering, so calls don't depend on each other's leftovers.
     */
    GPUImage gpuImage;

    // adjustment filters, created shortly after the view is set up
    GPUImageHueFilter hueFilter;
    GPUImageContrastFilter contrastFilter;
    GPUImageBrightnessFilter brightnessFilter;
    GPUImageSharpenFilter sharpenFilter;
    GPUImageHighlightShadowFilter highlightShadowFilter;
    GPUImageExposureFilter exposureFilter;
    GPUImageSaturationFilter saturationFilter;

    BubbleSeekBar progressSeekBar;


    /**
     * Range, start value and section count for each tool, passed to setProgress. Nothing in this
     * class changes the current values, so the bar opens at these defaults every time. Hue runs
     * 1–100 because HueFilter treats the integer progress as a percentage of 360 degrees.
     */
    float minBright = -3.0f, maxBright = 3.0f, currentBright = 0, minHue = 1, maxHue = 100, currentHue = 1;
    int sectionsBright = 2, sectionsHue = 1;
    float minContrast = 0.5f, maxContrast = 1.5f, currentContrast = 1;
    int sectionsContrast = 2;
    float minHighlightShadow = 0, maxHighlightShadow = 1, currentHighlightShadow = 0;
    int sectionsHighlightShadow = 1;
    float minSaturation = 0, maxSaturation = 2, currentSaturation = 1;
    int sectionsSaturation = 2;
    float minSharpness = -2, maxSharpness = 2, currentSharpness = 0;
    int sectionsSharpness = 2;
    float minExposure = -2, maxExposure = 2, currentExposure = 0;
    int sectionsExposure = 2;

    /**
     * typeFilter is matched against these fixed labels in setProgress; the labels are not taken
     * from the displayed texts.
     */
    String typeFilter, brightness = "Brightness", hue = "Hue", contrast = "Contrast";
    String highlight = "Highlight", saturation = "Saturation", sharpness = "Sharpen", exposure = "Exposure";
    ArrayList<DataModelTrueLoveFrames> arrayList = new ArrayList();
    /**
     * Set to false whenever a tool is picked, so the first progress callback after that is
     * ignored; every later callback applies the filter.
     */
    private boolean isFirstTime = false;

    /**
     * originalBitmap is the input to every filter call; lastFilteredBitmap holds the latest
     * output. Both start as the bitmap passed in.
     */
    Bitmap originalBitmap, lastFilteredBitmap;
    ImageView imageView;
    /**
     * Selects which editor activity's static bitmaps receive each result.
     */
    String activityName;

    /**
     * Leaves the bitmaps, preview view and activity name unset.
     */
    public AdjustmentFragment() {
    }

    /**
     * An ordinary void method despite its name; it sets the same fields as the three-argument
     * constructor on an instance that already exists.
     */
    public void AdjustmentFragment(String activityName, ImageView previewImgBadge, Bitmap bitmap) {
        this.originalBitmap = bitmap;
        lastFilteredBitmap = originalBitmap;
        imageView = previewImgBadge;
        this.activityName = activityName;
    }

    public AdjustmentFragment(String activityName, ImageView previewImgBadge, Bitmap bitmap) {
        this.originalBitmap = bitmap;
        lastFilteredBitmap = originalBitmap;
        imageView = previewImgBadge;
        this.activityName = activityName;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored here and used later for the layout manager, GPUImage and adapter.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_adjustment, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.adjustmentRecyclerView);
        progressSeekBar = view.findViewById(R.id.progressSeekBar);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // One model per icon; the texts array is read with the same index, so it must be at least
        // as long as the icons array.
        for (int i = 0; i < DrawableImages.editor_adjustment_icons.length; ++i) {
            DataModelTrueLoveFrames model = new DataModelTrueLoveFrames();
            model.setTitles(DrawableImages.editor_adjustment_texts[i]);
            model.setImageDrawable(DrawableImages.editor_adjustment_icons[i]);
            arrayList.add(model);
        }
        gpuImage = new GPUImage(context);
        // The filter methods dereference these fields, so they can only run after this posted task
        // has executed on the handler's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hueFilter = new GPUImageHueFilter();
                saturationFilter = new GPUImageSaturationFilter();
                contrastFilter = new GPUImageContrastFilter();
                brightnessFilter = new GPUImageBrightnessFilter();
                highlightShadowFilter = new GPUImageHighlightShadowFilter();
                sharpenFilter = new GPUImageSharpenFilter();
                exposureFilter = new GPUImageExposureFilter();
            }
        }, 50);
        // The adapter is created after the list is filled, and this fragment itself receives the
        // clicks.
        AdjustmentAdapter = new AdjustmentAdapter(context, arrayList, this::onAdjustmentItemClick);
        recyclerView.setAdapter(AdjustmentAdapter);
    }

    @Override
    public void onAdjustmentItemClick(View v, int pos) {
        progressSeekBar.setVisibility(View.VISIBLE);
        originalBitmap = lastFilteredBitmap;
        typeFilter = null;
        isFirstTime = false;
        switch (pos) {
            case 0:
                typeFilter = brightness;
                setProgress(typeFilter, minBright, maxBright, currentBright, sectionsBright);
                break;
            case 1:
                typeFilter = hue;
                setProgress(typeFilter, minHue, maxHue, currentHue, sectionsHue);
                break;
            case 2:
                typeFilter = contrast;
                setProgress(typeFilter, minContrast, maxContrast, currentContrast, sectionsContrast);
                break;
            case 3:
                typeFilter = highlight;
                setProgress(typeFilter, minHighlightShadow, maxHighlightShadow, currentHighlightShadow, sectionsHighlightShadow);
                break;
            case 4:
                typeFilter = saturation;
                setProgress(typeFilter, minSaturation, maxSaturation, currentSaturation, sectionsSaturation);
                break;
            case 5:
                typeFilter = sharpness;
                setProgress(typeFilter, minSharpness, maxSharpness, currentSharpness, sectionsSharpness);
                break;
            case 6:
                typeFilter = exposure;
                setProgress(typeFilter, minExposure, maxExposure, currentExposure, sectionsExposure);
                break;
        }
    }

    /**
     * Rebuilds the bar's range, start value and sections, then replaces its listener; the new
     * listener captures the chosen type.
     */
    private void setProgress(String type, float minimum, float maximum, float current, int sections) {
        progressSeekBar.getConfigBuilder().min(minimum).max(maximum).progress(current).sectionCount(sections).build();
        progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
                // Within one tool every change starts again from originalBitmap, so moving the bar
                // back and forth replaces the effect instead of compounding it.
                if (isFirstTime) {
                    if (type.equals(brightness)) {
                        lastFilteredBitmap = BrightnessFilter(originalBitmap, v);
                    } else if (type.equals(hue)) {
                        // Hue uses the integer progress i; every other tool uses the float value
                        // v.
                        lastFilteredBitmap = HueFilter(originalBitmap, i);
                    } else if (type.equals(contrast)) {
                        lastFilteredBitmap = ContrastFilter(originalBitmap, v);
                    } else if (type.equals(highlight)) {
                        lastFilteredBitmap = HighlightFilter(originalBitmap, v);
                    } else if (type.equals(saturation)) {
                        lastFilteredBitmap = SaturationFilter(originalBitmap, v);
                    } else if (type.equals(sharpness)) {
                        lastFilteredBitmap = SharpnessFilter(originalBitmap, v);
                    } else if (type.equals(exposure)) {
                        lastFilteredBitmap = ExposureFilter(originalBitmap, v);
                    }
                    // For the double editor, the static flags pick which of the two slots receives
                    // the result; if neither flag is set, only the preview below changes.
                    if (activityName == Constants.adjustSingleActivity) {
                        SingleFramesEditActivity.original_bitmap = lastFilteredBitmap;
                        SingleFramesEditActivity.finalProcessedBitmap = lastFilteredBitmap;
                    } else if (getActivity() instanceof DoubleFramesEditActivity) {
                        if (DoubleFramesEditActivity.isClickedcollageViewOne) {
                            DoubleFramesEditActivity.originalBit1 = lastFilteredBitmap;
                            DoubleFramesEditActivity.Bitmap1 = lastFilteredBitmap;
                        } else if (DoubleFramesEditActivity.isClickedcollageViewTwo) {
                            DoubleFramesEditActivity.originalBit2 = lastFilteredBitmap;
                            DoubleFramesEditActivity.Bitmap2 = lastFilteredBitmap;
                        }
                    }
                    updateImage(lastFilteredBitmap);
                }
                isFirstTime = true;
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
            }
        });
    }

    private void updateImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Scales the bar value by 0.1, so the bar's -3..3 becomes a brightness of -0.3..0.3; for
     * example, v = 2 gives 0.2.
     */
    public Bitmap BrightnessFilter(Bitmap originalBitmap, float v) {
        gpuImage.setImage(originalBitmap);
        brightnessFilter.setBrightness(v * 0.1f);
        gpuImage.setFilter(brightnessFilter);
        Bitmap myBitmap = gpuImage.getBitmapWithFilterApplied();
        return myBitmap;
    }

    /**
     * The percentage is mapped onto 0–360 degrees: i = 50 gives 180, and the bar's 1–100 covers
     * 3.6 to 360. Any exception returns the input bitmap unchanged.
     */
    public Bitmap HueFilter(Bitmap originalBitmap, int i) {
        try {
            gpuImage.setImage(originalBitmap);
            hueFilter.setHue(range(i, 0.0f, 360.0f));
            gpuImage.setFilter(hueFilter);
            Bitmap myBitmap = gpuImage.getBitmapWithFilterApplied();
            return myBitmap;
        } catch (Exception e) {
            return originalBitmap;
        }
    }

    public Bitmap ContrastFilter(Bitmap originalBitmap, float v) {
        gpuImage.setImage(originalBitmap);
        contrastFilter.setContrast(v);
        gpuImage.setFilter(contrastFilter);
        Bitmap myBitmap = gpuImage.getBitmapWithFilterApplied();
        return myBitmap;
    }

    /**
     * Highlights stay fixed at 1.0; only the shadows follow the bar's 0–1 value.
     */
    public Bitmap HighlightFilter(Bitmap originalBitmap, float v) {
        gpuImage.setImage(originalBitmap);
        highlightShadowFilter.setHighlights(1.0f);
        highlightShadowFilter.setShadows(v);
        gpuImage.setFilter(highlightShadowFilter);
        Bitmap myBitmap = gpuImage.getBitmapWithFilterApplied();
        return myBitmap;
    }

    public Bitmap SaturationFilter(Bitmap originalBitmap, float v) {
        gpuImage.setImage(originalBitmap);
        saturationFilter.setSaturation(v);
        gpuImage.setFilter(saturationFilter);
        Bitmap myBitmap = gpuImage.getBitmapWithFilterApplied();
        return myBitmap;
    }

    public Bitmap SharpnessFilter(Bitmap originalBitmap, float v) {
        gpuImage.setImage(originalBitmap);
        sharpenFilter.setSharpness(v);
        gpuImage.setFilter(sharpenFilter);
        Bitmap myBitmap = gpuImage.getBitmapWithFilterApplied();
        return myBitmap;
    }

    public Bitmap ExposureFilter(Bitmap originalBitmap, float v) {
        gpuImage.setImage(originalBitmap);
        exposureFilter.setExposure(v);
        gpuImage.setFilter(exposureFilter);
        Bitmap myBitmap = gpuImage.getBitmapWithFilterApplied();
        return myBitmap;
    }

    /**
     * Linear map: 0 gives start and 100 gives end; for example, 25 with 0 and 360 gives 90. Values
     * outside 0–100 extrapolate past the ends.
     */
    protected float range(int percentage, float start, float end) {
        return ((end - start) * percentage) / 100.0f + start;
    }

}
