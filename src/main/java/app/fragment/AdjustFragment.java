/*
 * Lets the user tune one bitmap with nine adjustments chosen from a horizontal list, and previews
 * each result in an image view owned by a host editor. The host calls initialize to hand over the
 * view, the bitmap, a mode string and an overlay. That call should come before onViewCreated: the
 * first selection there snapshots previewBitmap, and without initialize that snapshot is null.
 * Each selection snapshots the current preview as the base for the next slider drag. Highlights
 * and sharpen are rendered here with GPUImage filters, and the other seven go through the view
 * model. The tick writes the preview into the host activity's static bitmaps, chosen by the mode
 * string, and the cross reverts to the last committed bitmap or clears the preview.
 */
package app.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.BaseFragment;
import com.elrodex.romantic.love.photoframe.classes.FeatureData;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;
import com.elrodex.romantic.love.photoframe.frame_editors.DoubleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.DummyPortDoubleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.frame_editors.SingleFramesEditActivity;
import com.elrodex.romantic.love.photoframe.tools.AdjustImageViewModel;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xw.repo.BubbleSeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

import java.util.ArrayList;
import java.util.Objects;

public class AdjustFragment extends BaseFragment implements ItemSelectionListener {

    /**
     * Created again in each onCreateView, so it exists before the slider listener can call its
     * adjust method.
     */
    AdjustImageViewModel viewModel;
    /**
     * Slider positions per adjustment, kept as the integer progress and not as a mapped filter
     * value; they are static, so they outlive a fragment instance, and initialize resets them all
     * to 0.
     */
    public static float brightnessValue, hueValue, contrastValue, saturationValue, exposureValue, warmthValue, colorValue, highlightsValue, sharpenValue;

    private View rootView;

    ImageView previewImageView, tickImageView, crossImageView;
    Context context;
    RecyclerView adjustmentRecyclerView;
    BubbleSeekBar progressSeekBar;
    TextView intensityTextView;
    FeatureAdapter adapter;
    FrameLayout overlayFrame;
    /**
     * originalBitmap is the base that the GPU paths render from, re-taken on each selection;
     * previewBitmap is the latest result; committedBitmap is set by the tick and restored by the
     * cross. All three can point at the same Bitmap object, because none of the assignments copies
     * it.
     */
    Bitmap originalBitmap, previewBitmap, committedBitmap;
    /**
     * These filters stay null until the runnable posted in onViewCreated has run, so
     * applyBrightness and applySharpen depend on it having run first.
     */
    GPUImageContrastFilter contrastFilter;
    String activeFilterName, editorType;
    GPUImageExposureFilter exposureFilter;
    GPUImageHighlightShadowFilter brightnessFilter;
    GPUImageHueFilter hueFilter;
    GPUImageSaturationFilter saturationFilter;
    GPUImageWhiteBalanceFilter warmthFilter;
    GPUImageSharpenFilter sharpenFilter;
    GPUImage imageProcessor;

    /**
     * Copy of brightnessValue, taken each time Brightness is selected.
     */
    public static float brightnessStart = 0;

    int brightnessPrecision = 2;
    int contrastPrecision = 2;
    int saturationPrecision = 2;
    int exposurePrecision = 2;
    int warmthPrecision = 1;
    int huePrecision = 1;
    int colorPrecision = 2;

    float colorMin = -2, colorMax = 2, colorCurrent = 0f;
    float exposureMin = -2, exposureMax = 2, exposureCurrent = 0f;
    float saturationMin = 0, saturationMax = 2, saturationCurrent = 0f;
    float contrastMin = 0, contrastMax = 1.5f, contrastCurrent = 0f;
    public static float brightnessMin = -3, brightnessMax = 3;
    float brightnessMinValue = 0, brightnessMaxValue = 100;
    float warmthMin = 0, warmthMax = 1, warmthCurrent = 0f;
    float hueValueCurrent = 0f;

    /**
     * False right after a selection, so the first progress callback after setupSeekBar only
     * updates the text; rendering starts from the next callback.
     */
    private boolean adjusting = false;

    /**
     * onProgressChanged compares these with equals to route each drag, and the same string is
     * passed to the view model as the adjustment key.
     */
    String brightnessLabel = "Brightness", hueLabel = "Hue", contrastLabel = "Contrast", saturationLabel = "Saturation", exposureLabel = "Exposure", warmthLabel = "Warmth", colorLabel = "Color", highlightsLabel = "Highlights", sharpenLabel = "Sharpen";

