/*
 * Edits a two-photo frame. Two photos are shown through left and right masks loaded from the
 * selected pack, and the pack artwork is set as the frame view's background; the user can filter,
 * adjust, swap, add text or image stickers, change the pack and save. Each side keeps three
 * bitmaps in static fields: source (as loaded, and the only input to filters), preview (what is
 * shown after a filter) and result (what AdjustFragment edits). The static leftImageSelected and
 * rightImageSelected flags decide which side every tool acts on. Photos come from
 * AppFlags.selectedPhotos in onCreate or from PickerActivity after a double tap, and
 * onActivityResult routes the picker, sticker, frames and text results. Many steps wait behind an
 * ad call: when its callback gets true, the step is stored in pendingAction and runs only when
 * activityLauncher's activity returns RESULT_OK.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.TextActivityPortrait;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.classes.FeatureData;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;
import com.elrodex.romantic.love.photoframe.classes.MaskableFrameLayout;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.activities.StickerActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.util.CustomGridLayoutManager;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.RotateIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIcon;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import adapters.EffectAdapter;
import adapters.BottomItemAdapter;
import ads.AdDialogs;
import ads.AdsConfig;
import billing.BillingHelper;
import com.elrodex.romantic.love.photoframe.interfaces.OnDoubleTapListener;
import listeners.EditorCallback;
import com.elrodex.romantic.love.photoframe.interfaces.OnSingleTapListener;
import listeners.ToolClickListener;
import constants.AppConstants;
import app.fragment.AdjustFragment;
import text.TextToolHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import touch.ImageTouchListener;
import permissions.PermissionHelper;
import storage.FileHelper;

public class DoubleFramesEditActivity extends BaseActivity
        implements View.OnClickListener, EditorCallback, ToolClickListener, OnDoubleTapListener, OnSingleTapListener {
    /**
     * Static, so every instance of this activity shares them. Each place here that sets one clears
     * the other, so at most one is true. Loaders, filters, adjust and the no-filter tile read them
     * to pick a side. When neither is set, most of those do nothing, but onToolClick's adjust
     * branch falls back to the right side.
     */
    public static boolean leftImageSelected;
    public static boolean rightImageSelected;
    /**
     * Static adapter of the bottom tool row. onToolClick and onActivityResult call clearSelection
     * on it so that no tool stays highlighted after a panel closes or any result arrives.
     */
    public static BottomItemAdapter toolAdapter;
    /**
     * Per-side bitmaps. Source is the photo as loaded, or as moved by a swap, and is the only
     * bitmap filters read, so picking a second effect replaces the first instead of stacking on
     * it. Preview is what the ImageView shows after a filter. confirmFilter copies source back
     * into preview and result to undo a filter.
     */
    public static Bitmap leftPreviewBitmap, rightPreviewBitmap, leftSourceBitmap, rightSourceBitmap;
    /**
     * Built 100 ms after initViews and null until then. ImageFilterTask maps effect-list positions
     * onto these fields; for example, position 2 runs effectFilter5.
     */
    public Filter effectFilter1;
    public Filter effectFilter2;
    public Filter effectFilter3;
    public Filter effectFilter4;
    public Filter effectFilter5;
    public Filter effectFilter6;
    public Filter effectFilter7;
    public Filter effectFilter8;
    public Filter effectFilter9;
    public Filter effectFilter10;
    public Filter effectFilter11;
    public Filter effectFilter12;
    public Filter effectFilter13;
    public Filter effectFilter14;
    public Filter effectFilter15;
    public Filter effectFilter16;
    /**
     * The bitmap AdjustFragment is initialized with. The adjust tool needs both sides non-null
     * before it opens. Filters, the no-filter tile and swap overwrite it with the new preview.
     */
    public static Bitmap rightResultBitmap,leftResultBitmap;
    /**
     * Static. It is cleared before leaving for ShareActivity, and set again in onDestroy and after
     * a request-code-3 result.
     */
    private static boolean showAdOnResume = true;
    /**
     * A result with this code builds a TextSticker from the static editor in TextActivityPortrait.
     */
    private final int filterRequestCode = 3;
    /**
     * onToolClick starts StickerActivity with code 4, so this branch of onActivityResult adds the
     * returned image path as a DrawableSticker.
     */
    private final int framesRequestCode = 4;
    /**
     * openFrames starts FramesActivity with code 5, so this branch replaces packsBody and
     * packsResponse and reloads the pack images.
     */
    private final int stickerRequestCode = 5;
    /**
     * Countdown of the watermark dialog, created in showWatermarkRemoveDialog. The dialog's close
     * and Go Pro buttons cancel it, so onFinish cannot show the rewarded ad after they dismiss the
     * dialog.
     */
    CountDownTimer adTimer;
    /**
     * Mask views that clip each photo to the pack's frame shapes; loadPackImages sets their masks,
     * and onClick brings the selected one to the front.
     */
    MaskableFrameLayout leftMaskLayout, rightMaskLayout;
    /**
     * Target of the next screen. saveAndShare stores the ShareActivity intent here so that
     * startSavedIntent, which may run later through pendingAction, can still start it.
     */
    Intent nextIntent;
    ArrayList<FrameItem> toolItems;
    ProgressDialog progressDialog;
    RelativeLayout watermarkLayout;
    FrameLayout fragmentContainer;
    /**
     * Scratch holders for the three-step exchange in the swap tool.
     */
    Bitmap swapBackupPreview, swapBackupSource;
    /**
     * The loaded flags are set once a side's bitmap arrives and gate saving, filtering and
     * swapping. swapToggled flips on every swap and swapped mirrors it, so both record whether an
     * odd number of swaps has happened.
     */
    boolean leftImageLoaded = false, rightImageLoaded = false, swapToggled = false, swapped = false;
    /**
     * onResume loads the banner only while this is false; HideSafeViewRunnable sets it back to
     * false at the end of the app-open ad flow.
     */
    public Boolean isAdLoading = false;
    /**
     * Loading dialog created in onCreate and shown by the second callback of the rewarded ad in
     * showWatermarkRemoveDialog.
     */
    private Dialog adDialog = null;
    /**
     * frameImage takes the pack artwork as its background. The two gallery image views hold the
     * photos, and tick and cancel close the filter panel.
     */
    private ImageView frameImage, leftImageView, rightImageView, cancelButton, tickButton;
    /**
     * Thumbnails and radio buttons select a side through onClick. The initial loads also fill the
     * thumbnails, and loadSelectedImage does not.
     */
    private ShapeableImageView image1Thumb, image2Thumb;
    private RadioButton image1Radio, image2Radio;
    /**
     * The horizontal effect list. It gets a new EffectAdapter each time the filter tool opens.
     */
    private RecyclerView horizontalRecycler;
    private RelativeLayout noFilterLayout;
    private RelativeLayout filterContainer;
    /**
     * Card whose background shows the filter state: ImageFilterTask makes it transparent, and
     * confirmFilter restores pink.
     */
    private CardView cardView;
    private EffectAdapter filterAdapter;
    private StickerView stickerView;
    private TextSticker textSticker;
    private RecyclerView bottomRecycler;
    /**
     * The last AdjustFragment created by the adjust tool. A single tap on a photo re-targets it
     * while the adjust panel is showing.
     */
    private AdjustFragment filterFragment;
    private LinearLayout saveLayout;
    private ConstraintLayout appOpenSafeView;
    /**
     * Pack data from the launching intent. It is passed on to FramesActivity and replaced by a
     * code-5 result together with packsResponse, which supplies the three images loadPackImages
     * fetches.
     */
    private PacksBody packsBody;
    private PacksResponse packsResponse;
    /**
     * A step deferred behind an ad-related activity started through activityLauncher.
     * onFilterResult runs it only on RESULT_OK, and each new deferral overwrites the previous one.
     */
    private Function0<Unit> pendingAction = null;
    /**
     * Registered in a field initializer, which meets the androidx rule that launchers are
     * registered before the activity starts. Its results go to onFilterResult.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> onFilterResult(result));

    /**
     * Starts three independent Glide loads with a 700 px target. The pack artwork becomes
     * frameImage's background, and the two frame images become the left and right masks. The loads
     * can finish in any order, and each callback touches only its own view. The isActivityAlive
     * guard matters because Glide refuses to start loads for a destroyed activity.
     */
    private void loadPackImages(PacksResponse packs) {
        if (BaseActivity.isActivityAlive(baseContext)) {
            // encodeFormat and encodeQuality change only how Glide writes transformed resources to
            // its disk cache, not the drawable that is shown.
            Glide.with(baseContext).load(packs.getPackFile()).apply(new RequestOptions().override(700).encodeFormat(Bitmap.CompressFormat.WEBP).encodeQuality(80)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(
                        @NonNull Drawable resource,
                        Transition<? super Drawable> transition
                ) {
                    frameImage.setBackground(resource);
                }
            });
            Glide.with(baseContext).load(packs.getPackFrame()).apply(new RequestOptions().override(700)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(
                        @NonNull Drawable resource,
                        Transition<? super Drawable> transition
                ) {
                    leftMaskLayout.setMask(resource);
                }
            });
            Glide.with(baseContext).load(packs.getPackFrameSecond()).apply(new RequestOptions().override(700).encodeQuality(80)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(
                        @NonNull Drawable resource,
                        Transition<? super Drawable> transition
                ) {
                    rightMaskLayout.setMask(resource);
                }
            });
        }
    }

    /**
     * Replaces the sticker view's control icons with four: delete, flip, zoom and rotate. Each is
     * bound to the library event that performs it, and the integer given to each icon chooses
     * where the library draws it. The view background becomes white, setLocked(false) keeps
     * stickers editable, and setConstrained(true) keeps them bounded.
     */
    private void setupStickerIcons() {
        StickerIcon deleteIcon = new StickerIcon(
                ContextCompat.getDrawable(this, com.elrodex.romantic.love.photoframe.R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        StickerIcon flipIcon = new StickerIcon(
                ContextCompat.getDrawable(this, com.elrodex.romantic.love.photoframe.R.drawable.ic_flip_24dp), 3);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        StickerIcon zoomIcon = new StickerIcon(
                ContextCompat.getDrawable(this, com.elrodex.romantic.love.photoframe.R.drawable.sticker_ic_scale_white_18dp), 1);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        StickerIcon rotateIcon = new StickerIcon(
                ContextCompat.getDrawable(this, com.elrodex.romantic.love.photoframe.R.drawable.ic_rotation), 2);
        rotateIcon.setIconEvent(new RotateIconEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, flipIcon, zoomIcon, rotateIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Loads a picked photo into whichever side is flagged, requested at a 1000 px target. The
     * ImageView, all three per-side bitmaps and the loaded flag are set from the same decoded
     * bitmap. If neither flag is set when the bitmap arrives, it is dropped and only the pack
     * images reload.
     */
    private void loadSelectedImage(String imagePath) {
        Glide.with(baseContext).asBitmap().load(imagePath).apply(new RequestOptions().override(1000)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            @Override
            public void onResourceReady(
                    @NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition
            ) {
                if (leftImageSelected) {
                    leftImageView.setVisibility(View.VISIBLE);
                    leftImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DoubleFramesEditActivity.this, DoubleFramesEditActivity.this::OnSingleTapListener, leftImageView));
                    // performClick runs onClick for this radio button. 100 ms later onClick brings
                    // this side and its mask to the front and marks it selected. It also replaces
                    // the listener set just above with one that has no single-tap callback, and
                    // removes the other side's listener.
                    image1Radio.performClick();
                    leftImageView.setImageBitmap(resource);
                    leftImageLoaded = true;
                    leftPreviewBitmap = resource;
                    leftSourceBitmap = resource;
                    // All three references start as the same bitmap object, so the first filter or
                    // adjust starts from the photo as loaded.
                    leftResultBitmap = resource;
                } else if (rightImageSelected) {
                    rightImageView.setVisibility(View.VISIBLE);
                    rightImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DoubleFramesEditActivity.this, DoubleFramesEditActivity.this::OnSingleTapListener, rightImageView));
                    image2Radio.performClick();
                    rightImageView.setImageBitmap(resource);
                    rightImageLoaded = true;
                    rightPreviewBitmap = resource;
                    rightSourceBitmap = resource;
                    rightResultBitmap = resource;
                }
                // Runs after every pick, so the artwork and both masks are fetched again.
                loadPackImages(packsResponse);
            }
        });
    }

    /**
     * Loads the first preselected photo into the left slot and fills the left thumbnail too.
     * Unlike loadSelectedImage, it ignores the selection flags, does not reload the pack images,
     * and adds fitCenter to the request.
     */
    private void loadInitialLeft(String imagePath) {
        ((RequestBuilder<Bitmap>) Glide.with(baseContext).asBitmap().load(imagePath).fitCenter()).apply(new RequestOptions().override(1000)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable p) {
            }

            @Override
            public void onResourceReady(
                    @NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition
            ) {
                leftImageView.setVisibility(View.VISIBLE);
                leftImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DoubleFramesEditActivity.this, DoubleFramesEditActivity.this::OnSingleTapListener, leftImageView));
                // The two initial loads can finish in either order, and each performClick selects
                // its own side, so whichever photo arrives last ends up selected.
                image1Radio.performClick();
                image1Thumb.setImageBitmap(resource);
                leftImageView.setImageBitmap(resource);
                leftImageLoaded = true;
                leftPreviewBitmap = resource;
                leftSourceBitmap = resource;
                leftResultBitmap = resource;
            }
        });
    }

    /**
     * Right-side counterpart of loadInitialLeft for the second preselected photo, without
     * fitCenter.
     */
    private void loadInitialRight(String imagePath) {
        Glide.with(baseContext).asBitmap().load(imagePath).apply(new RequestOptions().override(1000)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(@Nullable Drawable p) {
            }

            @Override
            public void onResourceReady(
                    @NonNull Bitmap resource,
                    @Nullable Transition<? super Bitmap> transition
            ) {
                rightImageView.setVisibility(View.VISIBLE);
                rightImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DoubleFramesEditActivity.this, DoubleFramesEditActivity.this::OnSingleTapListener, rightImageView));
                image2Radio.performClick();
                image2Thumb.setImageBitmap(resource);
                rightImageView.setImageBitmap(resource);
                rightImageLoaded = true;
                rightPreviewBitmap = resource;
                rightSourceBitmap = resource;
                rightResultBitmap = resource;
            }
        });
    }

    /**
     * Bottom sheet opened by back. Close only dismisses it. Save runs the same permission and
     * both-loaded checks as the toolbar save. Discard shows an interstitial and then finishes,
     * either at once or later through pendingAction. Every dismiss, show and finish is guarded so
     * that none of them runs on a destroyed or finishing activity.
     */
    private void showDiscardDialog() {
        // The event name is the current screen type plus _edtr_dscard. Nothing is logged while
        // MainActivity.screenType is null.
        if (MainActivity.screenType != null) {
            EventLogger.logEvent(MainActivity.screenType.name() + "_edtr_dscard");
            Log.d("FAHAD", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard"
            );
        }
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(com.elrodex.romantic.love.photoframe.R.layout.warning_dialogue);

        ImageView close = sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.closeImageView);
        TextView save = sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.saveBtn);
        TextView discard = sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.discardBtn);

        close.setOnClickListener(v -> {
                    if (sheet.isShowing() && !isDestroyed() && !isFinishing()) {
                        sheet.dismiss();
                    }
                }
        );
        // The native ad slot is optional in the sheet layout. Non-premium users get an ad loaded
        // into it, and premium users get it hidden.
        if (
                sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.native_container) != null) {
            if (!AppController.isPremium) {
                if (!AppController.isPremium) {
                    AdDialogs.loadNativeAd(this,
                            AppController.isPremium,
                            com.example.mobileads.R.layout.small_native_ad,
                            (ConstraintLayout) sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.native_container),
                            sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.small_native_layout).findViewById(com.elrodex.romantic.love.photoframe.R.id.fl_adplaceholder),
                            sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.small_native_layout).findViewById(com.elrodex.romantic.love.photoframe.R.id.shimmer_view_container),
                            () -> emptyAction(),
                            () -> hideNativeContainer(sheet));
                }
            } else {
                sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.native_container).setVisibility(View.GONE);
            }
        }
        discard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback's boolean chooses the path. True stores finishScreen in
                // pendingAction, so the screen closes only after activityLauncher's activity
                // returns RESULT_OK. False logs the done event and finishes at once.
                AdDialogs.showInterstitial(DoubleFramesEditActivity.this, AppController.isPremium, true, 4000L, false, (show) -> {
                    if (show) {
                        pendingAction = () -> finishScreen();
                        if (activityLauncher != null && pendingAction != null) {
                            PermissionHelper.launch(DoubleFramesEditActivity.this, pendingAction, activityLauncher);
                        } else {
                            if (!isDestroyed() && !isFinishing()) {
                                if (MainActivity.screenType != null) {
                                    EventLogger.logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                                    Log.d("FAHAD", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done"
                                    );
                                }
                                finish();
                            }
                        }
                    } else {
                        if (!isDestroyed() && !isFinishing()) {
                            if (MainActivity.screenType != null) {
                                EventLogger.logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                                Log.d("FAHAD", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done"
                                );
                            }
                            finish();
                        }
                    }
                    return null;
                });
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sheet.isShowing() && !isDestroyed() && !isFinishing()) {
                    sheet.dismiss();
                    // Panels are hidden before the permission check, so they stay closed even when
                    // the save is refused.
                    fragmentContainer.setVisibility(View.GONE);
                    horizontalRecycler.setVisibility(View.GONE);
                    filterContainer.setVisibility(View.GONE);
                    if (hasStoragePermission()) {
                        if (leftImageLoaded && rightImageLoaded) {
                            saveAndShare();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        requestStoragePermission();
                    }
                }
            }
        });
        if (!sheet.isShowing() && !isDestroyed() && !isFinishing()) {
            sheet.show();
        }
    }

    /**
     * Deferred discard step: logs the done event and finishes unless the activity is already going
     * away. It returns Unit.INSTANCE to fit pendingAction's Function0<Unit> type.
     */
    private Unit finishScreen() {
        if (!isDestroyed() && !isFinishing()) {
            if (MainActivity.screenType != null) {
                EventLogger.logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                Log.d("FAHAD", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done"
                );
            }
            finish();
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds the six bottom tools. Their order fixes the positions onToolClick switches on: 0
     * text, 1 filter, 2 adjust, 3 stickers, 4 frames, 5 swap. Adding or reordering items here must
     * be matched there. The adapter is kept in the static toolAdapter.
     */
    private void setupBottomTools() {
        bottomRecycler = findViewById(com.elrodex.romantic.love.photoframe.R.id.bottomRecyclerview);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        bottomRecycler.setLayoutManager(layoutManager);
        Resources resources = getResources();
        toolItems = new ArrayList<>();
        toolItems.add(new FrameItem(resources.getDrawable(com.elrodex.romantic.love.photoframe.R.drawable.ic_text),
                resources.getString(com.elrodex.romantic.love.photoframe.R.string.text)));
        toolItems.add(new FrameItem(resources.getDrawable(com.elrodex.romantic.love.photoframe.R.drawable.ic_effect),
                resources.getString(com.xiaopo.flying.sticker.R.string.filter)));
        toolItems.add(new FrameItem(resources.getDrawable(com.elrodex.romantic.love.photoframe.R.drawable.ic_adjust),
                resources.getString(com.elrodex.romantic.love.photoframe.R.string.adjust)));
        toolItems.add(new FrameItem(resources.getDrawable(com.elrodex.romantic.love.photoframe.R.drawable.ic_stickers),
                resources.getString(com.elrodex.romantic.love.photoframe.R.string.stickers)));
        toolItems.add(new FrameItem(resources.getDrawable(com.elrodex.romantic.love.photoframe.R.drawable.ic_frames),
                resources.getString(com.elrodex.romantic.love.photoframe.R.string.frames)));
        toolItems.add(new FrameItem(resources.getDrawable(com.elrodex.romantic.love.photoframe.R.drawable.ic_swipe),
                resources.getString(com.elrodex.romantic.love.photoframe.R.string.swipe)));
        toolAdapter = new BottomItemAdapter(this, toolItems, this);
        bottomRecycler.setAdapter(toolAdapter);
    }

    /**
     * Gives each filter run its own RGB_565 copy, so a filter never receives the side's source
     * bitmap and the source can be reused or restored. RGB_565 has no alpha and takes 2 bytes per
     * pixel: a 1000×1000 photo needs about 2 MB, against 4 MB in ARGB_8888. Any Exception during
     * the copy returns null instead.
     */
    private Bitmap copyToRgb565(Bitmap source) {
        try {
            return Bitmap.createBitmap(source.copy(Bitmap.Config.RGB_565, true));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Starts PickerActivity for a single photo with request code 100. The result is placed by
     * loadSelectedImage on the side flagged at that moment.
     */
    private void openPicker() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("checkPhoto", true);
        intent.putExtra("maxPhotos", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * Empty click handler. Setting any click listener makes the safe view clickable, so it
     * consumes taps instead of letting them reach the editor underneath.
     */
    private static void ignoreClick(View view) {
    }

    /**
     * Undo for filters, bound to the no-filter tile. It copies the selected side's source bitmap
     * into that side's preview and result and shows it, then restores the card's pink background
     * and clears the effect highlight. It does nothing when no side is flagged or the source is
     * still null.
     */
    private void confirmFilter(View view) {
        Bitmap currentResult = leftImageSelected ? leftSourceBitmap : rightImageSelected ? rightSourceBitmap : null;
        if (currentResult == null) {
            return;
        }

        if (leftImageSelected) {
            leftPreviewBitmap = currentResult;
            leftResultBitmap = currentResult;
            leftImageView.setImageBitmap(currentResult);
        } else if (rightImageSelected) {
            rightPreviewBitmap = currentResult;
            rightResultBitmap = currentResult;
            rightImageView.setImageBitmap(currentResult);
        }

        cardView.setBackgroundColor(getResources().getColor(com.elrodex.romantic.love.photoframe.R.color.app_color_pink));
        filterAdapter.clearSelection();
    }

    /**
     * Callback of activityLauncher. It runs the step saved in pendingAction only when the launched
     * activity returned RESULT_OK, and swallows any exception that step throws.
     */
    private void onFilterResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the picker's imagePath list and loads its first entry; extra entries are ignored,
     * which fits the picker's maxPhotos of 1. A missing or empty list, or an activity that
     * isActivityAlive reports as gone, returns without loading.
     */
    private Unit loadPickedImage(Intent data) {
        ArrayList<Image> imagePathList = data.getParcelableArrayListExtra("imagePath");
        if (imagePathList == null || imagePathList.size() <= 0 || !isActivityAlive(baseContext)) {
            return Unit.INSTANCE;
        }
        loadSelectedImage(imagePathList.get(0).getPath());
        return Unit.INSTANCE;
    }

    /**
     * Ad callback for a picker result. True defers loadPickedImage into pendingAction until
     * activityLauncher returns RESULT_OK. False loads now with the same checks.
     */
    private Unit loadPickedImageWithAd(Intent data, Boolean show) {
        if (show) {
            pendingAction = () -> loadPickedImage(data);
            if (activityLauncher != null) {
                PermissionHelper.launch(DoubleFramesEditActivity.this, pendingAction, activityLauncher);
                return null;
            }
        }
        ArrayList<Image> imagePathList = data.getParcelableArrayListExtra("imagePath");
        if (imagePathList == null || imagePathList.size() <= 0 || !isActivityAlive(baseContext)) {
            return null;
        }
        loadSelectedImage(imagePathList.get(0).getPath());
        return null;
    }

    /**
     * Observer of BillingHelper.premiumStatus. It stores the value in the global
     * AppController.isPremium and hides the banner for premium users. Non-premium users see it
     * only when a network is available; offline it keeps its current state. The watermark shows
     * only when neither premium nor AppFlags.adLoaded holds.
     */
    private void updateAdState(Boolean premium) {
        AppController.isPremium = premium;
        if (findViewById(com.elrodex.romantic.love.photoframe.R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(com.elrodex.romantic.love.photoframe.R.id.banner_container).setVisibility(View.GONE);
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                findViewById(com.elrodex.romantic.love.photoframe.R.id.banner_container).setVisibility(View.VISIBLE);
            }
        }
        if (watermarkLayout != null) {
            watermarkLayout.setVisibility(AppController.isPremium || AppFlags.adLoaded ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Hides the adjust and filter panels and starts FramesActivity with the current packsBody
     * under request code 5; onActivityResult reloads the pack from that result.
     */
    private Unit openFrames() {
        fragmentContainer.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);
        nextIntent = new Intent(this, FramesActivity.class);
        nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(nextIntent, 5);
        return Unit.INSTANCE;
    }

    /**
     * Ad callback for the frames tool. True defers openFrames into pendingAction. False runs the
     * same steps immediately.
     */
    private Unit openFramesWithAd(Boolean show) {
        if (show) {
            pendingAction = () -> openFrames();
            if (activityLauncher != null) {
                PermissionHelper.launch(DoubleFramesEditActivity.this, pendingAction, activityLauncher);
                return null;
            }
        }
        fragmentContainer.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);
        nextIntent = new Intent(this, FramesActivity.class);
        nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(nextIntent, 5);
        return null;
    }

    /**
     * Deferred save step. It starts the ShareActivity intent that saveAndShare left in nextIntent
     * and resets AppFlags.isEditing and isOffline, unless the activity is already going away.
     */
    private Unit startSavedIntent() {
        if (!isDestroyed() && !isFinishing()) {
            startActivity(nextIntent);
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
        }
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for saving. True defers startSavedIntent through pendingAction. False
     * does the same work at once.
     */
    private Unit startNextActivity(Boolean show) {
        if (show) {
            pendingAction = () -> startSavedIntent();
            if (activityLauncher != null) {
                PermissionHelper.launch(DoubleFramesEditActivity.this, pendingAction, activityLauncher);
            }
        } else if (!isDestroyed() && !isFinishing()) {
            startActivity(nextIntent);
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
        }
        return null;
    }

    /**
     * No-op callback passed to loadNativeAd in showDiscardDialog.
     */
    private static Unit emptyAction() {
        return null;
    }

    /**
     * The other loadNativeAd callback; it hides the sheet's native ad container.
     */
    private static Unit hideNativeContainer(BottomSheetDialog sheet) {
        sheet.findViewById(com.elrodex.romantic.love.photoframe.R.id.native_container).setVisibility(View.GONE);
        return null;
    }

    /**
     * Close button of the watermark dialog. It dismisses the dialog and cancels adTimer so the
     * countdown cannot start the rewarded ad. It does nothing if the dialog is already hidden.
     */
    private void dismissAdDialog(Dialog dialog, View view) {
        if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
            dialog.dismiss();
            adTimer.cancel();
        }
    }

    /**
     * Double-tap path for replacing a photo. It flags the tapped side, opens the picker when a
     * side is flagged, and reloads the pack images. A view other than the two photos keeps the old
     * flags, so the picker still opens for the side selected last.
     */
    private void selectImageSide(View view) {
        int i = view.getId();
        if (i == com.elrodex.romantic.love.photoframe.R.id.gallery_image_left) {
            leftImageSelected = true;
            rightImageSelected = false;
        } else if (i == com.elrodex.romantic.love.photoframe.R.id.gallery_image_right) {
            rightImageSelected = true;
            leftImageSelected = false;
        }
        if (leftImageSelected || rightImageSelected) {
            openPicker();
        }
        loadPackImages(packsResponse);
    }

    /**
     * Renders the editor, writes it to storage and opens ShareActivity with the result under the
     * uri extra, tagged with MyWorkActivity. The watermark view is hidden first and stays hidden
     * until updateWatermarkVisibility runs again, for example in onResume. Nothing is saved or
     * opened if the render is null.
     */
    private void saveAndShare() {
        watermarkLayout.setVisibility(View.GONE);

        Bitmap stickerBitmap;
        // Premium users, and anyone with AppFlags.adLoaded set, export stickerView.createBitmap().
        // Everyone else exports createBitmapWithWatermark(), and createBitmap() is kept in
        // AppFlags.cachedBitmap.
        if (AppController.isPremium) {
            stickerBitmap = stickerView.createBitmap();
        } else if (
                AppFlags.adLoaded) {
            stickerBitmap = stickerView.createBitmap();
            AppFlags.cachedBitmap = null;
        } else {
            stickerBitmap = stickerView.createBitmapWithWatermark();
            AppFlags.cachedBitmap = stickerView.createBitmap();
        }
        if (
                stickerBitmap == null) {
            return;
        }
        if (packsBody.getEvent() != null) {
            logEvent(packsBody.getEvent() + "sav");
        }

        nextIntent = new Intent(this, ShareActivity.class);
        String imageUri;
        // From API 29 the bitmap is written by AppConstants.saveBitmap, whose returned string is
        // passed on. Before that, FileHelper creates the file, the sticker view writes into it,
        // and the absolute path is passed. A null file leaves uri null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imageUri = com.elrodex.romantic.love.photoframe.classes.AppConstants.saveBitmap(baseContext, stickerBitmap, AppFlags.orientations[1]);
        } else {
            File imageFile = FileHelper.createImageFile(this, "True Love Frames", AppFlags.orientations[1]);
            if (
                    imageFile != null) {
                stickerView.save(imageFile, stickerBitmap);
                imageUri = imageFile.getAbsolutePath();
            } else {
                imageUri = null;
            }
        }
        nextIntent.putExtra("uri", imageUri);
        nextIntent.putExtra("activities", "MyWorkActivity");

        // Cleared before leaving for the share screen; onDestroy sets it back.
        showAdOnResume = false;
        // After a rewarded ad has set AppFlags.isOffline, the next save skips the interstitial:
        // the flag is reset and ShareActivity starts at once. Otherwise startNextActivity, as the
        // interstitial's callback, starts it now or after activityLauncher returns RESULT_OK.
        if (!AppFlags.isOffline) {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::startNextActivity);
        } else {
            AppFlags.isOffline = false;
            startActivity(nextIntent);
        }
    }

    /**
     * Sets the title and wires the back icon to onBackPressed, which opens the discard sheet. The
     * toolbar save button gets the same permission and both-loaded checks as the other save paths,
     * but it hides the no-filter tile rather than the effect list.
     */
    protected void setupToolbar(String title) {
        ((TextView) findViewById(com.elrodex.romantic.love.photoframe.R.id.tvTitle)).setText(title);
        ImageView back = (ImageView) findViewById(com.elrodex.romantic.love.photoframe.R.id.id_back);
        RelativeLayout saveBtn = (RelativeLayout) findViewById(com.elrodex.romantic.love.photoframe.R.id.saveBtn);
        setBackTouchEffect(back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An IllegalStateException from onBackPressed is printed rather than crashing the
                // click.
                try {
                    onBackPressed();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentContainer.setVisibility(View.GONE);
                noFilterLayout.setVisibility(View.GONE);
                if (hasStoragePermission()) {
                    if (leftImageLoaded && rightImageLoaded) {
                        saveAndShare();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    requestStoragePermission();
                }
            }
        });
    }

    /**
     * The watermark shows only for a non-premium user without AppFlags.adLoaded. This runs from
     * onResume, after the rewarded ad's first callback, and from showAppOpenSafeView.
     */
    public void updateWatermarkVisibility() {
        if (!AppController.isPremium && !AppFlags.adLoaded) {
            watermarkLayout.setVisibility(View.VISIBLE);
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses any earlier dialog first, so progressDialog tracks at most one spinner.
     * ImageFilterTask calls this before filtering.
     */
    public void showProgress() {
        dismissProgress();
        progressDialog = new ProgressDialog(this, 5);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        if (!progressDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            progressDialog.show();
        }
    }

    /**
     * Offers to remove the watermark. The ads button counts down for 5 seconds, and a rewarded ad
     * follows if the user is still neither premium nor marked by AppFlags.adLoaded. Go Pro starts
     * a purchase instead. Close and Go Pro both cancel the countdown.
     */
    public void showWatermarkRemoveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(com.elrodex.romantic.love.photoframe.R.layout.remove_water_mark_dialog_land);

        ImageView processedImageView = dialog.findViewById(com.elrodex.romantic.love.photoframe.R.id.processedImageView);
        ImageView closeImageView = dialog.findViewById(com.elrodex.romantic.love.photoframe.R.id.closeImageView);
        Button adsButton = dialog.findViewById(com.elrodex.romantic.love.photoframe.R.id.adsButton);
        Button goProButton = dialog.findViewById(com.elrodex.romantic.love.photoframe.R.id.goProButton);

        adTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3,400 ms left shows 3.
                long seconds = millisUntilFinished / 1000L;
                adsButton.setText("Ad starting in.." + seconds);
            }

            @Override
            public void onFinish() {
                // The dialog may have been closed, or the activity finished, during the countdown;
                // then nothing more happens.
                if (!dialog.isShowing() || isDestroyed() || isFinishing()) {
                    return;
                }

                dialog.dismiss();

                // The first callback sets AppFlags.adLoaded, which hides the watermark and lets
                // saveAndShare export without it. It also sets isOffline, which makes the next
                // save skip its interstitial. The second callback shows adDialog.
                if (!AppController.isPremium && !AppFlags.adLoaded) {
                    AdDialogs.showRewardedAd(DoubleFramesEditActivity.this,
                            AppController.isPremium,
                            false,
                            5000L,
                            false,
                            () -> {
                                if (!isDestroyed() && !isFinishing()) {
                                    AppFlags.isOffline = true;
                                    AppFlags.adLoaded = true;
                                    updateWatermarkVisibility();
                                }
                                return null;
                            },
                            () -> {
                                if (!isDestroyed() && !isFinishing()) {
                                    if (adDialog != null) {
                                        adDialog.show();
                                    }
                                }
                                return null;
                            });

                    watermarkLayout.setVisibility(View.VISIBLE);
                } else {
                    watermarkLayout.setVisibility(View.GONE);
                }
            }

        }.start();

        closeImageView.setOnClickListener(view -> dismissAdDialog(dialog, view));

        goProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    adTimer.cancel();
                    // A purchase of BillingHelper.productIds entry 1 starts only when isPro() is
                    // false and the application has a billing manager. Pro users get a toast
                    // instead.
                    if (!BillingHelper.isPro()) {
                        if (((AppController) getApplication()).getBillingManager() != null) {
                            ((AppController) getApplication()).getBillingManager().launchPurchase(DoubleFramesEditActivity.this, BillingHelper.productIds.get(1));
                        }
                    } else {
                        AdDialogs.showToast(DoubleFramesEditActivity.this, "Already Pro!");
                    }
                }
            }
        });

        if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Tap on a photo selects that side. Only while the adjust panel is showing and an
     * AdjustFragment exists, it re-initializes that fragment with the tapped side's view and
     * result bitmap, so adjustments move to that photo. Other views are ignored.
     */
    @Override
    public void OnSingleTapListener(View view) {
        AdjustFragment adjustFragment;
        String filterType;
        ImageView targetImageView;
        Bitmap sourceBitmap;
        switch (view.getId()) {
            case com.elrodex.romantic.love.photoframe.R.id.gallery_image_left:
                leftImageSelected = true;
                rightImageSelected = false;
                if (!fragmentContainer.isShown() || filterFragment == null) {
                    return;
                }
                adjustFragment = filterFragment;
                filterType = AppFlags.doubleAdjustActivity;
                targetImageView = leftImageView;
                sourceBitmap = leftResultBitmap;
                break;
            case com.elrodex.romantic.love.photoframe.R.id.gallery_image_right:
                rightImageSelected = true;
                leftImageSelected = false;
                if (!fragmentContainer.isShown() || filterFragment == null) {
                    return;
                }
                adjustFragment = filterFragment;
                filterType = AppFlags.doubleAdjustActivity;
                targetImageView = rightImageView;
                sourceBitmap = rightResultBitmap;
                break;
            default:
                return;
        }
        adjustFragment.initialize(filterType, targetImageView, sourceBitmap,
                fragmentContainer);
    }

    /**
     * Effect-list tap. It runs a new ImageFilterTask for the position, because a task can execute
     * only once, and only after both photos are loaded. If creating or starting the task throws,
     * the user is told and the activity finishes.
     */
    @Override
    public void onEffectSelected(View view, int position) {
        try {
            ImageFilterTask task = new ImageFilterTask();
            if (leftImageLoaded && rightImageLoaded) {
                task.execute(position);
            } else {
                Toast.makeText(getApplicationContext(), "Please select image first", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.e("NullAtStyler", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Replaces whatever fragment is in frameLayout and records the transaction on the back stack
     * under the fragment's toString(). Exceptions from the commit, such as committing after state
     * is saved, are only printed.
     */
    public void showFragment(Fragment fragment) {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.replace(com.elrodex.romantic.love.photoframe.R.id.frameLayout, fragment);

            transaction.addToBackStack(fragment.toString());
            transaction.setTransition(4097);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches a bottom tool by its position in setupBottomTools. Every branch except frames
     * first hides the panel the new tool would overlap.
     */
    @Override
    public void onToolClick(View view, int position) {
        // Text tool: each tap toggles the panel container after TextToolHelper fills it.
        if (position == 0) {
            if (filterContainer.isShown()) {
                filterContainer.setVisibility(View.GONE);
            }

            TextToolHelper.open(stickerView, bottomRecycler, fragmentContainer, com.elrodex.romantic.love.photoframe.R.id.frameLayout, this, AppController.isPremium, AppController.isPremium);
            if (fragmentContainer.getVisibility() == View.VISIBLE) {
                fragmentContainer.setVisibility(View.GONE);
                fragmentContainer.setEnabled(false);

            } else {
                fragmentContainer.setVisibility(View.VISIBLE);
                fragmentContainer.setEnabled(true);

            }
        }
        // Filter tool: builds a fresh EffectAdapter on each tap and toggles the filter panel. The
        // tick, cancel and no-filter views inside the panel are wired in initViews.
        if (position == 1) {
            fragmentContainer.setVisibility(View.GONE);
            filterAdapter = new EffectAdapter(this, FeatureData.frameDrawables, this);
            horizontalRecycler.setAdapter(filterAdapter);
            horizontalRecycler.setVisibility(View.VISIBLE);
            if (!filterContainer.isShown()) {
                filterContainer.setVisibility(View.VISIBLE);
            } else if (filterContainer.isShown()) {
                filterContainer.setVisibility(View.GONE);
            }
        }
        // Adjust tool; it needs both result bitmaps. The first tap opens a new AdjustFragment on
        // the flagged side, or on the right side when the left is not flagged. A tap while the
        // panel shows closes it and clears the highlight.
        if (position == 2) {
            if (filterContainer.isShown()) {
                filterContainer.setVisibility(View.GONE);
            }
            if (leftResultBitmap != null && rightResultBitmap != null) {
                if (!fragmentContainer.isShown()) {
                    fragmentContainer.setVisibility(View.VISIBLE);
                    filterFragment = new AdjustFragment();
                    showFragment(filterFragment);
                    if (leftImageSelected) {
                        filterFragment.initialize(AppFlags.doubleAdjustActivity, leftImageView, leftResultBitmap, fragmentContainer);
                    } else {
                        filterFragment.initialize(AppFlags.doubleAdjustActivity, rightImageView, rightResultBitmap, fragmentContainer);
                    }
                } else {
                    toolAdapter.clearSelection();
                    fragmentContainer.setVisibility(View.GONE);
                }
            } else {
                toolAdapter.clearSelection();
                Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
            }
        }

        // Stickers tool: starts StickerActivity with request code 4, and its result is added as an
        // image sticker.
        if (position == 3) {
            fragmentContainer.setVisibility(View.GONE);
            nextIntent = new Intent(this, StickerActivity.class);
            filterContainer.setVisibility(View.GONE);
            startActivityForResult(nextIntent, 4);
        }
        // Frames tool: an interstitial first, then openFramesWithAd with the ad's result.
        if (position == 4) {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::openFramesWithAd);
        }
        // Swap tool. It exchanges the left and right preview and source bitmaps, then resets each
        // result to its new preview. Both branches do the same exchange and differ only in the
        // swapped flag, so two taps put the photos back. Thumbnails and masks are not changed.
        if (position == 5) {
            fragmentContainer.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (toolAdapter != null) {
                toolAdapter.clearSelection();
            }
            if (leftImageLoaded && rightImageLoaded) {
                swapToggled = !swapToggled;
                if (swapToggled) {
                    swapBackupPreview = leftPreviewBitmap;
                    leftPreviewBitmap = rightPreviewBitmap;

                    rightPreviewBitmap = swapBackupPreview;

                    swapBackupSource = leftSourceBitmap;
                    leftSourceBitmap = rightSourceBitmap;
                    rightSourceBitmap = swapBackupSource;

                    swapped = true;
                } else {
                    swapBackupPreview = leftPreviewBitmap;
                    leftPreviewBitmap = rightPreviewBitmap;

                    rightPreviewBitmap = swapBackupPreview;

                    swapBackupSource = leftSourceBitmap;
                    leftSourceBitmap = rightSourceBitmap;
                    rightSourceBitmap = swapBackupSource;
                    swapped = false;
                }
                leftResultBitmap = leftPreviewBitmap;
                rightResultBitmap = rightPreviewBitmap;
                leftImageView.setImageBitmap(leftResultBitmap);
                rightImageView.setImageBitmap(rightPreviewBitmap);
            }
        }
    }

    /**
     * Covers the editor with the click-consuming safe view. When an app-open ad is loaded and none
     * is on screen, it hides the banner and after one second runs StartupAdRunnable, which shows
     * the ad and later removes the cover. The watermark is then refreshed, and any exception is
     * only printed.
     */
    public void showAppOpenSafeView() {
        if (findViewById(com.elrodex.romantic.love.photoframe.R.id.appOpenSafeView) != null) {
            findViewById(com.elrodex.romantic.love.photoframe.R.id.appOpenSafeView).setOnClickListener(view -> ignoreClick(view));
            findViewById(com.elrodex.romantic.love.photoframe.R.id.appOpenSafeView).setVisibility(View.VISIBLE);
        }
        if (!AdsConfig.isShowingAd && AdsConfig.Companion.getInstance().getAppOpenAd() != null) {
            findViewById(com.elrodex.romantic.love.photoframe.R.id.banner_container).setVisibility(View.INVISIBLE);
            findViewById(com.elrodex.romantic.love.photoframe.R.id.banner_container).setVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new StartupAdRunnable(this),
                    1000L);
        }
        try {
            updateWatermarkVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no dialog is showing. Otherwise it dismisses the dialog and drops the
     * reference.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Looks up the editor views and wires the filter panel. It must run after setContentView,
     * because every lookup depends on that layout.
     */
    public void initViews() {
        frameImage = findViewById(com.elrodex.romantic.love.photoframe.R.id.frame);
        stickerView = findViewById(com.elrodex.romantic.love.photoframe.R.id.overlay_img);
        horizontalRecycler = findViewById(com.elrodex.romantic.love.photoframe.R.id.recycler_horizontal);
        noFilterLayout = findViewById(com.elrodex.romantic.love.photoframe.R.id.no_filter);
        tickButton = findViewById(com.elrodex.romantic.love.photoframe.R.id.tick_btn);
        cancelButton = findViewById(com.elrodex.romantic.love.photoframe.R.id.cancel_btn);
        filterContainer = findViewById(com.elrodex.romantic.love.photoframe.R.id.filter_content_container);
        cardView = findViewById(com.elrodex.romantic.love.photoframe.R.id.card_view);
        noFilterLayout.setOnClickListener(view -> confirmFilter(view));

        // Tick and cancel both only hide the panel with INVISIBLE. An applied filter stays, and
        // isShown turns false, so the next filter-tool tap reopens the panel.
        tickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterContainer.setVisibility(View.INVISIBLE);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterContainer.setVisibility(View.INVISIBLE);
            }
        });

        leftImageView = findViewById(com.elrodex.romantic.love.photoframe.R.id.gallery_image_left);
        rightImageView = findViewById(com.elrodex.romantic.love.photoframe.R.id.gallery_image_right);
        image1Thumb = findViewById(com.elrodex.romantic.love.photoframe.R.id.image_1_pic);
        image1Radio = findViewById(com.elrodex.romantic.love.photoframe.R.id.image_1);
        image2Thumb = findViewById(com.elrodex.romantic.love.photoframe.R.id.image_2_pic);
        image2Radio = findViewById(com.elrodex.romantic.love.photoframe.R.id.image_2);
        leftMaskLayout = findViewById(com.elrodex.romantic.love.photoframe.R.id.mask_left);
        rightMaskLayout = findViewById(com.elrodex.romantic.love.photoframe.R.id.mask_right);
        fragmentContainer = findViewById(com.elrodex.romantic.love.photoframe.R.id.frameLayout);
        saveLayout = findViewById(com.elrodex.romantic.love.photoframe.R.id.saveLayout);

        // Builds the sixteen filters 100 ms later on the thread that called initViews, which is
        // the main thread when called from onCreate. Until then the effectFilter fields are null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                effectFilter1 = FilterPack.getAweStruckVibeFilter();
                effectFilter2 = FilterPack.getClarendonFilter();
                effectFilter3 = FilterPack.getOldManFilter(DoubleFramesEditActivity.this);
                effectFilter4 = FilterPack.getMarsFilter();
                effectFilter5 = FilterPack.getRiseFilter(DoubleFramesEditActivity.this);
                effectFilter6 = FilterPack.getAprilFilter(DoubleFramesEditActivity.this);
                effectFilter7 = FilterPack.getAmazonFilter();
                effectFilter8 = FilterPack.getStarLitFilter();
                effectFilter9 = FilterPack.getNightWhisperFilter();
                effectFilter10 = FilterPack.getLimeStutterFilter();
                effectFilter11 = FilterPack.getHaanFilter(DoubleFramesEditActivity.this);
                effectFilter12 = FilterPack.getBlueMessFilter();
                effectFilter13 = FilterPack.getAdeleFilter();
                effectFilter14 = FilterPack.getCruzFilter();
                effectFilter15 = FilterPack.getMetropolisFilter();
                effectFilter16 = FilterPack.getAudreyFilter();
            }
        }, 100);

    }

    /**
     * Every result first clears the tool highlight and hides the adjust container. A cancelled
     * result restores the single-tap touch listener on the flagged side, if its source exists.
     * Then request code 100 loads a picked photo behind an interstitial, 3 adds a text sticker, 4
     * adds an image sticker, and 5 swaps in a new pack.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (toolAdapter != null) {
            toolAdapter.clearSelection();
        }
        fragmentContainer.setVisibility(View.GONE);
        if (resultCode == RESULT_CANCELED) {
            if (leftImageSelected && leftSourceBitmap != null) {
                leftImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(),
                        DoubleFramesEditActivity.this,
                        DoubleFramesEditActivity.this::OnSingleTapListener, leftImageView));

            }
            if (rightImageSelected && rightSourceBitmap != null) {
                rightImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(),
                        DoubleFramesEditActivity.this,
                        DoubleFramesEditActivity.this::OnSingleTapListener, rightImageView));
            }
        }
        if (resultCode == RESULT_OK && requestCode == 100) {
            try {
                // The picked photo loads inside the interstitial's callback. If showing the ad
                // throws, nothing loads and a toast appears.
                AdDialogs.showInterstitial(DoubleFramesEditActivity.this,
                        AppController.isPremium, true,
                        100L, false, (show) ->
                                loadPickedImageWithAd(data, show));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image not loaded,please try again", Toast.LENGTH_LONG).show();
            }
        }
        if (requestCode == filterRequestCode && resultCode == RESULT_OK) {
            showAdOnResume = true;
            try {
                // The current sticker is moved first. The new text sticker then copies text,
                // color, shadow and typeface from the static TextActivityPortrait.typeEditText,
                // and any failure becomes a toast.
                if (stickerView.getCurrentSticker() instanceof Sticker) {
                    stickerView.setStickerPosition(stickerView.getCurrentSticker(), 10);
                }
                textSticker = new TextSticker(DoubleFramesEditActivity.this);
                textSticker.setText(TextActivityPortrait.typeEditText.getText().toString());
                textSticker.setTextColor(TextActivityPortrait.typeEditText.getCurrentTextColor());
                textSticker.setShadowLayer(TextActivityPortrait.typeEditText.getShadowRadius(), TextActivityPortrait.typeEditText.getShadowDx(), TextActivityPortrait.typeEditText.getShadowDy(

                ), TextActivityPortrait.typeEditText.getShadowColor());
                textSticker.setTypeface(TextActivityPortrait.typeEditText.getTypeface

                ());
                textSticker.resizeText();
                stickerView.setStickerPosition(textSticker, 4);
                stickerView.addSticker(textSticker);
            } catch (
                    Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();

            }
        }
        if (requestCode == framesRequestCode && resultCode == RESULT_OK) {
            // The image path arrives in the stickerPath extra and is added as a DrawableSticker
            // once Glide has loaded it, provided the activity is still alive.
            String filePath = data.getExtras().getString("stickerPath");
            if (
                    isActivityAlive(baseContext)) {
                Glide
                        .with(baseContext)
                        .load(filePath)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(
                                    @NonNull Drawable resource,
                                    Transition<? super Drawable> transition
                            ) {
                                stickerView.addSticker(new DrawableSticker(resource), 1);
                            }
                        });
            }
        }
        if (requestCode == stickerRequestCode && resultCode == RESULT_OK) {
            // Both pack objects are replaced before the artwork and masks reload.
            packsBody = data.getExtras().getParcelable(AppConstants.packsBodyKey);
            packsResponse = data.getExtras().getParcelable(AppConstants.packsResponseKey);
            loadPackImages(packsResponse);

        }

        // Must stay. ComponentActivity's implementation hands results of registerForActivityResult
        // launchers to their callbacks, so without it activityLauncher would never reach
        // onFilterResult and no pendingAction would run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back always opens the discard sheet and never calls super. It therefore does not pop
     * fragments that showFragment added to the back stack, and leaving goes through the sheet.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * Shared click handler for the save layout, both radio buttons, both thumbnails and both photo
     * views. Clicks on the photo views match no case and return.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == com.elrodex.romantic.love.photoframe.R.id.saveLayout) {
            fragmentContainer.setVisibility(View.GONE);
            horizontalRecycler.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
            if (hasStoragePermission()) {
                if (leftImageLoaded && rightImageLoaded) {
                    saveAndShare();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
                }
            } else {
                requestStoragePermission();
            }
        } else {
            switch (id) {
                case com.elrodex.romantic.love.photoframe.R.id.image_1:
                case com.elrodex.romantic.love.photoframe.R.id.image_1_pic:
                    // Selection is applied 100 ms later. The left photo and its mask come to the
                    // front and get a touch listener without the single-tap callback. The right
                    // photo's touch listener is removed, so only the selected photo has one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                leftImageView.bringToFront();
                                leftMaskLayout.bringToFront();
                                leftImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DoubleFramesEditActivity.this, leftImageView));
                                rightImageView.setOnTouchListener(null);
                                leftImageSelected = true;
                                EventLogger.logEvent("left_image_adjust"
                                );

                                rightImageSelected = false;
                                image1Radio.setChecked(true);
                                image2Radio.setChecked(false);
                            } catch (Exception e) {
                                Log.d(TAG, "initializations: " + e);
                            }
                        }
                    }, 100);
                    return;
                case com.elrodex.romantic.love.photoframe.R.id.image_2:
                case com.elrodex.romantic.love.photoframe.R.id.image_2_pic:
                    // Mirror of the left case for the right photo; exceptions are dropped
                    // silently.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                rightImageView.bringToFront();
                                rightMaskLayout.bringToFront();
                                rightImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DoubleFramesEditActivity.this, rightImageView));
                                leftImageView.setOnTouchListener(null);
                                leftImageSelected = false;
                                EventLogger.logEvent("right_image_adjust"
                                );

                                rightImageSelected = true;
                                image1Radio.setChecked(false);
                                image2Radio.setChecked(true);
                            } catch (Exception ignored) {
                            }
                        }
                    }, 100);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Setup order matters. The content view comes before any lookup, and setupBottomTools and
     * initViews come before the listeners and pack loads that use their views. The intent must
     * carry extras, because getExtras() is read without a null check. Ads are preloaded only for
     * non-premium users, and the banner loads only for non-premium users with a network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initActionBar();
        setContentView(com.elrodex.romantic.love.photoframe.R.layout.double_frame_layout);
        if (
                !AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }
        adDialog = AdDialogs.createLoadingDialog(this);
        packsBody =
                getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        packsResponse =
                getIntent().getExtras().getParcelable(AppConstants.packsResponseKey);
        setupBottomTools();
        initViews();

        watermarkLayout = findViewById(com.elrodex.romantic.love.photoframe.R.id.rLWatermark);

        appOpenSafeView = (ConstraintLayout) findViewById(com.elrodex.romantic.love.photoframe.R.id.appOpenSafeView);
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);
        image1Thumb.setOnClickListener(this);
        image2Thumb.setOnClickListener(this);
        image1Radio.setOnClickListener(this);
        image2Radio.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        if (
                !AppController.isPremium && !AppController.isPremium && NetworkUtils.isNetworkAvailable(this)) {

            try {
                AdDialogs.loadBanner(this, AppController.isPremium,
                        findViewById(com.elrodex.romantic.love.photoframe.R.id.small_banner_layout).findViewById(com.elrodex.romantic.love.photoframe.R.id.fl_adplaceholder),
                        findViewById(com.elrodex.romantic.love.photoframe.R.id.small_banner_layout).findViewById(com.elrodex.romantic.love.photoframe.R.id.shimmer_view_container));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The effect list is a single-row horizontal grid. Its adapter is created when the filter
        // tool opens.
        horizontalRecycler.setLayoutManager(new CustomGridLayoutManager(baseContext, 1, RecyclerView.HORIZONTAL, false));
        try {
            if (packsResponse != null) {
                loadPackImages(packsResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupStickerIcons();
        // Same visibility rule as updateWatermarkVisibility.
        if (!AppController.isPremium && !AppFlags.adLoaded) {
            watermarkLayout.setVisibility(View.VISIBLE);
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }
        setupToolbar("Editor");
        // Tapping the watermark opens the removal dialog only when a network is available;
        // otherwise a toast asks for a connection.
        watermarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(DoubleFramesEditActivity.this)) {
                    showWatermarkRemoveDialog();
                } else {
                    Toast.makeText(DoubleFramesEditActivity.this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A photo already in Glide's memory cache arrives at once, so the views are set up first.
        try {
            // With a single preselected photo, get(1) throws after the left load has started. The
            // catch keeps the left photo, and saving then waits until a right photo is picked.
            if (AppFlags.selectedPhotos.size() > 0) {
                loadInitialLeft(AppFlags.selectedPhotos.get(0));
                loadInitialRight(AppFlags.selectedPhotos.get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs updateAdState on each premium-status change, with no lifecycle owner tied to it.
        BillingHelper.premiumStatus.observeForever(this::updateAdState);
    }

    /**
     * Resets the static showAdOnResume and empties the native ad container if the current layout
     * has one.
     */
    @Override
    protected void onDestroy() {
        showAdOnResume = true;
        if (findViewById(com.elrodex.romantic.love.photoframe.R.id.native_container) != null) {
            ((ConstraintLayout) findViewById(com.elrodex.romantic.love.photoframe.R.id.native_container)).removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * Double tap on a photo replaces it: the tapped side is flagged, then selectImageSide opens
     * the picker.
     */
    @Override
    public void onDoubleTapListner(View view) {
        int id = view.getId();

        if (id == com.elrodex.romantic.love.photoframe.R.id.gallery_image_left) {
            leftImageSelected = true;
            rightImageSelected = false;
        } else if (id == com.elrodex.romantic.love.photoframe.R.id.gallery_image_right) {
            rightImageSelected = true;
            leftImageSelected = false;
        }
        selectImageSide(view);
    }

    /**
     * Pauses ads through AdDialogs while the screen is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        AdDialogs.pauseAds(this);
    }

    /**
     * Only request code 333 is handled. A grant retries the save, which still needs both photos
     * loaded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every requested permission checked here (one from API 33, two before) must be granted.
        // Otherwise the user is sent to the app's settings page.
        if (requestCode == 333) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && (grantResults.length == 1 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                if (leftImageLoaded && rightImageLoaded) {
                    saveAndShare();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
                }
                Log.e("permissionResult",
                        "onRequestPermissionsResult: allowed"
                );
            } else {
                Toast.makeText(this, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                // Opens this app's system settings page, addressed by its package name, in a new
                // task.
                Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(settingsIntent);
                Log.e("permissionResult",
                        "onRequestPermissionsResult: not allowed"
                );
            }
        }
    }

    /**
     * On each resume, the banner reloads when its views exist and isAdLoading is false, with
     * BillingHelper.isPro() passed as the premium flag. The watermark is then refreshed, and
     * exceptions are only printed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (findViewById(com.elrodex.romantic.love.photoframe.R.id.banner_container) !=
                    null && findViewById(com.elrodex.romantic.love.photoframe.R.id.shimmer_view_container) != null
                    && !isAdLoading) {
                AdDialogs.loadBanner(
                        this,
                        BillingHelper.isPro(),
                        this.findViewById(com.elrodex.romantic.love.photoframe.R.id.small_banner_layout).findViewById(com.elrodex.romantic.love.photoframe.R.id.fl_adplaceholder
                        ),
                        this.findViewById(com.elrodex.romantic.love.photoframe.R.id.small_banner_layout).findViewById(com.elrodex.romantic.love.photoframe.R.id.shimmer_view_container));
            }
            updateWatermarkVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Applies one effect to the flagged side off the main thread. onPreExecute shows the spinner,
     * doInBackground filters an RGB_565 copy of the side's source, and onPostExecute shows the
     * result back on the main thread. Because the source is never replaced, a new effect replaces
     * the previous one instead of stacking on it.
     */
    public class ImageFilterTask extends AsyncTask<Integer,
            Void, Bitmap> {
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Bitmap doInBackground(final Integer... args) {
            int requestedFilter = args[0];
            Bitmap resultBitmap = null;
            try {
                Log.e("async", "doInBackground: " + requestedFilter);

                // The side is read from the static flags when the task runs in the background.
                Bitmap sourceBitmap = null;
                if (leftImageSelected) {
                    sourceBitmap = leftSourceBitmap;
                } else if (rightImageSelected) {
                    sourceBitmap = rightSourceBitmap;
                }
                if (
                        sourceBitmap == null) {
                    Toast.makeText(DoubleFramesEditActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Position to field: 0→1, 1→12, 2→5, 3→15, 4→3, 5→10, 6→16, 7→9, 8→16, 9→7,
                    // 10→14, 11→6, 12→8, 13→11, 14→4, 15→1, 16→2. Positions outside 0–16 leave the
                    // result null, and so does any swallowed exception, such as a filter field
                    // still being null.
                    if (requestedFilter == 0) {
                        resultBitmap = effectFilter1.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 1) {
                        resultBitmap = effectFilter12.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 2) {
                        resultBitmap = effectFilter5.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 3) {
                        resultBitmap = effectFilter15.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 4) {
                        resultBitmap = effectFilter3.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 5) {
                        resultBitmap = effectFilter10.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 6) {
                        resultBitmap = effectFilter16.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 7) {
                        resultBitmap = effectFilter9.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 8) {
                        resultBitmap = effectFilter16.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 9) {
                        resultBitmap = effectFilter7.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 10) {
                        resultBitmap = effectFilter14.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 11) {
                        resultBitmap = effectFilter6.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 12) {
                        resultBitmap = effectFilter8.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 13) {
                        resultBitmap = effectFilter11.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 14) {
                        resultBitmap = effectFilter4.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 15) {
                        resultBitmap = effectFilter1.processFilter(copyToRgb565(sourceBitmap));
                    }
                    if (requestedFilter == 16) {
                        resultBitmap = effectFilter2.processFilter(copyToRgb565(sourceBitmap));
                    }
                }
            } catch (Exception ignored) {
            }
            return resultBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap filteredBitmap) {
            super.onPostExecute(filteredBitmap);
            // A null result, from an unmapped position or a failed filter, leaves both photos
            // unchanged.
            if (
                    filteredBitmap == null) {
                return;
            }
            // The filtered bitmap becomes both preview and result of the flagged side, and source
            // keeps the unfiltered input.
            if (leftImageSelected) {
                leftPreviewBitmap = null;
                leftPreviewBitmap = filteredBitmap;
                leftResultBitmap = filteredBitmap;
                leftImageView.setImageBitmap(leftPreviewBitmap);
            } else if (rightImageSelected) {
                rightPreviewBitmap = null;
                rightPreviewBitmap = filteredBitmap;
                rightResultBitmap = filteredBitmap;
                rightImageView.setImageBitmap(rightPreviewBitmap);
            }
            dismissProgress();
            // The card turns transparent while a filter is applied; confirmFilter sets it back to
            // pink.
            cardView.setBackgroundColor(getResources().getColor(com.xiaopo.flying.sticker.R.color.transparent));
        }
    }



}
