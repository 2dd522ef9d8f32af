/*
 * An Android editing screen for picture-in-picture photos. The user's photo sits inside a masked
 * frame over a blurred copy of the same photo. Stickers and text are layered on a StickerView, and
 * the capture is then saved and handed to ShareActivity. onCreate reads the pack models from the
 * launching intent and builds the bottom toolbar; after a 100 ms delay it loads the main image,
 * its blur, the frame and mask images and the blur seek bar. Tool taps, picker and sub-frame
 * results (onActivityResult codes 100, 101, 3 and 5) and deferred actions held in pendingAction
 * and run from resultLauncher all feed the same shared fields: currentBitmap, originalBitmap,
 * packsBody, packsResponse and launchIntent. Global flags in AppController and AppFlags
 * (isPremium, adLoaded, isOffline, cachedBitmap) are read and written here and decide whether the
 * watermark, banners and interstitials appear.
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
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.elrodex.romantic.love.photoframe.classes.FrameItem;
import com.elrodex.romantic.love.photoframe.classes.MaskableFrameLayout;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.mvvm.activities.SubFramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xw.repo.BubbleSeekBar;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

import callbacks.StickerCallbacks;

import ads.AdDialogs;
import ads.AdsConfig;

import adapters.BottomItemAdapter;
import sticker.ui.StickersFragment;
import com.xiaopo.flying.sticker.StickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.xiaopo.flying.sticker.RotateIconEvent;
import listeners.ToolClickListener;
import com.elrodex.romantic.love.photoframe.interfaces.OnDoubleTapListener;
import billing.BillingHelper;
import m3.BlurLoader;
import permissions.PermissionHelper;
import storage.FileHelper;
import com.esafirm.imagepicker.model.Image;
import kotlin.jvm.functions.Function0;
import androidx.activity.result.contract.ActivityResultContracts;
import touch.ImageTouchListener;
import text.TextToolHelper;
import constants.AppConstants;

/**
 * Acts as three listeners at once: BottomItemAdapter reports toolbar taps through onToolClick,
 * ImageTouchListener receives this activity and double taps on user_img reach onDoubleTapListner,
 * and the sticker panel calls cancel, saveSticker, addSticker and closeStickerContainer.
 */
public class PIPEditActivity extends BaseActivity implements ToolClickListener, OnDoubleTapListener, StickerCallbacks {
    /**
     * Container for the text tool; position 0 toggles it, and every other tool and picker path
     * hides it.
     */
    public FrameLayout frameLayout;
    ImageView pipFrameView;
    ImageView userImageView;
    /**
     * Foreground photo shown in userImageView; replaced by request code 101 results.
     */
    Bitmap originalBitmap;
    /**
     * Source for every blur: the seek bar and the 100-code result both reblur from this bitmap, so
     * replacing only the foreground (code 101) leaves the background blur on the previous image.
     */
    Bitmap currentBitmap;
    String imagePath;
    private FrameLayout stickerContainer;
    private ImageView blurBgImage;
    BubbleSeekBar seekBar;
    MaskableFrameLayout maskLayout;
    ProgressDialog progressDialog;
    CountDownTimer adTimer;
    ArrayList<FrameItem> toolItems;
    RelativeLayout watermarkLayout;
    private StickerView stickerView;
    private TextSticker textSticker;
    private BottomItemAdapter toolAdapter;
    private RecyclerView bottomRecycler;
    private PacksBody packsBody;
    private PacksResponse packsResponse;
    private ConstraintLayout appOpenSafeView;

    /**
     * Shared by the sub-frame launchers and saveImage; saveAndShareGated and saveAndShare start
     * whatever intent was stored last, so saveImage must have rebuilt it before either runs.
     */
    Intent launchIntent;
    /**
     * BitmapTarget, BlurBitmapTarget and FrameBitmapTarget compare against the literals 100 and
     * 101, so changing these values without changing those branches makes loaded images fall
     * through both branches and be dropped.
     */
    public int pickRequestCode = 100, replaceRequestCode = 101;
    boolean pendingSave = false;
    private final int indexThree = 3;
    private final int indexFour = 4;
    private final int indexFive = 5;
    /**
     * Debounce timestamp shared by the toolbar save button and the discard sheet's save button, so
     * a tap on either blocks the other for 2 seconds.
     */
    private long lastClickTime = 0;

