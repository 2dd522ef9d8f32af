/*
 * Runs the single-photo frame editor: one picked photo is decoded into sourceBitmap and shown
 * through previewBitmap, then edited with six bottom tools before the sticker view is rendered,
 * written to storage and handed to the share screen. Effects run in FilterTask on a copy of
 * sourceBitmap, and Glide loads bring finished bitmaps back to the main thread. Several steps go
 * through an interstitial first; when its callback reports true, the next step is stored in
 * pendingAction and runs only if PermissionHelper's launch through pickerLauncher returns
 * RESULT_OK. Watermark, banner and native-ad views follow AppController.isPremium, which the
 * billing observer keeps current, and AppFlags.adLoaded, which a rewarded ad sets.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.TextActivityPortrait;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.FeatureData;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import com.esafirm.imagepicker.model.Image;
import billing.BillingHelper;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import adapters.EffectAdapter;
import adapters.BottomItemAdapter;
import com.bumptech.glide.request.transition.Transition;
import kotlin.Unit;
import app.fragment.AdjustFragment;
import permissions.PermissionHelper;
import callbacks.StickerCallbacks;
import com.elrodex.romantic.love.photoframe.interfaces.OnDoubleTapListener;
import listeners.EditorCallback;
import listeners.ToolClickListener;
import storage.FileHelper;
import ads.AdDialogs;
import ads.AdsConfig;
import sticker.ui.StickersFragment;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.RotateIconEvent;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import constants.AppConstants;
import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Besides being the activity, it is handed as the listener to EffectAdapter, BottomItemAdapter,
 * TextToolHelper and ImageTouchListener, and answers them through the overridden callbacks below.
 */
public class SingleFramesEditActivity extends BaseActivity implements View.OnClickListener, EditorCallback, ToolClickListener, OnDoubleTapListener, StickerCallbacks {
    /**
     * Static; set in setupBottomTools. The save paths, onToolClick and onActivityResult call
     * clearSelection on it to drop the highlight of a tool whose panel was closed.
     */
    public static BottomItemAdapter toolAdapter;
    /**
     * The photo as decoded by loadImageFromPath, the only place here that assigns it. FilterTask
     * starts every effect from an RGB_565 copy of it, and the no-filter button restores the
     * preview from it.
     */
    public static Bitmap sourceBitmap;
    /**
     * What collageView shows: the decoded photo, each filtered result from
     * FilterTask.onPostExecute, or the reloaded source from ImageLoadTarget. The adjust tool opens
     * only while it is non-null and receives it.
     */
    public static Bitmap previewBitmap;
    /**
     * Created once in onCreate and reused: each opening of the adjust tool puts this same instance
     * into frameLayout and calls initialize again with the current preview.
     */
    AdjustFragment adjustFragment;
    /**
     * Shared host for the text tool panel and the adjust fragment; other tools, saving, picker
     * results and the frames screen hide it.
     */
    public FrameLayout frameLayout;
    private TextSticker textSticker;
    private FrameLayout stickerContainer;
    private StickerView stickerView;
    /**
     * Matched in onActivityResult, where RESULT_OK turns TextActivityPortrait's static edit field
     * into a text sticker.
     */
    private final int textRequestCode = 3;
    private final int stickerRequestCode = 4;
    /**
     * Request code for FramesActivity; its RESULT_OK carries the newly chosen pack body and pack
     * response.
     */
    private final int framesRequestCode = 5;
    private ImageView collageView;
    private EffectAdapter filterAdapter;
    /**
     * Becomes true only when loadImageFromPath delivers a bitmap; the save paths and
     * onEffectSelected stop with a toast while it is false.
     */
    boolean hasImage = false;
    private RecyclerView horizontalRecycler;
    private CardView cardView;
    private ImageView frameImage;
    /**
     * Latest filter output. FilterTask writes it on its worker thread and applyDefaultEffect then
     * replaces it with a brightened copy, so both run in that order inside one task.
     */
    private Bitmap workingBitmap;
    private static boolean keepWorking = true;
    /**
     * Null until the runnable posted 100 ms into onCreate assigns them from FilterPack; FilterTask
     * reads the lettered ones on its worker thread to pick an effect by position.
     */
    public Filter filterNew, filterE, filterG, filterN, filterK, filterO, filterC, filterB, filterP, filterM, filterJ, filterL, filterH, filterA, filterF, filterI, filterD;
    private RelativeLayout noFilterButton;
    private ImageView cancelButton;
    private ImageView tickButton;
    private RecyclerView bottomRecycler;
    private RelativeLayout filterContainer;
    /**
     * Only one reference is kept: showProgress dismisses any earlier dialog before creating a new
     * one, and dismissProgress nulls it after closing.
     */
    ProgressDialog progressDialog;
    ArrayList<FrameItem> toolItems;
    /**
     * Loading dialog made in onCreate and shown from the rewarded-ad callback onAdComplete.
     */
    private Dialog adDialog = null;
    RelativeLayout addRelative;
    RelativeLayout watermarkLayout;
    /**
     * Countdown of the watermark dialog, created anew each time that dialog opens.
     */
    CountDownTimer adTimer;
    /**
     * Built before an ad or permission gate runs and started afterwards by saveGated or by the
     * frames launch, so it must be set before those callbacks fire.
     */
    Intent nextIntent;
    private ImageView addButton;
    /**
     * Read from the launch intent in onCreate and replaced by a FramesActivity result; forwarded
     * to FramesActivity and used for the save event name.
     */
    private PacksBody packsBody;
    private PacksResponse packsResponse;
    private ConstraintLayout appOpenSafeLayout;
    // Run once the launcher below comes back with RESULT_OK.
    private Function0<Unit> pendingAction = null;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started; every gated step passes it to PermissionHelper.launch together with
     * pendingAction.
     */
    private final ActivityResultLauncher<Intent> pickerLauncher = registerForActivityResult(new StartActivityForResult(), this::onPickerResult);
    /**
     * onResume loads the banner only while this is FALSE; onAdCheckComplete sets it back to FALSE
     * once the app-open sequence ends.
     */
    public Boolean adChecking = Boolean.FALSE;

