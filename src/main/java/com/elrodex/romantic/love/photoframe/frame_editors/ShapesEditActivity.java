/*
 * Runs a photo editor screen that shows one picked photo in several interchangeable styles over a
 * blurred background, lets the user add stickers and text, then flattens the result to a bitmap,
 * saves it and opens a share screen. onCreate binds the views, builds the bottom tool bar, loads
 * shape masks on a background task and, after a one-second delay, loads the background and the
 * starting photo. onToolClick either toggles a panel or starts a picker or pack screen, several of
 * them behind an interstitial whose callback may defer the next step through PermissionHelper and
 * pendingAction. Results return through onActivityResult or onPickerResult, and pro, ad-unlock and
 * save state lives in static AppController and AppFlags fields.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.TextActivityPortrait;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.AssetListLoader;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.FeatureData;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;
import com.elrodex.romantic.love.photoframe.classes.MaskableFrameLayout;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.mvvm.activities.SubFramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.esafirm.imagepicker.model.Image;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.RotateIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIcon;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import adapters.BottomItemAdapter;
import adapters.EffectAdapter;
import ads.AdDialogs;
import ads.AdsConfig;
import billing.BillingHelper;
import com.elrodex.romantic.love.photoframe.interfaces.OnDoubleTapListener;
import listeners.EditorCallback;
import com.elrodex.romantic.love.photoframe.activities.ItemClickListener;
import listeners.ToolClickListener;
import constants.AppConstants;
import sticker.ui.StickersFragment;
import callbacks.StickerCallbacks;
import permissions.PermissionHelper;
import storage.FileHelper;
import m3.BlurLoader;
import text.TextToolHelper;
import touch.ImageTouchListener;

/**
 * The activity is its own listener for the bottom tool bar (ToolClickListener), the
 * popular-effects list (EditorCallback), the shape list (ItemClickListener) and the sticker panel
 * (StickerCallbacks), so every tap on those lists lands in a method of this class.
 */
public class ShapesEditActivity extends BaseActivity implements ToolClickListener, EditorCallback, OnDoubleTapListener, ItemClickListener, StickerCallbacks {

