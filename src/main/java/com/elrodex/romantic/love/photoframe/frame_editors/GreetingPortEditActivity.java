/*
 * Editor screen that places a picked photo as a movable sticker over a frame-pack background, adds
 * text and sticker art, adjusts the selected photo sticker, and saves the render before opening
 * ShareActivity. onCreate reads the pack extras, binds views, builds the tool strip and sets up
 * StickerView, then adds the first selected photo. Add-photo, frames, save and discard go through
 * AdDialogs.showInterstitial. Its Boolean callback either acts at once or stores the action in
 * pendingAction for PermissionHelper.launch and onPickerResult. The sticker listener sets the
 * selection state that the seek bars read, and static AppController and AppFlags values steer the
 * watermark and ads.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.TextActivityPortrait;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xiaopo.flying.sticker.StickerView;
import com.xw.repo.BubbleSeekBar;

import adapters.BottomItemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import callbacks.StickerCallbacks;

import com.elrodex.romantic.love.photoframe.interfaces.OnDoubleTapListener;
import listeners.ToolClickListener;

import ads.AdDialogs;
import ads.AdsConfig;

import permissions.PermissionHelper;
import billing.BillingHelper;
import storage.FileHelper;
import com.esafirm.imagepicker.model.Image;
import sticker.ui.StickersFragment;
import text.TextToolHelper;
import constants.AppConstants;

import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.RotateIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIcon;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

/**
 * Acts as the tool strip's click listener (onToolClick), the double-tap listener, and the sticker
 * panel's callbacks (cancel, saveSticker, addSticker, closeStickerContainer).
 */