    /**
     * Filled from the FeatureData arrays in onViewCreated; onItemSelected maps positions 0 to 8 to
     * adjustments by index alone, so the order of FeatureData.adjustLabels decides which entry
     * drives which adjustment.
     */
    ArrayList<FrameItem> features = new ArrayList<>();

    /**
     * Becomes true on the first tick that commits; the cross uses it to choose between restoring
     * committedBitmap and clearing the preview.
     */
    boolean adjusted = false;


    String intensityPrefix = "Intensity: ";

    String logTag = "AdjustFragment";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used later for the layout manager, GPUImage and the adapter, so it must be set before
        // onViewCreated.
        context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_adjustment, container, false);
        viewModel = new AdjustImageViewModel();
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustmentRecyclerView = view.findViewById(R.id.adjustmentRecyclerView);
        progressSeekBar = view.findViewById(R.id.progressSeekBar);
        tickImageView = view.findViewById(R.id.tickImageView);
        crossImageView = view.findViewById(R.id.crossImageView);
        intensityTextView = view.findViewById(R.id.intensityTextView);
        CustomLinearLayoutManager x = new CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        adjustmentRecyclerView.setLayoutManager(x);

        for (int i = 0; i < FeatureData.adjustLabels.length; i++) {
            FrameItem item = new FrameItem();
            item.setIconResId(FeatureData.adjustIcons[i]);
            item.setLabel(FeatureData.adjustLabels[i]);
            features.add(item);
        }

        // One GPUImage serves both GPU paths; each call resets its image and filter before
        // rendering.
        imageProcessor = new GPUImage(context);
        // The filters are built on the main looper 50 ms after view setup, not inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hueFilter = new GPUImageHueFilter();
                exposureFilter = new GPUImageExposureFilter();
                contrastFilter = new GPUImageContrastFilter();
                saturationFilter = new GPUImageSaturationFilter();
                brightnessFilter = new GPUImageHighlightShadowFilter();
                sharpenFilter = new GPUImageSharpenFilter();
                warmthFilter = new GPUImageWhiteBalanceFilter();
            }
        }, 50);


        // The adapter reports taps to onItemSelected; its selectedPosition starts at 0, which
        // matches the call below.
        adapter = new FeatureAdapter(context ,features, this::onItemSelected);
        adjustmentRecyclerView.setAdapter(adapter);
        // Selects Brightness at start so that the slider listener and the base snapshot exist
        // before any tap; the RecyclerView itself is passed as the view.
        onItemSelected(adjustmentRecyclerView,0);
        // The tick hides the overlay and clears the host's tool selection, then commits only when
        // the slider is above 0 and an adjustment is active; a slider back at 0 commits nothing.
        tickImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlayFrame != null) {
                    overlayFrame.setVisibility(View.GONE);
                }
                // Objects.equals lets a null editorType match none of the modes, in which case no
                // host activity is touched.
                if (Objects.equals(editorType, AppFlags.singleAdjustActivity)) {
                    SingleFramesEditActivity.toolAdapter.clearSelection();
                } else if (Objects.equals(editorType, AppFlags.doubleAdjustActivity)) {
                    DoubleFramesEditActivity.toolAdapter.clearSelection();
                } else if (Objects.equals(editorType, AppFlags.dummyDoubleAdjustActivity)) {
                    DummyPortDoubleFramesEditActivity.toolAdapter.clearSelection();
                }
                if (progressSeekBar.getProgress() > 0) {
                    if (activeFilterName != null) {
                        adjusted = true;
                        // committedBitmap and the host fields receive the same object as
                        // previewBitmap.
                        committedBitmap = previewBitmap;
                        if (Objects.equals(editorType, AppFlags.singleAdjustActivity)) {
                            SingleFramesEditActivity.sourceBitmap = previewBitmap;
                            SingleFramesEditActivity.previewBitmap = previewBitmap;
                        } else if (Objects.equals(editorType, AppFlags.doubleAdjustActivity)) {
                            // Left is checked before right; if neither flag is set, the host
                            // bitmaps are left unchanged.
                            if (DoubleFramesEditActivity.leftImageSelected) {
                                DoubleFramesEditActivity.leftResultBitmap = previewBitmap;
                                DoubleFramesEditActivity.leftPreviewBitmap = previewBitmap;
                            } else if (DoubleFramesEditActivity.rightImageSelected) {
                                DoubleFramesEditActivity.rightResultBitmap = previewBitmap;
                                DoubleFramesEditActivity.rightPreviewBitmap = previewBitmap;
                            }
                        } else if (Objects.equals(editorType, AppFlags.dummyDoubleAdjustActivity)) {
                            if (DummyPortDoubleFramesEditActivity.isLeftSelected) {
                                DummyPortDoubleFramesEditActivity.leftBitmap = previewBitmap;
                                DummyPortDoubleFramesEditActivity.leftFilteredBitmap = previewBitmap;
                            } else if (DummyPortDoubleFramesEditActivity.isRightSelected) {
                                DummyPortDoubleFramesEditActivity.rightBitmap = previewBitmap;
                                DummyPortDoubleFramesEditActivity.rightFilteredBitmap = previewBitmap;
                            }
                        }
                        showPreview(previewBitmap);
                    }
                }
            }
        });

        // The cross hides the overlay and clears the tool selection like the tick, then reverts.
        crossImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlayFrame != null) {
                    overlayFrame.setVisibility(View.GONE);
                }
                if (Objects.equals(editorType, AppFlags.singleAdjustActivity)) {
                    SingleFramesEditActivity.toolAdapter.clearSelection();
                } else if (Objects.equals(editorType, AppFlags.doubleAdjustActivity)) {
                    DoubleFramesEditActivity.toolAdapter.clearSelection();
                } else if (Objects.equals(editorType, AppFlags.dummyDoubleAdjustActivity)) {
                    DummyPortDoubleFramesEditActivity.toolAdapter.clearSelection();
                }
                // Before any commit, it drops the colour filter on the preview view and puts the
                // slider and text back to 0; all of this is skipped when no preview view was
                // handed over.
                if (!adjusted) {
                    if (previewImageView != null) {
                        previewImageView.clearColorFilter();
                        progressSeekBar.setProgress(0.0f);
                        intensityTextView.setText(intensityPrefix + "0 %");
                    }
                } else {
                    // After a commit, previewBitmap is pointed back at the committed bitmap, so
                    // the next selection snapshots that state instead of the discarded drag.
                    previewBitmap = committedBitmap;
                    showPreview(committedBitmap);
                }
            }
        });
    }

    /**
     * Sets the slider to the stored progress and replaces its listener with one that captures this
     * label. On each change the listener shows the integer progress as a percentage. Highlights
     * and sharpen render a GPU filter from originalBitmap using the float progress. The other
     * labels store the integer progress in their static field and ask the view model to adjust the
     * preview view. For example, dragging Hue to 40 sets hueValue to 40 and calls adjust with 40f
     * and "Hue".
     */
    private void setupSeekBar(String label, float min, float max, float progress, int precision) {
        progressSeekBar.getConfigBuilder()
                .progress(progress)
                .build();

        progressSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // For example, a progress of 40 shows "Intensity: 40 %".
                intensityTextView.setText(intensityPrefix + progress + " %");
                if (adjusting) {
                    if (label.equals(highlightsLabel)) {
                        highlightsValue = progress;
                        // Each render starts from originalBitmap, so drags do not stack: moving to
                        // 10 and then to 30 applies shadows 30 once, not 40.
                        previewBitmap = applyBrightness(originalBitmap,progressFloat);
                        showPreview(previewBitmap);
                    } else if (label.equals(sharpenLabel)) {
                        // Any error from sharpening is swallowed, and the preview keeps its last
                        // bitmap.
                        try {
                            sharpenValue = progress;
                            previewBitmap = applySharpen(originalBitmap,progressFloat);
                            showPreview(previewBitmap);
                        } catch (OutOfMemoryError ignore) {
                        } catch (Exception ignore) {
                        }
                    } else {
                        if (label.equals(brightnessLabel)) {
                            brightnessValue = progress;
                        } else if (label.equals(hueLabel)) {
                            hueValue = progress;
                        } else if (label.equals(contrastLabel)) {
                            contrastValue = progress;
                        } else if (label.equals(saturationLabel)) {
                            saturationValue = progress;
                        } else if (label.equals(exposureLabel)) {
                            exposureValue = progress;
                        } else if (label.equals(warmthLabel)) {
                            warmthValue = progress;
                        } else if (label.equals(colorLabel)) {
                            colorValue = progress;
                        }

                        if (originalBitmap != null && previewImageView != null) {
                            try {
                                // The view model receives the image view rather than
                                // originalBitmap, and its return value replaces previewBitmap; if
                                // it throws, the message is logged and previewBitmap is unchanged.
                                previewBitmap = viewModel.adjust(getActivity(), previewImageView, (float) progress, label);
                            } catch (Exception e) {
                                Log.d(logTag, "onProgressChanged: " + e.getMessage());
                            }
                        }
                    }
                }
                adjusting = true;
            }
        });
    }

    /**
     * Takes the current preview as the new base, clears the active adjustment and the adjusting
     * flag, then maps index 0 to 8 to a label and restores that adjustment's stored slider
     * position. Any other index, for example -1, leaves activeFilterName null, so the tick commits
     * nothing until another entry is chosen.
     */
    @Override
    public void onItemSelected(View view, int index) {


     progressSeekBar.setVisibility(View.VISIBLE);

        // Because the base is re-taken here, highlights or sharpen applied after switching from
        // another adjustment build on that adjustment's uncommitted preview.
        originalBitmap = previewBitmap;
        activeFilterName = null;
        adjusting = false;

                if (index == 0) {
                    activeFilterName = brightnessLabel;
                    brightnessStart = brightnessValue;
                    setupSeekBar(brightnessLabel, brightnessMin, brightnessMax, brightnessValue, brightnessPrecision);
                } else if (index == 1) {
                    activeFilterName = hueLabel;
                    hueValueCurrent = hueValue;
                    // Hue is given the 0 to 100 range fields rather than a range of its own.
                    setupSeekBar(hueLabel, brightnessMinValue, brightnessMaxValue, hueValue, huePrecision);
                } else if (index == 2) {
                    activeFilterName = contrastLabel;
                    contrastCurrent = contrastValue;
                    setupSeekBar(contrastLabel, contrastMin, contrastMax, contrastValue, contrastPrecision);
                } else if (index == 3) {
                    activeFilterName = saturationLabel;
                    saturationCurrent = saturationValue;
                    setupSeekBar(saturationLabel, saturationMin, saturationMax, saturationValue,
                            saturationPrecision);
                } else if (index == 4) {
                    activeFilterName = exposureLabel;
                    exposureCurrent = exposureValue;
                    setupSeekBar(exposureLabel, exposureMin, exposureMax, exposureValue, exposurePrecision);
                } else if (index == 5) {
                    activeFilterName = warmthLabel;
                    warmthCurrent = warmthValue;
                    setupSeekBar(warmthLabel, warmthMin, warmthMax, warmthValue, warmthPrecision);
                } else if (index == 6) {
                    activeFilterName = colorLabel;
                    colorCurrent = colorValue;
                    setupSeekBar(colorLabel, colorMin, colorMax, colorValue, colorPrecision);
                } else if (index == 7){
                    // Highlights and sharpen reuse the color range and precision
                    activeFilterName = highlightsLabel;
                    colorCurrent = highlightsValue;
                    setupSeekBar(highlightsLabel, colorMin, colorMax, highlightsValue, colorPrecision);
                }       else if (index == 8){
                    activeFilterName = sharpenLabel;
                    colorCurrent = sharpenValue;
                    setupSeekBar(sharpenLabel, colorMin, colorMax, sharpenValue, colorPrecision);
                }

        }

    /**
     * Does nothing when no preview view has been handed over through initialize.
     */
    private void showPreview(Bitmap bitmap) {
        if (previewImageView != null) {
            previewImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Called by the host to bind this fragment to an image; both bitmap fields point to the same
     * object. It zeroes all nine static slider values, so every adjustment starts at 0 for a new
     * image. It does not reset adjusted or committedBitmap.
     */
    public void initialize(String mode, ImageView v, Bitmap bitmap, FrameLayout frame) {
        originalBitmap = bitmap;
        previewBitmap = bitmap;
        previewImageView = v;
        editorType = mode;
        overlayFrame = frame;
        brightnessValue = 0f;
        hueValue = 0f;
        contrastValue = 0f;
        exposureValue = 0f;
        saturationValue = 0f;
        colorValue = 0f;
        warmthValue = 0f;

        highlightsValue = 0f;
        sharpenValue = 0f;
    }

    /**
     * Keeps highlights fixed at 1.0 and uses the slider's float progress as the shadows amount,
     * then returns a new bitmap rendered by GPUImage outside the view.
     */
    public Bitmap applyBrightness(Bitmap bitmap, float intensity) {
        imageProcessor.setImage(bitmap);
        brightnessFilter.setHighlights(1.0f);
        brightnessFilter.setShadows(intensity);
        imageProcessor.setFilter(brightnessFilter);
        return imageProcessor.getBitmapWithFilterApplied();
    }
    /**
     * Uses the slider's float progress directly as the sharpness and returns the rendered copy;
     * the original bitmap is only read.
     */
    public Bitmap applySharpen(Bitmap bitmap, float intensity) {
        imageProcessor.setImage(bitmap);
        sharpenFilter.setSharpness(intensity);
        imageProcessor.setFilter(sharpenFilter);
        return imageProcessor.getBitmapWithFilterApplied();
    }
}
