/*
 * An Android editor screen that fits two user photos into the two masked halves of a downloaded
 * frame pack. It lets the user pick, filter, adjust, swap and decorate them with text and image
 * stickers, then renders the StickerView to a file and opens the share screen. Photos come from
 * AppFlags.selectedPhotos at start or from PickerActivity later, and Glide loads them into the
 * left and right ImageViews and into static original, filtered and current bitmap fields. The
 * static flags isLeftSelected and isRightSelected decide which half every tool acts on. Many
 * navigation steps first pass through an AdDialogs interstitial whose Boolean callback either acts
 * at once or stores the step in pendingAction, hands it to PermissionHelper with resultLauncher,
 * and runs it when that launch returns RESULT_OK.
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
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.elrodex.romantic.love.photoframe.R;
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
import com.elrodex.romantic.love.photoframe.moreapps_api.AdsPreferences;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FramesActivity;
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

import smartdevelop.ir.eram.showcaseviewlib.GuideView;
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;

import com.esafirm.imagepicker.model.Image;

import adapters.EffectAdapter;
import adapters.BottomItemAdapter;

import app.fragment.AdjustFragment;

import billing.BillingHelper;

import constants.AppConstants;

import touch.ImageTouchListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import permissions.PermissionHelper;

import callbacks.StickerCallbacks;

import com.elrodex.romantic.love.photoframe.interfaces.OnDoubleTapListener;
import listeners.EditorCallback;
import com.elrodex.romantic.love.photoframe.interfaces.OnSingleTapListener;
import listeners.ToolClickListener;

import storage.FileHelper;

import ads.AdDialogs;

import sticker.ui.StickersFragment;

import text.TextToolHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class DummyPortDoubleFramesEditActivity extends BaseActivity implements View.OnClickListener, EditorCallback, ToolClickListener, OnDoubleTapListener, OnSingleTapListener, StickerCallbacks {

    /**
     * When true, back press asks for confirmation instead of leaving. saveImage clears it so
     * leaving after a save is direct, and onDestroy and a text result set it back. Being static,
     * its value carries over between editor instances.
     */
    private static boolean exitConfirmEnabled = true;

    /**
     * The sixteen filters stay null until the delayed runnable in initViews assigns them about 100
     * ms after creation. An effect run before then hits the catch in StylerTask and yields a null
     * result, so nothing changes on screen.
     */
    public Filter filterOne;
    public Filter filterTwo;
    public Filter filterThree;
    public Filter filterFour;
    public Filter filterFive;
    public Filter filterSix;
    public Filter filterSeven;
    public Filter filterEight;
    public Filter filterNine;
    public Filter filterTen;
    public Filter filterEleven;
    public Filter filterTwelve;
    public Filter filterThirteen;
    public Filter filterFourteen;
    public Filter filterFifteen;
    public Filter filterSixteen;
    /**
     * Holds the text sticker most recently built from the TextActivityPortrait result (request
     * code 3) before it is added to the sticker view.
     */
    private TextSticker textSticker;
    /**
     * frameImage shows the pack artwork as its background. leftImage and rightImage show the two
     * editable photos. pic1Image and pic2Image are the thumbnails whose clicks choose the active
     * half.
     */
    private ImageView frameImage;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView pic1Image;
    private ImageView pic2Image;
    /**
     * Created by showProgress and set back to null by dismissProgress, so a non-null value means a
     * dialog from this screen may be showing.
     */
    ProgressDialog progressDialog;
    private RecyclerView.Adapter horizontalAdapter;
    private RecyclerView bottomRecyclerView;
    RelativeLayout watermarkLayout;
    RelativeLayout imagePreviewLayout;

    /**
     * Request codes with the values 3, 4 and 5. Only tabThree is used by name, for FramesActivity.
     * onActivityResult tests the literals 3 and 4, which match tabOne and tabTwo, for text and
     * sticker results.
     */
    private final int tabOne = 3;
    private final int tabTwo = 4;
    private final int tabThree = 5;

    /**
     * Runs one effect off the main thread on a copy of the selected half's original bitmap, then
     * shows the result on that half. The input is always the original, so effects replace one
     * another instead of stacking: choosing effect 2 after effect 1 shows effect 2 alone.
     */
    public class StylerTask extends AsyncTask<Integer, Void, Bitmap> {

        public StylerTask() {
        }

        @Override
        protected Bitmap doInBackground(Integer... strings) {
            Bitmap bitmapFiltered = null;
            // The position comes from the effect list through onEffectSelected. Only 0 to 16 are
            // mapped below, and any other value leaves the result null.
            int position = strings[0];
            Bitmap inputImage;
            try {
                Log.e("async", "doInBackground: " + position);

                // The side is read from the static flags here on the background thread, and
                // onPostExecute reads them again to decide where the result goes.
                if (isLeftSelected) {
                    inputImage = leftOriginalBitmap;
                } else if (isRightSelected) {
                    inputImage = rightOriginalBitmap;
                } else {
                    inputImage = null;
                }

                // Each branch hands the filter copyBitmap(inputImage) rather than the original, so
                // the stored original stays untouched for later effects and for No Filter. A null
                // copy makes processFilter throw, which the catch turns into a null result.
                if (inputImage != null) {
                    // Example: position 0 applies filterThirteen and position 2 applies
                    // filterFive. The mapping is not in index order, so the list shown to the user
                    // decides which filter each index reaches.
                    if (position == 0)
                        bitmapFiltered = filterThirteen.processFilter(copyBitmap(inputImage));
                    if (position == 1)
                        bitmapFiltered = filterTwelve.processFilter(copyBitmap(inputImage));
                    if (position == 2)
                        bitmapFiltered = filterFive.processFilter(copyBitmap(inputImage));
                    if (position == 3)
                        bitmapFiltered = filterFifteen.processFilter(copyBitmap(inputImage));

                    if (position == 4)
                        bitmapFiltered = filterThree.processFilter(copyBitmap(inputImage));
                    if (position == 5)
                        bitmapFiltered = filterTen.processFilter(copyBitmap(inputImage));

                    if (position == 6)
                        bitmapFiltered = filterSixteen.processFilter(copyBitmap(inputImage));

                    if (position == 7)
                        bitmapFiltered = filterNine.processFilter(copyBitmap(inputImage));
                    if (position == 8)
                        bitmapFiltered = filterSixteen.processFilter(copyBitmap(inputImage));
                    if (position == 9)
                        bitmapFiltered = filterSeven.processFilter(copyBitmap(inputImage));
                    if (position == 10)
                        bitmapFiltered = filterFourteen.processFilter(copyBitmap(inputImage));
                    if (position == 11)
                        bitmapFiltered = filterSix.processFilter(copyBitmap(inputImage));
                    if (position == 12)
                        bitmapFiltered = filterEight.processFilter(copyBitmap(inputImage));
                    if (position == 13)
                        bitmapFiltered = filterEleven.processFilter(copyBitmap(inputImage));
                    if (position == 14)
                        bitmapFiltered = filterFour.processFilter(copyBitmap(inputImage));

                    if (position == 15)
                        bitmapFiltered = filterOne.processFilter(copyBitmap(inputImage));
                    if (position == 16)
                        bitmapFiltered = filterTwo.processFilter(copyBitmap(inputImage));

                } else {
                    // With neither half flagged there is no input, so the activity is closed and
                    // the task returns null.
                    Toast.makeText(DummyPortDoubleFramesEditActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    DummyPortDoubleFramesEditActivity.this.finish();
                }

            } catch (Exception e) {
            }
            // Null here means no match, a failed copy or filter, or a filter not yet created.
            // onPostExecute treats all of them as nothing to show.
            return bitmapFiltered;
        }

        @Override
        protected void onPostExecute(Bitmap aBitmap) {
            super.onPostExecute(aBitmap);
            // A null result returns before the bitmap fields or views are touched, so the half
            // keeps whatever it showed before.
            if (aBitmap == null)
                return;
            // The result becomes both the filtered and the current bitmap of the selected half.
            // The original is kept, so No Filter and later effects still start from the loaded
            // photo.
            if (isLeftSelected) {
                leftFilteredBitmap = null;
                leftFilteredBitmap = aBitmap;
                leftBitmap = leftFilteredBitmap;
                leftImage.setImageBitmap(leftFilteredBitmap);
            } else if (isRightSelected) {
                rightFilteredBitmap = null;
                rightFilteredBitmap = aBitmap;

                rightBitmap = rightFilteredBitmap;
                rightImage.setImageBitmap(rightFilteredBitmap);

            }
            // Closes the dialog opened in onPreExecute once a result has been shown.
            dismissProgress();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the main thread before doInBackground, so the wait dialog is up before
            // filtering starts.
            showProgress();


        }
    }

    private RelativeLayout noFilterLayout;
    private StickerView stickerView;
    /**
     * Each mask layout takes one of the pack's two frame drawables in loadPackImages and clips the
     * photo behind it to that shape.
     */
    MaskableFrameLayout leftMask;
    MaskableFrameLayout rightMask;
    private FrameLayout stickerContainer;
    /**
     * Static so the adapter outlives this instance. onToolClick and onActivityResult call
     * clearSelection on it to drop the highlighted tool after a panel closes.
     */
    public static BottomItemAdapter toolAdapter;
    ArrayList<FrameItem> toolItems;
    private AdjustFragment adjustFragment;
    private RecyclerView horizontalRecycler;
    Button saveButton;
    CardView leftCard, rightCard;
    /**
     * Exactly which half the tools act on. Every setter in this class sets one flag true and the
     * other false. Being static, they start with whatever an earlier editor instance left.
     */
    public static boolean isLeftSelected, isRightSelected;
    /**
     * Three bitmap stages per half. Original is the photo as loaded, Filtered is the last effect
     * result or the original, and the plain field is what adjust and display use. Swap exchanges
     * the original and filtered pairs between halves.
     */
    public static Bitmap leftBitmap, rightBitmap;
    public static Bitmap leftOriginalBitmap, rightOriginalBitmap;
    public static Bitmap leftFilteredBitmap, rightFilteredBitmap;
    private PacksBody packsBody;
    private PacksResponse packsResponse;
    FrameLayout adjustContainer;
    CountDownTimer adTimer;
    AdsPreferences adsPreferences;
    /**
     * Set once a photo has loaded into that half. Effects, swap and save all require both.
     */
    boolean leftReady = false;
    boolean rightReady = false;
    /**
     * isSwapped flips on each swap press, and swapApplied mirrors it. Neither is read elsewhere in
     * this class.
     */
    boolean isSwapped = false;
    boolean swapApplied = false;
    /**
     * Temporaries that hold the left values while the swap tool exchanges them with the right.
     */
    Bitmap previousLeftFiltered;
    Bitmap previousLeftOriginal;
    /**
     * Shared target for the frames screen and the share screen. startNextActivity starts whichever
     * intent was assigned last, so saveImage must set it before the interstitial callback fires.
     */
    Intent nextIntent;
    private Dialog loadingDialog = null;
    /**
     * The follow-up deferred through PermissionHelper. onPendingResult runs it only when that
     * launch returns RESULT_OK.
     */
    private Function0<Unit> pendingAction = null;
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> onPendingResult(result));

    /**
     * Any result other than RESULT_OK drops the pending step without running it, and an exception
     * inside the step is swallowed.
     */
    private void onPendingResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (pendingAction != null) pendingAction.invoke();
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Loads only the first Image of the picker's "imagePath" list. A null or empty list, or a dead
     * activity, does nothing.
     */
    private Unit handleImageFromIntent(Intent intent) {
        ArrayList<Image> parcelableArrayListExtra11 = intent.getParcelableArrayListExtra("imagePath");
        if (parcelableArrayListExtra11 != null && parcelableArrayListExtra11.size() > 0 && BaseActivity.isActivityAlive(baseContext)) {
            loadSelectedImage(parcelableArrayListExtra11.get(0).getPath());
        }
        return Unit.INSTANCE;
    }

    /**
     * The flag comes from the interstitial callback. When true, loading waits for the
     * PermissionHelper launch to return RESULT_OK. Otherwise the first picked image is loaded at
     * once with the same checks as handleImageFromIntent.
     */
    private Unit handleImageWithPermission(Intent intent, Boolean bool) {
        ArrayList<Image> paths;
        if (bool) {
            pendingAction = () -> handleImageFromIntent(intent);
            ActivityResultLauncher<Intent> intentActivityResultLauncher = resultLauncher;
            if (intentActivityResultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, intentActivityResultLauncher);
            } else {
                paths = intent.getParcelableArrayListExtra("imagePath");
                if (paths != null && paths.size() > 0 && BaseActivity.isActivityAlive(baseContext)) {
                    loadSelectedImage(paths.get(0).getPath());
                }
            }
        } else {
            paths = intent.getParcelableArrayListExtra("imagePath");
            if (paths != null && paths.size() > 0 && BaseActivity.isActivityAlive(baseContext)) {
                loadSelectedImage(paths.get(0).getPath());
            }
        }
        return null;
    }

    /**
     * Hides the adjust, effect and No Filter panels, then opens FramesActivity with the current
     * packsBody under request code tabThree. onActivityResult takes the returned pack from there.
     */
    private Unit openFramesActivity() {
        adjustContainer.setVisibility(View.GONE);
        horizontalRecycler.setVisibility(View.GONE);
        noFilterLayout.setVisibility(View.GONE);
        nextIntent = new Intent(DummyPortDoubleFramesEditActivity.this, FramesActivity.class);
        nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(nextIntent, tabThree);
        return Unit.INSTANCE;
    }

    /**
     * Same gate as the other ad callbacks: true defers openFramesActivity through
     * PermissionHelper, and false opens the frames screen directly with the same steps.
     */
    private Unit launchFramesActivity(Boolean bool) {
        if (bool) {
            pendingAction = () -> openFramesActivity();
            ActivityResultLauncher<Intent> intentActivityResultLauncher = resultLauncher;
            if (intentActivityResultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, intentActivityResultLauncher);
            } else {
                adjustContainer.setVisibility(View.GONE);
                horizontalRecycler.setVisibility(View.GONE);
                noFilterLayout.setVisibility(View.GONE);
                nextIntent = new Intent(DummyPortDoubleFramesEditActivity.this, FramesActivity.class);
                nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
                startActivityForResult(nextIntent, tabThree);
            }
        } else {
            adjustContainer.setVisibility(View.GONE);
            horizontalRecycler.setVisibility(View.GONE);
            noFilterLayout.setVisibility(View.GONE);
            nextIntent = new Intent(DummyPortDoubleFramesEditActivity.this, FramesActivity.class);
            nextIntent.putExtra(AppConstants.packsBodyKey, packsBody);
            startActivityForResult(nextIntent, tabThree);
        }
        return null;
    }

    /**
     * Skipped once the activity is finishing or destroyed. Otherwise it clears AppFlags.isEditing
     * and isOffline and starts the intent in nextIntent.
     */
    private Unit startNextActivity() {
        if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
            startActivity(nextIntent);
        }
        return Unit.INSTANCE;
    }

    /**
     * When true, starting the next screen waits for the PermissionHelper launch. Otherwise it
     * starts directly under the same finishing and destroyed check.
     */
    private Unit startNextActivityWithAd(Boolean bool) {
        if (bool) {
            pendingAction = () -> startNextActivity();
            ActivityResultLauncher<Intent> intentActivityResultLauncher = resultLauncher;
            if (intentActivityResultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, intentActivityResultLauncher);
            }
        } else if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
            startActivity(nextIntent);
        }
        return null;
    }

    private Unit finishActivity() {
        finish();
        return Unit.INSTANCE;
    }

    /**
     * When true, finishing is deferred and the early return keeps finish from running twice. In
     * every other case the activity finishes at once.
     */
    private Unit finishWithAd(Boolean bool) {
        if (bool) {
            pendingAction = () -> finishActivity();
            ActivityResultLauncher<Intent> intentActivityResultLauncher = resultLauncher;
            if (intentActivityResultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, intentActivityResultLauncher);
                return null;
            }
        }
        finish();
        return null;
    }

    /**
     * Shows an interstitial, then passes its Boolean on to finishWithAd. It is reached from the
     * Yes button of the cancel confirmation.
     */
    private Unit finishEditing() {
        AdDialogs.showInterstitial(this, AppController.isPremium, true, 100L, false, bool -> finishWithAd(bool));
        return null;
    }

    /**
     * Action for the Cancel button of the confirmation dialog, which only closes the dialog.
     */
    private static Unit noOpAction() {
        return null;
    }

    /**
     * Stops the countdown along with the dialog, so the button text is no longer updated and the
     * timer's finish step is not reached through this path.
     */
    private void dismissDialogAndCancelTimer(Dialog dialog, View unused) {
        if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
            dialog.dismiss();
            adTimer.cancel();
        }
    }

    /**
     * Marks the tapped half, opens the single-photo picker when a half is marked, and reloads the
     * pack images for the current packsResponse.
     */
    private void applyDoubleTap(View view) {
        switch (view.getId()) {
            case R.id.gallery_image_left:
                isLeftSelected = true;
                isRightSelected = false;
                break;
            case R.id.gallery_image_right:
                isRightSelected = true;
                isLeftSelected = false;
                break;
        }
        if (isLeftSelected || isRightSelected) {
            openPicker();
        }
        loadPackImages(packsResponse);
    }

    /**
     * Hides the watermark prompt first. The bitmap is then chosen by premium and ad state as the
     * existing note below describes.
     */
    private void saveImage() {
        watermarkLayout.setVisibility(View.GONE);

        String path = null;
        Bitmap stickerBitmap;
        // Premium users and sessions with AppFlags.adLoaded save the createBitmap() bitmap and
        // clear AppFlags.cachedBitmap. Everyone else saves the createBitmapWithWatermark() bitmap
        // and keeps the createBitmap() bitmap in AppFlags.cachedBitmap.
        if (AppController.isPremium) {
            stickerBitmap = stickerView.createBitmap();
        }
        else if (AppFlags.adLoaded) {
            stickerBitmap = stickerView.createBitmap();
            AppFlags.cachedBitmap = null;
        } else {
            stickerBitmap = stickerView.createBitmapWithWatermark();
            AppFlags.cachedBitmap = stickerView.createBitmap();
        }

        // A null render saves nothing and opens no share screen, but the watermark prompt stays
        // hidden.
        if (stickerBitmap == null) {
            return;
        }
        // The pack's event name gets the suffix "sav" so the save is logged per pack.
        if (packsBody.getEvent() != null) {
            logEvent(packsBody.getEvent() + "sav");
        }
        nextIntent = new Intent(DummyPortDoubleFramesEditActivity.this, ShareActivity.class);
        // From API 29 the bitmap is written through the AppConstants helper in the classes
        // package, which differs from the constants.AppConstants used for intent keys. Earlier
        // versions create a file with FileHelper and write it through stickerView.save. If that
        // file is null, path stays null and is still put into the intent.
        if (Build.VERSION.SDK_INT >= 29) {
            path = com.elrodex.romantic.love.photoframe.classes.AppConstants.saveBitmap(baseContext, stickerBitmap, AppFlags.orientations[1]);
        } else {
            File createSaveFile = FileHelper.createImageFile(DummyPortDoubleFramesEditActivity.this, "True Love Frames", AppFlags.orientations[1]);
            if (createSaveFile != null) {
                stickerView.save(createSaveFile, stickerBitmap);
                path = createSaveFile.getAbsolutePath();
            }
        }
        // The saved path travels under "uri", and "activities" carries the fixed value
        // "MyWorkActivity".
        nextIntent.putExtra("uri", path);
        nextIntent.putExtra("activities", "MyWorkActivity");
        // After a save, back press leaves without the confirmation dialog until onDestroy or a
        // text result sets the flag again.
        exitConfirmEnabled = false;

        // AppFlags.isOffline, set after a rewarded ad succeeds, skips the interstitial once and is
        // then cleared before the share screen starts.
        if (!AppFlags.isOffline) {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, bool -> startNextActivityWithAd(bool));
        } else {
            AppFlags.isOffline = false;
            startActivity(nextIntent);
        }
    }

    /**
     * Three independent Glide loads, each scaled to 700 px: the pack file becomes frameImage's
     * background, getPackFrame becomes the left mask and getPackFrameSecond the right mask. They
     * finish asynchronously and in any order, and nothing loads when the activity is no longer
     * alive.
     */
    private void loadPackImages(PacksResponse packsResponse) {
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext)
                    .load(packsResponse.getPackFile())
                    .apply(new RequestOptions().override(700).encodeFormat(Bitmap.CompressFormat.WEBP).encodeQuality(80))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            frameImage.setBackground(resource);
                        }
                    });

            Glide.with(baseContext)
                    .load(packsResponse.getPackFrame())
                    .apply(new RequestOptions().override(700))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            leftMask.setMask(resource);
                        }
                    });

            Glide.with(baseContext)
                    .load(packsResponse.getPackFrameSecond())
                    .apply(new RequestOptions().override(700).encodeQuality(80))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            rightMask.setMask(resource);
                        }
                    });
        }
    }


    /**
     * Builds the four sticker corner controls (delete, zoom, flip and rotate) from drawables given
     * by raw resource numbers. It then sets a white background and leaves stickers unlocked and
     * constrained.
     */
    private void setupStickerIcons() {
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(DummyPortDoubleFramesEditActivity.this, 2131231364), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        StickerIcon scaleIcon = new StickerIcon(ContextCompat.getDrawable(DummyPortDoubleFramesEditActivity.this, 2131231366), 3);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(DummyPortDoubleFramesEditActivity.this, 2131231365), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        StickerIcon rotateIcon = new StickerIcon(ContextCompat.getDrawable(DummyPortDoubleFramesEditActivity.this, 2131231130), 2);
        rotateIcon.setIconEvent(new RotateIconEvent());

        // The order of this list is the order the sticker view receives its icons.
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon, rotateIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }





    /**
     * Loads a picked photo as a bitmap scaled to 1000 px and installs it on the selected half. Its
     * original, filtered and current fields are all set to the same bitmap, so no effect or
     * adjustment remains after a replace.
     */
    private void loadSelectedImage(String str) {
        Glide.with(baseContext)
                .asBitmap()
                .load(str)
                .apply(new RequestOptions().override(1000))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The half is chosen from the flags when the load finishes, not when the
                        // picker returned.
                        if (isLeftSelected) {
                            leftImage.setVisibility(View.VISIBLE);
                            leftImage.setOnTouchListener(new ImageTouchListener(getApplicationContext(),
                                    DummyPortDoubleFramesEditActivity.this,
                                    view -> DummyPortDoubleFramesEditActivity.this.OnSingleTapListener(view), leftImage));
                            // performClick goes to onClick, whose runnable about 100 ms later
                            // selects this half and replaces the touch listener set just above
                            // with one built without the single-tap callback.
                            pic1Image.performClick();
                            leftImage.setImageBitmap(resource);
                            leftReady = true;
                            leftFilteredBitmap = resource;
                            leftOriginalBitmap = resource;
                            leftBitmap = resource;

                        } else if (isRightSelected) {
                            rightImage.setVisibility(View.VISIBLE);
                            rightImage.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DummyPortDoubleFramesEditActivity.this,
                                    view -> DummyPortDoubleFramesEditActivity.this.OnSingleTapListener(view), rightImage));
                            pic2Image.performClick();
                            rightImage.setImageBitmap(resource);
                            rightReady = true;
                            rightFilteredBitmap = resource;
                            rightOriginalBitmap = resource;
                            rightBitmap = resource;
                        }
                        // Reloads the frame and both masks after the new photo is in place.
                        loadPackImages(packsResponse);
                    }
                });
    }

    /**
     * Loads one default photo twice: a 1000 px fit-center bitmap for editing, and a 700 px
     * drawable set as the left thumbnail's background. Both skip when the activity is no longer
     * alive.
     */
    private void loadLeftDefaults(String imagePath) {
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext)
                    .asBitmap()
                    .load(imagePath)
                    .fitCenter()
                    .apply(new RequestOptions().override(1000))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {}

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            leftImage.setVisibility(View.VISIBLE);
                            leftImage.setOnTouchListener(new ImageTouchListener(
                                    getApplicationContext(),
                                    DummyPortDoubleFramesEditActivity.this,
                                    view -> OnSingleTapListener(view),
                                    leftImage
                            ));
                            // Routes through onClick so the left half becomes selected and
                            // highlighted, with the same delayed listener swap as after a pick.
                            pic1Image.performClick();
                            leftImage.setImageBitmap(resource);
                            leftReady = true;
                            leftFilteredBitmap = resource;
                            leftOriginalBitmap = resource;
                            leftBitmap = resource;
                        }
                    });

            Glide.with(baseContext)
                    .load(imagePath)
                    .apply(new RequestOptions().override(700).encodeFormat(Bitmap.CompressFormat.WEBP).encodeQuality(80))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            pic1Image.setBackground(resource);
                        }
                    });
        }
    }


    /**
     * Mirror of loadLeftDefaults for the right half, except that the editing bitmap has no
     * fitCenter step.
     */
    private void loadRightDefaults(String imagePath) {
        if (isActivityAlive(baseContext)) {
            Glide.with(baseContext)
                    .asBitmap()
                    .load(imagePath)
                    .apply(new RequestOptions().override(1000))
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(Drawable placeholder) {}

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            rightImage.setVisibility(View.VISIBLE);
                            rightImage.setOnTouchListener(new ImageTouchListener(
                                    getApplicationContext(),
                                    DummyPortDoubleFramesEditActivity.this,
                                    view -> OnSingleTapListener(view),
                                    rightImage
                            ));
                            // Selects the right half through onClick. After both defaults load,
                            // the right half ends up selected if its load finishes last.
                            pic2Image.performClick();
                            rightImage.setImageBitmap(resource);
                            rightReady = true;
                            rightFilteredBitmap = resource;
                            rightOriginalBitmap = resource;
                            rightBitmap = resource;
                        }
                    });

            Glide.with(baseContext)
                    .load(imagePath)
                    .apply(new RequestOptions().override(700).encodeFormat(Bitmap.CompressFormat.WEBP).encodeQuality(80))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            pic2Image.setBackground(resource);
                        }
                    });
        }
    }


    /**
     * Makes a mutable RGB_565 copy, which has no alpha channel and takes 2 bytes per pixel, and
     * wraps it with createBitmap. A null input or any thrown exception returns null.
     */
    private Bitmap copyBitmap(Bitmap bitmap) {
        try {
            return Bitmap.createBitmap(bitmap.copy(Bitmap.Config.RGB_565, true));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces the container's content with the fragment under the given tag, which
     * findFragmentByTag uses later. It adds the change to the back stack named by
     * fragment.toString(). Any exception, such as committing after state is saved, is swallowed.
     */
    public static void addFragment(int resId, String str, AppCompatActivity activity, Fragment fragment) {
        try {
            FragmentTransaction p1 = activity.getSupportFragmentManager().beginTransaction();
            p1.replace(resId, fragment, str);
            p1.addToBackStack(fragment.toString());
            p1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            p1.commit();
            Log.e("FragmentNumbers", "addFragment: ");
        } catch (Exception unused) {
        }
    }

    /**
     * Runs an effect only when both halves have photos. Otherwise it shows a toast. A new task is
     * created for each selection.
     */
    @Override
    public void onEffectSelected(View view, int position) {
        try {
            StylerTask stylerTask = new StylerTask();
            if (leftReady && rightReady)
                stylerTask.execute(position);
            else {
                Toast.makeText(getApplicationContext(), "Please select image first", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            Log.e("NullAtStyler", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Undoes effects on the selected half by pointing its filtered and current bitmaps back at its
     * original. With neither half flagged, nothing changes.
     */
    private void onNoFilterClicked(View view) {
        Bitmap originalBitmap = null;
        if (isLeftSelected) {
            originalBitmap = leftOriginalBitmap;
        } else if (isRightSelected) {
            originalBitmap = rightOriginalBitmap;
        }

        if (isLeftSelected) {
            leftFilteredBitmap = originalBitmap;
            leftBitmap = originalBitmap;
            leftImage.setImageBitmap(leftBitmap);
        } else if (isRightSelected) {
            rightFilteredBitmap = originalBitmap;
            rightBitmap = originalBitmap;
            rightImage.setImageBitmap(rightBitmap);
        }
    }





    /**
     * Opens the picker for exactly one photo under request code 100. onActivityResult then loads
     * it into the half flagged at that time.
     */
    private void openPicker() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("checkPhoto", true);
        intent.putExtra("maxPhotos", 1);
        startActivityForResult(intent, 100);
    }


    /**
     * Safe to call with no dialog. The field is nulled only when a showing dialog was dismissed.
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Called from the sticker panel with an image path. The drawable is added as a DrawableSticker
     * once Glide delivers it, and skipped if the view or resource is null.
     */
    @Override
    public void addSticker(String path) {
        try {
            Glide.with(baseContext)
                    .load(path)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            if (stickerView != null && resource != null) {
                                stickerView.addSticker(new DrawableSticker(resource), 16);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers two ways to drop the watermark: buy the pro product, or wait out a 5-second countdown
     * that then shows a rewarded ad. The dialog has a transparent window and ignores taps outside
     * it.
     */
    public void showRemoveWatermarkDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.remove_water_mark_dialog_land);
        ImageView processedImageView = dialog.findViewById(R.id.processedImageView);
        ImageView close = dialog.findViewById(R.id.closeImageView);

        Button adsButton = dialog.findViewById(R.id.adsButton);
        Button txtGoPro = dialog.findViewById(R.id.goProButton);
        // Ticks every second. The button shows the whole seconds left by integer division, so 4200
        // ms remaining displays 4.
        adTimer = new CountDownTimer(5000L, 1000L) {
            public void onTick(long millisUntilFinished) {

                adsButton.setText("Ad starting in.." + (millisUntilFinished / 1000L));
            }

            public void onFinish() {
                // Acts only if the dialog is still up, so closing it or choosing pro before the
                // countdown ends stops the ad path.
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();

                    if (!AppController.isPremium) {
                        if (!AppFlags.adLoaded) {

                            // On success the first callback sets isOffline and adLoaded and hides
                            // the watermark prompt. The second shows the loading dialog while the
                            // ad is prepared.
                            AdDialogs.showRewardedAd(
                                    DummyPortDoubleFramesEditActivity.this,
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
                                        if (!isDestroyed() && !isFinishing() && loadingDialog != null)
                                            loadingDialog.show();
                                        return null;
                                    }
                            );

                            // The prompt is made visible now and stays until the success callback
                            // hides it.
                            watermarkLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                    }

                    // Reached when the user is premium or an ad has already loaded, so no ad is
                    // shown and the watermark prompt is hidden.
                    watermarkLayout.setVisibility(View.GONE);
                }
            }
        }.start();




        close.setOnClickListener(view -> dismissDialogAndCancelTimer(dialog, view));

        txtGoPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    adTimer.cancel();
                    // The purchase starts only for non-pro users and only when the application's
                    // billing manager exists, using the second entry of BillingHelper.productIds.
                    if (!BillingHelper.isPro()) {
                        if (((AppController)getApplication()).getBillingManager() != null) {
                            ((AppController)getApplication()).getBillingManager().launchPurchase(DummyPortDoubleFramesEditActivity.this, BillingHelper.productIds.get(1));
                        }
                    } else AdDialogs.showToast(DummyPortDoubleFramesEditActivity.this, "Already Pro!");
                }
            }

        });

        // The countdown is already running by this point. It is not cancelled when the dialog
        // fails to show here.
        if (dialog.isShowing() || isFinishing() || isDestroyed())
            return;
        dialog.show();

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
     * Makes the tapped half the active one. If the adjust panel is open, it also points the
     * existing AdjustFragment at that half's view and current bitmap, so the sliders then edit it.
     */
    @Override
    public void OnSingleTapListener(View view) {
        switch (view.getId()) {
            case R.id.gallery_image_left:
                isLeftSelected = true;
                isRightSelected = false;
                if (adjustContainer.isShown() && adjustFragment != null) {
                    adjustFragment.initialize(AppFlags.dummyDoubleAdjustActivity, leftImage, leftBitmap, adjustContainer);
                }
                break;
            case R.id.gallery_image_right:
                isRightSelected = true;
                isLeftSelected = false;
                if (adjustContainer.isShown() && adjustFragment != null) {
                    adjustFragment.initialize(AppFlags.dummyDoubleAdjustActivity, rightImage, rightBitmap, adjustContainer);
                }
                break;
        }
    }

    /**
     * Always targets R.id.frameLayout, which is adjustContainer, so the adjust panel and the text
     * tool share one container. Commit errors are only printed.
     */
    public void replaceFragment(Fragment fragment) {
        try {
            FragmentTransaction p1 = getSupportFragmentManager().beginTransaction();
            p1.replace(R.id.frameLayout, fragment);
            p1.addToBackStack(fragment.toString());
            p1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            p1.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches bottom-bar taps by item position in the order built by setupBottomTools. Several
     * branches hide the other panels first, so only one panel is open at a time.
     */
    @Override
    public void onToolClick(View view, int position) {
        if (position == 0) {
            // The switch reacts only to the two gallery view ids. For a tool item view, the flags
            // keep their earlier values and the picker opens only if a half was already selected.
            switch (view.getId()) {
                case R.id.gallery_image_left:
                    isLeftSelected = true;
                    isRightSelected = false;
                    break;
                case R.id.gallery_image_right:
                    isRightSelected = true;
                    isLeftSelected = false;
                    break;
            }
            if (isLeftSelected || isRightSelected) {
                openPicker();
            }
            loadPackImages(packsResponse);

        }
        if (position == 1) {
            horizontalRecycler.setVisibility(View.GONE);
            noFilterLayout.setVisibility(View.GONE);
            // Opens the text tool in the shared container, then toggles that container. Pressing
            // Text again hides it.
            TextToolHelper.open(stickerView, bottomRecyclerView, adjustContainer, R.id.frameLayout, DummyPortDoubleFramesEditActivity.this, AppController.isPremium, AppController.isPremium);

            if (adjustContainer.getVisibility() == View.VISIBLE) {
                adjustContainer.setVisibility(View.GONE);
                adjustContainer.setEnabled(false);
            } else {
                adjustContainer.setVisibility(View.VISIBLE);
                adjustContainer.setEnabled(true);
            }
        }
        if (position == 2) {
            adjustContainer.setVisibility(View.GONE);
            // A fresh EffectAdapter is built on every press, so the list starts from its first
            // item each time it opens.
            horizontalAdapter = new EffectAdapter(this, FeatureData.frameDrawables, this);
            horizontalRecycler.setAdapter((EffectAdapter) horizontalAdapter);
            // The effect list and the No Filter button are toggled separately. When both start
            // hidden they open together, and closing the list also clears the tool highlight.
            if (!horizontalRecycler.isShown()) {
                horizontalRecycler.setVisibility(View.VISIBLE);
            } else if (horizontalRecycler.isShown()) {
                horizontalRecycler.setVisibility(View.GONE);
                toolAdapter.clearSelection();
            }
            if (!noFilterLayout.isShown()) {
                noFilterLayout.setVisibility(View.VISIBLE);
            } else if (noFilterLayout.isShown()) {
                noFilterLayout.setVisibility(View.GONE);
            }
        }

        if (position == 3) {
            if (horizontalRecycler.isShown()) {
                horizontalRecycler.setVisibility(View.GONE);
            }
            if (noFilterLayout.isShown()) {
                noFilterLayout.setVisibility(View.GONE);
            }

            // Adjust needs both current bitmaps. Each opening creates a new AdjustFragment and
            // gives it the selected half, falling back to the right half when the left flag is
            // false.
            if (leftBitmap != null && rightBitmap != null) {
                if (!adjustContainer.isShown()) {
                    adjustContainer.setVisibility(View.VISIBLE);
                    adjustFragment = new AdjustFragment();
                    replaceFragment(adjustFragment);
                    if (isLeftSelected)
                        adjustFragment.initialize(AppFlags.dummyDoubleAdjustActivity, leftImage, leftBitmap, adjustContainer);
                    else {
                        adjustFragment.initialize(AppFlags.dummyDoubleAdjustActivity, rightImage, rightBitmap, adjustContainer);
                    }
                } else {
                    toolAdapter.clearSelection();
                    adjustContainer.setVisibility(View.GONE);
                }
            } else {
                toolAdapter.clearSelection();
                Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
            }
        }
        if (position == 4) {
            adjustContainer.setVisibility(View.GONE);

            if (horizontalRecycler.isShown()) {
                horizontalRecycler.setVisibility(View.GONE);
            }
            if (noFilterLayout.isShown()) {
                noFilterLayout.setVisibility(View.GONE);
            }
            // Looks up the panel by tag so the fragment is created only on first use.
            Fragment stickersFragment = getSupportFragmentManager().findFragmentByTag(AppConstants.stickerTag);
            // The stickers fragment is added only once and is found by AppConstants.stickerTag
            // afterwards. Later presses only toggle its container.
            if (stickersFragment == null) {
                addFragment(R.id.stickerContainer, AppConstants.stickerTag, DummyPortDoubleFramesEditActivity.this, new StickersFragment());
            }
            if (!stickerContainer.isShown()) {
                stickerContainer.setVisibility(View.VISIBLE);

            } else {
                stickerContainer.setVisibility(View.GONE);
            }
        }

        if (position == 5) {
            // The frames screen opens only after the interstitial, through launchFramesActivity.
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, bool -> launchFramesActivity(bool));

        }
        if (position == 6) {
            adjustContainer.setVisibility(View.GONE);
            horizontalRecycler.setVisibility(View.GONE);
            noFilterLayout.setVisibility(View.GONE);
            if (toolAdapter != null) {
                toolAdapter.clearSelection();
            }

            // The panels are still hidden and the tool highlight cleared even when a half has no
            // photo yet.
            if (!leftReady || !rightReady) return;

            // The assignment inside the condition flips isSwapped before testing it. Both branches
            // exchange the halves in the same way and differ only in swapApplied. A first press
            // takes the first branch and a second press takes the other, and the two presses
            // together restore the original layout.
            if (isSwapped = !isSwapped) {
                previousLeftFiltered = leftFilteredBitmap;
                leftFilteredBitmap = rightFilteredBitmap;
                rightFilteredBitmap = previousLeftFiltered;
                previousLeftOriginal = leftOriginalBitmap;
                leftOriginalBitmap = rightOriginalBitmap;
                rightOriginalBitmap = previousLeftOriginal;


                swapApplied = true;

                // The exchanged filtered bitmaps become the current ones, which drops any adjust
                // result not held in the filtered field. The masks and frame stay in place while
                // the photos move.
                leftBitmap = leftFilteredBitmap;
                rightBitmap = rightFilteredBitmap;

                // Update images on UI
                leftImage.setImageBitmap(leftBitmap);
                rightImage.setImageBitmap(rightBitmap);
            } else {
                previousLeftFiltered = leftFilteredBitmap;
                leftFilteredBitmap = rightFilteredBitmap;
                rightFilteredBitmap = previousLeftFiltered;

                previousLeftOriginal = leftOriginalBitmap;
                leftOriginalBitmap = rightOriginalBitmap;
                rightOriginalBitmap = previousLeftOriginal;

                swapApplied = false;
                leftBitmap = leftFilteredBitmap;
                rightBitmap = rightFilteredBitmap;
                // Update images on UI
                leftImage.setImageBitmap(leftBitmap);
                rightImage.setImageBitmap(rightBitmap);
            }

        }
    }

    /**
     * Binds the editor views and wires the No Filter button and the header. It then schedules
     * filter creation on the main thread so the filters are ready shortly after the screen is
     * built.
     */
    public void initViews() {
        frameImage = findViewById(R.id.frame);
        stickerView = findViewById(R.id.overlay_img);
        horizontalRecycler = findViewById(R.id.recycler_horizontal);
        noFilterLayout = findViewById(R.id.no_filter);
        noFilterLayout.setOnClickListener(this::onNoFilterClicked);
        leftImage = findViewById(R.id.gallery_image_left);
        rightImage = findViewById(R.id.gallery_image_right);
        pic1Image = findViewById(R.id.imageViewPic1);
        pic2Image = findViewById(R.id.imageViewPic2);
        leftMask = findViewById(R.id.mask_left);
        rightMask = findViewById(R.id.mask_right);
        adjustContainer = findViewById(R.id.frameLayout);
        stickerContainer = findViewById(R.id.stickerContainer);

        // Wires the back arrow and the save button. The header text passed here is not used by
        // setupHeader.
        setupHeader("Editor");

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                filterOne = FilterPack.getAweStruckVibeFilter();
                filterTwo = FilterPack.getClarendonFilter();
                filterThree = FilterPack.getOldManFilter( DummyPortDoubleFramesEditActivity.this);
                filterFour = FilterPack.getMarsFilter();
                filterFive = FilterPack.getRiseFilter( DummyPortDoubleFramesEditActivity.this);
                filterSix = FilterPack.getAprilFilter( DummyPortDoubleFramesEditActivity.this);
                filterSeven = FilterPack.getAmazonFilter();
                filterEight = FilterPack.getStarLitFilter();
                filterNine = FilterPack.getNightWhisperFilter();
                filterTen = FilterPack.getLimeStutterFilter();
                filterEleven = FilterPack.getHaanFilter( DummyPortDoubleFramesEditActivity.this);
                filterTwelve = FilterPack.getBlueMessFilter();
                filterThirteen = FilterPack.getAdeleFilter();
                filterFourteen = FilterPack.getCruzFilter();
                filterFifteen = FilterPack.getMetropolisFilter();
                filterSixteen = FilterPack.getAudreyFilter();
            }
        }, 100);



    }

    /**
     * Called by the sticker panel. Each call flips the container between shown and hidden.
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

    /**
     * Deselects the current sticker when the panel's save action is used. Errors are only printed.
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
     * Every result first clears the tool highlight and hides the adjust panel. The later checks
     * then run independently by request and result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (toolAdapter != null) toolAdapter.clearSelection();
        adjustContainer.setVisibility(View.GONE);
        // A cancelled pick or screen re-attaches the single-tap touch listener to the selected
        // half, but only when that half already has a photo.
        if (resultCode == RESULT_CANCELED) {
            if (isLeftSelected && leftOriginalBitmap != null) {
                leftImage.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DummyPortDoubleFramesEditActivity.this,
                        view -> DummyPortDoubleFramesEditActivity.this.OnSingleTapListener(view), leftImage));
            }
            if (isRightSelected && rightOriginalBitmap != null) {
                rightImage.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DummyPortDoubleFramesEditActivity.this,
                        view -> DummyPortDoubleFramesEditActivity.this.OnSingleTapListener(view), rightImage));
            }
        }

        // Request 100 is the picker from openPicker. The picked image loads only after an
        // interstitial, through handleImageWithPermission.
        if ((resultCode == RESULT_OK) && (requestCode == 100)) {
            //code for picker Activities

            try {
                AdDialogs.showInterstitial(this, AppController.isPremium, true, 100L, false, bool -> handleImageWithPermission(data, bool));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image not loaded,please try again", Toast.LENGTH_LONG).show();
            }


        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            // Text was added, so leaving again asks for confirmation.
            exitConfirmEnabled = true;
            try {
                // instanceof is false for null, so the current sticker is repositioned only when
                // one is selected.
                if (stickerView.getCurrentSticker() instanceof Sticker) {
                    stickerView.setStickerPosition(stickerView.getCurrentSticker(), 2);

                }

                textSticker = new TextSticker(this);
                // Style and text are copied from TextActivityPortrait's static edit field, so that
                // field must still hold the edited view when this result arrives.
                textSticker.setText(TextActivityPortrait.typeEditText.getText().toString());
                textSticker.setTextColor(TextActivityPortrait.typeEditText.getCurrentTextColor());
                textSticker.setShadowLayer(TextActivityPortrait.typeEditText.getShadowRadius(),
                        TextActivityPortrait.typeEditText.getShadowDx(),
                        TextActivityPortrait.typeEditText.getShadowDy(),
                        TextActivityPortrait.typeEditText.getShadowColor());
                textSticker.setTypeface(TextActivityPortrait.typeEditText.getTypeface());
                // resizeText runs after text, colour, shadow and typeface are set so the sticker
                // is sized for its final content.
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
            }
        }

        // The result extras must contain "stickerPath".
        if (requestCode == 4 && resultCode == RESULT_OK) {
            String stickerPath = data.getExtras().getString("stickerPath");
            if (isActivityAlive(baseContext)) {
                Glide.with(baseContext)
                        .load(stickerPath)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                // Loaded asynchronously, so the sticker appears only when Glide
                                // delivers the drawable and the activity is alive.
                                stickerView.addSticker(new DrawableSticker(resource), 1);
                            }
                        });

            }

        }

        if (requestCode == tabThree && resultCode == RESULT_OK) {
            // Replaces both pack objects with the frames screen's choice before reloading the
            // frame and masks.
            packsBody = (PacksBody) data.getExtras().getParcelable(AppConstants.packsBodyKey);
            packsResponse = (PacksResponse) data.getExtras().getParcelable(AppConstants.packsResponseKey);
            loadPackImages(packsResponse);

        }
        // The superclass runs last, after this screen has handled every case.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While enabled, back shows the cancel confirmation instead of leaving.
        if (exitConfirmEnabled) {
            showCancelConfirm();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Thumbnail taps choose the active half after a 100 ms delay. They highlight its card and
     * bring its image and mask to the front, and give only that image a touch listener without the
     * tap callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageViewPic1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            leftImage.setEnabled(true);
                            // Selecting the left disables the right image, while selecting the
                            // right leaves both enabled.
                            rightImage.setEnabled(false);
                            pic1Image.setAlpha(1f);
                            pic2Image.setAlpha(0.2f);
                            leftCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            rightCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                            leftImage.bringToFront();
                            leftMask.bringToFront();
                            // The other half's listener is removed, so drags and pinches reach
                            // only the selected photo.
                            leftImage.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DummyPortDoubleFramesEditActivity.this, leftImage));
                            rightImage.setOnTouchListener(null);
                            isLeftSelected = true;
                            EventLogger.logEvent("left_image_adjust");
                            isRightSelected = false;
                        } catch (Exception e) {
                            Log.d(TAG, "initializations: " + e);
                        }
                    }
                }, 100);
                break;
            case R.id.imageViewPic2:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            leftImage.setEnabled(true);
                            rightImage.setEnabled(true);
                            pic1Image.setAlpha(0.2f);
                            pic2Image.setAlpha(1f);
                            leftCard.setCardBackgroundColor(getResources().getColor(R.color.white));
                            rightCard.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            rightImage.bringToFront();
                            rightMask.bringToFront();
                            rightImage.setOnTouchListener(new ImageTouchListener(getApplicationContext(), DummyPortDoubleFramesEditActivity.this, rightImage));
                            leftImage.setOnTouchListener(null);
                            isLeftSelected = false;
                            EventLogger.logEvent("right_image_adjust");
                            isRightSelected = true;
                        } catch (Exception ignored) {
                        }
                    }
                }, 100);
                break;
        }
    }

    private void showCancelConfirm() {
        // Yes runs finishEditing, which shows an interstitial before finishing. Cancel runs
        // noOpAction. No third action is passed.
        AdDialogs.showConfirmDialog(this, "Warning!", "Are you sure! You want to cancel without saving?", "Yes", "Cancel", () -> finishEditing(), () -> noOpAction(), null).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout is set before views are looked up, ads preload only for
        // non-premium users, and the loading dialog exists before any rewarded ad callback can
        // show it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dummy_port_double_frame_layout);

        if (!AppController.isPremium)
            AdDialogs.preloadAds(this);

        loadingDialog = AdDialogs.createLoadingDialog(DummyPortDoubleFramesEditActivity.this);

        // Both pack objects come from the launching intent's extras.
        packsBody = getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        packsResponse = getIntent().getExtras().getParcelable(AppConstants.packsResponseKey);



        // The bottom tools are set up before initViews, so the tool bar is in place before the
        // rest of the screen is bound.
        setupBottomTools();
        initViews();

        adsPreferences = new AdsPreferences(this);
        watermarkLayout = findViewById(R.id.rLWatermark);
        imagePreviewLayout = findViewById(R.id.rLImagePreview);
        leftCard = findViewById(R.id.cardViewPic1);
        rightCard = findViewById(R.id.cardViewPic2);
        saveButton = findViewById(R.id.saveBtn);
        // Both the photos and the thumbnails route through onClick, which reacts only to the
        // thumbnail ids.
        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        pic1Image.setOnClickListener(this);
        pic2Image.setOnClickListener(this);


        // A single-row horizontal grid holds the effect thumbnails.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(baseContext, 1, RecyclerView.HORIZONTAL, false);
        horizontalRecycler.setLayoutManager(layoutManager);

        try {
            // The pack images load only when a pack response arrived, and errors are printed.
            if (packsResponse != null) {
                loadPackImages(packsResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupStickerIcons();
        // The watermark prompt starts hidden for premium users or after an ad has loaded, and
        // visible otherwise.
        if (AppController.isPremium) {
            watermarkLayout.setVisibility(View.GONE);
        } else {
            if (!AppFlags.adLoaded)
                watermarkLayout.setVisibility(View.VISIBLE);
            else
                watermarkLayout.setVisibility(View.GONE);
        }

        watermarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The removal dialog leads to an ad or a purchase, so it opens only with a network
                // connection.
                if (NetworkUtils.isNetworkAvailable(DummyPortDoubleFramesEditActivity.this)) {
                    showRemoveWatermarkDialog();
                } else {
                    Toast.makeText(DummyPortDoubleFramesEditActivity.this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // These loads start once the views are set up: their Glide callbacks use leftImage,
        // rightImage, pic1Image and pic2Image, and a photo already in Glide's memory cache arrives
        // at once. A list with one entry throws on get(1) after the left load has already been
        // requested. The catch swallows that, so only the left side gets a default picture.
        try {
            if (AppFlags.selectedPhotos.size() > 0) {
                loadLeftDefaults(AppFlags.selectedPhotos.get(0));
                loadRightDefaults(AppFlags.selectedPhotos.get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The guide is shown once, because AppFlags.isRated is set before the builder runs. It
            // highlights the preview area and closes on an outside tap.
            if (!AppFlags.isRated) {
                AppFlags.isRated = true;
                final GuideView.Builder singleShot = new GuideView.Builder(this);
                singleShot.setContentText("Tap to choose the image \n you want to adjust")
                        .setDismissType(DismissType.outside)
                        .setTargetView(imagePreviewLayout)
                        .setContentTextSize(12)
                        .setTitleTextSize(14)
                        .build().show();
            }
            // The save button pulses on every launch, independent of the guide.
            Animation animationScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
            saveButton.startAnimation(animationScale);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        // Resets the static flag so the next editor instance starts with the back confirmation on.
        exitConfirmEnabled = true;
        super.onDestroy();
    }



    /**
     * Sets the tapped half here, and applyDoubleTap sets it again before opening the picker.
     */
    @Override
    public void onDoubleTapListner(View view) {

        switch (view.getId()) {
            case R.id.gallery_image_left:
                isLeftSelected = true;
                isRightSelected = false;
                break;
            case R.id.gallery_image_right:
                isRightSelected = true;
                isLeftSelected = false;
                break;
        }
        applyDoubleTap(view);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result checked here (one from API 33, two before) must be PERMISSION_GRANTED. Any
        // denial opens this app's settings page instead of saving.
        if (requestCode == 333 && grantResults.length > 0) {
            boolean secondGranted = true;
            boolean firstGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                secondGranted = false;
            }
            if (!firstGranted || !secondGranted) {
                Toast.makeText(this, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                // Opens this app's system settings page as a new task, so the user can grant
                // storage access there.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
                return;
            }
            // After permission is granted, the same both-photos check as the save button runs
            // before saving.
            if (leftReady && rightReady) {
                saveImage();
            } else {
                Toast.makeText(getApplicationContext(), "Please Select Picture From Gallery", Toast.LENGTH_SHORT).show();
            }
            Log.e("permissionResult", "onRequestPermissionsResult: allowed");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the watermark prompt on return, so a premium state or a rewarded ad gained
            // elsewhere hides it.
            updateWatermarkVisibility();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    protected void setupHeader(String header) {
        ImageView logo = (ImageView) findViewById(R.id.id_back);
        Button save = (Button) findViewById(R.id.saveBtn);

        // The back arrow routes through onBackPressed, so it follows the same confirmation rule as
        // the system back key.
        setBackTouchEffect(logo);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DummyPortDoubleFramesEditActivity.this.onBackPressed();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                
                }
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the panels before saving. Without storage permission, the save continues
                // in onRequestPermissionsResult.
                adjustContainer.setVisibility(View.GONE);
                horizontalRecycler.setVisibility(View.GONE);
                noFilterLayout.setVisibility(View.GONE);
                if (hasStoragePermission()) {
                    if (leftReady && rightReady) {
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

    public void updateWatermarkVisibility() {
        // The prompt is hidden when the user is premium or an ad has loaded, and shown otherwise.
        if (AppController.isPremium || AppFlags.adLoaded) {
            watermarkLayout.setVisibility(View.GONE);
        } else {
            watermarkLayout.setVisibility(View.VISIBLE);
        }
    }


    public void showProgress() {
        // Closes any earlier dialog first, so the field refers to only one dialog at a time.
        dismissProgress();

        progressDialog = new ProgressDialog(this, 5);
        progressDialog.setMessage("Please wait...");
        progressDialog.setProgressStyle(0);
        progressDialog.setIndeterminate(true);

        // Shown only while the activity is alive.
        if (!progressDialog.isShowing() && !isFinishing() && !isDestroyed())
            progressDialog.show();
    }

    /**
     * The order of toolItems fixes the positions that onToolClick switches on: 0 replace, 1
     * text, 2 effects, 3 adjust, 4 stickers, 5 frames, 6 swipe. Inserting or reordering an item
     * shifts every later branch there.
     */
    private void setupBottomTools() {
        // The tool bar scrolls horizontally in one row.
        bottomRecyclerView = findViewById(R.id.bottomRecyclerview);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        bottomRecyclerView.setLayoutManager(layoutManager);

        Resources resources = getResources();
        toolItems = new ArrayList<>();
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_replace), resources.getString(R.string.replace_image)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_text), resources.getString(R.string.text)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_effect), resources.getString(R.string.effects)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_adjust), resources.getString(R.string.adjust)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_stickers), resources.getString(R.string.stickers)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_frames), resources.getString(R.string.frames)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_swipe), resources.getString(R.string.swipe)));

        // This activity is passed as the listener, so item taps reach onToolClick with their list
        // position.
        toolAdapter = new BottomItemAdapter(this, toolItems, this);
        bottomRecyclerView.setAdapter(toolAdapter);
    }
}