    /**
     * Save button of the discard sheet. The isShowing and lifecycle check makes a repeated tap, or
     * one after the activity started finishing, do nothing. After hiding the panels it follows the
     * title-bar save rule: without storage permission it only requests it, and without a photo it
     * only shows a toast.
     */
    private void onWarningDismissed(BottomSheetDialog dialog, @NonNull View v) {
        if (!dialog.isShowing() || isDestroyed() || isFinishing()) return;
        dialog.dismiss();
        if (frameLayout != null) frameLayout.setVisibility(View.GONE);
        if (horizontalRecycler != null) horizontalRecycler.setVisibility(View.GONE);
        if (toolAdapter != null) toolAdapter.clearSelection();
        if (hasStoragePermission()) {
            if (hasImage) {
                saveImage();
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
            }
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Shared by tool 0 and a double tap on the photo: an interstitial is requested first, and its
     * Boolean result decides in pickImageGated whether the picker opens directly or behind
     * PermissionHelper.
     */
    private void onDoubleTapPicker(@NonNull View v) {
        AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false,
                this::pickImageGated);
    }

    /**
     * Renders the sticker view to a bitmap, writes it to storage and moves to ShareActivity with
     * the written path as the "uri" extra.
     */
    private void saveImage() {
        watermarkLayout.setVisibility(View.GONE);
        Bitmap overlay = null;
        // Premium users, and free users with AppFlags.adLoaded, get a plain render; the latter
        // also clear AppFlags.cachedBitmap. A free user without it gets the watermarked render
        // written to disk while a plain render is kept in AppFlags.cachedBitmap.
        if (!AppController.isPremium) {
            if (AppFlags.adLoaded) {
                overlay = stickerView.createBitmap();
                AppFlags.cachedBitmap = null;
            } else {
                overlay = stickerView.createBitmapWithWatermark();
                AppFlags.cachedBitmap = stickerView.createBitmap();
            }
        } else {
            overlay = stickerView.createBitmap();
        }
        // A failed render ends the save here: nothing is written and no screen change follows.
        if (overlay == null) return;
        // The pack's event name, when present, is logged with "sav" appended.
        if (packsBody.getEvent() != null) {
            logEvent(packsBody.getEvent() + "sav");
        }
        nextIntent = new Intent(this, ShareActivity.class);
        String imgPath;
        // From API 29 the bitmap goes to AppConstants.saveBitmap; below that FileHelper creates
        // the target file and stickerView.save writes it. If no file can be created, imgPath is
        // null and is passed on as the "uri" extra.
        if (Build.VERSION.SDK_INT >= 29) {
            imgPath = com.elrodex.romantic.love.photoframe.classes.AppConstants.saveBitmap(baseContext, overlay, AppFlags.orientations[0]);
        } else {
            File imgFile = FileHelper.createImageFile(this, "True Love Frames", AppFlags.orientations[0]);
            if (imgFile != null) {
                stickerView.save(imgFile, overlay);
                imgPath = imgFile.getAbsolutePath();
            } else {
                imgPath = null;
            }
        }
        nextIntent.putExtra("uri", imgPath);
        nextIntent.putExtra("activities", "MyWorkActivity");
        // keepWorking is static and set back to true by a text-sticker result or by onDestroy.
        keepWorking = false;
        // AppFlags.isOffline is set by onAdBack after a rewarded ad, so the first save after that
        // reward skips the interstitial and clears the flag here; otherwise the interstitial runs
        // and saveGated completes the navigation.
        if (!AppFlags.isOffline) {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false,
                    this::saveGated);
        } else {
            AppFlags.isOffline = false;
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            startActivity(nextIntent);
        }
    }