public class GreetingPortEditActivity extends BaseActivity implements
        ToolClickListener, OnDoubleTapListener, StickerCallbacks {
    /**
     * Request code whose OK result in onActivityResult builds a TextSticker from
     * TextActivityPortrait's static typeEditText and adds it to the canvas.
     */
    private final int stickerRequestCode = 3;
    /**
     * Last value from the opacity bar. The blur bar re-applies it after swapping in a blurred
     * drawable, so the sticker keeps the chosen opacity.
     */
    public int opacityProgress = 0;
    public int blendProgress = 0;
    /**
     * While true, onResume skips reloading the banner. BannerHideTask sets it back to false when
     * the app-open sequence ends.
     */
    public Boolean bannerPending = false;
    /**
     * Set true after a sticker is added or clicked and false after one is deleted. Both seek bars
     * do nothing unless it is true.
     */
    Boolean stickerSelected = false;
    /**
     * Entry order fixes the positions onToolClick switches on: 0 add photo, 1 text, 2 adjust, 3
     * stickers, 4 frames.
     */
    ArrayList<FrameItem> toolItems;
    RelativeLayout watermarkLayout;
    /**
     * Five-second countdown of the watermark dialog. It is kept in a field so the close and Go Pro
     * buttons can cancel it before onFinish requests the rewarded ad.
     */
    CountDownTimer adCountDownTimer;
    /**
     * Shared by the save flow (ShareActivity with the saved path) and the frames flow
     * (FramesActivity). saveWithAdGate and finishSave start whichever intent it holds when they
     * run.
     */
    Intent nextIntent;
    BubbleSeekBar opacitySeekBar, blendSeekBar;
    /**
     * Sticker last added or clicked. It stays referenced after that sticker is deleted, because
     * onStickerDeleted only clears stickerSelected.
     */
    Sticker currentSticker;
    private ConstraintLayout appOpenSafeLayout;
    private LinearLayout seekBarLayout;
    /**
     * Bitmap taken from the selected photo sticker's drawable when it is added or clicked. Each
     * blur change starts from this bitmap rather than from the sticker's current drawable, so
     * moving the bar back and forth does not stack blur until a later click captures the blurred
     * drawable.
     */
    private Bitmap currentBitmap;
    private ImageView frameImage;
    private StickerView stickerView;
    private BottomItemAdapter toolAdapter;
    /**
     * Hosts the sticker panel fragment. Position 3 toggles it, and most other tool flows hide it.
     */
    private FrameLayout stickerContainer;
    private PacksBody packsBody;
    private PacksResponse packsResponse;
    /**
     * Loading dialog from AdDialogs.createLoadingDialog, shown by the watermark dialog's timer
     * when the rewarded ad fails.
     */
    private Dialog adDialog = null;
    /**
     * Follow-up action of the latest gated flow: finishSave, openPickerDirect, openFramesScreen,
     * handleImageResult or dismissAndFinish. Each flow overwrites it, so only the most recent one
     * can be run by onPickerResult.
     */
    private Function0<Unit> pendingAction = null;
    /**
     * Launcher handed to PermissionHelper.launch together with pendingAction; its result arrives
     * in onPickerResult.
     */
    private final ActivityResultLauncher<Intent> pickerLauncher;

    // ================================================================
    // ACTIVITY RESULT CONTRACT
    // ================================================================
    {
        // Registered in an instance initializer so registration happens during construction,
        // before the activity reaches STARTED, as the Activity Result API requires.
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult
        );
    }

    /**
     * Runs the stored follow-up only for RESULT_OK, and any other result drops it. An exception
     * thrown by the action is swallowed, so a failing save or navigation ends without a message.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (pendingAction != null) pendingAction.invoke();
            } catch (Exception ignore) {
            }
        }
    }

    private RecyclerView toolRecycler;
    /**
     * Hosts the text tool that TextToolHelper.open sets up. Position 1 flips its visibility and
     * enabled state together.
     */
    public FrameLayout frameContainer;
    private final int frameRequestCode = 4;
    /**
     * Request code for FramesActivity. An OK result replaces packsBody and packsResponse from the
     * returned extras and reloads the background.
     */
    private final int editRequestCode = 5;
    private TextSticker textSticker;

    /**
     * Static, so one value is shared by every instance of this editor. saveToGallery sets it
     * false, while onDestroy and an OK text-sticker result set it true.
     */
    private static boolean pendingSave = true;

    // Helper methods for ad callbacks
    private static Unit hideSheetNativeAd(BottomSheetDialog sheet) {
        // Collapses the exit sheet's native-ad container. It is passed to loadNativeAd together
        // with emptyAdAction as that call's two callbacks.
        sheet.findViewById(R.id.native_container).setVisibility(View.GONE);
        return null;
    }

    // Event handler methods
    private static void onAppOpenSafeClick(View v) {
    }

    /**
     * No-op callback passed to loadNativeAd in showExitDialog.
     */
    private static Unit emptyAdAction() {
        return null;
    }

    /**
     * Renders StickerView to a bitmap, writes it to storage, fills nextIntent for ShareActivity,
     * and then shows an interstitial whose callback goes on to ShareActivity. Non-premium users
     * without the rewarded unlock get a watermarked render, and the unwatermarked render is kept
     * in AppFlags.cachedBitmap. Premium users, or those with adLoaded set, get a plain render.
     */
    private void saveToGallery() {
        // Hides the watermark overlay, whose tap opens showWatermarkDialog. It stays hidden after
        // the save until updateWatermarkVisibility runs again, for example in onResume.
        watermarkLayout.setVisibility(View.GONE);
        android.graphics.Bitmap bitmap = null;
        String savedPath = null;
        if (!AppController.isPremium) {
            if (AppFlags.adLoaded) {
                bitmap = stickerView.createBitmap();
                AppFlags.cachedBitmap = null;
            } else {
                bitmap = stickerView.createBitmapWithWatermark();
                AppFlags.cachedBitmap = stickerView.createBitmap();
            }
        } else {
            bitmap = stickerView.createBitmap();
        }

        // A failed render returns before anything is written, logged or shown, leaving nextIntent
        // and pendingSave as they were.
        if (bitmap == null) {
            return;
        }

        // The analytics event name is the pack's event string with "sav" appended; for example, an
        // event of "love_" is logged as "love_sav".
        if (packsBody.getEvent() != null) {
            logEvent(packsBody.getEvent() + "sav");
        }

        nextIntent = new Intent(this, ShareActivity.class);

        // From API 29 (Q) the bitmap goes through AppConstants.saveBitmap, which returns the path.
        // Older versions create a file in a "True Love Frames" folder via FileHelper and write it
        // with StickerView.save. If createImageFile returns null, savedPath stays null and
        // ShareActivity gets a null "uri" extra.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            savedPath = com.elrodex.romantic.love.photoframe.classes.AppConstants.saveBitmap(
                    baseContext, bitmap, AppFlags.orientations[0]);
        } else {
            File saveFolder = FileHelper.createImageFile(this, "True Love Frames",
                    AppFlags.orientations[0]);
            if (saveFolder != null) {
                stickerView.save(saveFolder, bitmap);
                savedPath = saveFolder.getAbsolutePath();
            }
        }
        Log.e("images29", "saveImageToGallery: " + savedPath);
        // ShareActivity receives the saved path under "uri" and the source tag "MyWorkActivity"
        // under "activities".
        nextIntent.putExtra("uri", savedPath);
        nextIntent.putExtra("activities", "MyWorkActivity");

        pendingSave = false;
        // onAdLoaded in the watermark dialog sets isOffline true. The next save then skips the
        // interstitial, clears the flag and opens ShareActivity directly, so a completed rewarded
        // ad also spares one save its interstitial.
        if (!AppFlags.isOffline) {
            AdDialogs.showInterstitial(
                    this,
                    AppController.isPremium,
                    true,
                    4000L,
                    false,
                    this::saveWithAdGate
            );
        } else {
            AppFlags.isOffline = false;
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT)
                    .show();
            startActivity(nextIntent);
        }
    }

    /**
     * Interstitial callback for the save flow. When canProceed is true and pickerLauncher is set,
     * finishSave becomes pendingAction, is handed to PermissionHelper.launch, and this method
     * returns. In every other case the toast and the ShareActivity start happen here, provided the
     * activity is still alive.
     */
    private Unit saveWithAdGate(Boolean canProceed) {
        if (canProceed) {
            pendingAction = this::finishSave;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
                return null;
            }
            if (isDestroyed() || isFinishing()) {
                return null;
            }
        } else if (isDestroyed() || isFinishing()) {
            return null;
        }
        // Both flags are reset before ShareActivity starts, so a later editor session begins with
        // isOffline false.
        AppFlags.isEditing = false;
        AppFlags.isOffline = false;
        Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT)
                .show();
        startActivity(nextIntent);
        return null;
    }

    /**
     * Deferred end of the save flow, run through PermissionHelper or onPickerResult. Because it
     * runs later, it re-checks that the activity is alive. It returns Unit.INSTANCE to satisfy
     * Function0<Unit>.
     */
    private Unit finishSave() {
        if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT)
                    .show();
            startActivity(nextIntent);
        }
        return Unit.INSTANCE;
    }

    /**
     * Only onProgressChanged reacts. Both bars act only on a selected DrawableSticker, so text
     * stickers are never faded or blurred here.
     */
    private void setupSeekBars() {
        opacitySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (currentSticker instanceof DrawableSticker && currentSticker != null
                        && stickerSelected) {
                    // The raw progress becomes the sticker alpha, so the bar's range set in the
                    // layout decides the alpha range.
                    opacityProgress = i;
                    currentSticker.setAlpha(i);
                    stickerView.invalidate();
                }
            }
        });
        blendSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean fromUser) {
                if (currentSticker instanceof DrawableSticker && currentSticker != null
                        && stickerSelected) {
                    try {
                        // Each move blurs the stored currentBitmap into a new bitmap of the same
                        // size, and Glide then wraps it as a Drawable asynchronously. The callback
                        // swaps it into currentSticker and re-applies opacityProgress so the fade
                        // survives the swap.
                        android.graphics.Bitmap blurredBmp = applyBlurMask(currentBitmap, i);
                        if (isActivityAlive(baseContext)) {
                            Glide.with(baseContext).load(blurredBmp)
                                    .into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource,
                                                                    Transition<? super Drawable> transition) {
                                            currentSticker.setDrawable(resource);
                                            currentSticker.setAlpha(opacityProgress);
                                            stickerView.invalidate();
                                        }
                                    });
                        }
                    } catch (OutOfMemoryError error) {
                        System.gc();
                    }
                }

            }
        });
    }

    /**
     * Loads the pack image into frameImage's background (not its src), requested at 480x800. The
     * WEBP format and quality 80 set how Glide encodes the transformed image into its disk cache.
     * The isActivityAlive check keeps Glide from starting a load for an activity that is gone.
     */
    private void loadPackBackground(PacksResponse packsResponse) {
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext)
                    .load(packsResponse.getPackFile())
                    .apply(new RequestOptions().override(480, 800)
                            .encodeFormat(android.graphics.Bitmap.CompressFormat.WEBP)
                            .encodeQuality(80))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                                    Transition<? super Drawable> transition) {
                            frameImage.setBackground(resource);
                        }
                    });
        }
    }

    /**
     * Builds the four corner handles shown on stickers. The second StickerIcon argument is the
     * library's corner constant, and each icon's event decides its gesture: delete, zoom,
     * horizontal flip and rotate. The view is given a white background, unlocked so stickers can
     * be moved, and constrained so they stay within its bounds.
     */
    private void setupStickerIcons() {
        StickerIcon deleteIcon = new StickerIcon(ContextCompat
                .getDrawable(this, com.elrodex.romantic.love.photoframe.R.drawable.ic_sticker_delete),
                0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        StickerIcon resizeIcon = new StickerIcon(ContextCompat
                .getDrawable(this, com.elrodex.romantic.love.photoframe.R.drawable.ic_sticker_resize),
                3);
        resizeIcon.setIconEvent(new ZoomIconEvent());

        StickerIcon flipIcon = new StickerIcon(ContextCompat
                .getDrawable(this, com.elrodex.romantic.love.photoframe.R.drawable.ic_sticker_flip),
                1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        StickerIcon editIcon = new StickerIcon(ContextCompat
                .getDrawable(this, com.elrodex.romantic.love.photoframe.R.drawable.ic_sticker_edit),
                2);
        editIcon.setIconEvent(new RotateIconEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, resizeIcon, flipIcon, editIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Adds a photo as a DrawableSticker loaded through Glide at a 1000px target size. The 1 passed
     * to addSticker is the library's placement flag, unlike the 16 that addSticker uses for
     * sticker-panel art. onStickerAdded then makes the new sticker current.
     */
    private void addStickerImage(String imageUri) {
        Glide.with(baseContext)
                .asDrawable()
                .load(imageUri)
                .apply(new RequestOptions().override(1000))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Drawable resource,
                                                Transition<? super Drawable> transition) {
                        stickerView.addSticker(new DrawableSticker(resource), 1);
                    }
                });
    }

    /**
     * Only the added and clicked events change state. Both make the sticker current, set
     * stickerSelected and, for photo stickers, cache its bitmap for the blur bar; deletion clears
     * stickerSelected, and the other events only log.
     */
    private void setupStickerListener() {
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                stickerSelected = true;
                currentSticker = sticker;
                if (sticker instanceof DrawableSticker) {
                    Drawable drawable = sticker.getDrawable();
                    // For a BitmapDrawable this is the drawable's own bitmap, not a copy.
                    currentBitmap = drawableToBitmap(drawable);
                }
                Log.d(TAG, "onStickerClicked");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
                stickerSelected = false;
            }

            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
                stickerSelected = true;
                currentSticker = sticker;
                if (sticker instanceof DrawableSticker) {
                    Drawable drawable = sticker.getDrawable();
                    currentBitmap = drawableToBitmap(drawable);
                }
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }
        });
    }

    /**
     * Uses replace, so the fragment displaces whatever is already in that container, and records
     * the transaction on the back stack under fragment.toString(). Any failure, such as committing
     * after the state has been saved, is swallowed, and the panel simply does not appear.
     */
    public static void addFragment(int id, String tag, AppCompatActivity activity,
                                   Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(id, fragment, tag);
            fragmentTransaction.addToBackStack(fragment.toString());
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
            Log.e("FragmentNumbers", "addFragment: ");
        } catch (Exception ignore) {
        }
    }

    // ================================================================
    // TOOL LIST
    // ================================================================
    private void setupToolList() {
        // The strip scrolls horizontally in normal order. The adapter reports taps back through
        // this activity's onToolClick.
        toolRecycler = findViewById(R.id.bottomRecyclerview);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext,
                RecyclerView.HORIZONTAL,
                false);
        toolRecycler.setLayoutManager(layoutManager);

        Resources res = getResources();
        toolItems = new ArrayList<>();
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_replace),
                res.getString(R.string.add_photo)));
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_text),
                res.getString(R.string.text)));
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_adjust),
                res.getString(R.string.adjust)));
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_stickers),
                res.getString(R.string.stickers)));
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_frames),
                res.getString(R.string.frames)));
        toolAdapter = new BottomItemAdapter(this, toolItems, this);
        toolRecycler.setAdapter(toolAdapter);
    }

    // ================================================================
    // TOOL CLICK HANDLER
    // ================================================================
    @Override
    public void onToolClick(View view, int position) {
        // Each position has its own if-block, and only one matches. Add photo (0) and frames (4)
        // wait for an interstitial whose callback continues the flow. Text (1), adjust (2) and
        // stickers (3) toggle their panels directly, each hiding the panels that would overlap it.
        if (position == 0) {
            AdDialogs.showInterstitial(
                    this,
                    AppController.isPremium,
                    true,
                    4000L,
                    false,
                    this::openPickerGated
            );
        }

        if (position == 1) {
            if (toolAdapter != null) {
                toolAdapter.clearSelection();
            }

            if (seekBarLayout != null && seekBarLayout.isShown()) {
                seekBarLayout.setVisibility(View.GONE);
            }

            // TextToolHelper.open runs on every text tap, including the tap that then hides
            // frameContainer. Visibility and the enabled flag flip together, so the first tap
            // shows the text tool and the next one hides it.
            TextToolHelper.open(
                    stickerView,
                    toolRecycler,
                    frameContainer,
                    R.id.frameLayout,
                    this,
                    AppController.isPremium,
                    AppController.isPremium
            );

            stickerContainer.setVisibility(View.GONE);

            if (frameContainer.getVisibility() == View.VISIBLE) {
                frameContainer.setVisibility(View.GONE);
                frameContainer.setEnabled(false);
            } else {
                frameContainer.setVisibility(View.VISIBLE);
                frameContainer.setEnabled(true);
            }
        }

        // ✅ Adjust (opacity)
        if (position == 2) {
            stickerContainer.setVisibility(View.GONE);
            frameContainer.setVisibility(View.GONE);

            if (seekBarLayout != null) {
                // Toggles the adjust bars. Closing them also clears the strip's highlight, while
                // opening leaves it set.
                if (!seekBarLayout.isShown()) {
                    seekBarLayout.setVisibility(View.VISIBLE);
                } else if (seekBarLayout.isShown()) {
                    seekBarLayout.setVisibility(View.GONE);
                    toolAdapter.clearSelection();
                }
            }
        }

        // ✅ Stickers
        if (position == 3) {
            frameContainer.setVisibility(View.GONE);

            // The tag lookup keeps repeated taps from stacking new StickersFragment instances.
            // Later taps reuse the existing one and only flip the container's visibility.
            if (getSupportFragmentManager().findFragmentByTag(AppConstants.stickerTag) == null) {
                addFragment(
                        R.id.stickerContainer,
                        AppConstants.stickerTag,
                        this,
                        new StickersFragment()
                );
            }

            if (!stickerContainer.isShown()) {
                stickerContainer.setVisibility(View.VISIBLE);
            } else {
                stickerContainer.setVisibility(View.GONE);
            }

            if (seekBarLayout != null && seekBarLayout.isShown()) {
                seekBarLayout.setVisibility(View.GONE);
            }
        }

        // ✅ Frames
        if (position == 4) {
            AdDialogs.showInterstitial(
                    this,
                    AppController.isPremium,
                    true,
                    4000L,
                    false,
                    this::openFramesGated
            );
        }
    }

    /**
     * Interstitial callback for add photo. With canProceed true, opening the picker is deferred to
     * openPickerDirect via PermissionHelper.launch; with false it happens now. Both paths hide the
     * sticker and text panels before PickerActivity starts.
     */
    private Unit openPickerGated(Boolean canProceed) {
        if (canProceed) {
            pendingAction = this::openPickerDirect;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else {
                stickerContainer.setVisibility(View.GONE);
                frameContainer.setVisibility(View.GONE);
                openPicker();
            }
            return null;
        } else {
            stickerContainer.setVisibility(View.GONE);
            frameContainer.setVisibility(View.GONE);
            openPicker();
            return null;
        }
    }

    /**
     * Deferred body run through PermissionHelper or onPickerResult; it performs the same steps as
     * the immediate branch of openPickerGated.
     */
    private Unit openPickerDirect() {
        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        openPicker();
        return Unit.INSTANCE;
    }

    /**
     * Starts PickerActivity for a single photo with the request code 100. Its result therefore
     * arrives in onActivityResult rather than through pickerLauncher.
     */
    private void openPicker() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("checkPhoto", true);
        intent.putExtra("maxPhotos", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * Interstitial callback for frames, shaped like openPickerGated: true defers to
     * openFramesScreen, and false opens FramesActivity now. Either way the current packsBody
     * travels under packsBodyKey, and the result comes back under editRequestCode.
     */
    private Unit openFramesGated(Boolean canProceed) {
        if (canProceed) {
            pendingAction = this::openFramesScreen;
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
            } else {
                stickerContainer.setVisibility(View.GONE);
                frameContainer.setVisibility(View.GONE);
                if (seekBarLayout != null && seekBarLayout.isShown()) {
                    seekBarLayout.setVisibility(View.GONE);
                }
                nextIntent = new Intent(this, FramesActivity.class);
                nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
                startActivityForResult(nextIntent, editRequestCode);
            }
            return null;
        } else {
            stickerContainer.setVisibility(View.GONE);
            frameContainer.setVisibility(View.GONE);
            if (seekBarLayout != null && seekBarLayout.isShown()) {
                seekBarLayout.setVisibility(View.GONE);
            }
            nextIntent = new Intent(this, FramesActivity.class);
            nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
            startActivityForResult(nextIntent, editRequestCode);
            return null;
        }
    }

    /**
     * Deferred body of the frames flow, matching the immediate branch of openFramesGated.
     */
    private Unit openFramesScreen() {
        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        if (seekBarLayout != null && seekBarLayout.isShown()) {
            seekBarLayout.setVisibility(View.GONE);
        }
        nextIntent = new Intent(this, FramesActivity.class);
        nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(nextIntent, editRequestCode);
        return Unit.INSTANCE;
    }

    /**
     * Sticker-panel callback that flips the panel's visibility: shown becomes hidden, and hidden
     * becomes shown.
     */
    @Override
    public void cancel() {
        try {
            if (!stickerContainer.isShown()) {
                stickerContainer.setVisibility(View.VISIBLE);
            } else {
                stickerContainer.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sticker-panel callback that drops the handles from the selected sticker. stickerSelected
     * stays true, so the seek bars still act on currentSticker.
     */
    @Override
    public void saveSticker() {
        try {
            stickerView.clearSelection();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sticker-panel callback that adds the chosen art with placement flag 16. The null checks skip
     * the add if the view or the resource is missing when Glide delivers.
     */
    @Override
    public void addSticker(String imagePath) {
        try {
            Glide.with(baseContext)
                    .load(imagePath)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource,
                                                    Transition<? super Drawable> transition) {
                            if (stickerView != null && resource != null) {
                                stickerView.addSticker(new DrawableSticker(resource), 16);
                            }
                        }
                    });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // ================================================================
    // TOOLBAR
    // ================================================================
    protected void setupToolbar(String title) {
        // Wires the title, back and save controls. Save closes the adjust bars, then saves at once
        // if storage permission is held; otherwise it asks, and a grant seen in
        // onRequestPermissionsResult under code 333 calls saveToGallery.
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        ImageView back = findViewById(R.id.id_back);
        RelativeLayout saveBtn = findViewById(R.id.saveBtn);
        setBackTouchEffect(back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The back arrow behaves like the system back key and opens the exit sheet. An
                    // IllegalStateException from it is caught and only printed.
                    onBackPressed();
                } catch (IllegalStateException illegalStateException) {
                    illegalStateException.printStackTrace();
                }
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (seekBarLayout != null && seekBarLayout.isShown()) {
                    seekBarLayout.setVisibility(View.GONE);
                }
                if (hasStoragePermission()) {
                    saveToGallery();
                } else {
                    requestStoragePermission();
                }
            }
        });
    }

    /**
     * The watermark overlay stays visible only for non-premium users who have not completed the
     * rewarded ad, that is, while AppFlags.adLoaded is false.
     */
    public void updateWatermarkVisibility() {
        if (AppController.isPremium || AppFlags.adLoaded) {
            watermarkLayout.setVisibility(View.GONE);
        } else {
            watermarkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Offers removal of the watermark. A five-second countdown labels the ad button; when it runs
     * out with the dialog still open, the dialog closes and a rewarded ad is requested. Closing
     * the dialog or tapping Go Pro cancels the countdown first, so no ad follows.
     */
    public void showWatermarkDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature has to come before setContentView, otherwise the framework rejects
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_water_mark_dialog);

        ImageView processedImageView = (ImageView) dialog.findViewById(R.id.processedImageView);
        ImageView closeImageView = (ImageView) dialog.findViewById(R.id.closeImageView);
        Button adsButton = (Button) dialog.findViewById(R.id.adsButton);

        Button goProButton = (Button) dialog.findViewById(R.id.goProButton);

        // Ticks every 1000 ms over 5000 ms. The ad-loaded and ad-failed handlers are declared
        // inside this anonymous timer, so the this:: references in onFinish resolve to them.
        adCountDownTimer = new CountDownTimer(5000L, 1000) {
            @Override
            public void onFinish() {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    // Checked again at finish time, because premium status or the ad unlock can
                    // change during the countdown.
                    if (!AppController.isPremium && !AppFlags.adLoaded) {
                        AdDialogs.showRewardedAd(
                                GreetingPortEditActivity.this,
                                AppController.isPremium,
                                false,
                                5000L,
                                false,
                                this::onAdLoaded,
                                this::onAdFailed
                        );
                    }
                }
            }

            // Rewarded ad completed. It sets adLoaded, which drops the watermark from later saves,
            // and isOffline, which lets the next save skip its interstitial, then refreshes the
            // overlay.
            private Unit onAdLoaded() {
                if (!isDestroyed() && !isFinishing()) {
                    AppFlags.isOffline = true;
                    AppFlags.adLoaded = true;
                    updateWatermarkVisibility();
                }
                return null;
            }

            // Rewarded ad failed: shows the loading dialog made in onCreate, if it exists and the
            // activity is alive.
            private Unit onAdFailed() {
                if (!isDestroyed() && !isFinishing() && adDialog != null) {
                    adDialog.show();
                }
                return null;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remainder; for example, 3999 ms left shows "Ad
                // starting in..3".
                long secondsRemaining = millisUntilFinished / 1000L;
                adsButton.setText("Ad starting in.." + secondsRemaining);
            }
        }.start();

        closeImageView.setOnClickListener(v -> {
            if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                dialog.dismiss();
                adCountDownTimer.cancel();
            }
        });

        goProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    adCountDownTimer.cancel();
                    // Non-pro users start a purchase of the second entry of
                    // BillingHelper.productIds through the app's billing manager, which is skipped
                    // when no manager exists. Pro users only get a toast.
                    if (!BillingHelper.isPro()) {
                        if (((AppController) getApplication()).getBillingManager() != null) {
                            ((AppController) getApplication()).getBillingManager()
                                    .launchPurchase(GreetingPortEditActivity.this, BillingHelper.productIds
                                            .get(1));
                        }
                    } else {
                        AdDialogs.showToast(GreetingPortEditActivity.this,
                                "Already Pro!");
                    }
                }
            }
        });

        // Show the dialog only if it's not already showing and the activity is
        // valid
        if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Returns a copy of src with the same size and config, whose edges fade out. A rectangle inset
     * by maskPixels on each side is drawn with a blur of radius maskPixels, then src is drawn so
     * it keeps only that blurred shape's alpha. For a 500x400 bitmap and 20, the rectangle spans
     * 20..480 by 20..380, and each border softens over roughly 20 px around those lines.
     */
    Bitmap applyBlurMask(android.graphics.Bitmap src, int maskPixels) {
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new android.graphics.BlurMaskFilter(maskPixels,
                android.graphics.BlurMaskFilter.Blur.NORMAL));

        // Mask inset by maskPixels on every side
        Path path = new Path();
        path.moveTo(maskPixels, maskPixels);
        path.lineTo(canvas.getWidth() - maskPixels, maskPixels);
        path.lineTo(canvas.getWidth() - maskPixels, canvas.getHeight() - maskPixels);
        path.lineTo(maskPixels, canvas.getHeight() - maskPixels);
        path.lineTo(maskPixels, maskPixels);
        path.close();

        // Clip the blur with the mask and draw Source
        canvas.drawPath(path, paint);

        // SRC_IN keeps source pixels only where the destination already has alpha, scaled by it,
        // so the blurred rectangle acts as the mask.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);

        return result;
    }

    @Override
    public void closeStickerContainer() {
        try {
            // The panel's close calls cancel() (a toggle) first, so this closes rather than
            // toggles again.
            stickerContainer.setVisibility(View.GONE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // ================================================================
    // BACKPRESS
    // ================================================================
    @Override
    public void onBackPressed() {
        // Back never finishes directly: it always opens the exit sheet, and the activity finishes
        // only through that sheet's discard path.
        showExitDialog();
    }

    /**
     * Logs a discard-prompt event named after MainActivity.screenType, then shows a bottom sheet
     * with close, save and discard. Non-premium users get a small native ad in it, which a
     * loadNativeAd callback can collapse. Discard waits for an interstitial before finishing the
     * editor, and save runs the normal save flow.
     */
    public void showExitDialog() {

        if (MainActivity.screenType != null) {
            logEvent(MainActivity.screenType.name() + "_edtr_dscard");
            Log.d("ORIN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard");
        }

        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.warning_dialogue);
        ImageView closeImageView = (ImageView) sheet.findViewById(R.id.closeImageView);
        TextView saveTV = (TextView) sheet.findViewById(R.id.saveBtn);
        TextView discardTV = (TextView) sheet.findViewById(R.id.discardBtn);
        closeImageView.setOnClickListener(v -> {
            if (sheet.isShowing() && !isDestroyed() && !isFinishing()) {
                sheet.dismiss();
            }
        });

        if (sheet.findViewById(R.id.native_container) != null) {
            if (!AppController.isPremium) {
                if (!AppController.isPremium) {
                    AdDialogs.loadNativeAd(
                            this,
                            AppController.isPremium,
                            com.example.mobileads.R.layout.small_native_ad,
                            sheet.findViewById(R.id.native_container),
                            sheet.findViewById(R.id.small_native_layout)
                                    .findViewById(com.example.mobileads.R.id.ad_container),
                            sheet.findViewById(R.id.small_native_layout)
                                    .findViewById(R.id.shimmer_view_container),
                            GreetingPortEditActivity::emptyAdAction,
                            () -> hideSheetNativeAd(sheet)
                    );
                }
            } else {
                sheet.findViewById(R.id.native_container).setVisibility(View.GONE);
            }
        }

        discardTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdDialogs.showInterstitial(
                        GreetingPortEditActivity.this,
                        AppController.isPremium,
                        true,
                        4000L,
                        false,
                        this::handleDiscard
                );
            }

            // Follows the shape of the other interstitial callbacks: true stores dismissAndFinish
            // in pendingAction for PermissionHelper.launch, and false finishes now. Finishing
            // happens only while the sheet is still showing, so a sheet the user already closed
            // leaves the editor open and the done event unlogged.
            private Unit handleDiscard(Boolean canExit) {
                if (canExit) {
                    pendingAction = () -> dismissAndFinish(sheet);
                    if (pickerLauncher != null && pendingAction != null) {
                        PermissionHelper.launch(GreetingPortEditActivity.this, pendingAction, pickerLauncher);
                    } else {
                        if (sheet.isShowing() && !isDestroyed() && !isFinishing()) {
                            if (MainActivity.screenType != null) {
                                logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                                Log.d("ORIN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                            }
                            sheet.dismiss();
                            finish();
                        }
                    }
                } else {
                    if (sheet.isShowing() && !isDestroyed() && !isFinishing()) {
                        if (MainActivity.screenType != null) {
                            logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                            Log.d("ORIN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                        }
                        sheet.dismiss();
                        finish();
                    }
                }
                return null;
            }

            // Deferred discard: logs the done event, closes the sheet and finishes, again only
            // while the sheet is showing and the activity is alive.
            private Unit dismissAndFinish(BottomSheetDialog sheetParam) {
                if (sheetParam.isShowing() && !isDestroyed() && !isFinishing()) {
                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        Log.d("ORIN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }
                    sheetParam.dismiss();
                    finish();
                }
                return Unit.INSTANCE;
            }
        });

        // Saving from the sheet closes it, then follows the same permission check as the toolbar
        // save button.
        saveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sheet.isShowing() && !isDestroyed() && !isFinishing()) {
                    sheet.dismiss();
                    if (seekBarLayout != null && seekBarLayout.isShown()) {
                        seekBarLayout.setVisibility(View.GONE);
                    }
                    if (hasStoragePermission()) {
                        saveToGallery();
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

    // ================================================================
    // LIFECYCLE
    // ================================================================
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Every returning screen first clears the strip's highlight and closes the adjust bars.
        // Then 100 (PickerActivity) adds the picked photo after an interstitial, 3 builds a text
        // sticker, and 5 (FramesActivity) swaps the pack and reloads the background. super runs
        // last.
        if (toolAdapter != null && seekBarLayout != null) {
            toolAdapter.clearSelection();
            seekBarLayout.setVisibility(View.GONE);
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 100) { //On Picker Activity Result
                try {
                    // The try covers only starting the interstitial. The lambda captures data and
                    // reads it when the callback runs, outside this catch.
                    AdDialogs.showInterstitial(
                            this,
                            AppController.isPremium,
                            true,
                            100L,
                            false,
                            canProceed -> handleIntentImages(data, canProceed)
                    );
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(),
                            ("Image not loaded,please try again"), Toast.LENGTH_LONG)
                            .show();
                }
            }
        }

        if (requestCode == stickerRequestCode && resultCode == RESULT_OK) {
            pendingSave = true;
            try {
                // instanceof is false when no sticker is current, so the move is skipped on an
                // empty canvas. Otherwise the current sticker is repositioned with flag 2 before
                // the text sticker is added.
                if (stickerView.getCurrentSticker() instanceof Sticker) {
                    stickerView.setStickerPosition(stickerView.getCurrentSticker(), 2);
                }

                // Text, colour, shadow and typeface are copied from TextActivityPortrait's static
                // typeEditText, so that view must still hold the typed text when this result
                // arrives. Any failure shows a toast instead.
                textSticker = new TextSticker(this);
                textSticker.setText(TextActivityPortrait.typeEditText.getText().toString());
                textSticker.setTextColor(TextActivityPortrait.typeEditText.getCurrentTextColor());
                textSticker.setShadowLayer(TextActivityPortrait.typeEditText.getShadowRadius(),
                        TextActivityPortrait.typeEditText.getShadowDx(),
                        TextActivityPortrait.typeEditText.getShadowDy(),
                        TextActivityPortrait.typeEditText.getShadowColor());

                textSticker.setTypeface(TextActivityPortrait.typeEditText.getTypeface());
                textSticker.resizeText();

                stickerView.addSticker(textSticker);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        ("Failed To Draw TextSticker,Please try again"), Toast.LENGTH_SHORT)
                        .show();
            }
        }

        if (requestCode == editRequestCode && resultCode == RESULT_OK) {
            // data and its extras are read without a null check, so FramesActivity has to return
            // an Intent with extras whenever it reports RESULT_OK.
            packsBody = data.getExtras().getParcelable(AppConstants.packsBodyKey);
            packsResponse = data.getExtras().getParcelable(AppConstants.packsResponseKey);
            loadPackBackground(packsResponse);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDoubleTapListner(View view) {
    }

    /**
     * Interstitial callback for a picked photo: true defers handleImageResult via
     * PermissionHelper.launch and returns, while false, or a missing launcher, adds the photo now.
     * Only the first Image is used. An empty or missing list, or an activity that is no longer
     * alive, adds nothing.
     */
    private Unit handleIntentImages(Intent data, Boolean canExecute) {
        if (canExecute) {
            pendingAction = () -> handleImageResult(data);
            if (pickerLauncher != null) {
                PermissionHelper.launch(this, pendingAction, pickerLauncher);
                return null;
            }
        }

        ArrayList<Image> images = data.getParcelableArrayListExtra("imagePath");
        if (images != null && images.size() > 0 && isActivityAlive(baseContext)) {
            addStickerImage(images.get(0).getPath());
        }
        return null;
    }

    /**
     * Deferred form of the same add. The lambda in handleIntentImages keeps the result Intent
     * reachable until this runs.
     */
    private Unit handleImageResult(Intent data) {
        ArrayList<Image> images = data.getParcelableArrayListExtra("imagePath");
        if (images != null && images.size() > 0 && isActivityAlive(baseContext)) {
            addStickerImage(images.get(0).getPath());
        }
        return Unit.INSTANCE;
    }

    /**
     * Order matters here. Views are looked up after setContentView, and StickerView is configured
     * before a photo is added. A failed setContentView is swallowed, after which every lookup
     * returns null. The launching intent must carry extras, because getExtras() is dereferenced
     * directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        try {
            setContentView(R.layout.greeting_port_layout);
        } catch (Exception ignore) {
        }

        // Preload interstitial ad - only if not premium
        if (!AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }

        // Dialog shown when the rewarded ad fails
        adDialog = AdDialogs.createLoadingDialog(this);

        // packsBody has to be present, because saveToGallery and the frames flow dereference it.
        // packsResponse may be absent, in which case no background is loaded.
        packsBody = (PacksBody) getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        packsResponse = getIntent().getExtras().getParcelable(AppConstants.packsResponseKey);

        appOpenSafeLayout = findViewById(R.id.appOpenSafeView);

        watermarkLayout = findViewById(R.id.rLWatermark);
        stickerContainer = findViewById(R.id.stickerContainer);
        frameContainer = findViewById(R.id.frameLayout);
        frameImage = findViewById(R.id.frame);
        stickerView = findViewById(R.id.overlay_img);
        opacitySeekBar = findViewById(R.id.seekbar_opacity);
        blendSeekBar = findViewById(R.id.blend_seekbar);
        seekBarLayout = findViewById(R.id.seekBar_layout);

        setupToolList();
        if (packsResponse != null)
            try {
                loadPackBackground(packsResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }

        setupStickerIcons();
        setupStickerListener();
        setupSeekBars();
        // A photo already in Glide's memory cache arrives at once, so the views are set up first.
        try {
            // Only the first entry of AppFlags.selectedPhotos is added. A null list throws, and
            // the exception is caught here.
            if (AppFlags.selectedPhotos.size() > 0) {
                addStickerImage(AppFlags.selectedPhotos.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For non-premium users, the banner loads only when a network is available, and the
        // watermark shows until a rewarded ad has set adLoaded. Premium hides the watermark and
        // loads no banner here.
        if (!AppController.isPremium) {
            if (!AppController.isPremium && NetworkUtils.isNetworkAvailable(
                    this)) {
                try {
                    AdDialogs.loadBanner(
                            this,
                            AppController.isPremium,
                            findViewById(R.id.small_banner_layout).findViewById(com.example.mobileads.R.id.ad_container),
                            findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!AppFlags.adLoaded) {
                watermarkLayout.setVisibility(View.VISIBLE);
            } else {
                watermarkLayout.setVisibility(View.GONE);
            }
        } else {
            watermarkLayout.setVisibility(View.GONE);
        }

        setupToolbar("Editor");
        // Tapping the watermark needs a connection, because the dialog leads to a rewarded ad.
        // Offline users get a toast instead.
        watermarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(GreetingPortEditActivity.this)) {
                    showWatermarkDialog();
                } else {
                    Toast
                            .makeText(GreetingPortEditActivity.this,
                                    "Check your internet connection!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
        // observeForever is not tied to the lifecycle, so premium changes reach updateAdState even
        // while the activity is paused. If the LiveData already holds a value, that value is
        // delivered right away on registration.
        BillingHelper.premiumStatus.observeForever(bItem -> updateAdState(bItem));
    }

    /**
     * Writes the app-wide premium flag. The banner is shown again only if
     * NetworkUtils.isNetworkAvailable allows it.
     */
    private void updateAdState(Boolean isSubscribed) {
        // Premium hides both the banner and the watermark. A non-premium update shows the
        // watermark without consulting AppFlags.adLoaded.
        AppController.isPremium = isSubscribed;

        if (findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.banner_container).setVisibility(View.GONE);
            } else if (NetworkUtils.isNetworkAvailable(this)) {
                findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
            }
        }

        if (watermarkLayout != null) {
            if (AppController.isPremium) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    // Hides the banner while an app-open ad is available; BannerDelayTask shows it again
    public void prepareAppOpenAd() {
        // The cover view goes up first. If no ad is showing and an app-open ad is loaded, the
        // banner is made INVISIBLE, which keeps its layout space. BannerDelayTask then runs a
        // second later to show the ad, and BannerHideTask brings the banner back two seconds after
        // that ad's callback.
        if (findViewById(R.id.appOpenSafeView) != null) {
            // The empty listener makes the cover clickable, so it absorbs taps meant for the
            // editor beneath it while it is visible.
            findViewById(R.id.appOpenSafeView)
                    .setOnClickListener(GreetingPortEditActivity::onAppOpenSafeClick);
            findViewById(R.id.appOpenSafeView).setVisibility(View.VISIBLE);
        }
        if (!AdsConfig.isShowingAd && AdsConfig.Companion.getInstance().getAppOpenAd() != null) {
            findViewById(R.id.banner_container).setVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new BannerDelayTask(this), 1000L);
        }
    }

    /**
     * Reloads the banner on each return unless the app-open sequence is pending, passing
     * BillingHelper.isPro() rather than AppController.isPremium as the premium flag. It then
     * refreshes the watermark, for example after a rewarded ad or a purchase, and prints and
     * ignores any exception.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Show banner ad if not premium
            if (findViewById(R.id.banner_container) != null &&
                    findViewById(R.id.shimmer_view_container) != null && !bannerPending) {
                AdDialogs.loadBanner(
                        this,
                        BillingHelper.isPro(),
                        findViewById(R.id.small_banner_layout).findViewById(com.example.mobileads.R.id.ad_container),
                        findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container)
                );
            }
            updateWatermarkVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause(); // call the superclass method first
        // Lets AdDialogs pause its ads after the framework's own pause has run.
        AdDialogs.pauseAds(this);
    }

    @Override
    protected void onDestroy() {
        // Resets the static pendingSave for the next editor instance. native_container must be a
        // ConstraintLayout, or the cast below throws.
        pendingSave = true;

        if (findViewById(R.id.native_container) != null) {
            ((ConstraintLayout) findViewById(R.id.native_container)).removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * With code 333, [GRANTED] saves because a single result counts write as granted, and
     * [GRANTED, GRANTED] also saves. [GRANTED, DENIED] or [DENIED, GRANTED] show the toast and
     * open settings. A lone [DENIED], or the empty array of a cancelled request, does nothing
     * here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 333 and needs both the read and write grants. From API 33 one
        // permission is asked: its grant alone resumes the save, and its denial is left to
        // BaseActivity. A denial opens this app's system settings page.
        if (requestCode == 333 && (grantResults.length > 1 || (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED))) {
            boolean readPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writePermission = grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (readPermission && writePermission) {
                saveToGallery();
                Log.e("permissionResult", "onRequestPermissionsResult: allowed");
            } else {
                // Permission denied
                Toast.makeText(this, "Please Allow Storage permission to proceed",
                        Toast.LENGTH_LONG)
                        .show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // NEW_TASK starts the settings screen in its own task, and the package URI opens
                // this app's page.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
            }
        }
    }

    /**
     * BitmapDrawables hand back their own bitmap, so the blur reads the sticker's live bitmap
     * rather than a copy. Any other drawable is rasterised at its intrinsic size, or into 1x1 when
     * that size is unknown, such as a ColorDrawable's -1.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            // Single color bitmap will be created of 1x1 pixel
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the whole bitmap so the drawable is stretched to fill it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