    /**
     * Holds the text tool panel (R.id.frameLayout); tool 6 toggles it, and most other tools and
     * pickers hide it so only one panel is open at a time.
     */
    public FrameLayout frameContainer;
    /**
     * Starts empty and is replaced as a whole by LoadMaskFilesTask on a background thread;
     * loadMask and onItemClick index into it, so they rely on the task having finished.
     */
    ArrayList<FrameItem> shapeItems = new ArrayList<>();
    CardView shadowCard;
    /**
     * galleryImage, the four layer images, mergeImage, userImage and noEffectImage all receive the
     * same loaded photo; onEffectSelected and onItemClick only change which of their containers is
     * visible.
     */
    ImageView galleryImage, mergeImage, layerImage1, layerImage2, layerImage3, layerImage4, userImage, noEffectImage;
    FrameLayout overlayImageLayout, mainImageContainer;
    /**
     * Records which picker was started last: false for the frame photo (request code 100), true
     * for the background photo (request code 1001). onActivityResult accepts each code only with
     * the matching value.
     */
    private boolean altPickerActive = false;
    private FrameLayout stickerContainer;
    private ConstraintLayout appOpenSafeView;
    /**
     * Unblurred source for the background blur. It is kept so the seek bar can re-blur from the
     * original at each new radius; it stays null until the first background load completes.
     */
    Bitmap blurBitmap;
    private ImageView blurBackground;
    private RecyclerView popularRecycler, shapesRecycler;
    BubbleSeekBar blurSeekBar;
    private Intent shareIntent;
    private String imagePath;
    private BottomItemAdapter toolAdapter;
    private RecyclerView bottomRecycler;
    ArrayList<FrameItem> toolItems;
    private RecyclerView.Adapter filterAdapter;
    ItemClickListener itemClickListener;
    private TextSticker textSticker;
    private StickerView stickerView;
    /**
     * Request code matched in onActivityResult to build a TextSticker from TextActivityPortrait's
     * edit text.
     */
    private final int textRequestCode = 3;
    private final int spareRequestCode = 4;
    /**
     * Request code used by openSubFrames; its result carries the chosen pack and replaces the
     * background.
     */
    private final int backgroundRequestCode = 5;
    /**
     * Set from the launching intent in onCreate and replaced when the pack screen returns a
     * result.
     */
    private PacksResponse selectedPack;
    RelativeLayout watermarkLayout;
    private adapters.ShapeAdapter shapeAdapter;
    /**
     * Shared debounce time for the toolbar save button and the discard dialog's save button; a
     * second tap within 2000 ms of either is ignored.
     */
    private long lastClickTime = 0;
    private MaskableFrameLayout maskLayout;
    CountDownTimer adCountDownTimer;
    private Dialog adLoadingDialog = null;
    /**
     * Work deferred until the screen started by PermissionHelper returns RESULT_OK. Each gated
     * flow overwrites it, so only the latest action can run, and onPickerResult never clears it.
     */
    private Function0<Unit> pendingAction = null;
    // Runs the pending action once the launched screen returns RESULT_OK.
    private final ActivityResultLauncher<Intent> pickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPickerResult(result));

    /**
     * Loads the first picked image as the background blur source. Only the first entry of the
     * "imagePath" list is used; a null list does nothing and an empty list loads nothing. The Unit
     * return lets it be used as a Kotlin Function0.
     */
    private Unit loadImageFromIntent(Intent dataIntent) {
        ArrayList<Image> paths = dataIntent.getParcelableArrayListExtra("imagePath");
        if (paths != null) {
            try {
                if (paths.size() > 0) {
                    String imagePathToLoad = paths.get(0).getPath();

                    // override(400) keeps the blur source small; the encode options only control
                    // how Glide writes the cached bitmap.
                    Glide.with(baseContext)
                            .asBitmap()
                            .load(imagePathToLoad)
                            .apply(new RequestOptions().encodeQuality(50).encodeFormat(Bitmap.CompressFormat.WEBP).override(400))
                            .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {
                            // Stored before blurring so later seek bar changes blur this same
                            // source.
                            blurBitmap = resource;
                            applyBlur(resource, 25, 800);
                            blurBackground.setImageBitmap(blurBitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            } catch (Exception e) {
                // Only synchronous failures while reading the list or starting the request reach
                // this toast; load failures inside Glide do not.
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Called from the interstitial callback with its Boolean. On true the load is stored in
     * pendingAction and started only after the PermissionHelper-launched screen returns RESULT_OK;
     * on false the first picked image is loaded straight away. Either way the image is decoded at
     * 400 px, blurred at radius 25 and shown as the background.
     */
    private Unit loadBackgroundImage(Intent altDataIntent, Boolean altPickerActive) {
        if (altPickerActive) {

            // The lambda captures altDataIntent, so the picker result survives until
            // onPickerResult invokes it.
            this.pendingAction = () -> loadImageFromIntent(altDataIntent);

            if (pickerLauncher != null) {
                PermissionHelper.launch(ShapesEditActivity.this, pendingAction, pickerLauncher);
                return null;
            }

            ArrayList<Image> paths_ = altDataIntent.getParcelableArrayListExtra("imagePath");
            if (paths_ == null) return null;
            try {
                if (paths_.size() > 0) {
                    String imagePathToLoad_ = paths_.get(0).getPath();

                    Glide.with(baseContext)
                            .asBitmap()
                            .load(imagePathToLoad_)
                            .apply(new RequestOptions().encodeQuality(50).encodeFormat(Bitmap.CompressFormat.WEBP).override(400))
                            .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {
                            blurBitmap = resource;
                            applyBlur(resource, 25, 800);
                            blurBackground.setImageBitmap(blurBitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        } else {
            // False from the interstitial callback: the background is loaded at once with no
            // deferral.
            ArrayList<Image> paths = altDataIntent.getParcelableArrayListExtra("imagePath");
            if (paths == null) return null;
            try {
                if (paths.size() > 0) {
                    String imagePathToLoad = paths.get(0).getPath();

                    Glide.with(baseContext)
                            .asBitmap()
                            .load(imagePathToLoad)
                            .apply(new RequestOptions().encodeQuality(50).encodeFormat(Bitmap.CompressFormat.WEBP).override(400))
                            .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {
                            blurBitmap = resource;
                            applyBlur(resource, 25, 800);
                            blurBackground.setImageBitmap(blurBitmap);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    /**
     * Each view gets its own ImageTouchListener bound to that view, so touches on the container
     * and on the photo are handled independently.
     */
    private void setupTouchListeners() {

        mainImageContainer.setOnTouchListener(new ImageTouchListener(getApplicationContext(), ShapesEditActivity.this, mainImageContainer));
        userImage.setOnTouchListener(new ImageTouchListener(getApplicationContext(), ShapesEditActivity.this, userImage));
    }

    /**
     * Clears altPickerActive before starting the picker with code 100, because onActivityResult
     * routes code 100 to loadFrameImage only while the flag is false.
     */
    private Unit pickFrameImageFlow() {
        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        altPickerActive = false;
        startPicker(100);
        return Unit.INSTANCE;
    }

    /**
     * Builds the final bitmap from stickerView, stores it through the platform path for the
     * running Android version, then shows the share screen either directly or after an
     * interstitial. shareIntent is built here and read later by finishAndShare and
     * finishAndShareGated, so those must run after this method.
     */
    private void saveEditedImage() {
        // The watermark view is hidden before the bitmaps are taken from stickerView.
        watermarkLayout.setVisibility(View.GONE);
        Bitmap b;

        // Which bitmap is saved, and which is parked in AppFlags.cachedBitmap, depends on pro and
        // ad state. Non-pro users without an unlocked ad save
        // stickerView.createBitmapWithWatermark() and have stickerView.createBitmap() kept in
        // cachedBitmap. Non-pro users with an unlock save createBitmap() and have cachedBitmap
        // cleared. Pro users save createBitmap() and leave cachedBitmap as it was.
        if (!AppController.isPremium) {
            if (AppFlags.adLoaded) {
                b = stickerView.createBitmap();
                AppFlags.cachedBitmap = null;
            } else {
                b = stickerView.createBitmapWithWatermark();
                AppFlags.cachedBitmap = stickerView.createBitmap();
            }
        } else {
            b = stickerView.createBitmap();
        }

        // A null bitmap stops the save before any event is logged or any file is written.
        if (b == null) return;
        logEvent("shapes_sav");

        shareIntent = new Intent(this, ShareActivity.class);
        String uriToShare = null;

        // On Android Q and later the bitmap goes through AppConstants.saveBitmap, which returns
        // the string passed on; earlier versions write to a file from FileHelper and pass its
        // absolute path. If that file is null, uriToShare stays null and is still put on the
        // intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uriToShare = com.elrodex.romantic.love.photoframe.classes.AppConstants.saveBitmap(baseContext, b, AppFlags.orientations[0]);
        } else {
            java.io.File file = FileHelper.createImageFile(this, "True Love Frames", AppFlags.orientations[0]);
            if (file != null) {
                stickerView.save(file, b);
                uriToShare = file.getAbsolutePath();
            }
        }

        shareIntent.putExtra("uri", uriToShare);
        shareIntent.putExtra("activities", "MyWorkActivity");

        // AppFlags.isOffline is set true by unlockAfterAd after a rewarded ad, so the first save
        // after that unlock skips the interstitial and clears the flag; otherwise the share screen
        // opens through finishAndShareGated.
        if (!AppFlags.isOffline) {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, a_ -> finishAndShareGated(a_));
        } else {
            AppFlags.isOffline = false;
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            startActivity(shareIntent);
        }
        logEvent("shape_share_scrn");
        android.util.Log.d(TAG, "Fb pushEvent: shape_share_scrn");

    }

    /**
     * Replaces whatever is in the container with the fragment under stickerTag, so
     * findFragmentByTag can find it later, and pushes it on the back stack named by
     * fragment.toString(). Any exception is swallowed, leaving the container unchanged.
     */
    public static void addFragment(int container, String stickerTag, AppCompatActivity assetsFeatures, Fragment fragment) {
        try {
            FragmentTransaction fragmentTransaction = assetsFeatures.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(container, fragment, stickerTag);
            fragmentTransaction.addToBackStack(fragment.toString());
            fragmentTransaction.setTransition(4097);
            fragmentTransaction.commit();
            android.util.Log.e("FragmentNumbers", "addFragment: ");
        } catch (Exception e) {
        }
    }

    /**
     * Loads the title of shapeItems[position], used as a path or URL, as a Drawable and sets it as
     * the mask of maskLayout when ready. shapeItems must hold an entry at position, or get throws
     * before any load starts.
     */
    private void loadMask(int position) {

        Glide.with(getApplicationContext()).load(shapeItems.get(position).getTitle()).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable circle, Transition<? super Drawable> transition) {
                maskLayout.setMask(circle);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    /**
     * Lists the .webp shape files under AppFlags.shapesFolder off the main thread, then on the
     * main thread attaches the shape adapter and applies the first mask.
     */
    class LoadMaskFilesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            AssetListLoader loadMaskFiles = new AssetListLoader(ShapesEditActivity.this, AppFlags.shapesFolder, ".webp");
            // Assigned on the worker thread; it is read again only in onPostExecute and on later
            // taps, after the task has finished.
            shapeItems = loadMaskFiles.loadItems();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Uses itemClickListener, which onCreate assigns before starting this task, so shape
            // taps reach onItemClick.
            shapeAdapter = new adapters.ShapeAdapter(ShapesEditActivity.this.baseContext, ShapesEditActivity.this.shapeItems, itemClickListener);
            shapesRecycler.setAdapter(shapeAdapter);
            // Applies shape 0 as the starting mask, even though maskLayout stays hidden until a
            // shape is tapped.
            loadMask(0);
        }
    }

    /**
     * The third argument goes to BlurLoader.size and every caller passes 800; radius is 25 on each
     * load and 1 to 25 from the seek bar. The blurred result is written into blurBackground.
     */
    private void applyBlur(Bitmap bitmap, int radius, int blurDuration) {
        BlurLoader.with(this).size(blurDuration).radius(radius).into(bitmap, blurBackground);
    }

    /**
     * Range 1 to 25 starting at 25, which matches the radius used when each background is first
     * loaded, so the bar shows the current blur.
     */
    private void setupBlurSeekBar() {
        blurSeekBar.getConfigBuilder().min(1).max(25).progress(25).sectionCount(2).build();
        blurSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            int progress_ = 0;

            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            // Each change re-blurs the stored original blurBitmap at the new radius rather than
            // blurring the already blurred image again.
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                progress_ = progress;
                applyBlur(blurBitmap, progress, 800);
            }
        });
    }

    /**
     * Builds the eight bottom tools. The order in which they are added fixes the positions
     * onToolClick switches on (0 add image, 1 shapes, 2 backgrounds, 3 custom background, 4 blur,
     * 5 popular, 6 text, 7 stickers), so reordering these lines changes what each tap does.
     */
    private void setupBottomTools() {
        bottomRecycler = findViewById(R.id.bottomRecyclerview);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        bottomRecycler.setLayoutManager(layoutManager);

        Resources resources = getResources();
        toolItems = new ArrayList<>();

        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_replace), resources.getString(R.string.add_image)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_shape), resources.getString(R.string.shapes)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_frames_bg), resources.getString(R.string.backgrounds)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_background), resources.getString(R.string.custom_bg)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_blur), resources.getString(R.string.blur)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_popular), resources.getString(R.string.popular)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_text), resources.getString(R.string.text)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_stickers), resources.getString(R.string.stickers)));

        toolAdapter = new BottomItemAdapter(this, toolItems, this);
        bottomRecycler.setAdapter(toolAdapter);
        toolAdapter.notifyDataSetChanged();
    }

    /**
     * Opens PickerActivity for a single photo with startActivityForResult, so the result comes
     * back through onActivityResult under pickerCode, not through pickerLauncher.
     */
    private void startPicker(int pickerCode) {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("checkPhoto", true);
        intent.putExtra("maxPhotos", 1);
        startActivityForResult(intent, pickerCode);
    }

    /**
     * Sets up the four corner icons of stickerView, each bound to its icon event (delete, zoom,
     * flip, rotate), and leaves stickers unlocked so they can be edited.
     */
    private void setupStickerView() {
        StickerIcon deleteIcon = new StickerIcon(
                ContextCompat.getDrawable(this, 2131231364),
                0);

        deleteIcon.setIconEvent(new DeleteIconEvent());
        StickerIcon zoomIcon = new StickerIcon(
                ContextCompat.getDrawable(this, 2131231366),
                3);

        zoomIcon.setIconEvent(new ZoomIconEvent());
        StickerIcon flipIcon = new StickerIcon(
                ContextCompat.getDrawable(this, 2131231365),
                1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        StickerIcon simpleEditIcon = new StickerIcon(
                ContextCompat.getDrawable(this, 2131231130),
                2);
        simpleEditIcon.setIconEvent(new RotateIconEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, simpleEditIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Only RESULT_OK runs the stored action; any exception from it is swallowed, so a failed
     * deferred step ends silently.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (pendingAction != null)
                    pendingAction.invoke();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Puts the same picked photo into every style view, so switching in onEffectSelected needs no
     * reload. mergeImage gets the faded-edge copy from createBlurredBorder with a 98 px border.
     * Only the first path is used, and nothing loads if the activity is no longer alive.
     */
    private Unit loadFrameImageFromIntent(Intent dataIntent) {

        ArrayList<Image> paths = dataIntent.getParcelableArrayListExtra("imagePath");
        if (paths != null) {
            try {
                // The alive check happens only when the request is started; the callback itself
                // does not check again.
                if (paths.size() > 0 && BaseActivity.isActivityAlive(baseContext)) {
                    String imagePathToLoad = paths.get(0).getPath();
                    Glide.with(baseContext)
                            .asBitmap()
                            .load(imagePathToLoad)
                            .apply(new RequestOptions().override(1000))
                            .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {
                            noEffectImage.setImageBitmap(resource);
                            galleryImage.setImageBitmap(resource);
                            layerImage1.setImageBitmap(resource);
                            layerImage2.setImageBitmap(resource);
                            layerImage3.setImageBitmap(resource);
                            layerImage4.setImageBitmap(resource);
                            // The 98 px border makes createBlurredBorder fade the photo's edges
                            // for the merge style.
                            mergeImage.setImageBitmap(createBlurredBorder(resource, 98));

                            userImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Same gating as loadBackgroundImage, but for the main photo: on true the load is deferred
     * through PermissionHelper and pendingAction, on false it runs at once. The photo is decoded
     * at 1000 px and placed into every style view.
     */
    private Unit loadFrameImage(Intent dataIntent, Boolean altPickerActive) {
        if (altPickerActive) {

            this.pendingAction = () -> loadFrameImageFromIntent(dataIntent);

            if (pickerLauncher != null) {

                PermissionHelper.launch(ShapesEditActivity.this, pendingAction, pickerLauncher);
                return null;
            }

            ArrayList<Image> paths_ = dataIntent.getParcelableArrayListExtra("imagePath");
            if (paths_ == null) return null;
            try {
                if (paths_.size() > 0 && BaseActivity.isActivityAlive(baseContext)) {
                    String imagePathToLoad_ = paths_.get(0).getPath();
                    Glide.with(baseContext)
                            .asBitmap()
                            .load(imagePathToLoad_)
                            .apply(new RequestOptions().override(1000))
                            .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {

                            noEffectImage.setImageBitmap(resource);
                            galleryImage.setImageBitmap(resource);
                            layerImage1.setImageBitmap(resource);
                            layerImage2.setImageBitmap(resource);
                            layerImage3.setImageBitmap(resource);
                            layerImage4.setImageBitmap(resource);
                            mergeImage.setImageBitmap(createBlurredBorder(resource, 98));

                            userImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        } else {
            // False from the interstitial callback: the frame photo is loaded straight away.
            ArrayList<Image> paths = dataIntent.getParcelableArrayListExtra("imagePath");
            if (paths == null) return null;
            try {
                if (paths.size() > 0 && BaseActivity.isActivityAlive(baseContext)) {
                    String imagePathToLoad = paths.get(0).getPath();
                    Glide.with(baseContext)
                            .asBitmap()
                            .load(imagePathToLoad)
                            .apply(new RequestOptions().override(1000))
                            .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> t) {

                            noEffectImage.setImageBitmap(resource);
                            galleryImage.setImageBitmap(resource);
                            layerImage1.setImageBitmap(resource);
                            layerImage2.setImageBitmap(resource);
                            layerImage3.setImageBitmap(resource);
                            layerImage4.setImageBitmap(resource);
                            mergeImage.setImageBitmap(createBlurredBorder(resource, 98));

                            userImage.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
        return null;
    }

    /**
     * Loads the sticker image from uri asynchronously and adds it as a DrawableSticker when ready;
     * a null stickerView or null resource is ignored. Failures inside Glide do not reach the
     * catch, which only covers starting the request.
     */
    @Override
    public void addSticker(String uri) {
        try {
            Glide.with(baseContext).load(uri).into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    if (stickerView != null && resource != null) {
                        DrawableSticker stickerItem = new DrawableSticker(resource);
                        stickerView.addSticker(stickerItem, 16);
                    }
                }
            });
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
     * Sets AppFlags.premiumFlag, then opens the pack screen for shapes. The first entry of each
     * shape pack array is the default pack and the full arrays are passed as lists, and category
     * index 3 names the category. setStartActivityForResult(true) with backgroundRequestCode
     * brings the chosen pack back to onActivityResult.
     */
    public void openSubFrames() {
        AppFlags.premiumFlag = true;
        Intent intent = new Intent(this, SubFramesActivity.class);

        PacksBody packsBody = new PacksBody();
        packsBody.setEvent("shape_frm_");

        packsBody.setCategoryName(AppConstants.categoryNames[3]);
        packsBody.setOnlySubCategoriesKeysHmapList(AppConstants.categoryNames);
        packsBody.setId(AppConstants.shapePackIds[0]);
        packsBody.setPackIDList(AppConstants.shapePackIds);
        packsBody.setOfflinePackFilePath(AppConstants.shapePackPaths[0]);
        packsBody.setThumbPathList(AppConstants.shapeThumbPaths);
        packsBody.setOfflineThumbPath(AppConstants.shapeThumbPaths[0]);
        packsBody.setPackPathList(AppConstants.shapePackPaths);
        packsBody.setStartActivityForResult(true);
        intent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(intent, backgroundRequestCode);
    }

    /**
     * Wires the title, back and save controls. Back goes through onBackPressed, so it opens the
     * discard dialog rather than closing the screen.
     */
    protected void setupToolbar(String title) {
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
                // elapsedRealtime is monotonic, so the 2000 ms debounce is not affected by clock
                // changes; for example taps at 10000 ms and 11500 ms give a difference of 1500,
                // and the second is ignored.
                if (android.os.SystemClock.elapsedRealtime() - lastClickTime < 2000)
                    return;
                lastClickTime = android.os.SystemClock.elapsedRealtime();
                blurSeekBar.setVisibility(View.GONE);
                popularRecycler.setVisibility(View.GONE);
                // Without permission the save is left to onRequestPermissionsResult, which calls
                // saveEditedImage for request code 333 once both results are granted.
                if (hasStoragePermission()) {
                    saveEditedImage();
                    blurSeekBar.setVisibility(View.GONE);
                } else requestStoragePermission();
            }
        });
    }

    /**
     * Hidden for pro users and after a rewarded-ad unlock, otherwise visible; this matches the
     * choice of watermarked bitmap in saveEditedImage.
     */
    public void updateWatermarkVisibility() {
        watermarkLayout.setVisibility(
                (AppController.isPremium || AppFlags.adLoaded) ? View.GONE : View.VISIBLE
        );
    }

    /**
     * Called by EffectAdapter for the popular tool. Each case hides the other style views,
     * including maskLayout, and shows one: 0 plain photo, 1 shadow card, 2 layered overlay, 3
     * faded-edge merge. Any other position changes nothing.
     */
    @Override
    public void onEffectSelected(View view, int position) {

        try {
            switch (position) {

                case 0:
                    mergeImage.setVisibility(View.GONE);
                    overlayImageLayout.setVisibility(View.GONE);
                    shadowCard.setVisibility(View.GONE);
                    maskLayout.setVisibility(View.GONE);
                    noEffectImage.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mergeImage.setVisibility(View.GONE);
                    overlayImageLayout.setVisibility(View.GONE);
                    noEffectImage.setVisibility(View.GONE);
                    maskLayout.setVisibility(View.GONE);
                    shadowCard.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    shadowCard.setVisibility(View.GONE);
                    mergeImage.setVisibility(View.GONE);
                    noEffectImage.setVisibility(View.GONE);
                    maskLayout.setVisibility(View.GONE);
                    overlayImageLayout.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    shadowCard.setVisibility(View.GONE);
                    overlayImageLayout.setVisibility(View.GONE);
                    noEffectImage.setVisibility(View.GONE);
                    maskLayout.setVisibility(View.GONE);
                    mergeImage.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {

            // Any exception while switching styles closes the whole editor after the toast.
            android.util.Log.e("NullAtStyler", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong! try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Shows the remove-watermark dialog and starts a five-second countdown that opens a rewarded
     * ad on its own unless the user closes the dialog or chooses to buy pro first.
     * adCountDownTimer is replaced on every call, so the close and buy buttons cancel the most
     * recent timer.
     */
    public void showWatermarkDialog() {

        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_water_mark_dialog);

        ImageView imageView = dialog.findViewById(R.id.processedImageView);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        Button adsButton = dialog.findViewById(R.id.adsButton);
        Button goProButton = dialog.findViewById(R.id.goProButton);

        // Ticks about once a second for 5000 ms; onFinish runs when the time is up unless cancel
        // was called.
        adCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long remainingTime) {
                final long TIMER_MILLISECONDS_IN_SECOND = 1000;

                // Integer division drops the fraction, so 4321 ms left shows "4" and 999 ms left
                // shows "0".
                long seconds = remainingTime / TIMER_MILLISECONDS_IN_SECOND;

                adsButton.setText("Ad starting in.." + seconds);
            }

            @Override
            public void onFinish() {
                // If the dialog was already closed or the activity is going away, the ad is not
                // shown.
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();

                    // Checked again because pro or unlock state may have changed during the five
                    // seconds.
                    if (!AppController.isPremium && !AppFlags.adLoaded) {
                        AdDialogs.showRewardedAd(ShapesEditActivity.this,
                                AppController.isPremium,
                                false,
                                5000L,
                                false,
                                () -> unlockAfterAd(),
                                () -> showLoadingDialog()
                        );
                    }
                }
            }

            // Runs when AdDialogs calls the first callback. Setting adLoaded removes the watermark
            // from saves and from the view through updateWatermarkVisibility; setting isOffline
            // makes the next save skip its interstitial.
            private Unit unlockAfterAd() {
                if (!isDestroyed() && !isFinishing()) {
                    AppFlags.isOffline = true;
                    AppFlags.adLoaded = true;
                    updateWatermarkVisibility();
                }
                return null;
            }

            // adLoadingDialog comes from onCreate; it is shown only while the activity is alive
            // and the dialog exists.
            private Unit showLoadingDialog() {
                if (!isDestroyed() && !isFinishing() && adLoadingDialog != null) {
                    adLoadingDialog.show();
                }
                return null;
            }
        }.start();

        // The close button also cancels the countdown, so no ad starts after the dialog is
        // dismissed.
        closeImageView.setOnClickListener(v -> dismissAdDialog(dialog, v));

        goProButton.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                                                   dialog.dismiss();
                                                   adCountDownTimer.cancel();

                                                   // Uses BillingHelper.isPro, not
                                                   // AppController.isPremium, to decide between
                                                   // starting a purchase of productIds.get(1) and the
                                                   // "Already Pro!" toast; no purchase starts if the
                                                   // billing manager is null.
                                                   if (!BillingHelper.isPro()) {
                                                       if (((AppController) getApplication()).getBillingManager() != null) {
                                                           ((AppController) getApplication()).getBillingManager().launchPurchase(ShapesEditActivity.this, BillingHelper.productIds.get(1));
                                                       }
                                                   } else {
                                                       AdDialogs.showToast(ShapesEditActivity.this, "Already Pro!");
                                                   }
                                               }
                                           }
                                       }
        );
        // The dialog is shown only while the activity is alive, but the countdown above has
        // already started either way.
        if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Dismisses only a showing dialog on a live activity, and cancels the countdown in the same
     * step.
     */
    private void dismissAdDialog(Dialog dialog, View view) {
        if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
            dialog.dismiss();
            adCountDownTimer.cancel();
        }
    }

    /**
     * Returns a copy of bitmap with soft, fading edges. A rectangle inset by border on each side
     * is drawn with a blur of the same radius, then the photo is drawn with SRC_IN so it keeps
     * only the rectangle's alpha. For a 1000x800 photo and border 98, the rectangle runs from
     * (98,98) to (902,702) and the photo fades out around those edges. A null input returns null.
     */
    Bitmap createBlurredBorder(Bitmap bitmap, int border) {
        if (bitmap == null) return null;
        Bitmap workingBitmap = null;
        try {
            // Same size and config as the source, so drawing the source at (0,0) lines up with the
            // mask.
            workingBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(workingBitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setMaskFilter(new BlurMaskFilter(border, BlurMaskFilter.Blur.NORMAL));

            Path path = new Path();
            path.moveTo(border, border);
            path.lineTo(canvas.getWidth() - border, border);
            path.lineTo(canvas.getWidth() - border, canvas.getHeight() - border);
            path.lineTo(border, canvas.getHeight() - border);
            path.lineTo(border, border);
            path.close();

            canvas.drawPath(path, paint);
            // SRC_IN keeps source pixels only where the blurred rectangle already has alpha,
            // scaled by that alpha; pixels outside it stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } catch (OutOfMemoryError e) {
        }
        return workingBitmap;
    }

    /**
     * Shows a bottom sheet offering to close it, save, or discard the edit. Discard goes through
     * an interstitial before finishing; save runs the same debounced save as the toolbar.
     */
    public void showDiscardDialog() {

        if (MainActivity.screenType != null) {
            logEvent(MainActivity.screenType.name() + "_edtr_dscard");
            android.util.Log.d("RIVEN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard");
        }

        BottomSheetDialog warningDialog = new BottomSheetDialog(this);
        warningDialog.setContentView(R.layout.warning_dialogue);

        ImageView crossIamgeView = warningDialog.findViewById(R.id.closeImageView);
        TextView saveTextView = warningDialog.findViewById(R.id.saveBtn);
        TextView discardTextView = warningDialog.findViewById(R.id.discardBtn);

        crossIamgeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (warningDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    warningDialog.dismiss();
                }
            }
        });

        // The presence check looks up native_container in the activity's own layout, while the ad
        // itself is loaded into the dialog's views; the ad is loaded only for non-pro users.
        if (findViewById(R.id.native_container) != null) {

            if (!AppController.isPremium) {
                if (!AppController.isPremium) {

                    AdDialogs.loadNativeAd(this,
                            AppController.isPremium,
                            com.example.mobileads.R.layout.small_native_ad,
                            warningDialog.findViewById(R.id.native_container),
                            warningDialog.findViewById(R.id.small_native_layout)
                                    .findViewById(com.example.mobileads.R.id.ad_container),
                            warningDialog.findViewById(R.id.small_native_layout)
                                    .findViewById(R.id.shimmer_view_container),
                            () -> noOpAction(),
                            () -> hideNativeContainer(warningDialog)
                    );
                }
            } else {
                warningDialog.findViewById(R.id.native_container).setVisibility(View.GONE);
            }
        }

        discardTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The interstitial result continues in gatedDiscard, which finishes the activity.
                AdDialogs.showInterstitial(ShapesEditActivity.this, AppController.isPremium, true, 4000L, false, a_ -> gatedDiscard(a_));
            }

            // On true, finishing is deferred through PermissionHelper and pendingAction until that
            // screen returns RESULT_OK. On false, the dialog is dismissed and the activity
            // finishes at once, unless the dialog is already gone or the activity is going away.
            private Unit gatedDiscard(Boolean a_) {
                if (a_) {

                    pendingAction = () -> dismissAndFinish(warningDialog);

                    if (pickerLauncher != null && pendingAction != null) {
                        PermissionHelper.launch(ShapesEditActivity.this, pendingAction, pickerLauncher);
                        return null;
                    }

                    if (!warningDialog.isShowing() || isDestroyed() || isFinishing()) return null;
                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        android.util.Log.d("RIVEN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }
                } else {
                    if (!warningDialog.isShowing() || isDestroyed() || isFinishing()) return null;
                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        android.util.Log.d("RIVEN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }
                }
                warningDialog.dismiss();
                finish();
                return null;
            }

            // Finishes only if the dialog is still showing on a live activity when the deferred
            // action finally runs.
            private Unit dismissAndFinish(BottomSheetDialog warningDialog) {
                if (warningDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        android.util.Log.d("RIVEN", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }

                    warningDialog.dismiss();
                    finish();
                }
                return Unit.INSTANCE;
            }
        });

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the debounce check, so a tap inside the 2000 ms
                // window closes the sheet without saving.
                if (warningDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    warningDialog.dismiss();
                    if (android.os.SystemClock.elapsedRealtime() - lastClickTime < 2000)
                        return;
                    lastClickTime = android.os.SystemClock.elapsedRealtime();
                    blurSeekBar.setVisibility(View.GONE);
                    popularRecycler.setVisibility(View.GONE);
                    if (hasStoragePermission()) {
                        saveEditedImage();
                        blurSeekBar.setVisibility(View.GONE);
                    } else requestStoragePermission();
                }
            }
        });
        if (!warningDialog.isShowing() && !isDestroyed() && !isFinishing()) {
            warningDialog.show();
        }
    }

    /**
     * Dispatches bottom tool taps by position. Panel tools (1 shapes, 4 blur, 5 popular, 7
     * stickers) hide the other panels and toggle their own; closing one also clears the tool bar's
     * selection. Tools 0, 2 and 3 first show an interstitial and continue in their gated methods,
     * and tool 6 opens the text tool.
     */
    @Override
    public void onToolClick(View view, int position) {

        switch (position) {
            case 0:

                AdDialogs.showInterstitial(ShapesEditActivity.this,
                        AppController.isPremium,
                        true,
                        4000L,
                        false,
                        a_ -> pickFrameImageGated(a_));
                break;

            case 1:
                stickerContainer.setVisibility(View.GONE);
                frameContainer.setVisibility(View.GONE);
                popularRecycler.setVisibility(View.GONE);

                blurSeekBar.setVisibility(View.GONE);
                // isShown is true only when the view and all its ancestors are visible, so a panel
                // inside a hidden parent counts as closed and is set visible.
                if (shapesRecycler.isShown()) {
                    if (!shapesRecycler.isShown()) return;
                    shapesRecycler.setVisibility(View.GONE);
                    toolAdapter.clearSelection();
                } else shapesRecycler.setVisibility(View.VISIBLE);
                break;
            case 2:

                AdDialogs.showInterstitial(ShapesEditActivity.this,
                        AppController.isPremium,
                        true,
                        4000L,
                        false,
                        a_ -> openSubFramesGated(a_));
                break;
            case 3:

                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, a_ -> pickBackgroundGated(a_));
                break;
            case 4:
                stickerContainer.setVisibility(View.GONE);
                frameContainer.setVisibility(View.GONE);
                popularRecycler.setVisibility(View.GONE);
                shapesRecycler.setVisibility(View.GONE);

                if (blurSeekBar.isShown()) {
                    if (!blurSeekBar.isShown()) return;
                    blurSeekBar.setVisibility(View.GONE);
                    toolAdapter.clearSelection();
                } else blurSeekBar.setVisibility(View.VISIBLE);
                break;
            case 5:
                frameContainer.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                // A fresh EffectAdapter is set on every tap, even when this tap closes the panel.
                filterAdapter = new EffectAdapter(this, FeatureData.filterDrawables, this);
                popularRecycler.setAdapter(filterAdapter);
                blurSeekBar.setVisibility(View.GONE);
                shapesRecycler.setVisibility(View.GONE);
                if (popularRecycler.isShown()) {
                    if (!popularRecycler.isShown()) return;
                    popularRecycler.setVisibility(View.GONE);
                    toolAdapter.clearSelection();
                } else popularRecycler.setVisibility(View.VISIBLE);

                break;
            case 6:
                // TextToolHelper.open runs on every tap, including the tap that then hides
                // frameContainer.
                TextToolHelper.open(
                        stickerView, bottomRecycler, frameContainer,
                        R.id.frameLayout, this,
                        AppController.isPremium, AppController.isPremium);

                stickerContainer.setVisibility(View.GONE);
                // Visibility and enabled state of the text panel are toggled together.
                if (frameContainer.getVisibility() == View.VISIBLE) {
                    frameContainer.setVisibility(View.GONE);
                    frameContainer.setEnabled(false);
                } else {
                    frameContainer.setVisibility(View.VISIBLE);
                    frameContainer.setEnabled(true);
                }
                break;
            case 7:

                frameContainer.setVisibility(View.GONE);
                popularRecycler.setVisibility(View.GONE);
                shapesRecycler.setVisibility(View.GONE);
                blurSeekBar.setVisibility(View.GONE);

                // The sticker fragment is added once under stickerTag; later taps find it and only
                // toggle the container.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(AppConstants.stickerTag);
                if (fragment == null)
                    addFragment(R.id.stickerContainer, AppConstants.stickerTag, ShapesEditActivity.this, new StickersFragment());

                if (stickerContainer.isShown()) {
                    stickerContainer.setVisibility(View.GONE);
                } else stickerContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * On true, the picker start is deferred through PermissionHelper and pendingAction; otherwise
     * it runs the same steps as pickFrameImageFlow at once.
     */
    private Unit pickFrameImageGated(Boolean a_) {

        if (a_) {
            pendingAction = () -> pickFrameImageFlow();

            if (pickerLauncher != null) {

                PermissionHelper.launch(ShapesEditActivity.this, pendingAction, pickerLauncher);
                return null;
            }
        }
        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        altPickerActive = false;
        startPicker(100);
        return null;
    }

    /**
     * On true, opening the pack screen waits for the PermissionHelper-launched screen to return
     * RESULT_OK; otherwise the panels are hidden and openSubFrames runs now.
     */
    private Unit openSubFramesGated(Boolean a_) {
        if (a_) {
            pendingAction = () -> openSubFramesAfterAd();

            if (pickerLauncher != null) {

                PermissionHelper.launch(ShapesEditActivity.this, pendingAction, pickerLauncher);
                return null;
            }
        }
        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        popularRecycler.setVisibility(View.GONE);
        shapesRecycler.setVisibility(View.GONE);

        blurSeekBar.setVisibility(View.GONE);

        openSubFrames();
        return null;
    }

    /**
     * Sets altPickerActive to true and uses code 1001, so onActivityResult sends the result to
     * loadBackgroundImage.
     */
    private Unit pickBackgroundGated(Boolean a_) {
        if (a_) {

            pendingAction = () -> pickBackgroundImage();

            if (pickerLauncher != null) {

                PermissionHelper.launch(ShapesEditActivity.this, pendingAction, pickerLauncher);
                return null;
            }
        }
        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        altPickerActive = true;
        startPicker(1001);
        blurSeekBar.setVisibility(View.GONE);
        return null;
    }

    /**
     * Deferred form of the non-gated branch of openSubFramesGated, run by onPickerResult.
     */
    private Unit openSubFramesAfterAd() {

        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        popularRecycler.setVisibility(View.GONE);
        shapesRecycler.setVisibility(View.GONE);

        blurSeekBar.setVisibility(View.GONE);

        openSubFrames();
        return Unit.INSTANCE;
    }

    /**
     * Deferred form of the non-gated branch of pickBackgroundGated, run by onPickerResult.
     */
    private Unit pickBackgroundImage() {
        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        altPickerActive = true;
        startPicker(1001);
        blurSeekBar.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }

    /**
     * Clears isEditing and isOffline, then opens the share screen using the shareIntent prepared
     * by saveEditedImage; nothing happens if the activity is already going away.
     */
    private Unit finishAndShare() {
        if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            startActivity(shareIntent);
        }
        return Unit.INSTANCE;
    }

    /**
     * On true, the share step is deferred through PermissionHelper and pendingAction; on false it
     * runs at once, provided the activity is still alive.
     */
    private Unit finishAndShareGated(Boolean a_) {
        if (a_) {
            pendingAction = () -> finishAndShare();

            if (pickerLauncher != null) {
                PermissionHelper.launch(ShapesEditActivity.this, pendingAction, pickerLauncher);
                return null;
            }
            if (isDestroyed() || isFinishing()) return null;
        } else if (isDestroyed() || isFinishing()) return null;

        AppFlags.isEditing = false;
        AppFlags.isOffline = false;
        Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
        startActivity(shareIntent);
        return null;
    }

    /**
     * Second callback given to AdDialogs.loadNativeAd; it hides the dialog's native ad container.
     */
    private static Unit hideNativeContainer(BottomSheetDialog warningDialog) {
        warningDialog.findViewById(R.id.native_container).setVisibility(View.GONE);
        return null;
    }

    /**
     * First callback given to AdDialogs.loadNativeAd; it does nothing.
     */
    private static Unit noOpAction() {
        return null;
    }

    /**
     * Toggles the sticker container.
     */
    @Override
    public void cancel() {
        try {
            if (!stickerContainer.isShown())
                stickerContainer.setVisibility(View.VISIBLE);
            else stickerContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deselects the current sticker in stickerView; exceptions are only printed.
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
     * Back never closes the editor directly; it only shows the discard dialog, and leaving happens
     * through its discard path.
     */
    @Override
    public void onBackPressed() {
        showDiscardDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before each findViewById below, or they would all return null.
        super.onCreate(savedInstanceState);

        initActionBar();
        setContentView(R.layout.activity_loveblur);
        if (!AppController.isPremium) AdDialogs.preloadAds(this);
        adLoadingDialog = AdDialogs.createLoadingDialog(this);
        stickerContainer = findViewById(R.id.stickerContainer);
        frameContainer = findViewById(R.id.frameLayout);
        stickerContainer.setVisibility(View.GONE);
        watermarkLayout = findViewById(R.id.rLWatermark);
        blurBackground = findViewById(R.id.blurBG);
        stickerView = findViewById(R.id.overlay_img);
        popularRecycler = findViewById(R.id.recycler_popular);
        shapesRecycler = findViewById(R.id.recycler_shapes);
        shadowCard = findViewById(R.id.shadow_img_card);
        mergeImage = findViewById(R.id.merge_img);
        noEffectImage = findViewById(R.id.no_effect_img);

        mainImageContainer = findViewById(R.id.main_img_);
        userImage = findViewById(R.id.user_img);

        maskLayout = findViewById(R.id.mask_layout);
        appOpenSafeView = findViewById(R.id.appOpenSafeView);
        galleryImage = findViewById(R.id.gallery_img);
        layerImage1 = findViewById(R.id.layer_img1);
        layerImage2 = findViewById(R.id.layer_img2);
        layerImage3 = findViewById(R.id.layer_img3);
        layerImage4 = findViewById(R.id.layer_img4);
        overlayImageLayout = findViewById(R.id.overlay_img_layout);
        blurSeekBar = findViewById(R.id.my_seekbar);
        // Must be set before LoadMaskFilesTask runs, because its onPostExecute hands this listener
        // to the shape adapter.
        itemClickListener = (view, position) -> onItemClick(view, position);
        setupBottomTools();

        // The background chosen on LoveBlurBgSelectionActivity, when this editor was opened from it.
        selectedPack = getIntent().getParcelableExtra(AppConstants.packsResponseKey);
        // The background (the chosen one, else the default), the start image and the seek bar
        // setup all wait 1000 ms, and are skipped if the activity is gone by then. Until this
        // runs, blurBitmap is null and the seek bar has no listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.isActivityAlive(baseContext)) {

                    Glide.with(baseContext)
                            .asBitmap()
                            .load(selectedPack != null ? selectedPack.getPackFile() : (Object) R.drawable.love_blur_bg)
                            .apply(new RequestOptions().override(400))
                            .into(new CustomTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    // Unlike the picker loads, this path shows the background only
                                    // through applyBlur and does not also set the raw bitmap on
                                    // blurBackground.
                                    blurBitmap = resource;
                                    applyBlur(resource, 25, 800);
                                }

                                @Override
                                public void onLoadCleared(Drawable placeholder) {
                                }
                            });

                    if (getIntent().getExtras() != null) {

                        // The starting photo comes from the extras under AppFlags.mainImagePathKey
                        // and is decoded at 1000 px like later picks.
                        imagePath = getIntent().getExtras().getString(AppFlags.mainImagePathKey);
                        Glide.with(baseContext).asBitmap().load(imagePath).apply(new RequestOptions().override(1000)).into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                noEffectImage.setImageBitmap(resource);
                                galleryImage.setImageBitmap(resource);
                                layerImage1.setImageBitmap(resource);
                                layerImage2.setImageBitmap(resource);
                                layerImage3.setImageBitmap(resource);
                                layerImage4.setImageBitmap(resource);
                                mergeImage.setImageBitmap(createBlurredBorder(resource, 98));
                                userImage.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }
                        });
                    }
                    // The seek bar listener is attached only here, after the delay, so the bar
                    // does nothing during the first second.
                    setupBlurSeekBar();
                }
            }
        }, 1000);

        // Runs alongside the delayed load above; their finishing order is not fixed.
        LoadMaskFilesTask loadMaskFilesTask = new LoadMaskFilesTask();
        loadMaskFilesTask.execute();

        setupTouchListeners();

        // Both lists get horizontal layout managers before any adapter is attached.
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        popularRecycler.setLayoutManager(layoutManager);

        CustomLinearLayoutManager gridLayoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        shapesRecycler.setLayoutManager(gridLayoutManager);

        setupStickerView();

        if (!AppController.isPremium) {
            if (!AppController.isPremium) {

                // After 50 ms a banner is requested for non-pro users, but only when a network is
                // available.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetworkUtils.isNetworkAvailable(ShapesEditActivity.this)) {
                            try {
                                AdDialogs.loadBanner(ShapesEditActivity.this,
                                        AppController.isPremium,
                                        findViewById(R.id.small_banner_layout)
                                                .findViewById(com.example.mobileads.R.id.ad_container),
                                        findViewById(R.id.small_banner_layout)
                                                .findViewById(R.id.shimmer_view_container)
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 50);
            }

            // Initial watermark state: shown for non-pro users until a rewarded ad has set
            // adLoaded.
            if (!AppFlags.adLoaded) {
                watermarkLayout.setVisibility(View.VISIBLE);
            } else watermarkLayout.setVisibility(View.GONE);
        } else watermarkLayout.setVisibility(View.GONE);

        setupToolbar("Editor");

        // The watermark dialog is offered only when a network is available, since it leads to an
        // ad or a purchase.
        watermarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtils.isNetworkAvailable(ShapesEditActivity.this)) {
                    showWatermarkDialog();
                } else {
                    Toast.makeText(ShapesEditActivity.this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // applyProStatus runs with each value BillingHelper.premiumStatus hands to it.
        BillingHelper.premiumStatus.observeForever(a_ -> applyProStatus(a_));
    }

    /**
     * Copies each pro status value into the static AppController.isPremium, so other checks in
     * this class follow it. The banner container is shown only when not pro and online. The
     * watermark here follows pro status alone; adLoaded is taken into account only later by
     * updateWatermarkVisibility.
     */
    private void applyProStatus(Boolean isPro) {
        AppController.isPremium = isPro;
        if (findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.banner_container).setVisibility(View.GONE);
            } else {
                if (NetworkUtils.isNetworkAvailable(this))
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The tool bar highlight is cleared for every returning result, including cancelled ones.
        if (toolAdapter != null) toolAdapter.clearSelection();

        // Results are routed by both the request code and altPickerActive. Code 100 is accepted
        // only while the frame picker has left the flag false, and 1001 only while the background
        // picker has set it true.
        if (!altPickerActive && resultCode == RESULT_OK && data != null && requestCode == 100)
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 100L, false, a_ -> loadFrameImage(data, a_));

        if (altPickerActive && resultCode == RESULT_OK && data != null && requestCode == 1001)
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 100L, false, a_ -> loadBackgroundImage(data, a_));

        // Builds a TextSticker from the static TextActivityPortrait.typeEditText, copying its
        // trimmed text, colour, shadow and typeface, and adds it to stickerView. Any failure shows
        // a toast and adds nothing.
        if (requestCode == textRequestCode && resultCode == RESULT_OK) {
            try {
                // instanceof is false for null, so repositioning happens only when a sticker is
                // currently selected.
                if (stickerView.getCurrentSticker() instanceof Sticker) {
                    stickerView.setStickerPosition(stickerView.getCurrentSticker(), 2);
                }
                textSticker = new TextSticker(this);
                textSticker.setText(TextActivityPortrait.typeEditText.getText().toString().trim());
                textSticker.setTextColor(TextActivityPortrait.typeEditText.getCurrentTextColor());
                textSticker.setShadowLayer(TextActivityPortrait.typeEditText.getShadowRadius(), TextActivityPortrait.typeEditText.getShadowDx(), TextActivityPortrait.typeEditText.getShadowDy(), TextActivityPortrait.typeEditText.getShadowColor());
                textSticker.setTypeface(TextActivityPortrait.typeEditText.getTypeface());
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
            }
        }

        // Expects data carrying a parcelable under AppConstants.packsResponseKey. Its pack file
        // replaces both the blur source and the background image.
        if (requestCode == backgroundRequestCode && resultCode == RESULT_OK) {

            logEvent("shape_bg_slct_");
            android.util.Log.d("RIVEN", "pushEvent: shape_bg_slct_");
            // The new pack is stored so it replaces the one received at start.
            selectedPack = data.getExtras().getParcelable(AppConstants.packsResponseKey);
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(selectedPack.getPackFile())
                    .into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    blurBitmap = resource;
                    applyBlur(resource, 25, 800);
                    blurBackground.setImageBitmap(resource);
                }
            });
        }
        // super runs last, after every result branch above has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The activity's native ad container, when present, is emptied before the activity is
        // destroyed.
        if (findViewById(R.id.native_container) != null) {
            ((ConstraintLayout) findViewById(R.id.native_container)).removeAllViews();
        }

        super.onDestroy();
    }

    @Override
    public void onDoubleTapListner(View view) {

    }

    /**
     * Shape tap: hides the other style views, shows maskLayout and loads the tapped shape as its
     * mask. Titles starting with "https:" go through loadMask; other titles are loaded inline the
     * same way.
     */
    @Override
    public void onItemClick(View view, int position) {

        shadowCard.setVisibility(View.GONE);
        overlayImageLayout.setVisibility(View.GONE);
        noEffectImage.setVisibility(View.GONE);
        mergeImage.setVisibility(View.GONE);

        maskLayout.setVisibility(View.VISIBLE);
        if (shapeItems.get(position).getTitle().startsWith("https:")) loadMask(position);
        else {
            Glide.with(getApplicationContext()).load(shapeItems.get(position).getTitle()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable circle, Transition<? super Drawable> transition) {
                    maskLayout.setMask(circle);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                }
            });
        }
    }

    public void onPause() {
        super.onPause();
        // Ads are paused along with the activity through AdDialogs.
        AdDialogs.pauseAds(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 333) {
            boolean storagePermission = false, readStoragePermission = false;
            // Both results are required; from API 33 the one media-images result counts for both.
            // With no entry the flags stay false and the user is sent to the app settings page. A
            // value of 0 is PERMISSION_GRANTED.
            if (grantResults.length > 0) {
                storagePermission = grantResults[0] == 0;
                // With one entry, Math.min(1, 0) gives index 0, so both flags read the same
                // result; with two or more entries, index 1 is read.
                readStoragePermission = grantResults[Math.min(1, grantResults.length - 1)] == 0;
            }
            if (!storagePermission || !readStoragePermission) {
                Toast.makeText(this, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                // Opens this app's details page in system settings, built from the package URI.
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                android.util.Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
            } else {

                // Both results granted: the save requested earlier through the save button
                // continues here.
                saveEditedImage();
                blurSeekBar.setVisibility(View.GONE);
                android.util.Log.e("permissionResult", "onRequestPermissionsResult: allowed");

            }
        }
    }

    /**
     * onResume loads a banner only while this is false; BannerRevealRunnable sets it back to
     * false.
     */
    public Boolean bannerPending = false;

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A banner is requested only when both the banner container and the shimmer view exist
            // in the activity layout, and the request uses BillingHelper.isPro.
            if (findViewById(R.id.banner_container) != null && findViewById(R.id.shimmer_view_container) != null) {
                if (!bannerPending)
                    AdDialogs.loadBanner(this, BillingHelper.isPro(),
                            findViewById(R.id.small_banner_layout)
                                    .findViewById(com.example.mobileads.R.id.ad_container),
                            findViewById(R.id.small_banner_layout).
                                    findViewById(R.id.shimmer_view_container));
            }

            // Refreshed on every resume, so an unlock earned from a rewarded ad is reflected on
            // return.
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
     * Shows appOpenSafeView with a click listener that does nothing, so the view takes taps while
     * it is visible. If no ad is showing and an app open ad is available, the banner is made
     * invisible and AdGateRunnable runs after 1000 ms. Otherwise the safe view stays visible,
     * since in this class only BannerRevealRunnable hides it.
     */
    public void setupAppOpenView() {
        if (findViewById(R.id.appOpenSafeView) != null) {
            findViewById(R.id.appOpenSafeView).setOnClickListener(view -> onAppOpenClick(view));
            findViewById(R.id.appOpenSafeView).setVisibility(View.VISIBLE);
        }

        if (!AdsConfig.isShowingAd) {

            if (AdsConfig.Companion.getInstance().getAppOpenAd() != null) {
                findViewById(R.id.banner_container).setVisibility(View.INVISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new AdGateRunnable(this), 1000);
            }
        }
    }

    private static void onAppOpenClick(View v) {
    }

    /**
     * Shows the app open ad on the main looper; its callback schedules BannerRevealRunnable 2000
     * ms later.
     */
    class AdGateRunnable implements Runnable {
        final ShapesEditActivity activity;
        AdGateRunnable(ShapesEditActivity activity) { this.activity = activity; }
        @Override
        public void run() {
            AdDialogs.showAppOpenAd(activity, AppController.isPremium, true, false, 0L,
                    () -> scheduleBannerReveal());
        }

        private Unit scheduleBannerReveal() {
            new Handler(Looper.getMainLooper()).postDelayed(new BannerRevealRunnable(this), 2000L);
            return null;
        }
    }

    /**
     * Hides appOpenSafeView, shows the banner container again and clears bannerPending on the
     * gate's activity.
     */
    class BannerRevealRunnable implements Runnable {
        final AdGateRunnable gate;
        BannerRevealRunnable(AdGateRunnable gate) { this.gate = gate; }
        @Override
        public void run() {
            gate.activity.bannerPending = false;
            if (gate.activity.findViewById(R.id.appOpenSafeView) != null)
                gate.activity.findViewById(R.id.appOpenSafeView).setVisibility(View.GONE);
            gate.activity.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
        }
    }

}
