/*
 * Runs the collage editing screen. A puzzle layout built from intent extras is filled, once
 * posted, with Picasso bitmaps from the passed URIs or with transparent placeholders, while a
 * sticker view holds text and image stickers. Bottom tool positions 0 to 4 and the toolbar lead to
 * photo replacement, text, stickers, a rotate/flip panel, a template change and saving. Several of
 * these paths show an interstitial whose callback stores the real work in pendingAction for
 * PermissionHelper, and onPendingResult replays it on RESULT_OK. Saving renders the sticker view,
 * writes the image and opens ShareActivity through pendingIntent.
 */
package com.elrodex.romantic.love.photoframe.puzzlecollage;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.esafirm.imagepicker.model.Image;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.mancj.slideup.SlideUp;
import com.mancj.slideup.SlideUpBuilder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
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
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;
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

import adapters.BottomItemAdapter;
import ads.AdDialogs;
import ads.AdsConfig;
import billing.BillingHelper;
import callbacks.StickerCallbacks;
import constants.AppConstants;
import sticker.ui.StickersFragment;
import permissions.PermissionHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import listeners.ToolClickListener;
import puzzle.PuzzleLayouts;
import storage.FileHelper;
import text.TextToolHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollageEditor extends BaseActivity implements View.OnClickListener, ToolClickListener, StickerCallbacks {
    private final int pieceCountLow = 3;
    private final int pieceCountMid = 4;
    private final int pieceCountHigh = 5;
    /**
     * Keeps each in-flight Picasso Target strongly reachable, since Picasso holds targets only
     * weakly. Both piece loaders add one per request, and that target's onBitmapLoaded removes it.
     */
    private final List<Target> pendingTargets = new ArrayList<>();
    private PuzzleLayout puzzleLayout;
    private PuzzleView puzzleView;
    /**
     * URIs from the "imagePath" extra. When this is null, loadPieces falls back to placeholders.
     * Its size is sent as "no_of_images" when templates open.
     */
    private List<Uri> selectedUris;
    private BottomItemAdapter toolAdapter;
    private StickerView stickerView;
    private TextSticker textSticker;
    private SlideUp popupPanel;
    private BubbleSeekBar degreeSeekBar;
    private RecyclerView toolRecycler;
    /**
     * Pads puzzle areas that have no photo. It stays null if decoding throws, and every padding
     * site then skips the area.
     */
    private Bitmap transparentBitmap;
    private CardView cardView;
    /**
     * Display width in pixels. Every photo load is resized to screenWidth by screenWidth, so a
     * width of 1080 gives a 1080x1080 centre crop.
     */
    private int screenWidth = 0;
    private ConstraintLayout openSafeView;
    public FrameLayout frameContainer;
    private FrameLayout stickerContainer;
    /**
     * List order fixes the positions onToolClick switches on: 0 replace, 1 text, 2 stickers, 3
     * spin, 4 layouts.
     */
    ArrayList<FrameItem> bottomTools;
    /**
     * Snapshot of the current piece drawables, taken when templates open. fillPuzzle re-adds it
     * after the request-5 result.
     */
    private List<Drawable> puzzleDrawables = new ArrayList<>();
    private boolean hasEdits = true;
    /**
     * Shared by openTemplates (CollageTemplates, request 5) and saveCollage (ShareActivity).
     * saveAndShare starts whichever was assigned last, so saveCollage must set it first.
     */
    private Intent pendingIntent;
    /**
     * Built once in onCreate and shown only by the rewarded ad's loading callback in
     * showRemoveWatermarkDialog.
     */
    private Dialog loadingDialog = null;
    /**
     * Countdown of the current remove-watermark dialog. closeAdDialog and the Go Pro button cancel
     * it, so it is touched only after showRemoveWatermarkDialog has started it.
     */
    CountDownTimer adCountDownTimer;
    RelativeLayout watermarkLayout;
    /**
     * Work deferred behind PermissionHelper.launch. onPendingResult invokes it on RESULT_OK, and
     * it stays set until the next deferral replaces it.
     */
    private Function0<Unit> pendingAction = null;
    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as the Activity Result API requires.
     */
    private final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPendingResult
    );
    /**
     * onResume reloads the banner only while this is false. BannerRevealTask sets it back to
     * false.
     */
    public Boolean bannerShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setContentView(R.layout.activity_process);
        if (!AppController.isPremium) {
            // Ads are preloaded only for non-premium users, and premium users skip every ad load
            // in onCreate.
            AdDialogs.preloadAds(this);
        }

        watermarkLayout = findViewById(R.id.rLWatermark);
        // Built now so that the rewarded flow in showRemoveWatermarkDialog can show it later
        // without building it then.
        loadingDialog = AdDialogs.createLoadingDialog(this);
        cardView = findViewById(R.id.card_view);
        stickerContainer = findViewById(R.id.stickerContainer);
        frameContainer = findViewById(R.id.frameLayout);
        openSafeView = findViewById(R.id.appOpenSafeView);
        if (!AppController.isPremium) {
            if (!AppController.isPremium) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    try {
                        // The banner views sit inside content_process/small_banner_layout. Any
                        // exception from the lookups or the load is printed, and onCreate carries
                        // on.
                        AdDialogs.loadBanner(this, AppController.isPremium, findViewById(R.id.content_process)
                                .findViewById(R.id.small_banner_layout)
                                .findViewById(R.id.my_template), findViewById(R.id.content_process)
                                .findViewById(R.id.small_banner_layout)
                                .findViewById(R.id.shimmer_view_container));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The watermark overlay stays hidden once a rewarded ad has set AppFlags.adLoaded,
            // which also makes saveCollage use the unwatermarked bitmap.
            watermarkLayout.setVisibility(AppFlags.adLoaded ? View.GONE : View.VISIBLE);

        } else {
            watermarkLayout.setVisibility(View.GONE);
        }
        setupToolbar("Editor");
        // Tapping the watermark offers removal by ad or by purchase, but only with a network
        // connection.
        watermarkLayout.setOnClickListener(this::onWatermarkClicked);
        setupBottomTools();
        // Decoded before any pieces load, because the padding in loadPieceImages and fillPuzzle
        // reads it.
        transparentBitmap = loadTransparentBitmap();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Read here as a list of Uri, while the request-100 path reads the same key from the
        // picker result as a list of Image.
        selectedUris = getIntent().getParcelableArrayListExtra("imagePath");
        // bindViews assigns puzzleView, which applyPuzzleFromIntent dereferences, so these calls
        // must keep this order.
        bindViews();
        setupStickers();
        applyPuzzleFromIntent(getIntent());
        // Posted, so loading starts after onCreate returns. By then the previous call has set the
        // puzzleLayout that loadPieces reads.
        puzzleView.post(new Runnable() {
            @Override
            public void run() {
                invokeLoadPieces(CollageEditor.this);
            }
        });

        // Each premium status change rewrites AppController.isPremium and updates banner and
        // watermark visibility through updateAdVisibility.
        BillingHelper.premiumStatus.observeForever(isPremium -> updateAdVisibility(isPremium));
    }



    /**
     * Builds a layout from the "type", "piece_size" and "theme_id" extras (0 when missing) and
     * installs it on puzzleView. It runs at start and again for the template result, where a null
     * intent throws before puzzleLayout is reassigned.
     */
    private void applyPuzzleFromIntent(Intent intent) {
        puzzleLayout = PuzzleLayouts.createLayout(
                intent.getIntExtra("type", 0),
                intent.getIntExtra("piece_size", 0),
                intent.getIntExtra("theme_id", 0)
        );
        puzzleView.setPuzzleLayout(puzzleLayout);
        puzzleView.setTouchEnable(true);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setLineSize(4);
        puzzleView.setLineColor(Color.BLACK);
        puzzleView.setSelectedLineColor(Color.BLACK);
        puzzleView.setHandleBarColor(Color.BLACK);
        puzzleView.setAnimateDuration(300);
        puzzleView.setPiecePadding(10);
        puzzleView.setOnPieceSelectedListener(new PuzzleView.OnPieceSelectedListener() {
            @Override
            public void onPieceSelected(PuzzlePiece piece, int index) { }
        });
    }

    /**
     * Sets up four corner icons: delete, zoom, horizontal flip, and the drag-indicator drawable,
     * which is wired to rotation.
     */
    private void setupStickers() {
        stickerView = (StickerView) findViewById(R.id.overlay_img2);
        StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        StickerIcon scaleIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        StickerIcon dragIcon = new StickerIcon(ContextCompat.getDrawable(this, R.drawable.baseline_drag_indicator_24), 2);
        dragIcon.setIconEvent(new RotateIconEvent());
        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon, dragIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }

    /**
     * Returns null instead of throwing, so every caller null-checks before padding with it.
     */
    private Bitmap loadTransparentBitmap() {
        try {
            return BitmapFactory.decodeResource(getResources(), R.drawable.transparent);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces whatever occupies containerViewId and pushes the transaction on the back stack
     * under fragment.toString(). Any exception, such as committing after state has been saved, is
     * swallowed and no fragment appears.
     */
    public static void addFragment(int containerViewId, String tag, AppCompatActivity activity, Fragment fragment) {
        try {
            FragmentTransaction transaction = activity
                    .getSupportFragmentManager()
                    .beginTransaction();
            transaction.replace(containerViewId, fragment, tag);
            transaction.addToBackStack(fragment.toString());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.commit();
            Log.e("FragmentNumbers", "addFragment: ");
        } catch (Exception ignored) {

        }

    }

    /**
     * Items are added in tool-position order. The adapter gets this activity as its listener, so
     * taps arrive in onToolClick with that position.
     */
    private void setupBottomTools() {
        toolRecycler = findViewById(R.id.bottomRecyclerview);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        toolRecycler.setLayoutManager(layoutManager);
        Resources res = getResources();
        bottomTools = new ArrayList<>();
        bottomTools.add(new FrameItem(res.getDrawable(R.drawable.ic_replace), res.getString(R.string.replace)));
        bottomTools.add(new FrameItem(res.getDrawable(R.drawable.ic_text), res.getString(R.string.text)));
        bottomTools.add(new FrameItem(res.getDrawable(R.drawable.ic_stickers), res.getString(R.string.stickers)));
        bottomTools.add(new FrameItem(res.getDrawable(R.drawable.spin_icon), res.getString(R.string.spin)));
        bottomTools.add(new FrameItem(res.getDrawable(R.drawable.layout), res.getString(R.string.layouts)));
        toolAdapter = new BottomItemAdapter(this, bottomTools, this);
        toolRecycler.setAdapter(toolAdapter);
    }

    /**
     * Binds the puzzle view and the rotate/flip panel. The panel's three buttons report to
     * onClick.
     */
    private void bindViews() {
        puzzleView = findViewById(R.id.puzzle_view);
        degreeSeekBar = findViewById(R.id.degree_seek_bar);
        CardView popupView = findViewById(R.id.popup_cardview);
        // SlideUp wraps popup_cardview. Position 3 of onToolClick toggles it, and most other tools
        // hide it.
        popupPanel = new SlideUpBuilder(popupView).build();

        LinearLayout rotate = findViewById(R.id.rotateL);
        LinearLayout flipHorizontal = findViewById(R.id.flipHorizontalL);
        LinearLayout flipVertical = findViewById(R.id.flipVerticalL);
        rotate.setOnClickListener(this);
        flipHorizontal.setOnClickListener(this);
        flipVertical.setOnClickListener(this);

        // The piece radian and the seek bar both start at 0, so they agree before any drag.
        puzzleView.setPieceRadian(0);
        degreeSeekBar.getConfigBuilder().progress(0).build();
        degreeSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {


            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Every progress change, from the user or not, goes straight to setPieceRadian.
                puzzleView.setPieceRadian(progress);
            }
        });
    }

    private static void ignoreClick(View view) {
        // No action needed; just consume the click event
    }

    /**
     * Replay path for a picked photo after the permission flow. It loads the first Image's file
     * path, square-cropped to screenWidth in RGB_565 at 2 bytes per pixel (1080 gives about 2.3
     * MB), into FirstPieceTarget. An empty or missing list loads nothing.
     */
    private Unit loadImagesFromIntent(Intent intent) {
        ArrayList<Image> imagePath = intent.getParcelableArrayListExtra("imagePath");

        if (imagePath != null && imagePath.size() > 0) {
            imagePath.get(0).getPath();

            FirstPieceTarget firstTarget = new FirstPieceTarget(this);
            RequestCreator requestCreator = Picasso.get().load("file:///" + imagePath.get(0).getPath());
            requestCreator.resize(screenWidth, screenWidth)
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .into(firstTarget);
        }

        return Unit.INSTANCE;
    }

    /**
     * No-op first callback for the discard sheet's native ad.
     */
    private static Unit emptyAction() {
        return null;
    }

    /**
     * Interstitial callback for a picked photo. When adWatched is true, the load is stored in
     * pendingAction and handed to PermissionHelper. Otherwise the photo loads at once into
     * ThirdPieceTarget, and each target passes the bitmap to puzzleView.replace.
     */
    private Unit loadImages(Intent intent, Boolean adWatched) {
        if (adWatched) {
            pendingAction = () -> loadImagesFromIntent(intent);

            if (resultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, resultLauncher);
                return null;
            } else {
                ArrayList<Image> imagePath = intent.getParcelableArrayListExtra("imagePath");

                if (imagePath != null && imagePath.size() > 0) {
                    imagePath.get(0).getPath();

                    SecondPieceTarget secondTarget = new SecondPieceTarget(this);
                    RequestCreator requestCreator = Picasso.get().load("file:///" + imagePath.get(0).getPath());
                    requestCreator.resize(screenWidth, screenWidth)
                            .centerCrop()
                            .config(Bitmap.Config.RGB_565)
                            .into(secondTarget);
                }
            }
        } else {
            ArrayList<Image> imagePath = intent.getParcelableArrayListExtra("imagePath");

            if (imagePath != null && imagePath.size() > 0) {
                imagePath.get(0).getPath();

                ThirdPieceTarget thirdTarget = new ThirdPieceTarget(this);
                RequestCreator requestCreator = Picasso.get().load("file:///" + imagePath.get(0).getPath());
                requestCreator.resize(screenWidth, screenWidth)
                        .centerCrop()
                        .config(Bitmap.Config.RGB_565)
                        .into(thirdTarget);
            }
        }

        return null;
    }

    /**
     * Second callback given to loadNativeAd in showDiscardDialog. It hides the sheet's
     * native_container.
     */
    private static Unit hideNativeContainer(BottomSheetDialog dialog) {
        dialog.findViewById(R.id.native_container).setVisibility(View.GONE);
        return null;
    }

    /**
     * Any result other than RESULT_OK drops the deferred work, and exceptions thrown by it are
     * swallowed without a message.
     */
    private void onPendingResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            try {
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
            } catch (Exception e) {
            }
        }
    }

    private void onWatermarkClicked(View view) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showRemoveWatermarkDialog();
        } else {
            Toast.makeText(
                    this,
                    "Check your internet connection!",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }


    /**
     * Observer for BillingHelper.premiumStatus. It also writes the global AppController.isPremium,
     * which every later ad check in this class reads.
     */
    private void updateAdVisibility(Boolean isPremium) {
        AppController.isPremium = isPremium;

        if (findViewById(R.id.content_process).findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.content_process)
                        .findViewById(R.id.banner_container)
                        .setVisibility(View.GONE);
            } else {
                // A non-premium banner is revealed only with network. Offline, it keeps whatever
                // visibility it already had.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    findViewById(R.id.content_process)
                            .findViewById(R.id.banner_container)
                            .setVisibility(View.VISIBLE);
                }
            }
        }
        if (watermarkLayout != null) {
            // Here the watermark follows isPremium alone, whereas updateWatermarkVisibility also
            // honours AppFlags.adLoaded.
            if (AppController.isPremium) {
                watermarkLayout.setVisibility(View.GONE);
            } else {
                watermarkLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes every tool panel, then opens CollageTemplates for request 5 with the image count. The
     * drawable snapshot is taken right after the launch, before any result can arrive, and
     * fillPuzzle reuses it.
     */
    private Unit openTemplates() {
        cardView.setVisibility(View.GONE);
        stickerContainer.setVisibility(View.GONE);
        frameContainer.setVisibility(View.GONE);
        if (popupPanel.isVisible()) {
            popupPanel.hide();
        }

        CollageTemplates.fromEditor = true;
        pendingIntent = new Intent(CollageEditor.this, CollageTemplates.class);

        toolAdapter.clearSelection();
        pendingIntent.putExtra("no_of_images", selectedUris.size());
        pendingIntent.putExtra("camefrom", "PuzzleCollageView");
        startActivityForResult(pendingIntent, 5);
        puzzleDrawables = puzzleView.getPuzzleDrawableList();
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for the layouts tool. adWatched defers openTemplates through
     * PermissionHelper; otherwise the same panel closing and launch run immediately.
     */
    private Unit openTemplatesWithAd(Boolean adWatched) {
        if (adWatched) {
            pendingAction = () -> openTemplates();
            if (resultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, resultLauncher);
                return null;
            }
            else {
                cardView.setVisibility(View.GONE);
                stickerContainer.setVisibility(View.GONE);
                frameContainer.setVisibility(View.GONE);
                if (popupPanel.isVisible()) {
                    popupPanel.hide();
                }
                CollageTemplates.fromEditor = true;
                pendingIntent = new Intent(CollageEditor.this, CollageTemplates.class);
            }
        }
        else {
            cardView.setVisibility(View.GONE);
            stickerContainer.setVisibility(View.GONE);
            frameContainer.setVisibility(View.GONE);
            if (popupPanel.isVisible()) {
                popupPanel.hide();
            }
            CollageTemplates.fromEditor = true;
            pendingIntent = new Intent(CollageEditor.this, CollageTemplates.class);
        }

        toolAdapter.clearSelection();
        pendingIntent.putExtra("no_of_images", selectedUris.size());
        pendingIntent.putExtra("camefrom", "PuzzleCollageView");
        startActivityForResult(pendingIntent, 5);
        puzzleDrawables = puzzleView.getPuzzleDrawableList();

        return null;
    }

    /**
     * Cancelling the countdown as well keeps its onFinish from running once the user has closed
     * the dialog.
     */
    private void closeAdDialog(Dialog dialog, View view) {
        if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
            dialog.dismiss();
            adCountDownTimer.cancel();
        }
    }

    private Unit openPicker() {
        launchPhotoPicker();
        toolAdapter.clearSelection();
        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback for the replace tool. adWatched defers the picker through
     * PermissionHelper; otherwise it opens at once.
     */
    private Unit openPickerWithAd(Boolean adWatched) {
        if (adWatched) {
            pendingAction = () -> openPicker();
            if (resultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, resultLauncher);
                return null;
            }
        }
        launchPhotoPicker();
        toolAdapter.clearSelection();
        return null;
    }

    /**
     * Last step after saving. It returns early if the activity is going away, resets
     * AppFlags.isEditing and isOffline, then starts pendingIntent, which saveCollage pointed at
     * ShareActivity.
     */
    private Unit saveAndShare() {
        if (isDestroyed() || isFinishing()) {
            return Unit.INSTANCE;
        }

        AppFlags.isEditing = false;
        AppFlags.isOffline = false;

        Toast.makeText(
                getApplicationContext(),
                "Saved Successfully",
                Toast.LENGTH_SHORT
        ).show();
        startActivity(pendingIntent);

        return Unit.INSTANCE;
    }

    /**
     * Interstitial callback after a save. adWatched defers saveAndShare through PermissionHelper;
     * otherwise the same steps run inline.
     */
    private Unit saveAndShareWithAd(Boolean adWatched) {
        if (adWatched) {
            pendingAction = () -> saveAndShare();
            if (resultLauncher != null) {
                PermissionHelper.launch(this, pendingAction, resultLauncher);
                return null;
            }
            else {
                if (isDestroyed() || isFinishing()) {
                    return null;
                }
                AppFlags.isEditing = false;
                AppFlags.isOffline = false;

                Toast.makeText(
                        getApplicationContext(),
                        "Saved Successfully",
                        Toast.LENGTH_SHORT
                ).show();
                startActivity(pendingIntent);
            }
        }
        else {
            if (isDestroyed() || isFinishing()) {
                return null;
            }
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;

            Toast.makeText(
                    getApplicationContext(),
                    "Saved Successfully",
                    Toast.LENGTH_SHORT
            ).show();
            startActivity(pendingIntent);
        }
        return null;
    }

    /**
     * Each action needs puzzleView.hasPieceSelected() to be true; otherwise control falls out of the switch to
     * the "please select image" toast. Unknown ids return silently.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rotateL:
                if (puzzleView.hasPieceSelected()) {
                    puzzleView.rotate(90);
                    return;
                }
                break;
            case R.id.flipVerticalL:
                if (puzzleView.hasPieceSelected()) {
                    puzzleView.flipVertically();
                    return;
                }
                break;
            case R.id.flipHorizontalL:
                if (puzzleView.hasPieceSelected()) {
                    puzzleView.flipHorizontally();
                    return;
                }
                break;
            default:
                return;
        }

        Toast.makeText(this, "please select image", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows appOpenSafeView with a do-nothing click listener so it absorbs taps. When no ad is
     * already showing and an app-open ad is loaded, the banner becomes INVISIBLE, which keeps its
     * layout space, and AdDelayTask runs one second later.
     */
    public void setupAppOpenView() {
        if (this.findViewById(R.id.appOpenSafeView) != null) {
            this.findViewById(R.id.appOpenSafeView).setOnClickListener(view -> ignoreClick(view));
            this.findViewById(R.id.appOpenSafeView).setVisibility(View.VISIBLE);
        }

        if (!AdsConfig.isShowingAd && AdsConfig.Companion.getInstance().getAppOpenAd() != null) {
            this.findViewById(R.id.content_process)
                    .findViewById(R.id.banner_container)
                    .setVisibility(View.INVISIBLE);
            new Handler(Looper.getMainLooper()).postDelayed(new AdDelayTask(this), 1000L);
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the one-photo picker. The interstitial's callback passes the data to
        // loadImages along with whether the ad was watched, and an exception while starting it
        // shows a retry toast.
        if (resultCode == RESULT_OK && requestCode == 100) {
            try {
                AdDialogs.showInterstitial(this, AppController.isPremium, true, 100L, false, (adWatched) -> loadImages(data, adWatched));

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image not loaded,please try again", Toast.LENGTH_LONG).show();
            }
        }
        // Request 3 returns from the text screen. Text, colour, shadow and typeface are copied
        // from the static TextActivityPortrait.typeEditText, so that field must still hold the
        // edited view, and any failure shows a toast instead.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            hasEdits = true;
            try {
                // When the current sticker is a Sticker, it is passed to setStickerPosition with 2 before the new
                // text sticker is added.
                if (stickerView.getCurrentSticker() instanceof Sticker) {
                    stickerView.setStickerPosition(stickerView.getCurrentSticker(), 2);
                }
                textSticker = new TextSticker(this);
                textSticker.setText(TextActivityPortrait.typeEditText.getText().toString());
                textSticker.setTextColor(TextActivityPortrait.typeEditText.getCurrentTextColor());
                textSticker.setShadowLayer(TextActivityPortrait.typeEditText.getShadowRadius(), TextActivityPortrait.typeEditText.getShadowDx(), TextActivityPortrait.typeEditText.getShadowDy(), TextActivityPortrait.typeEditText.getShadowColor());
                textSticker.setTypeface(TextActivityPortrait.typeEditText.getTypeface());
                // Resized after text and typeface are set, so the size reflects the final content.
                textSticker.resizeText();
                stickerView.addSticker(textSticker);
            } catch (Exception e) {
                Toast.makeText(baseContext, getResources().getString(R.string.toast_textsticker_failed_to_draw), Toast.LENGTH_SHORT).show();
            }
        }
        // Request 4 carries a "stickerPath" string. Glide loads it only while the activity is
        // alive, and the drawable is added as a sticker when ready.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            String uri = data.getExtras().getString("stickerPath");
            if (BaseActivity.isActivityAlive(baseContext)) {
                Glide.with(baseContext).load(uri).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
                        stickerView.addSticker(new DrawableSticker(resource), 1);
                    }
                });
            }
        }
        // Request 5 returns the chosen layout in its extras. A null data intent makes
        // applyPuzzleFromIntent throw a NullPointerException, which is swallowed and leaves the
        // previous layout in place.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            hasEdits = true;
            try {
                applyPuzzleFromIntent(data);
                puzzleView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The inner post queues fillPuzzle behind everything already waiting when
                        // the outer one runs, two main-loop turns after the layout is set.
                        puzzleView.post(new Runnable() {
                            @Override
                            public void run() {
                                invokeFillPuzzle(CollageEditor.this);
                            }
                        });
                    }
                });
            } catch (NullPointerException ignored) {
            }
        }
    }

    /**
     * Handles bottom-tool taps by position. Each branch first hides the panels it does not own,
     * and an exception from any branch is printed and ignored.
     */
    @Override
    public void onToolClick(View v, int position) {
        try {
                // Replacing a photo needs puzzleView.hasPieceSelected() to be true; otherwise a centred snackbar
                // asks for a piece selection and no ad is shown.
                if (position == 0) {
                    cardView.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.GONE);
                    stickerContainer.setVisibility(View.GONE);
                    if (popupPanel.isVisible()) {
                        popupPanel.hide();
                    }
                    if (puzzleView.hasPieceSelected()) {
                        // The picker opens only from the interstitial's callback, through
                        // openPickerWithAd.
                        AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, (adWatched -> openPickerWithAd(adWatched)));
                    } else {
                        Snackbar snackbar = Snackbar.make(v, R.string.toast_noPiece_selection, Snackbar.LENGTH_SHORT);
                        View snackbarView = snackbar.getView();
                        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(Color.WHITE);
                        snackbar.show();
                    }
                }

                if (position == 1) {
                    cardView.setVisibility(View.GONE);
                    if (popupPanel.isVisible()) {
                        popupPanel.hide();
                    }
                    toolAdapter.clearSelection();
                    TextToolHelper.open(stickerView, toolRecycler, frameContainer, R.id.frameLayout, this, AppController.isPremium,
                            AppController.isPremium
                    );
                    stickerContainer.setVisibility(View.GONE);

                    // The text frame toggles: a tap while it is visible hides and disables it;
                    // otherwise it is shown and enabled.
                    if (frameContainer.getVisibility() == View.VISIBLE) {
                        frameContainer.setVisibility(View.GONE);
                        frameContainer.setEnabled(false);
                    } else {
                        frameContainer.setVisibility(View.VISIBLE);
                        frameContainer.setEnabled(true);
                    }
                }


                if (position == 2) {
                    cardView.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.GONE);
                    if (popupPanel.isVisible()) {
                        popupPanel.hide();
                    }
                    toolAdapter.clearSelection();

                    // The tag lookup stops repeated taps from stacking StickersFragment instances.
                    // After the first add, the container is only toggled.
                    if (getSupportFragmentManager().findFragmentByTag(AppConstants.stickerTag) == null) {
                        addFragment(R.id.stickerContainer, AppConstants.stickerTag, this, new StickersFragment());
                    }

                    // isShown is true only when the container and all its ancestors are visible.
                    // So one tap shows it and the next hides it.
                    if (!stickerContainer.isShown()) {
                        stickerContainer.setVisibility(View.VISIBLE);
                    } else {
                        cardView.setVisibility(View.GONE);
                        stickerContainer.setVisibility(View.GONE);
                    }
                }
                // Toggles the rotate/flip panel. The tool highlight is cleared only when the panel
                // closes.
                if (position == 3) {
                    stickerContainer.setVisibility(View.GONE);
                    frameContainer.setVisibility(View.GONE);
                    if (popupPanel.isVisible()) {
                        popupPanel.hide();
                        cardView.setVisibility(View.GONE);
                        toolAdapter.clearSelection();
                    } else {
                        cardView.setVisibility(View.VISIBLE);
                        popupPanel.show();
                    }
                }

                if (position == 4) {
                    // Opening templates always goes through the interstitial first.
                    AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, (adWatched -> openTemplatesWithAd(adWatched)));

                }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The system Back press opens the discard sheet instead of finishing.
        showDiscardDialog();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 333 brings write storage then read storage, or from API 33 the one media-images
        // result, which then counts for both. No result is ignored without a message.
        if (requestCode == 333 && grantResults.length > 0) {
            boolean writeStorage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // Example: results [GRANTED, DENIED] give writeStorage true and readStorage false, so
            // saving is refused and the settings page opens.
            boolean readStorage = grantResults[Math.min(1, grantResults.length - 1)] == PackageManager.PERMISSION_GRANTED;

            if (writeStorage && readStorage) {
                saveCollage();
                Log.e("permissionResult", "onRequestPermissionsResult: allowed");
            } else {
                Toast.makeText(this, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();
                // Opens this app's details page in system settings, so the user can grant storage
                // there by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
            }
        }
    }

    /**
     * Shows a remove-watermark dialog with a five-second countdown. When the countdown ends, the
     * dialog closes and, unless the user is premium or already unlocked, a rewarded ad runs whose
     * first callback sets the unlock flags. Close cancels the countdown, and Go Pro starts a
     * purchase.
     */
    public void showRemoveWatermarkDialog() {
        Dialog adDialog;
        adDialog = new Dialog(this);

        adDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.setCanceledOnTouchOutside(false);
        // requestWindowFeature must come before content is added, so setContentView is called only
        // afterwards.
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        adDialog.setContentView(R.layout.remove_water_mark_dialog);

        ImageView processedImage = adDialog.findViewById(R.id.processedImageView);
        ImageView closeBtn = adDialog.findViewById(R.id.closeImageView);
        Button adsButton = adDialog.findViewById(R.id.adsButton);
        Button goProButton = adDialog.findViewById(R.id.goProButton);


        // Counts 5,000 ms in steps of 1,000 ms.
        adCountDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 4,999 ms shows 4 and the label
                // counts down toward 0.
                long countdownSeconds = millisUntilFinished / 1000;
                adsButton.setText("Ad starting in.." + countdownSeconds);
            }


            private Unit onAdComplete() {
                if (!isDestroyed() && !isFinishing()) {
                    // isOffline makes the next saveCollage skip its interstitial once. adLoaded
                    // switches saves to the unwatermarked bitmap and keeps the overlay hidden.
                    AppFlags.isOffline = true;
                    AppFlags.adLoaded = true;
                    updateWatermarkVisibility();
                }
                return null;
            }

            private Unit showLoadingDialog() {
                if (!isDestroyed() && !isFinishing()) {
                    if (loadingDialog != null) {
                        loadingDialog.show();
                    }
                }
                return null;
            }

            @Override
            public void onFinish() {
                // If the dialog was closed or the activity is ending, the end of the countdown
                // does nothing.
                if (!adDialog.isShowing() || isDestroyed() || isFinishing()) {
                    return;
                }

                adDialog.dismiss();
                // Checked again at the end, because premium or unlock status can change during the
                // five seconds.
                if (!AppController.isPremium && !AppFlags.adLoaded) {
                    AdDialogs.showRewardedAd(CollageEditor.this, AppController.isPremium, false, 5000L, false,
                            () -> onAdComplete(),
                            () -> showLoadingDialog()
                    );
                }
            }

        }.start();

        closeBtn.setOnClickListener((view) -> closeAdDialog(adDialog, view));
        goProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adDialog.isShowing() || isDestroyed() || isFinishing()) {
                    return;
                }
                adDialog.dismiss();
                adCountDownTimer.cancel();
                // Users who are already pro only get a toast. Otherwise the purchase uses the
                // second entry of BillingHelper.productIds, and nothing happens when the billing
                // manager is null.
                if (!BillingHelper.isPro()) {
                    if (((AppController) getApplication()).getBillingManager() != null) {
                        ((AppController) getApplication())
                                .getBillingManager()
                                .launchPurchase(CollageEditor.this, BillingHelper.productIds.get(1));
                    }
                } else {
                    AdDialogs.showToast(CollageEditor.this, "Already Pro!");
                }
            }
        });

        // The dialog is shown only if it is not already up and the activity is not ending.
        if (!adDialog.isShowing() && !isFinishing() && !isDestroyed())
            adDialog.show();
    }

    /**
     * Opened by Back and by the toolbar back button. Close dismisses the sheet, Discard finishes
     * the editor after an interstitial, and Save follows the same permission-then-save path as the
     * toolbar save. Events are logged only when MainActivity.screenType is set.
     */
    public void showDiscardDialog() {
        if (MainActivity.screenType != null) {
            logEvent(MainActivity.screenType.name() + "_edtr_dscard");
            Log.d("MARLO", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard");

        }
        // Create and set up the bottom sheet dialog
        BottomSheetDialog sheet = new BottomSheetDialog(this);
        sheet.setContentView(R.layout.warning_dialogue);

        // Initialize and set up views
        ImageView closeIcon = sheet.findViewById(R.id.closeImageView);
        TextView tvSave = sheet.findViewById(R.id.saveBtn);
        TextView tvDiscard = sheet.findViewById(R.id.discardBtn);

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sheet.isShowing() && !isDestroyed() && !isFinishing()) {
                    sheet.dismiss();
                }
            }
        });

        // Set up native ad if not premium and not disabled
        if (sheet.findViewById(R.id.native_container) != null) {
            // Non-premium users get a small native ad in the sheet, and premium users have the
            // container hidden. Nothing happens when the layout has no native_container.
            if (!AppController.isPremium) {
                if (!AppController.isPremium) {
                    AdDialogs.loadNativeAd(this, AppController.isPremium, com.example.mobileads.R.layout.small_native_ad,
                            (ConstraintLayout) sheet.findViewById(R.id.native_container),
                            (FrameLayout) sheet.findViewById(R.id.small_native_layout)
                                    .findViewById(R.id.my_template),
                            (ShimmerFrameLayout) sheet.findViewById(R.id.small_native_layout)
                                    .findViewById(R.id.shimmer_view_container),
                            () -> emptyAction(), () -> hideNativeContainer(sheet));
                }
            } else {
                sheet.findViewById(R.id.native_container).setVisibility(View.GONE);
            }
        }



        // Set up discard button action
        tvDiscard.setOnClickListener(new View.OnClickListener() {

            // Finishes only while the activity is alive and the sheet is still up, so a late
            // callback after dismissal does nothing.
            private Unit finishEditor(BottomSheetDialog sheet) {
                if (isDestroyed() || isFinishing()) {
                    return Unit.INSTANCE;
                }

                if (!sheet.isShowing() || isDestroyed() || isFinishing()) {
                    return Unit.INSTANCE;
                }

                if (MainActivity.screenType != null) {
                    logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                    Log.d("MARLO", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                }

                sheet.dismiss();
                finish();
                return Unit.INSTANCE;

            }

            // Interstitial callback for Discard. adFinished defers finishEditor through
            // PermissionHelper; otherwise, or when no launcher exists, the same checks, logging,
            // dismissal and finish run inline.
            private Unit discardAfterAd(
                    BottomSheetDialog sheet,
                    Boolean adFinished
            ) {
                if (adFinished) {
                    pendingAction = () -> finishEditor(sheet);

                    if (resultLauncher != null && pendingAction != null) {
                        PermissionHelper.launch(
                                CollageEditor.this,
                                pendingAction,
                                resultLauncher
                        );
                        return null;
                    }

                    // Fallback to finishing directly
                    if (isDestroyed() || isFinishing()) {
                        return null;
                    }

                    if (!sheet.isShowing() || isDestroyed() || isFinishing()) {
                        return null;
                    }

                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        Log.d("MARLO", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }
                    sheet.dismiss();
                    finish();
                } else {
                    if (isDestroyed() || isFinishing()) {
                        return null;
                    }

                    if (!sheet.isShowing() || isDestroyed() || isFinishing()) {
                        return null;
                    }

                    if (MainActivity.screenType != null) {
                        logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                        Log.d("MARLO", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                    }

                    sheet.dismiss();
                    finish();
                }

                return null;
            }

            @Override
            public void onClick(View v) {
                // Discard always passes through the interstitial, and finishing happens in its
                // callback.
                AdDialogs.showInterstitial(
                        CollageEditor.this,
                        AppController.isPremium,
                        true,
                        4000L,
                        false,
                        (adFinished) -> discardAfterAd(sheet, adFinished)
                );
            }
        });




        // Set up save button action
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps after dismissal or during teardown are ignored.
                if (!sheet.isShowing() || isDestroyed() || isFinishing()) {
                    return;
                }
                sheet.dismiss();
                toolAdapter.clearSelection();
                // With permission, the collage is saved now. Otherwise saving waits for
                // onRequestPermissionsResult, which calls saveCollage when request 333 is granted.
                if (hasStoragePermission()) {
                    saveCollage();
                } else {
                    requestStoragePermission();
                }

            }
        });

        // Show the dialog
        if (!isDestroyed() && !isFinishing()) {
            if (!sheet.isShowing())
                sheet.show();
        }
    }


    /**
     * Refreshes the banner and watermark each time the screen returns, for example after a
     * rewarded ad or a purchase. These lookups search the whole activity, unlike those in
     * onCreate, and premium status comes from BillingHelper.isPro().
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The banner is reloaded only while bannerShown is false and both containers exist.
            if (findViewById(R.id.banner_container) != null && findViewById(R.id.shimmer_view_container) != null && !bannerShown) {
                AdDialogs.loadBanner(this, BillingHelper.isPro(), (FrameLayout) findViewById(R.id.small_banner_layout).findViewById(R.id.my_template), (ShimmerFrameLayout) findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container));
            }

            updateWatermarkVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point posted from onCreate: a null URI list means placeholders, otherwise real photos.
     * ExceptionInInitializerError is an Error rather than an Exception, so it is named to be
     * caught too.
     */
    private void loadPieces() {
        if (selectedUris == null) {
            loadPlaceholderPieces();
            return;
        }
        try {
            loadPieceImages(selectedUris);
        } catch (Exception | ExceptionInInitializerError e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads at most one bitmap per piece: the smaller of uris.size() and puzzleLayout.getAreaCount().
     * Example: 5 URIs with getAreaCount() returning 3 loads 3; 2 URIs with getAreaCount() returning 4 loads 2 and pads 2
     * with transparentBitmap. Bitmaps are collected in the order loads finish, not the order of
     * uris.
     */
    private void loadPieceImages(List<Uri> uris) {
        final List<Bitmap> pieces = new ArrayList<>();
        int totalPieces = (uris.size() > puzzleLayout.getAreaCount()) ? puzzleLayout.getAreaCount() : uris.size();

        for (int i = 0; i < totalPieces; i++) {
            // Copied into a final local, so the anonymous Target can compare against it.
            final int count = totalPieces;

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    pieces.add(bitmap);
                    Log.e("bitmapPiece", "pieces.size() = " + pieces.size());
                    Log.e("bitmapPiece", "count = " + count);

                    // Only the load that completes the set places pieces. If any load fails,
                    // pieces.size() never reaches count and nothing is added.
                    if (pieces.size() == count) {
                        if (uris.size() < puzzleLayout.getAreaCount()) {
                            // Here count equals uris.size(), so j % count never wraps and each
                            // collected bitmap is added once.
                            for (int j = 0; j < uris.size(); j++) {
                                puzzleView.addPiece(pieces.get(j % count));
                            }
                            for (int k = uris.size(); k < puzzleLayout.getAreaCount(); k++) {
                                if (transparentBitmap != null) {
                                    puzzleView.addPiece(transparentBitmap);
                                }
                            }
                        } else {
                            // Reached when there are at least as many URIs as areas, so pieces
                            // holds exactly getAreaCount() bitmaps.
                            puzzleView.addPieces(pieces);
                        }
                    }
                    // Removed only after a successful load. Until then the list keeps the target
                    // reachable.
                    pendingTargets.remove(this);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) { }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) { }
            };

            // Each URI is loaded by its string form, resized to a screenWidth square and
            // centre-cropped.
            RequestCreator creator = Picasso.get().load(uris.get(i).toString());
            creator.resize(screenWidth, screenWidth).centerCrop().config(Bitmap.Config.RGB_565).into(target);
            pendingTargets.add(target);
        }
    }

    /**
     * Used when no URIs were passed. It loads up to 9 transparent placeholders and repeats them
     * when the layout asks for more. Example: getAreaCount() returning 12 uses indices 0 to 8, then 0, 1, 2.
     */
    private void loadPlaceholderPieces() {
        final List<Bitmap> pieces = new ArrayList<>();

        final int[] placeholders = new int[]{
                R.drawable.transparent, R.drawable.transparent, R.drawable.transparent,
                R.drawable.transparent, R.drawable.transparent, R.drawable.transparent,
                R.drawable.transparent, R.drawable.transparent, R.drawable.transparent
        };

        int totalPieces = (placeholders.length > puzzleLayout.getAreaCount()) ? puzzleLayout.getAreaCount() : placeholders.length;

        for (int i = 0; i < totalPieces; i++) {
            int resId = placeholders[i];
            final int count = totalPieces;

            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    pieces.add(bitmap);
                    if (pieces.size() == count) {
                        // Only a layout with more than nine areas wraps around the loaded bitmaps.
                        // Otherwise they all go in at once.
                        if (placeholders.length < puzzleLayout.getAreaCount()) {
                            for (int j = 0; j < puzzleLayout.getAreaCount(); j++) {
                                puzzleView.addPiece(pieces.get(j % count));
                            }
                        } else {
                            puzzleView.addPieces(pieces);
                        }
                    }
                    pendingTargets.remove(this);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) { }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) { }
            };

            // Resource loads are not resized, unlike photo loads. RGB_565 still uses 2 bytes per
            // pixel against 4 for ARGB_8888.
            Picasso.get().load(resId).config(Bitmap.Config.RGB_565).into(target);
            pendingTargets.add(target);
        }
    }

    /**
     * Opens the picker for a single photo. Its result arrives in onActivityResult as request 100.
     */
    private void launchPhotoPicker() {
        Intent intent = new Intent(this, PickerActivity.class);
        intent.putExtra("checkPhoto", true);
        intent.putExtra("maxPhotos", 1);
        startActivityForResult(intent, 100);
    }

    /**
     * Re-adds the snapshot in order and pads the remaining areas with transparentBitmap, skipping
     * them when it is null. For example, 3 saved drawables in a 5-area layout give 3 photos and 2
     * pads, and 5 drawables in a 2-area layout keep only the first 2.
     */
    private void fillPuzzle() {
        for (int i = 0; i < puzzleLayout.getAreaCount(); i++) {
            if (i < puzzleDrawables.size()) {
                puzzleView.addPiece(puzzleDrawables.get(i));
            } else if (transparentBitmap != null) {
                puzzleView.addPiece(transparentBitmap);
            }
        }
    }

    /**
     * Saves the current collage and opens ShareActivity. Called from the toolbar Save, from the
     * discard sheet's Save and from a granted request 333.
     */
    private void saveCollage() {
        // Hides the on-screen watermark overlay. updateWatermarkVisibility decides it again on the
        // next resume.
        watermarkLayout.setVisibility(View.GONE);
        logEvent("colg_sav");

        hasEdits = false;

        if (popupPanel.isVisible()) {
            popupPanel.hide();
        }

        // Line drawing and piece selection are switched off before the bitmap is created.
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setSelected(false);

        Bitmap collageBitmap = null;

        // Non-premium users without an ad unlock get stickerView.createBitmapWithWatermark() saved,
        // and stickerView.createBitmap() kept in AppFlags.cachedBitmap. Everyone else gets
        // createBitmap() saved and the cache cleared.
        if (!AppController.isPremium) {
            if (AppFlags.adLoaded) {
                collageBitmap = stickerView.createBitmap();
                AppFlags.cachedBitmap = null;
            } else {
                collageBitmap = stickerView.createBitmapWithWatermark();
                AppFlags.cachedBitmap = stickerView.createBitmap();
            }
        } else {
            collageBitmap = stickerView.createBitmap();
        }

        // A null bitmap ends the save with no file, no ad and no share screen, and the overlay
        // stays hidden.
        if (collageBitmap == null) {
            return;
        }

        pendingIntent = new Intent(this, ShareActivity.class);

        String imagePath = null;

        // On Android Q and above ImageSaver writes the bitmap. Below Q a file is created under
        // "True Love Frames" and written by stickerView.save. If no file is created, imagePath stays
        // null and ShareActivity receives a null "uri".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imagePath = com.elrodex.romantic.love.photoframe.classes.AppConstants.saveBitmap(
                    baseContext,
                    collageBitmap,
                    AppFlags.orientations[0]
            );
        } else {
            File savedFile = FileHelper.createImageFile(
                    this,
                    "True Love Frames",
                    AppFlags.orientations[0]
            );

            if (savedFile != null) {
                stickerView.save(savedFile, collageBitmap);
                imagePath = savedFile.getAbsolutePath();
            }
        }

        // "uri" holds the saved path string, or null when nothing was written.
        pendingIntent.putExtra("uri", imagePath);
        pendingIntent.putExtra("activities", "MyWorkActivity");

        // Example: after a rewarded ad, isOffline is true, so this save skips the interstitial,
        // resets the flag and opens ShareActivity directly. The next save shows the ad again.
        if (!AppFlags.isOffline) {
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000L, false, (e) -> saveAndShareWithAd(e));
        }
        else {
            AppFlags.isOffline = false;
            Toast.makeText(
                    getApplicationContext(),
                    "Saved Successfully",
                    Toast.LENGTH_SHORT
            ).show();

            startActivity(pendingIntent);
        }
        // Logged on both branches.
        logEvent("colg_share_scrn");
        Log.d(TAG, "Fb pushEvent: " + "colg_share_scrn");
    }

    /**
     * Hidden when the user is premium or a rewarded ad has set AppFlags.adLoaded; shown otherwise.
     */
    public void updateWatermarkVisibility() {
        if (AppController.isPremium || AppFlags.adLoaded) {
            watermarkLayout.setVisibility(View.GONE);
        } else {
            watermarkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes without the discard sheet that Back shows.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ads are paused along with the activity.
        AdDialogs.pauseAds(this);
    }

    @Override
    protected void onDestroy() {
        // Clears any native ad views found in the activity's layout before teardown.
        if (findViewById(R.id.native_container) != null) {
            ((ConstraintLayout) findViewById(R.id.native_container)).removeAllViews();
        }
        super.onDestroy();
    }

    // ================= Sticker Fragment Callbacks =================
    @Override
    public void saveSticker() {
        // Clearing the selection removes the editing handles from the current sticker.
        try {
            stickerView.clearSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addSticker(String uri) {
        try {
            Glide.with(baseContext)
                    .load(uri)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(
                                Drawable resource,
                                Transition<? super Drawable> transition
                        ) {
                            if (stickerView != null && resource != null) {
                                stickerView.addSticker(new DrawableSticker(resource), 16);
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
     * This flips the sticker container's visibility.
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
     * Sets the title. The back button calls onBackPressed, so it also goes through the discard
     * sheet, and the save button follows the permission-then-save path.
     */
    protected void setupToolbar(String title) {
        ((TextView) findViewById(R.id.tvTitle)).setText(title);

        ImageView backButton = findViewById(R.id.id_back);
        RelativeLayout savedButton = findViewById(R.id.saveBtn);
        setBackTouchEffect(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
        savedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolAdapter.clearSelection();
                if (hasStoragePermission()) {
                    saveCollage();
                } else {
                    requestStoragePermission();
                }
            }
        });
    }

    /**
     * Package-level static accessors that let helper classes such as the piece targets reach
     * private members of the editor.
     */
    static BottomItemAdapter getToolAdapter(CollageEditor editor) {
        return editor.toolAdapter;
    }

    static Dialog getLoadingDialog(CollageEditor editor) {
        return editor.loadingDialog;
    }

    static Function0<Unit> getPendingAction(CollageEditor editor) {
        return editor.pendingAction;
    }

    static ActivityResultLauncher<Intent> getResultLauncher(CollageEditor editor) {
        return editor.resultLauncher;
    }

    static Bitmap getTransparentBitmap(CollageEditor editor) {
        return editor.transparentBitmap;
    }

    static PuzzleLayout getPuzzleLayout(CollageEditor editor) {
        return editor.puzzleLayout;
    }

    static PuzzleView getPuzzleView(CollageEditor editor) {
        return editor.puzzleView;
    }

    static StickerView getStickerView(CollageEditor editor) {
        return editor.stickerView;
    }

    static List getPendingTargets(CollageEditor editor) {
        return editor.pendingTargets;
    }

    static void setPendingAction(CollageEditor editor, Function0<Unit> pendingAction) {
        editor.pendingAction = pendingAction;
    }

    /**
     * Bridges used by the runnables posted in onCreate and onActivityResult.
     */
    static void invokeLoadPieces(CollageEditor editor) {
        editor.loadPieces();
    }

    static void invokeFillPuzzle(CollageEditor editor) {
        editor.fillPuzzle();
    }

    static void invokeSaveCollage(CollageEditor editor) {
        editor.saveCollage();
    }

}