    /**
     * Draws the chosen pack file as frameImage's background behind the photo. override(480, 800)
     * bounds the decoded size, and the WEBP format with quality 80 applies to the copy Glide
     * encodes into its cache. The isActivityAlive check matters because Glide.with refuses a
     * destroyed activity.
     */
    private void setPackBackground(@NonNull PacksResponse response) {
        if (isActivityAlive(baseContext))
            Glide.with(baseContext).load(response.getPackFile()).apply(new RequestOptions().override(480, 800).encodeFormat(Bitmap.CompressFormat.WEBP).encodeQuality(80)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    frameImage.setBackground(resource);
                }
            });
    }

    /**
     * Configures the sticker handles. The variable names do not match the events: topRight carries
     * the delete event, deletegt the zoom event, flip the horizontal flip and topLeft the rotate
     * event.
     */
    private void setupStickers() {
        StickerIcon topRight = new StickerIcon(ContextCompat.getDrawable(this, 2131231364), 0);
        StickerIcon deletegt = new StickerIcon(ContextCompat.getDrawable(this, 2131231366), 3);
        StickerIcon flip = new StickerIcon(ContextCompat.getDrawable(this, 2131231365), 1);
        StickerIcon topLeft = new StickerIcon(ContextCompat.getDrawable(this, 2131231130), 2);
        topRight.setIconEvent(new DeleteIconEvent());
        deletegt.setIconEvent(new ZoomIconEvent());
        flip.setIconEvent(new FlipHorizontallyEvent());
        topLeft.setIconEvent(new RotateIconEvent());
        stickerView.setIcons(Arrays.asList(topRight, deletegt, flip, topLeft));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Same steps as the ungated branch of openFramesGated: all three tool panels are hidden, then
     * FramesActivity receives the current packsBody and answers under framesRequestCode.
     */
    private void openFramesDirect() {
        stickerContainer.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);
        nextIntent = new Intent(this, FramesActivity.class);
        nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(nextIntent, framesRequestCode);
    }

    /**
     * Decodes the picked photo toward a 1000-pixel override target and installs it as both
     * sourceBitmap and previewBitmap, the same object. The add button and its frame are hidden,
     * and hasImage becomes true, which unlocks saving and effects.
     */
    private void loadImageFromPath(String imagePath) {
        Glide.with(baseContext).asBitmap().load(imagePath).apply(new RequestOptions()
                .override(1000)).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {

                addButton.setVisibility(View.GONE);
                addRelative.setVisibility(View.GONE);
                collageView.setVisibility(View.VISIBLE);
                sourceBitmap = resource;
                previewBitmap = resource;
                collageView.setImageBitmap(previewBitmap);
                hasImage = true;
            }
        });
    }

    /**
     * Setting any click listener makes the overlay clickable, so taps on appOpenSafeView are
     * consumed instead of reaching the editor beneath it while an app-open ad is pending.
     */
    private static void noClick(View v) {}

    /**
     * Success callback for the native ad in showDiscardDialog; it does nothing.
     */
    private static Unit noOp() {
        return null;
    }

    /**
     * Result of every PermissionHelper.launch. The stored pendingAction runs only on RESULT_OK;
     * any other result drops the step and the user stays on this screen. Exceptions thrown by the
     * action are swallowed, and pendingAction is left set.
     */
    private void onPickerResult(ActivityResult result) {
        try {
            if (result.getResultCode() == RESULT_OK && pendingAction != null) {
                pendingAction.invoke();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Restores the unfiltered photo: sourceBitmap goes through Glide into ImageLoadTarget, which
     * updates the preview on the main thread. With no photo loaded nothing happens, and the caught
     * IllegalArgumentException is what Glide throws for a destroyed activity.
     */
    private void onNoFilterClicked(@NonNull View v) {
        workingBitmap = sourceBitmap;
        if (workingBitmap == null) return;
        try {
            if (isActivityAlive(baseContext))
                Glide.with(baseContext).asBitmap().load(workingBitmap).into(new ImageLoadTarget(this));
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Observer of BillingHelper.premiumStatus. It copies the value into the static
     * AppController.isPremium, hides the banner container for premium and shows it for a free user
     * with a network connection; an offline free user keeps its current visibility. Here the
     * watermark follows isPremium alone, while updateWatermarkVisibility also considers
     * AppFlags.adLoaded.
     */
    private void onPremiumChanged(@NonNull Boolean isPremium) {
        AppController.isPremium = isPremium;
        if (findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.banner_container).setVisibility(View.GONE);
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
            }
        }
        if (watermarkLayout != null) {
            if (AppController.isPremium) watermarkLayout.setVisibility(View.GONE);
            else watermarkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens PickerActivity for one photo; request code 100 is what onActivityResult matches to
     * pass the selection to handlePickerResult.
     */
    private void openPicker() {
        Intent photoPickerIntent = new Intent(this, PickerActivity.class);
        photoPickerIntent.putExtra("checkPhoto", true);
        photoPickerIntent.putExtra("maxPhotos", 1);
        startActivityForResult(photoPickerIntent, 100);
    }

    /**
     * Close button of the watermark dialog. Cancelling adTimer stops the countdown text; onFinish
     * would return anyway once the dialog is no longer showing.
     */
    private void dismissDialog(@NonNull Dialog dialog, @NonNull View v) {
        if (!dialog.isShowing() || isDestroyed() || isFinishing()) return;
        dialog.dismiss();
        adTimer.cancel();
    }

    /**
     * Each tap builds a new FilterTask because an AsyncTask instance can execute only once.
     * Without a photo only a toast appears; an exception while starting the task logs it, shows a
     * toast and closes the editor.
     */
    @Override
    public void onEffectSelected(View v, int pos) {
        FilterTask filterTask;
        try {
            filterTask = new FilterTask();
            if (hasImage) {
                filterTask.execute(pos);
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
     * Toggles the sticker container: a hidden container becomes visible and a visible one becomes
     * hidden.
     */
    @Override
    public void cancel() {
        try {
            if (!stickerContainer.isShown()) {

                stickerContainer.setVisibility(View.VISIBLE);

            } else {
                stickerContainer.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeStickerContainer() {

        try {
            // The panel's close calls cancel() (a toggle) first, so this closes rather than
            // toggles again.
            stickerContainer.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the sticker image from url and adds it as a DrawableSticker once Glide delivers it;
     * the null checks skip the add when the view or the drawable is missing.
     */
    @Override
    public void addSticker(String url) {
        try {
            Glide.with(baseContext).load(url).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                    if (stickerView != null && resource != null)
                        stickerView.addSticker(new DrawableSticker(resource), 16);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deselects the current sticker when the sticker panel reports it is done.
     */
    @Override
    public void saveSticker() {
        try {
            stickerView.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the title bar. Back goes through onBackPressed, so leaving always passes the discard
     * sheet. Save hides the tool panels and clears the tool highlight, then requests storage
     * permission if it is missing, or saves when a photo is loaded.
     */
    protected void setupTitleBar(String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ImageView backBtn = findViewById(R.id.id_back);
        RelativeLayout saveBtn = findViewById(R.id.saveBtn);
        setBackTouchEffect(backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                frameLayout.setVisibility(View.GONE);
                filterContainer.setVisibility(View.GONE);
                if (toolAdapter != null) toolAdapter.clearSelection();
                if (hasStoragePermission()) {
                    if (hasImage) {
                        saveImage();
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
     * Hidden for premium users or after a rewarded ad set AppFlags.adLoaded; for example, a free
     * user with adLoaded false sees it.
     */
    public void updateWatermarkVisibility() {
        watermarkLayout.setVisibility((AppController.isPremium || AppFlags.adLoaded) ? View.GONE : View.VISIBLE);
    }

    /**
     * Any earlier dialog is dismissed first, so only one spinner exists. FilterTask.onPreExecute
     * calls this, and the Glide callbacks that show a result close it.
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
     * Runs after the save interstitial. With status true the navigation is stored in pendingAction
     * and PermissionHelper.launch starts, so the share screen opens only if onPickerResult sees
     * RESULT_OK. With status false it opens at once. In both cases isEditing and isOffline are
     * cleared before nextIntent, built in saveImage, starts.
     */
    private Unit saveGated(Boolean status) {
        if (status) {
            pendingAction = () -> {
                if (!isDestroyed() && !isFinishing()) {
                    AppFlags.isEditing = false;
                    AppFlags.isOffline = false;
                    Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                    startActivity(nextIntent);
                }
                return Unit.INSTANCE;
            };
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
                return null;
            }
        }
        if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            startActivity(nextIntent);
        }
        return null;
    }

    /**
     * Same gate as saveGated with opening the picker as the step: status true defers it to
     * PermissionHelper and RESULT_OK, and status false opens the picker directly.
     */
    private Unit pickImageGated(Boolean status) {
        if (status) {
            pendingAction = () -> {
                openPicker();
                return Unit.INSTANCE;
            };
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
                return null;
            }
        }
        openPicker();
        return null;
    }

    /**
     * Failure callback for the native ad in the discard sheet: the empty container is hidden.
     */
    private static Unit hideNativeContainer(BottomSheetDialog dialog) {
        dialog.findViewById(R.id.native_container).setVisibility(View.GONE);
        return null;
    }

    /**
     * Offers two ways to drop the watermark: a purchase, or a rewarded ad that starts by itself
     * when a 5-second countdown ends.
     */
    public void showRemoveWatermarkDialog() {
        final Dialog dialog = new Dialog(this);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside taps do not close it. If it closes some other way the countdown keeps running,
        // but onFinish returns because the dialog is no longer showing.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_water_mark_dialog);
        final ImageView processedImageView = dialog.findViewById(R.id.processedImageView);
        final ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        final Button adsButton = dialog.findViewById(R.id.adsButton);
        final Button goProButton = dialog.findViewById(R.id.goProButton);
        // Ticks every 1000 ms, and the seconds shown use integer division, so a tick with 4999 ms
        // left shows 4.
        adTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000L;
                adsButton.setText("Ad starting in.." + seconds);
            }

            @Override
            public void onFinish() {
                // The rewarded ad starts only if the dialog is still up and the user is neither
                // premium nor already rewarded.
                if (!dialog.isShowing() || isDestroyed() || isFinishing()) return;
                dialog.dismiss();
                if (!AppController.isPremium && !AppFlags.adLoaded)
                    AdDialogs.showRewardedAd(SingleFramesEditActivity.this, AppController.isPremium, false, 5000L, false,
                            this::onAdBack, this::onAdComplete);
            }

            // Shows the loading dialog created in onCreate, if the activity is still alive.
            private Unit onAdComplete() {
                if (!isDestroyed() && !isFinishing()) {
                    if (adDialog != null) adDialog.show();
                }
                return null;
            }

            // Marks the reward: AppFlags.adLoaded hides the watermark, and isOffline lets the next
            // save skip its interstitial.
            private Unit onAdBack() {
                if (!isDestroyed() && !isFinishing()) {
                    AppFlags.isOffline = true;
                    AppFlags.adLoaded = true;
                    updateWatermarkVisibility();
                }
                return null;
            }
        }.start();
        closeImageView.setOnClickListener(v -> dismissDialog(dialog, v));
        // Buy button: closes the dialog and stops the countdown, then starts the purchase of
        // BillingHelper.productIds.get(1) unless the user is already pro; nothing happens if the
        // billing manager is null.
        goProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dialog.isShowing() || isDestroyed() || isFinishing()) return;
                dialog.dismiss();
                adTimer.cancel();
                if (!BillingHelper.isPro()) {
                    if (((AppController) getApplication()).getBillingManager() != null)
                        ((AppController) getApplication()).getBillingManager().launchPurchase(SingleFramesEditActivity.this, BillingHelper.productIds.get(1));
                } else showToast("Already Pro!");
            }
        });
        if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) dialog.show();
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Bottom sheet shown for every back press. Close only hides it, Save runs onWarningDismissed,
     * and Discard goes through an interstitial and then finishes the activity. When a screen type
     * is set it is logged as an event when the sheet opens and again when discard completes.
     */
    public void showDiscardDialog() {

        if (MainActivity.screenType != null) {
            logEvent(MainActivity.screenType.name() + "_edtr_dscard");
            Log.d("ELVIN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard");
        }

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.warning_dialogue);
        final View closeImageView = (ImageView) dialog.findViewById(R.id.closeImageView);
        final TextView saveGoTo = (TextView) dialog.findViewById(R.id.saveBtn);
        final TextView discardGoTo = (TextView) dialog.findViewById(R.id.discardBtn);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        // The native ad is requested only for free users, while premium users get the container
        // hidden; the load's failure callback hides it as well.
        if (dialog.findViewById(R.id.native_container) != null) {
            if (AppController.isPremium) {
                dialog.findViewById(R.id.native_container).setVisibility(View.GONE);
            } else if (!AppController.isPremium) {
                AdDialogs.loadNativeAd(this, AppController.isPremium,
                        com.example.mobileads.R.layout.small_native_ad,
                        dialog.findViewById(R.id.native_container),
                        dialog.findViewById(R.id.small_native_layout).findViewById(2131361893),
                        dialog.findViewById(R.id.small_native_layout).findViewById(R.id.shimmer_view_container),
                        SingleFramesEditActivity::noOp,
                        () -> hideNativeContainer(dialog));
            }
        }
        discardGoTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discard first requests an interstitial; onDiscard acts on its Boolean result.
                AdDialogs.showInterstitial(SingleFramesEditActivity.this, AppController.isPremium, true, 4000L, false,
                        this::onDiscard);
            }

            private Unit onDiscardConfirmed() {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        Log.d("ELVIN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }
                    dialog.dismiss();
                    finish();
                }
                return Unit.INSTANCE;
            }

            // With status true the finish is deferred to onDiscardConfirmed through
            // PermissionHelper and runs only on RESULT_OK. Otherwise the activity finishes at
            // once, unless the sheet already closed or the activity is finishing.
            private Unit onDiscard(Boolean status) {
                if (status) {
                    pendingAction = this::onDiscardConfirmed;
                    if (pickerLauncher != null && pendingAction != null) {
                        PermissionHelper.launch(SingleFramesEditActivity.this, pendingAction, pickerLauncher);
                        return null;
                    }
                }
                if (!dialog.isShowing() || isDestroyed() || isFinishing()) {
                    return null;
                }
                if (MainActivity.screenType != null) {
                    logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                    Log.d("ELVIN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                }
                dialog.dismiss();
                finish();
                return null;
            }
        });
        saveGoTo.setOnClickListener(v -> onWarningDismissed(dialog, v));

        if (!dialog.isShowing() && !isDestroyed() && !isFinishing()) dialog.show();
    }

    /**
     * Positions follow the item order built in setupBottomTools: 0 replace photo, 1 text, 2
     * effects, 3 adjust, 4 stickers, 5 frames. Positions 1 to 4 each hide the other panel
     * containers before toggling their own.
     */
    @Override
    public void onToolClick(View v, int position) {

        if (position == 0) {
            onDoubleTapPicker(v);
        }
        if (position == 1) {
            // TextToolHelper.open runs on every tap of this tool, including the tap that then
            // hides frameLayout.
            text.TextToolHelper.open(stickerView, bottomRecycler, frameLayout, R.id.frameLayout, this, AppController.isPremium, AppController.isPremium);
            stickerContainer.setVisibility(View.GONE);
            if (filterContainer.isShown()) {
                filterContainer.setVisibility(View.GONE);
            }
            if (frameLayout.getVisibility() == View.VISIBLE) {
                frameLayout.setVisibility(View.GONE);
                frameLayout.setEnabled(false);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setEnabled(true);
            }

        }

        if (position == 2) {
            stickerContainer.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            // A new EffectAdapter is made on each tap, so getFilterAdapter returns the newest one
            // and the earlier highlight is gone.
            filterAdapter = new EffectAdapter(this, FeatureData.frameDrawables, this);
            horizontalRecycler.setAdapter(filterAdapter);
            horizontalRecycler.setVisibility(View.VISIBLE);
            if (!filterContainer.isShown()) {
                filterContainer.setVisibility(View.VISIBLE);
            } else if (filterContainer.isShown()) {
                filterContainer.setVisibility(View.GONE);

            }
        }
        if (position == 3) {
            stickerContainer.setVisibility(View.GONE);
            if (filterContainer.isShown()) {
                filterContainer.setVisibility(View.GONE);
            }
            // Adjust needs a preview; without one the highlight is cleared and a toast asks for a
            // photo. On opening, the fragment goes into frameLayout and is initialized with the
            // current preview, so an effect applied earlier is its starting point.
            if (previewBitmap != null) {
                if (!frameLayout.isShown()) {
                    frameLayout.setVisibility(View.VISIBLE);
                    addFragment(adjustFragment);
                    adjustFragment.initialize(AppFlags.singleAdjustActivity, collageView, previewBitmap, frameLayout);
                } else {
                    toolAdapter.clearSelection();
                    frameLayout.setVisibility(View.GONE);
                }
            } else {
                toolAdapter.clearSelection();
                Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
            }
        }
        if (position == 4) {
            frameLayout.setVisibility(View.GONE);
            if (filterContainer.isShown()) {
                filterContainer.setVisibility(View.GONE);
            }
            // The sticker fragment is added only once and found again by its tag; after that this
            // tool only toggles the container.
            Fragment stickerFrag = getSupportFragmentManager().findFragmentByTag(AppConstants.stickerTag);
            if (stickerFrag == null)
                addFragmentWithTag(R.id.stickerContainer, AppConstants.stickerTag, this, new StickersFragment());

            if (!stickerContainer.isShown()) {
                stickerContainer.setVisibility(View.VISIBLE);
            } else {
                stickerContainer.setVisibility(View.GONE);
            }
        }
        if (position == 5) {
            // The frames screen opens behind an interstitial, and openFramesGated acts on the
            // result.
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::openFramesGated);
        }
    }

    /**
     * Gate for the frames screen: status true defers openFramesDirect to PermissionHelper and
     * RESULT_OK; otherwise the same steps run directly.
     */
    private Unit openFramesGated(Boolean status) {
        if (status) {
            pendingAction = () -> {
                openFramesDirect();
                return Unit.INSTANCE;
            };
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
                return null;
            }
        }
        stickerContainer.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        filterContainer.setVisibility(View.GONE);
        nextIntent = new Intent(this, FramesActivity.class);
        nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(nextIntent, framesRequestCode);
        return null;
    }

    /**
     * Replaces whatever is in frameLayout and records the change on the back stack under the
     * fragment's toString. A failing commit, such as one after the activity state was saved, is
     * only printed.
     */
    public void addFragment(Fragment fragment) {
        try {

            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
            fragmentManager.replace(R.id.frameLayout, fragment);
            fragmentManager.addToBackStack(fragment.toString());
            fragmentManager.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentManager.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds rather than replaces, so existing fragments stay in the container; the tag lets
     * onToolClick find this one again. Exceptions are dropped without a trace.
     */
    public static void addFragmentWithTag(int containerViewId, String fragmentTag, AppCompatActivity activity, Fragment fragment) {
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.add(containerViewId, fragment, fragmentTag);
            transaction.addToBackStack(fragment.toString());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            Log.e("FragmentNumbers", "addFragment: ");
        } catch (Exception e) {
        }
    }

    /**
     * The order of the six items fixes the positions handled in onToolClick, so inserting or
     * reordering items shifts those branches.
     */
    private void setupBottomTools() {
        bottomRecycler = findViewById(R.id.bottomRecyclerview);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        bottomRecycler.setLayoutManager(layoutManager);
        Resources resources = getResources();
        toolItems = new ArrayList<>();
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_replace), resources.getString(R.string.replace_image)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_text), resources.getString(R.string.text)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_effect), resources.getString(R.string.effects)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_adjust), resources.getString(R.string.adjust)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_stickers), resources.getString(R.string.stickers)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_frames), resources.getString(R.string.frames)));
        toolAdapter = new BottomItemAdapter(this, toolItems, this);
        bottomRecycler.setAdapter(toolAdapter);
    }

    /**
     * Copies a bitmap to a mutable RGB_565 bitmap, two bytes per pixel instead of four for
     * ARGB_8888, so a 1000 by 750 photo takes about 1.5 MB instead of 3 MB. A null source makes
     * copy throw, which is caught and returns null.
     */
    private Bitmap copyToRgb565(Bitmap source) {
        try {
            return Bitmap.createBitmap(source.copy(Bitmap.Config.RGB_565, true));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Last step of the app-open sequence, 2000 ms after the ad's callback: the tap-blocking
     * overlay is removed, adChecking is reset so onResume may load the banner again, and the
     * banner container is shown.
     */
    private void onAdCheckComplete() {
        Log.d(TAG, "checkAdd: 1");
        adChecking = Boolean.FALSE;
        if (findViewById(R.id.appOpenSafeView) != null) {
            findViewById(R.id.appOpenSafeView).setVisibility(View.GONE);
        }
        Log.d(TAG, "checkAdd: 2");

        findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
    }

    /**
     * Callback passed to showAppOpenAd; it waits 2000 ms on the main thread before calling
     * onAdCheckComplete.
     */
    private Unit onAdDelayPassed() {
        Log.d(TAG, "checkAdd: 0");

        new Handler(Looper.getMainLooper()).postDelayed(this::onAdCheckComplete, 2000L);
        return null;
    }

    /**
     * Shows the app-open ad, not an interstitial, with onAdDelayPassed as its callback.
     */
    private void showInterstitial() {
        AdDialogs.showAppOpenAd(this, AppController.isPremium, true, false,
                0L, this::onAdDelayPassed);
    }

    /**
     * Runs only when no ad is showing and an app-open ad is cached. At 0 ms the overlay blocks
     * taps and the banner turns INVISIBLE; at 1000 ms the ad is requested; 2000 ms after its
     * callback, onAdCheckComplete restores the screen.
     */
    public void showAppOpenAd() {
        if (!AdsConfig.isShowingAd && AdsConfig.Companion.getInstance().getAppOpenAd() != null) {
            if (findViewById(R.id.appOpenSafeView) != null) {
                findViewById(R.id.appOpenSafeView).setOnClickListener(SingleFramesEditActivity::noClick);
                findViewById(R.id.appOpenSafeView).setVisibility(View.VISIBLE);
            }
            findViewById(R.id.banner_container).setVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(this::showInterstitial, 1000);
        }
    }

    /**
     * Adds brightness 30 and contrast 1.1 on top of whatever FilterTask just produced, replacing
     * workingBitmap with the result. If workingBitmap is null the exception is printed and the
     * field stays null.
     */
    public void applyDefaultEffect() {
        try {
            Filter articleFilter = new Filter();
            articleFilter.addSubFilter(new BrightnessSubFilter(30));
            articleFilter.addSubFilter(new ContrastSubFilter(1.1f));
            workingBitmap = articleFilter.processFilter(workingBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reference is cleared only when a showing dialog is closed; a dialog that never showed
     * keeps its reference until showProgress replaces it.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Every returning screen first closes the tool panels and clears the tool highlight. Request
     * 100 with data goes through an interstitial and then handlePickerResult; framesRequestCode
     * swaps the pack and redraws the background; textRequestCode adds a text sticker. super is
     * called last.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        frameLayout.setVisibility(View.GONE);
        if (filterContainer != null)
            filterContainer.setVisibility(View.GONE);
        if (toolAdapter != null) toolAdapter.clearSelection();
        if (resultCode == RESULT_OK && intent != null && requestCode == 100) {
            try {
                AdDialogs.showInterstitial(this, AppController.isPremium, true, 100L, false,
                        status -> handlePickerResult(intent, status));
            } catch (Exception e) {

                Toast.makeText(getApplicationContext(), "Please Select another image", Toast.LENGTH_LONG).show();
            }
        }

        if (requestCode == framesRequestCode && resultCode == RESULT_OK) {
            // The new pack replaces the one from the launch intent, so later saves and frame
            // launches use it.
            packsBody = intent.getExtras().getParcelable(AppConstants.packsBodyKey);
            packsResponse = intent.getExtras().getParcelable(AppConstants.packsResponseKey);
            setPackBackground(packsResponse);
        }

        if (requestCode == textRequestCode && resultCode == RESULT_OK) {
            keepWorking = true;
            try {
                textSticker = new TextSticker(this);
                // Text, color, shadow and typeface are copied from the static
                // TextActivityPortrait.typeEditText, which must still hold the entered text, and
                // resizeText then fits the sticker to it. Any failure shows a toast and adds
                // nothing.
                textSticker.setText(TextActivityPortrait.typeEditText.getText().toString());
                textSticker.setTextColor(TextActivityPortrait.typeEditText.getCurrentTextColor());
                textSticker.setShadowLayer(TextActivityPortrait.typeEditText.getShadowRadius(), TextActivityPortrait.typeEditText.getShadowDx(), TextActivityPortrait.typeEditText.getShadowDy(), TextActivityPortrait.typeEditText.getShadowColor());
                textSticker.setTypeface(TextActivityPortrait.typeEditText.getTypeface());
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Gate for the picked photo: status true defers loading to PermissionHelper and RESULT_OK,
     * otherwise it loads now. Only the first Image in the "imagePath" extra is used; an empty or
     * missing list, or a dead activity, loads nothing.
     */
    private Unit handlePickerResult(Intent data, @NonNull Boolean status) {
        if (status) {
            pendingAction = () -> {
                ArrayList<Image> imagePathList = data.getParcelableArrayListExtra("imagePath");
                if (imagePathList != null && imagePathList.size() > 0 && isActivityAlive(baseContext)) {
                    String selectedImagePath = imagePathList.get(0).getPath();
                    loadImageFromPath(selectedImagePath);
                }
                return Unit.INSTANCE;
            };
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
                return null;
            }
        }
        ArrayList<Image> imagePathList = data.getParcelableArrayListExtra("imagePath");
        if (imagePathList != null && imagePathList.size() > 0 && isActivityAlive(baseContext)) {
            String selectedImagePath = imagePathList.get(0).getPath();
            loadImageFromPath(selectedImagePath);
        }
        return null;
    }

    /**
     * Package-private accessors used by ImageLoadTarget.
     */
    ImageView getCollageView() {
        return collageView;
    }

    CardView getCardView() {
        return cardView;
    }

    EffectAdapter getFilterAdapter() {
        return filterAdapter;
    }

    // Applies the chosen effect to a copy of the source image off the main thread.
    public class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Integer... params) {
            int position = params[0];
            Log.e("async", "doInBackground: " + position);
            // Positions 0 to 16 match FeatureData.frameDrawables as shown by EffectAdapter. Any other
            // position returns the previous workingBitmap unchanged. After the base filter, every
            // branch also adds applyDefaultEffect.
            if (position == 0) {
                workingBitmap = filterA.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 1) {
                workingBitmap = filterF.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 2) {
                workingBitmap = filterO.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 3) {
                workingBitmap = filterL.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 4) {
                workingBitmap = filterN.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 5) {
                workingBitmap = filterJ.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 6) {
                workingBitmap = filterD.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 7) {
                workingBitmap = filterM.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 8) {
                workingBitmap = filterD.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 9) {
                workingBitmap = filterB.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 10) {
                workingBitmap = filterH.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 11) {
                workingBitmap = filterC.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 12) {
                workingBitmap = filterP.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 13) {
                workingBitmap = filterI.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 14) {
                workingBitmap = filterK.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 15) {
                workingBitmap = filterE.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            if (position == 16) {
                workingBitmap = filterG.processFilter(copyToRgb565(sourceBitmap));
                applyDefaultEffect();
            }
            return workingBitmap;
        }

        /**
         * Runs on the main thread. The result passes through Glide once more, and its callback
         * updates previewBitmap and collageView, closes the spinner and clears the card color.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result == null) return;
            try {
                if (isActivityAlive(baseContext))
                    Glide.with(baseContext).asBitmap().load(result).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                            previewBitmap = resource;
                            collageView.setImageBitmap(previewBitmap);
                            dismissProgress();
                            // Effects leave the card transparent, while the no-filter path in
                            // ImageLoadTarget makes it pink.
                            cardView.setBackgroundColor(getResources().getColor(com.xiaopo.flying.sticker.R.color.transparent));
                        }
                    });
            } catch (Exception ignored) {
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * Runs on the main thread before doInBackground, so the spinner appears before the filter
         * work starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }

    /**
     * Back never finishes directly; leaving goes through the discard sheet.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    /**
     * Only the add button uses this listener; it opens the picker without the interstitial that
     * tool 0 and a double tap go through.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_colg1) {
            openPicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // setContentView comes before every findViewById below, which would otherwise find no
        // views.
        setContentView(R.layout.single_frames_layout);

        if (!AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }
        // The launch intent must carry extras: the pack body and pack response are read from them.
        packsBody = getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        packsResponse = getIntent().getExtras().getParcelable(AppConstants.packsResponseKey);
        adDialog = AdDialogs.createLoadingDialog(this);


        watermarkLayout = findViewById(R.id.rLWatermark);
        frameImage = findViewById(R.id.frame);
        stickerContainer = findViewById(R.id.stickerContainer);
        frameLayout = findViewById(R.id.frameLayout);
        stickerView = findViewById(R.id.overlay_img);
        horizontalRecycler = findViewById(R.id.recycler_horizontal);
        noFilterButton = findViewById(R.id.no_filter);
        tickButton = findViewById(R.id.tick_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        cardView = findViewById(R.id.card_view);
        filterContainer = findViewById(R.id.filter_content_container);
        noFilterButton.setOnClickListener(this::onNoFilterClicked);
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
        addRelative = findViewById(R.id.add_rel);
        appOpenSafeLayout = findViewById(R.id.appOpenSafeView);
        // For free users the banner load is posted 50 ms later and runs only with a network
        // connection, and the watermark starts visible unless a rewarded ad already set
        // AppFlags.adLoaded; premium users never see it.
        if (!AppController.isPremium) {
            if (!AppController.isPremium) new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetworkUtils.isNetworkAvailable(SingleFramesEditActivity.this))
                        try {
                            AdDialogs.loadBanner(SingleFramesEditActivity.this, AppController.isPremium,
                                    findViewById(R.id.small_banner_layout).findViewById(2131361893),
                                    findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container)
                            );

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }, 50L);
            if (!AppFlags.adLoaded) {
                watermarkLayout.setVisibility(View.VISIBLE);
            } else {
                watermarkLayout.setVisibility(View.GONE);
            }
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }
        // The title bar's click handlers use frameLayout and filterContainer, which are already
        // looked up at this point.
        setupTitleBar("Editor");
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        horizontalRecycler.setLayoutManager(layoutManager);
        setupBottomTools();
        collageView = findViewById(R.id.collegviewOne);
        addButton = findViewById(R.id.add_colg1);
        Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        addButton.startAnimation(animation);
        addButton.setOnClickListener(this);
        adjustFragment = new AdjustFragment();
        try {
            if (packsResponse != null)
                setPackBackground(packsResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setupStickers();
        addButton.setVisibility(View.VISIBLE);
        watermarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(SingleFramesEditActivity.this)) {
                    showRemoveWatermarkDialog();
                } else {
                    Toast.makeText(SingleFramesEditActivity.this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Filters are built 100 ms after onCreate on the main thread, and the filter fields stay
        // null until then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                filterE = FilterPack.getAweStruckVibeFilter();
                filterG = FilterPack.getClarendonFilter();
                filterN = FilterPack.getOldManFilter(SingleFramesEditActivity.this);
                filterK = FilterPack.getMarsFilter();
                filterO = FilterPack.getRiseFilter(SingleFramesEditActivity.this);
                filterC = FilterPack.getAprilFilter(SingleFramesEditActivity.this);
                filterB = FilterPack.getAmazonFilter();
                filterP = FilterPack.getStarLitFilter();
                filterM = FilterPack.getNightWhisperFilter();
                filterJ = FilterPack.getLimeStutterFilter();
                filterI = FilterPack.getHaanFilter(SingleFramesEditActivity.this);
                filterF = FilterPack.getBlueMessFilter();
                filterA = FilterPack.getAdeleFilter();
                filterH = FilterPack.getCruzFilter();
                filterL = FilterPack.getMetropolisFilter();
                filterD = FilterPack.getAudreyFilter();
                filterNew = new Filter();

            }
        }, 100);
        collageView.setOnTouchListener(new touch.ImageTouchListener(this, this, collageView));
        // A photo already in Glide's memory cache arrives at once, so the views are set up first.
        try {
            if (AppFlags.selectedPhotos.size() > 0)
                loadImageFromPath(AppFlags.selectedPhotos.get(0));


        } catch (Exception e) {
            e.printStackTrace();
        }
        // observeForever is not tied to a lifecycle owner; LiveData delivers the current value at
        // once if one is set, so isPremium and the ad views are synced at start.
        BillingHelper.premiumStatus.observeForever(this::onPremiumChanged);
    }

    @Override
    protected void onDestroy() {
        // Resets the static keepWorking and empties the native ad container before the activity
        // goes.
        keepWorking = true;
        if (findViewById(R.id.native_container) != null) {
            ((ConstraintLayout) findViewById(R.id.native_container)).removeAllViews();
        }
        super.onDestroy();

    }

    @Override
    public void onDoubleTapListner(View v) {
        // Only double taps on the photo view open the picker, through the same interstitial path
        // as tool 0.
        if (v.getId() == R.id.collegviewOne) {
            onDoubleTapPicker(v);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ads are paused while the editor is in the background.
        AdDialogs.pauseAds(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 333 is handled. Index 0 is treated as read permission and index 1 as write
        // permission. From API 33 one permission is asked: its grant alone resumes the save, and
        // its denial is left to BaseActivity.
        if (requestCode == 333) {
            try {
                // For example, grantResults [GRANTED] gives read true and write true and resumes
                // the save; [GRANTED, DENIED] makes write false and opens the app's settings
                // screen; a single DENIED fails the outer check, so nothing happens here.
                if (grantResults.length > 1 || (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    boolean readexternal = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean writeexternal = grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    String permRes = "onRequestPermissionsResult: ";
                    if (!readexternal || !writeexternal) {
                        Toast.makeText(this, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                        Intent dialogIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        dialogIntent.setData(uri);
                        startActivity(dialogIntent);
                        permRes += "not allowed";
                    } else {
                        if (hasImage)
                            saveImage();
                        else
                            Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();

                        permRes += "allowed";
                    }
                    Log.e("permissionResult", permRes);
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // On return the banner reloads unless an app-open ad is in progress (adChecking), with
            // BillingHelper.isPro() as the premium flag. The watermark is then re-evaluated, so a
            // reward earned while away hides it.
            if (findViewById(R.id.banner_container) != null &&
                    !(findViewById(R.id.shimmer_view_container) == null) &&
                    !adChecking) {
                AdDialogs.loadBanner(this, BillingHelper.isPro(),
                        findViewById(R.id.small_banner_layout).findViewById(2131361893),
                        findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container)
                );

            }
            updateWatermarkVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