    /**
     * Loading dialog created in onCreate and shown only when the rewarded ad for watermark removal
     * does not play.
     */
    private Dialog adDialog = null;
    /**
     * Holds at most one deferred action; each gated method overwrites it, and handleResult runs
     * whichever was stored last.
     */
    private Function0<Unit> pendingAction = null;
    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * ActivityResult APIs require; the callback is handleResult.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::handleResult);

    // Runs the deferred action once the launched screen returns RESULT_OK.
    private void handleResult(ActivityResult result) {
        // Any other result code drops the action without running it; pendingAction stays set until
        // the next gated call replaces it.
        if (result.getResultCode() == RESULT_OK) {
            try {
                // Exceptions thrown by the deferred action are caught and discarded here, so a
                // failed load or launch ends silently.
                if (pendingAction != null) pendingAction.invoke();
            } catch (Exception ignored) {}
        }
    }

    /**
     * Reads the picker's "imagePath" list and uses only its first Image, decoded by Glide with
     * override(1000) into a BlurBitmapTarget. The target's type is the request code: 100 replaces
     * the background bitmap and blur, and 101 replaces the foreground photo. Returns Unit.INSTANCE
     * so it fits Function0<Unit> when stored in pendingAction.
     */
    private Unit loadImageFromIntent(final Intent data, final int REQUEST_CODE) {
        ArrayList<Image> returnValue = data.getParcelableArrayListExtra("imagePath");
        // An empty or missing list, or a dead activity, loads nothing and leaves any progress
        // dialog as it was.
        if (returnValue != null && returnValue.size() > 0 && isActivityAlive(baseContext)) {
            Glide.with(baseContext)
                    .asBitmap()
                    .load(returnValue.get(0).getPath())
                    .apply(new RequestOptions().override(1000))
                    .into(new BlurBitmapTarget(this, REQUEST_CODE));
        }
        return Unit.INSTANCE;
    }

    // When the flag is set, the load is deferred until the launched screen returns.
    private Unit loadImageOnResult(final Intent data, final int REQUEST_CODE, Boolean c) {
        if (c) {
            pendingAction = () -> loadImageFromIntent(data, REQUEST_CODE);
            if (resultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, resultLauncher);
            } else {
                // No launcher — load immediately
                ArrayList<Image> returnValue = data.getParcelableArrayListExtra("imagePath");
                if (returnValue != null && returnValue.size() > 0 && isActivityAlive(baseContext)) {
                    Glide.with(baseContext)
                            .asBitmap()
                            .load(returnValue.get(0).getPath())
                            .apply(new RequestOptions().override(1000))
                            .into(new BitmapTarget(this, REQUEST_CODE));
                }
            }
        } else {
            ArrayList<Image> returnValue = data.getParcelableArrayListExtra("imagePath");
            if (returnValue != null && returnValue.size() > 0 && isActivityAlive(baseContext)) {
                Glide.with(baseContext)
                        .asBitmap()
                        .load(returnValue.get(0).getPath())
                        .apply(new RequestOptions().override(1000))
                        .into(new FrameBitmapTarget(this, REQUEST_CODE));
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_pip);
        // Ads are preloaded only for non-premium users; premium users skip the ad SDK work
        // entirely here.
        if (!AppController.isPremium) AdDialogs.preloadAds(this);

        adDialog = AdDialogs.createLoadingDialog(this);
        // The launching intent must carry extras with both pack models; getExtras() returns null
        // for an intent without extras and this call would throw.
        packsBody = getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        packsResponse = getIntent().getExtras().getParcelable(AppConstants.packsResponseKey);
        stickerContainer = findViewById(R.id.stickerContainer);
        frameLayout = findViewById(R.id.frameLayout);
        watermarkLayout = findViewById(R.id.rLWatermark);
        blurBgImage = findViewById(R.id.blur_BG_img);
        stickerView = findViewById(R.id.overlay_img);
        userImageView = findViewById(R.id.user_img);
        maskLayout = findViewById(R.id.mask_layout);
        appOpenSafeView = findViewById(R.id.appOpenSafeView);
        pipFrameView = findViewById(R.id.pipFrame);

        // Built before the delayed load, so tool taps can arrive while currentBitmap and the seek
        // bar listener are still unset.
        setupBottomToolbar();
        seekBar = findViewById(R.id.my_seekbar);
        // Must run after stickerView is looked up, since it installs the handle icons on it.
        setupStickerIcons();
        // Image, pack and seek bar setup is posted 100 ms later on the looper of the calling
        // thread (the main thread in onCreate), so those fields stay unset during the first layout
        // pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imagePath = getIntent().getExtras().getString(AppFlags.mainImagePathKey);
                // Loads the main image downscaled with override(400) and puts the same bitmap in
                // both originalBitmap and currentBitmap. It then blurs it at radius 25, which
                // matches the seek bar's starting progress of 25.
                Glide.with(baseContext).asBitmap().load(imagePath).apply(new RequestOptions().encodeQuality(50).encodeFormat(Bitmap.CompressFormat.WEBP).override(400)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        originalBitmap = resource;
                        currentBitmap = resource;
                        userImageView.setImageBitmap(currentBitmap);
                        loadBlur(currentBitmap, 25, 800);
                    }
                });
                // Uses the packsResponse read from the extras; onActivityResult code 5 reuses the
                // same method for a newly chosen pack.
                loadPackImages(packsResponse);
                setupSeekBar();
                if (!AppController.isPremium) {
                    if (!AppController.isPremium && NetworkUtils.isNetworkAvailable(PIPEditActivity.this)) {
                        try {
                            AdDialogs.loadBanner(PIPEditActivity.this, AppController.isPremium, findViewById(R.id.small_banner_layout).findViewById(R.id.adplaceholder), findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // A non-premium user who already earned the reward (AppFlags.adLoaded) does
                    // not see the watermark.
                    watermarkLayout.setVisibility(AppFlags.adLoaded ? View.GONE : View.VISIBLE);
                } else {
                    watermarkLayout.setVisibility(View.GONE);
                }
            }
        }, 100);

        setupStickerTouch();
        setupToolbar("Editor");
        // Tapping the watermark opens the removal dialog only with a network connection, because
        // that dialog ends in a rewarded ad or a purchase.
        watermarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(PIPEditActivity.this)) {
                    showWatermarkDialog();
                } else
                    Toast.makeText(PIPEditActivity.this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
            }
        });
        // observeForever is not tied to the activity lifecycle, so applyAdState runs on every
        // premium status change for as long as the observer stays registered.
        BillingHelper.premiumStatus.observeForever(this::applyAdState);
    }

    /**
     * Hides the banner for premium users and shows it for non-premium users only when a network is
     * available; offline non-premium users keep the banner's current visibility. Unlike
     * updateWatermarkVisibility, it shows the watermark for any non-premium user whatever
     * AppFlags.adLoaded holds.
     */
    private void applyAdState(Boolean c) {
        // Writes the global AppController.isPremium, so every screen that reads it sees the new value.
        AppController.isPremium = c;
        if (findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.banner_container).setVisibility(View.GONE);
            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                }
            }
        }
        if (watermarkLayout != null) {
            if (AppController.isPremium) watermarkLayout.setVisibility(View.GONE);
            else watermarkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads two images from the pack. The pack file becomes pipFrameView's background, resized to
     * 480x800, and the pack frame becomes the mask of maskLayout. Both load only when
     * getPackFile() is non-null. Exceptions, including a null packsResponse, are caught and
     * printed, leaving the previous frame in place.
     */
    private void loadPackImages(PacksResponse packsResponse) {
        try {
            if (isActivityAlive(baseContext)) {
                if (packsResponse.getPackFile() != null) {
                    Glide.with(baseContext).load(packsResponse.getPackFile()).apply(new RequestOptions().override(480, 800).encodeFormat(Bitmap.CompressFormat.WEBP).encodeQuality(80)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            pipFrameView.setBackground(resource);
                        }

                    });
                    Glide.with(baseContext).load(packsResponse.getPackFrame()).apply(new RequestOptions().encodeQuality(80)).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            maskLayout.setMask(resource);
                        }

                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the four sticker handles and gives each its position index, 0 to 3, and its event.
     * The icon labelled edit is wired to RotateIconEvent. The view starts unlocked and
     * constrained.
     */
    private void setupStickerIcons() {
        Drawable deleteIcon = ContextCompat.getDrawable(this, R.drawable.ic_close_sticker);
        StickerIcon delete = new StickerIcon(deleteIcon, 0);
        delete.setIconEvent(new DeleteIconEvent());

        Drawable zoomIcon = ContextCompat.getDrawable(this, R.drawable.ic_stickers_scale);
        StickerIcon zoom = new StickerIcon(zoomIcon, 3);
        zoom.setIconEvent(new ZoomIconEvent());

        Drawable flipIcon = ContextCompat.getDrawable(this, 2131231365);
        StickerIcon flip = new StickerIcon(flipIcon, 1);
        flip.setIconEvent(new FlipHorizontallyEvent());

        Drawable editIcon = ContextCompat.getDrawable(this, R.drawable.ic_stickers_edit);
        StickerIcon edit = new StickerIcon(editIcon, 2);
        edit.setIconEvent(new RotateIconEvent());

        // setIcons replaces any icons StickerView had, so only these four handles appear.
        stickerView.setIcons(Arrays.asList(delete, zoom, flip, edit));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Replaces whatever is in the container with the fragment under the given tag and adds the
     * transaction to the back stack named by fragment1.toString(). Any exception is swallowed,
     * including the IllegalStateException commit() throws after state has been saved, so the panel
     * simply does not appear.
     */
    public static void addFragment(int id, String fragment, AppCompatActivity appCompatActivity, Fragment fragment1) {
        try {
            FragmentManager fm = appCompatActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(id, fragment1, fragment);

            ft.addToBackStack(fragment1.toString());
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
            Log.e("FragmentNumbers", "addFragment: ");
        } catch (Exception e) {
        }
    }

    /**
     * Every blur goes through here into blurBgImage. The initial load, the seek bar and the image
     * targets call it with radii of 25 or 1 to 25 and size 800.
     */
    private void loadBlur(Bitmap bitmap, int radius, int size) {
        BlurLoader.with(this).size(size).radius(radius).into(bitmap, blurBgImage);
    }

    private void setupSeekBar() {
        // Range 1 to 25 starting at 25, so the slider opens at the radius already applied by the
        // initial load.
        seekBar.getConfigBuilder().min(1.0F).max(25.0F).progress(25.0F).sectionCount(2).build();
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            int lastProgress = 0;

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                lastProgress = progress;
                // Each progress change reblurs the full currentBitmap; dragging to 10 reruns the
                // blur at radius 10, size 800, on the unblurred source rather than on the previous
                // blur.
                loadBlur(currentBitmap, progress, 800);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

    }

    /**
     * The list order fixes the positions onToolClick handles: 0 text, 1 stickers, 2 frames, 3
     * backgrounds, 4 blur. Reordering the items requires changing onToolClick to match.
     */
    private void setupBottomToolbar() {
        bottomRecycler = findViewById(R.id.bottomRecyclerview);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        bottomRecycler.setLayoutManager(linearLayoutManager);
        Resources resources = getResources();

        toolItems = new ArrayList<>();
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_text), "Text"));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_stickers), "Stickers"));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_frames), resources.getString(R.string.frames)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_background), resources.getString(R.string.backgrounds)));
        toolItems.add(new FrameItem(resources.getDrawable(R.drawable.ic_blur), resources.getString(R.string.blur)));
        toolAdapter = new BottomItemAdapter(this, toolItems, this);
        bottomRecycler.setAdapter(toolAdapter);


    }

    @Override
    public void onToolClick(View view, int position) {
        // Text tool: opens TextToolHelper into frameLayout and hides the other panels. It then
        // toggles frameLayout, so a second tap on the text tool hides the container again.
        if (position == 0) {
            seekBar.setVisibility(View.GONE);

            TextToolHelper.open(stickerView, bottomRecycler, frameLayout, R.id.frameLayout, this, AppController.isPremium, AppController.isPremium);
            stickerContainer.setVisibility(View.GONE);
            if (frameLayout.getVisibility() == View.VISIBLE) {
                frameLayout.setVisibility(View.GONE);
                frameLayout.setEnabled(false);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                frameLayout.setEnabled(true);
            }

        }
        if (position == 1) {
            seekBar.setVisibility(View.GONE);

            frameLayout.setVisibility(View.GONE);
            // The tag lookup keeps a second StickersFragment from being added when the tool is
            // tapped again.
            if (getSupportFragmentManager().findFragmentByTag(AppConstants.stickerTag) == null) {
                addFragment(R.id.stickerContainer, AppConstants.stickerTag, this, new StickersFragment());
            }
            // isShown is also false when an ancestor is hidden, so the toggle is based on whether
            // the panel is actually on screen.
            if (!stickerContainer.isShown())
                stickerContainer.setVisibility(View.VISIBLE);
            else
                stickerContainer.setVisibility(View.GONE);
        }
        if (position == 2) {
                // Frames tool: an interstitial with a 4000 ms value comes first; its Boolean
                // result then picks immediate or deferred launch of SubFramesActivity.
                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::openSubFramesGated);
        }
        if (position == 3) {
            // Backgrounds tool: ends in openPicker with pickRequestCode, so the chosen image
            // replaces the blurred background, not the foreground photo.
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::openPickerGated);
        }
        // Blur tool: hides the other panels and toggles the seek bar; hiding it also clears the
        // toolbar's highlighted item.
        if (position == 4) {
            stickerContainer.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            if (!seekBar.isShown()) {
                seekBar.setVisibility(View.VISIBLE);
            } else if (seekBar.isShown()) {
                seekBar.setVisibility(View.GONE);
                toolAdapter.clearSelection();
            }
        }
    }

    /**
     * When the Boolean is true the picker opens later through pendingAction and the result
     * launcher. Otherwise the panels are hidden and the picker opens now. Both paths end in
     * openPicker(pickRequestCode).
     */
    private Unit openPickerGated(Boolean c) {
        if (c) {
            pendingAction = () -> openPickerDirect();
            if (resultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, resultLauncher);
                return null;
            }
        }
        stickerContainer.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        openPicker(pickRequestCode);
        return null;
    }

    /**
     * Deferred form of the picker launch, run from handleResult; returns Unit.INSTANCE for
     * Function0<Unit>.
     */
    private Unit openPickerDirect() {
        stickerContainer.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        openPicker(pickRequestCode);
        return Unit.INSTANCE;
    }

    /**
     * Same gating as openPickerGated for SubFramesActivity. It overwrites launchIntent, which
     * saveImage rebuilds before any share.
     */
    private Unit openSubFramesGated(Boolean c) {
        if (c) {
            pendingAction = () -> openSubFrames();
            if (resultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, resultLauncher);
                return null;
            }
            stickerContainer.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            launchIntent = new Intent(PIPEditActivity.this, SubFramesActivity.class);
            launchIntent.putExtra(AppConstants.packsBodyKey, packsBody);
            // Request code 5 is the one onActivityResult matches to replace the pack models and
            // reload the frame.
            startActivityForResult(launchIntent, 5);
            return null;
        }
        stickerContainer.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        launchIntent = new Intent(PIPEditActivity.this, SubFramesActivity.class);
        launchIntent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(launchIntent, 5);
        return null;
    }

    /**
     * Deferred SubFramesActivity launch, stored in pendingAction and run from handleResult.
     */
    private Unit openSubFrames() {
        stickerContainer.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        launchIntent = new Intent(PIPEditActivity.this, SubFramesActivity.class);
        launchIntent.putExtra(AppConstants.packsBodyKey, packsBody);
        startActivityForResult(launchIntent, 5);
        return Unit.INSTANCE;
    }

    private void setupStickerTouch() {
        // The listener receives this activity so that double taps on the photo reach
        // onDoubleTapListner.
        userImageView.setOnTouchListener(new ImageTouchListener(getApplicationContext(), this, userImageView));
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the activity only finishes from the discard sheet's
        // discard path.
        showDiscardDialog();
    }

    /**
     * Toggles rather than closes: a call while the panel is hidden shows it.
     */
    @Override
    public void cancel() {
        try {
            if (!stickerContainer.isShown())
                stickerContainer.setVisibility(View.VISIBLE);
            else
                stickerContainer.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveSticker() {
        try {
            // Deselects the current sticker so none stays selected after the panel's save.
            stickerView.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addSticker(String sticker) {
        try {
            // The sticker string is whatever Glide accepts as a load source; a null drawable or
            // missing view skips the add without an error.
            Glide.with(baseContext).load(sticker).into(new SimpleTarget<Drawable>() {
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
     * Shows the appOpenSafeView overlay, whose click listener does nothing, so taps go nowhere
     * while an app-open ad may start. When no ad is showing and one is loaded, the banner is set
     * INVISIBLE (keeping its layout space, unlike GONE) and PipDelayedTask runs 1 second later.
     */
    public void setupAppOpenSafeView() {
        if (findViewById(R.id.appOpenSafeView) != null) {
            findViewById(R.id.appOpenSafeView).setOnClickListener(view -> noOpClick(view));
            findViewById(R.id.appOpenSafeView).setVisibility(View.VISIBLE);
        }
        if (!AdsConfig.isShowingAd) {
            if (AdsConfig.Companion.getInstance().getAppOpenAd() != null) {
                findViewById(R.id.banner_container).setVisibility(View.INVISIBLE);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new PipDelayedTask(this), 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume hides the seek bar and clears the toolbar highlight, so returning from the
        // picker or sub-frames leaves no tool selected.
        seekBar.setVisibility(View.GONE);
        if (toolAdapter != null)
            toolAdapter.clearSelection();
        try {

            // The banner is reloaded on resume unless bannerPending is set; this call checks
            // BillingHelper.isPro() rather than AppController.isPremium.
            if (findViewById(R.id.banner_container) != null && findViewById(R.id.shimmer_view_container) != null && !bannerPending)
                AdDialogs.loadBanner(PIPEditActivity.this, BillingHelper.isPro(), findViewById(R.id.small_banner_layout).findViewById(R.id.adplaceholder), findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container));
            // Also restores the watermark that saveImage hid before capturing.
            updateWatermarkVisibility();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AdDialogs.pauseAds(this);
    }

    /**
     * HideAppOpenRunnable resets this to false; while it is true onResume does not reload the
     * banner.
     */
    public Boolean bannerPending = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A picker result needs RESULT_OK and a non-null intent. The interstitial with a 100 ms
        // value runs first, and its Boolean goes to loadImageOnResult; code 100 ends as the
        // background and 101 as the foreground.
        if (resultCode == RESULT_OK && intent != null && (requestCode == replaceRequestCode || requestCode == pickRequestCode)) {
            try {
                AdDialogs.showInterstitial(this, AppController.isPremium, true, 100L, false, c -> loadImageOnResult(intent, requestCode, c));

            } catch (Exception exception) {
                Toast.makeText(getApplicationContext(), "Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            try {
                if (stickerView.getCurrentSticker() instanceof Sticker) {
                    // A selected Sticker is passed to setStickerPosition with 2 before the new
                    // text sticker is added.
                    stickerView.setStickerPosition(stickerView.getCurrentSticker(), 2);
                }

                // Builds the text sticker from the static TextActivityPortrait.typeEditText:
                // trimmed text, color, shadow and typeface are copied and the text is resized
                // before it is added. Any exception, such as that field being unset, shows the
                // failure toast instead.
                textSticker = new TextSticker(this);
                textSticker.setText(TextActivityPortrait.typeEditText.getText().toString().trim());
                textSticker.setTextColor(TextActivityPortrait.typeEditText.getCurrentTextColor());
                textSticker.setShadowLayer(TextActivityPortrait.typeEditText.getShadowRadius(), TextActivityPortrait.typeEditText.getShadowDx(), TextActivityPortrait.typeEditText.getShadowDy(), TextActivityPortrait.typeEditText.getShadowColor());
                textSticker.setTypeface(TextActivityPortrait.typeEditText.getTypeface());
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
            } catch (Exception exception) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();

            }
        }
        if (requestCode == 5 && resultCode == RESULT_OK) {
            // The returned intent must carry extras with both pack models. They replace the
            // current ones, so later save events and SubFramesActivity launches use the new pack.
            packsBody = intent.getExtras().getParcelable(AppConstants.packsBodyKey);
            packsResponse = intent.getExtras().getParcelable(AppConstants.packsResponseKey);
            loadPackImages(packsResponse);

        }
        // super runs after the handling above, so fragments get the result last.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Click sink for the overlay, so taps on it do nothing.
     */
    private static void noOpClick(View v) {
    }

    @Override
    public void onDoubleTapListner(View imageView) {
        // Only a double tap on the foreground photo opens the picker with replaceRequestCode (101)
        // to swap that photo.
        if (imageView.getId() == R.id.user_img)
            openReplacePicker(imageView);
    }

    private void openReplacePicker(View view) {
        openPicker(replaceRequestCode);
    }

    /**
     * Nulls the reference after dismissing; it is a no-op when no dialog exists or it is already
     * hidden.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Requests exactly one photo; the result returns through onActivityResult with the given
     * request code, 100 or 101.
     */
    private void openPicker(int requestCode) {
        Intent intent = new Intent(PIPEditActivity.this, PickerActivity.class);
        intent.putExtra("checkPhoto", true);
        intent.putExtra("maxPhotos", 1);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Static nested class, so it holds only the explicit activity reference and not an implicit
     * outer one. The type field is the request code, and values other than 100 and 101 are
     * ignored.
     */
    private static class BitmapTarget extends CustomTarget<Bitmap> {

        final PIPEditActivity activity;
        final int type;

        BitmapTarget(final PIPEditActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        /**
         * Nothing is released when Glide clears the load; the activity keeps its own references to
         * any bitmap already delivered.
         */
        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            // For 100 the new bitmap becomes currentBitmap, loadBlur is asked to blur it into
            // blurBgImage, and the same unblurred bitmap is also set on blurBgImage; the
            // foreground is untouched.
            if (type == 100) {
                // ============ BACKGROUND IMAGE ============
                activity.currentBitmap = resource;
                activity.loadBlur(resource, 25, 800);
                activity.blurBgImage.setImageBitmap(activity.currentBitmap);
                activity.dismissProgress();
            } else if (type == 101) {
                // ============ FOREGROUND IMAGE ============
                activity.originalBitmap = resource;
                activity.userImageView.setImageBitmap(resource);
            }

        }

    }


    /**
     * Passed to loadNativeAd as the callback that needs no action.
     */
    private static Unit noOpResult() {
        return null;
    }

    /**
     * Passed to loadNativeAd as its last callback; it hides the sheet's native_container.
     */
    private static Unit hideNativeAd(BottomSheetDialog dialog) {
        dialog.findViewById(R.id.native_container).setVisibility(View.GONE);
        return null;
    }

    /**
     * Offers two ways to remove the watermark. A 5 second countdown ends in a rewarded ad, and the
     * pro button starts a purchase. Closing the dialog or choosing pro cancels the countdown so no
     * ad follows.
     */
    public void showWatermarkDialog() {
        Dialog dialog = new Dialog(PIPEditActivity.this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_water_mark_dialog);

        ImageView processed_imageView=dialog.findViewById(R.id.processedImageView);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        Button adsButton = dialog.findViewById(R.id.adsButton);
        Button goProButton = dialog.findViewById(R.id.goProButton);

        // Ticks about every second over 5 seconds; millis / 1000 truncates, so 4999 ms remaining
        // shows 4.
        adTimer = new CountDownTimer(5000, 1000L) {
            @Override
            public void onTick(long millis) {
                long sec = millis / 1000;
                adsButton.setText("Ad starting in.." + sec);
            }

            @Override
            public void onFinish() {
                // If the dialog was already closed or the activity is going away, the countdown
                // ends without showing an ad.
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    // Skipped when the reward was already earned, so a second countdown cannot
                    // grant it twice.
                    if (!AppController.isPremium && !AppFlags.adLoaded) {
                        // Method references here resolve to the anonymous timer's private methods.
                        // Those call the activity's updateWatermarkVisibility and adDialog through
                        // the enclosing instance.
                        AdDialogs.showRewardedAd(PIPEditActivity.this, AppController.isPremium, false, 5000L, false, this::onFinishAdsShown, this::onFinishNoAd);
                    }

                }

            }

            private Unit onFinishAdsShown() {
                if (!isDestroyed() && !isFinishing()) {
                    // isOffline lets the next save skip its interstitial. adLoaded
                    // switches saves to the capture without the watermark.
                    AppFlags.isOffline = true;
                    AppFlags.adLoaded = true;
                    updateWatermarkVisibility();
                }
                return null;
            }

            private Unit onFinishNoAd() {
                if (!isDestroyed() && !isFinishing() && adDialog != null) {
                    adDialog.show();
                }
                return null;
            }
        }.start();

        // Closing through dismissAdDialog also cancels adTimer, so onFinish never reaches the
        // rewarded ad.
        closeImageView.setOnClickListener(view -> dismissAdDialog(dialog, view));
        goProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    adTimer.cancel();
                    if (!BillingHelper.isPro()) {
                        // The purchase starts only when the application holds a billing manager;
                        // otherwise the tap just closes the dialog. It buys productIds.get(1).
                        if (((AppController) getApplication()).getBillingManager() != null)
                            ((AppController) getApplication()).getBillingManager().launchPurchase(PIPEditActivity.this, BillingHelper.productIds.get(1));
                    } else {
                        AdDialogs.showToast(PIPEditActivity.this, "Already Pro!");
                    }
                }
            }
        });
        // Showing is skipped for a finishing or destroyed activity, which would otherwise reject
        // the window.
        if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
            dialog.show();
    }

    private void dismissAdDialog(Dialog dialog, View view) {
        if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
            dialog.dismiss();
            adTimer.cancel();
        }
    }

    /**
     * Shared rule for the watermark: hidden for premium users or after the reward is earned,
     * visible otherwise. onResume and the reward callback both use it.
     */
    public void updateWatermarkVisibility() {

        if (AppController.isPremium||AppFlags.adLoaded) {
            watermarkLayout.setVisibility(View.GONE);
        } else {
            watermarkLayout.setVisibility(View.VISIBLE);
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

    @Override
    protected void onDestroy() {
        // Empties the activity layout's native_container before teardown; the lookup is on the
        // activity window only.
        if (findViewById(R.id.native_container) != null) {
            ((ConstraintLayout)findViewById(R.id.native_container)).removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] strings,int[] result){
        super.onRequestPermissionsResult(requestCode,strings,result);

        // Handles request 333, and both result[0] and result[1] must be granted. From API 33 one
        // permission is asked: its grant alone resumes the save, and its denial is left to
        // BaseActivity.
        if (requestCode==333 && (result.length>1 || (result.length==1 && result[0]==PackageManager.PERMISSION_GRANTED))){
            // Worked cases: {GRANTED, DENIED} gives writePermission false, so the toast and
            // settings screen follow. {GRANTED} alone gives writePermission true because length is
            // below 2, so saving resumes.
            boolean readPermission=result[0]==PackageManager.PERMISSION_GRANTED;
            boolean writePermission=result.length<2 || result[1]==PackageManager.PERMISSION_GRANTED;

            if (readPermission && writePermission){
                // Resumes the save that was waiting on the permission prompt.
                saveImage();
                seekBar.setVisibility(View.GONE);
                Log.e("permissionResult","onRequestPermissionsResult: allowed");
            }else {
                Toast.makeText(this,"Please Allow Storage permission to proceed",Toast.LENGTH_LONG).show();

                Intent intent = new Intent();
                // Denial opens this app's details screen in system settings, built from its
                // package URI; NEW_TASK starts it as a separate task.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                Log.e("permissionResult","onRequestPermissionsResult: not allowed");
            }
        }
    }

    /**
     * Target used by the deferred load in loadImageFromIntent; same 100/101 handling as
     * BitmapTarget.
     */
    private static class BlurBitmapTarget extends CustomTarget<Bitmap> {
        final PIPEditActivity activity;
        final int type;

        BlurBitmapTarget(final PIPEditActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }


        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if (type == 100) {
                activity.currentBitmap = resource;
                activity.loadBlur(resource, 25, 800);
                activity.blurBgImage.setImageBitmap(activity.currentBitmap);
                activity.dismissProgress();
            } else if (type == 101) {
                activity.originalBitmap = resource;
                activity.userImageView.setImageBitmap(resource);
            }
        }
    }

    /**
     * Target used when the interstitial callback's Boolean is false; same 100/101 handling as
     * BitmapTarget.
     */
    private static class FrameBitmapTarget extends CustomTarget<Bitmap> {
        final PIPEditActivity activity;
        final int type;

        FrameBitmapTarget(final PIPEditActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }


        @Override
        public void onLoadCleared(Drawable placeholder) {

        }

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            if (type == 100) {
                activity.currentBitmap = resource;
                activity.loadBlur(resource, 25, 800);
                activity.blurBgImage.setImageBitmap(activity.currentBitmap);
                activity.dismissProgress();
            } else if (type == 101) {
                activity.originalBitmap = resource;
                activity.userImageView.setImageBitmap(resource);
            }

        }
    }

    // Shows the app open ad, then schedules the banner to come back.
    private static class PipDelayedTask implements Runnable {

        /**
         * HideAppOpenRunnable reaches the activity through this field to restore the overlay and
         * banner.
         */
        final PIPEditActivity activity;

        PipDelayedTask(final PIPEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Shows the app-open ad with a zero delay; afterAppOpen is called back when AdDialogs
            // reports it done.
            AdDialogs.showAppOpenAd(activity, AppController.isPremium, true,false,0L,this::afterAppOpen);
        }

        private Unit afterAppOpen() {
            // The overlay and banner are restored 2 seconds after the ad callback. From setup that
            // gives: overlay at 0 s, ad at 1 s, restore 2 s after the ad returns.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new HideAppOpenRunnable(this), 2000);
            return null;
        }
    }

    /**
     * Clears bannerPending so onResume may load banners again, removes the click-blocking overlay
     * and shows banner_container, which must exist in the layout.
     */
    private static class HideAppOpenRunnable implements Runnable {

        final PipDelayedTask task;

        HideAppOpenRunnable(final PipDelayedTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            PIPEditActivity activity = task.activity;
            activity.bannerPending = false;
            if (activity.findViewById(R.id.appOpenSafeView) != null) {
                task.activity.findViewById(R.id.appOpenSafeView).setVisibility(View.GONE);
            }
            task.activity.findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Captures the composite from stickerView and saves it. On Android 10 and later it goes
     * through AppConstants.saveBitmap; older versions write the file through stickerView.save.
     * launchIntent is then built for ShareActivity. An interstitial is shown before sharing unless
     * AppFlags.isOffline lets this save skip it.
     */
    private void saveImage() {
        try {
            // The watermark view itself is hidden before capture; onResume's
            // updateWatermarkVisibility shows it again when appropriate.
            watermarkLayout.setVisibility(View.GONE);
            Bitmap selectedBitmap = null;
            if (!AppController.isPremium) {
                // For non-pro users without watermark removal, a second capture is stored in
                // AppFlags.cachedBitmap. Once the watermark is removed, cachedBitmap is cleared. The
                // pro branch leaves it untouched.
                if (AppFlags.adLoaded) {
                    selectedBitmap = stickerView.createBitmap();
                    AppFlags.cachedBitmap = null;
                } else {
                    selectedBitmap = stickerView.createBitmapWithWatermark();
                    AppFlags.cachedBitmap = stickerView.createBitmap();
                }
            } else {

                selectedBitmap = stickerView.createBitmap();
            }
            // A null capture ends the save without a message or a share.
            if (selectedBitmap == null)
                return;
            // packsBody must be non-null here; its event name gets the "sav" suffix for logging.
            if (packsBody.getEvent() != null)
                logEvent(packsBody.getEvent() + "sav");
            launchIntent = new Intent(PIPEditActivity.this, ShareActivity.class);
            String savedFilePath = null;
            // On Android 10 (Q) and later the bitmap goes through AppConstants.saveBitmap. Older
            // versions write a file created by FileHelper in the "True Love Frames" folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                savedFilePath = com.elrodex.romantic.love.photoframe.classes.AppConstants.saveBitmap(baseContext, selectedBitmap, AppFlags.orientations[0]);
            } else {
                File repeatFile = FileHelper.createImageFile(PIPEditActivity.this, "True Love Frames", AppFlags.orientations[0]);
                if (repeatFile != null) {
                    stickerView.save(repeatFile, selectedBitmap);
                    savedFilePath = repeatFile.getAbsolutePath();
                }
            }
            // If the pre-Q file could not be created, savedFilePath stays null and ShareActivity
            // receives a null "uri" extra.
            launchIntent.putExtra("uri", savedFilePath);
            launchIntent.putExtra("activities", "MyWorkActivity");

            // isOffline is consumed once. It skips the interstitial for this save and is reset
            // so the next save shows one again.
            if (!AppFlags.isOffline) {
                // The interstitial's Boolean decides in saveAndShareGated whether ShareActivity
                // opens now or after the launched screen returns.
                AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, this::saveAndShareGated);
            } else {
                AppFlags.isOffline = false;
                Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                startActivity(launchIntent);
            }
            logEvent("pip_share_scrn");
            Log.d(TAG, "Fb pushEvent: " + "pip_share_scrn");

        } catch (OutOfMemoryError outOfMemoryError) {
            System.gc();
        } catch (Exception e) {
        }
    }


    /**
     * Sets the title and wires the back and save buttons. Back goes through onBackPressed to the
     * discard sheet. Save is debounced for 2 seconds and then either saves now or asks for storage
     * permission first.
     */
    protected void setupToolbar(String title) {
        TextView titleText = findViewById(R.id.tvTitle);
        titleText.setText(title);
        final ImageView backBtn = (ImageView) findViewById(R.id.id_back);

        final RelativeLayout saveBtn = (RelativeLayout) findViewById(R.id.saveBtn);

        setBackTouchEffect(backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // Worked example: a save at 10000 ms and another at 11500 ms differ by 1500, below
                // 2000, so the second is ignored; one at 12100 ms proceeds.
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                seekBar.setVisibility(View.GONE);
                pendingSave = true;
                // Without the permission the save waits; onRequestPermissionsResult calls
                // saveImage after a grant.
                if (hasStoragePermission()) {
                    saveImage();
                    seekBar.setVisibility(View.GONE);
                } else
                    requestStoragePermission();
            }

        });
    }

    /**
     * When the Boolean is true, opening ShareActivity is deferred to saveAndShare through
     * pendingAction. Otherwise it happens now unless the activity is finishing. Both paths reset
     * isEditing and isOffline first.
     */
    private Unit saveAndShareGated(Boolean c) {
        if (c) {
            pendingAction = () -> saveAndShare();
            if (resultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, resultLauncher);
                return null;
            }
            if (isDestroyed() || isFinishing()) return null;
        } else {
            if (isDestroyed() || isFinishing()) return null;
        }
        // isEditing and isOffline are reset before ShareActivity opens, so the next save starts
        // from a clean state.
        AppFlags.isEditing = false;
        AppFlags.isOffline = false;
        Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
        startActivity(launchIntent);
        return null;
    }

    /**
     * Deferred share, run from handleResult; does nothing if the activity is already going away.
     */
    private Unit saveAndShare() {
        if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
            Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            startActivity(launchIntent);
        }
        return Unit.INSTANCE;
    }

    /**
     * Logs the discard event and shows a bottom sheet with close, save and discard. Non-premium
     * users also get a native ad in it. Save follows the toolbar's debounce and permission path.
     * Discard waits for an interstitial and then finishes the activity.
     */
    public void showDiscardDialog() {
        if (MainActivity.screenType != null) {
            logEvent(MainActivity.screenType.name() + "_edtr_dscard");
            Log.d("MARLO", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard");
        }
        final BottomSheetDialog sheetDialog = new BottomSheetDialog(PIPEditActivity.this);
    sheetDialog.setContentView(R.layout.warning_dialogue);
    ImageView closeImageView = sheetDialog.findViewById(R.id.closeImageView);
        TextView saveBtn = sheetDialog.findViewById(R.id.saveBtn);
        TextView discardBtn = sheetDialog.findViewById(R.id.discardBtn);
        if (sheetDialog.findViewById(R.id.native_container) != null) {
            if (!AppController.isPremium) {
                if (!AppController.isPremium) {
                    AdDialogs.loadNativeAd(PIPEditActivity.this, AppController.isPremium, com.example.mobileads.R.layout.small_native_ad, sheetDialog.findViewById(R.id.native_container), sheetDialog.findViewById(R.id.small_native_layout).findViewById(R.id.adplaceholder), sheetDialog.findViewById(R.id.small_native_layout).findViewById(R.id.shimmer_view_container), PIPEditActivity::noOpResult, () -> hideNativeAd(sheetDialog));
                }
            } else {
                sheetDialog.findViewById(R.id.native_container).setVisibility(View.GONE);
            }
        }

        closeImageView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Closing only dismisses the sheet; the editor stays open with all edits.
            if (sheetDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                sheetDialog.dismiss();
            }
        }
    });
    discardBtn.setOnClickListener(new View.OnClickListener() {
        // Deferred discard, run from handleResult; finishes only if the sheet is still showing.
        private Unit onDiscardResumed(BottomSheetDialog dialog) {
            if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                if (MainActivity.screenType != null) {
                    logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                    Log.d("MARLO", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                }
                dialog.dismiss();
                finish();
            }
            return Unit.INSTANCE;
        }

        // Both branches end in the same logging, dismiss and finish; only a true Boolean with the
        // launcher defers it through pendingAction.
        private Unit onDiscardClicked(BottomSheetDialog dialog, Boolean c) {
            if (c) {
                pendingAction = () -> onDiscardResumed(dialog);
                if (resultLauncher != null && pendingAction != null) {
                    PermissionHelper.launch(PIPEditActivity.this, pendingAction, resultLauncher);
                    return null;
                }
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        Log.d("MARLO", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }
                    dialog.dismiss();
                    finish();
                }
            } else {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        Log.d("MARLO", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }
                    dialog.dismiss();
                    finish();
                }
            }
            return null;
        }

        @Override
        public void onClick(View view) {
            // The 4000 ms interstitial comes before any discard; its Boolean picks deferred or
            // immediate finishing.
            AdDialogs.showInterstitial(PIPEditActivity.this, AppController.isPremium, true, 4000L, false, c -> onDiscardClicked(sheetDialog, c));
        }
    });

    saveBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The sheet is dismissed before the debounce check, so a tap within 2 seconds of the
            // last save closes the sheet without saving.
            if (sheetDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                sheetDialog.dismiss();
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                seekBar.setVisibility(View.GONE);
                pendingSave = true;
                if (hasStoragePermission()) {
                    saveImage();
                    seekBar.setVisibility(View.GONE);
                } else {
                    requestStoragePermission();
                }
            }
        }
    });
    // Showing is skipped for a finishing or destroyed activity, which would otherwise reject the
    // window.
    if (!sheetDialog.isShowing() && !isDestroyed() && !isFinishing())
        sheetDialog.show();
    }

}
