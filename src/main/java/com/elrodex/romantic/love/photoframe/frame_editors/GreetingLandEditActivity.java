/*
 * Runs a landscape greeting editor. A picked photo becomes a DrawableSticker on a StickerView that
 * sits over a pack image, and the user can add text and image stickers, change the selected
 * sticker's opacity and edge blur, and swap the pack. Saving captures the sticker view and passes
 * the stored image path to ShareActivity. Bottom tool clicks reach onToolClick, which starts other
 * screens with request codes that onActivityResult later routes back. Several paths first show an
 * interstitial; when one was shown, the next step is kept in pendingAction and launched through
 * PermissionHelper and activityLauncher, and onPickerResult runs it. The sticker listener writes
 * currentSticker, stickerSelected and stickerBitmap, and both seek bar listeners read them, while
 * watermark and save behaviour depend on AppController.isPremium, AppFlags.adLoaded and
 * AppFlags.isOffline.
 */
package com.elrodex.romantic.love.photoframe.frame_editors;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.activities.PickerActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.TextActivityLandscape;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FramesActivity;
import com.elrodex.romantic.love.photoframe.mvvm.activities.StickerActivity;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksBody;
import com.elrodex.romantic.love.photoframe.mvvm.models.PacksResponse;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;
import com.xiaopo.flying.sticker.StickerView;
import com.xw.repo.BubbleSeekBar;

import adapters.BottomItemAdapter;

import ads.AdDialogs;

import billing.BillingHelper;

import constants.AppConstants;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;

import com.elrodex.romantic.love.photoframe.interfaces.OnDoubleTapListener;
import listeners.ToolClickListener;

import permissions.PermissionHelper;

import com.esafirm.imagepicker.model.Image;

import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.RotateIconEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerIcon;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import storage.FileHelper;

import kotlin.jvm.functions.Function0;

/**
 * As a View.OnClickListener it handles the save button, as a ToolClickListener it receives bottom
 * list taps, and its OnDoubleTapListener method has an empty body.
 */
public class GreetingLandEditActivity extends BaseActivity implements View.OnClickListener, ToolClickListener, OnDoubleTapListener {
    /**
     * Request codes for the text editor, sticker picker and frames screen, in that order. The
     * photo picker uses the literal 100, so these three must stay distinct from each other and
     * from 100 for onActivityResult to route results correctly.
     */
    private final int firstRequestCode = 0x03;
    private final int secondRequestCode = 0x04;
    private final int thirdRequestCode = 0x05;
    /**
     * Last opacity slider value, passed unscaled to Sticker.setAlpha. The blend listener reapplies
     * it after it replaces a sticker's drawable. It starts at 0 until the slider is moved.
     */
    public int opacityProgress = 0;
    public int blendProgress = 0;
    /**
     * Target of both seek bars. It is set whenever a sticker is clicked or added. Deleting a
     * sticker clears only stickerSelected, so both listeners check that flag before touching this
     * reference.
     */
    Sticker currentSticker;
    private StickerView stickerView;
    /**
     * Unblurred bitmap of the most recently clicked or added DrawableSticker. Blur is always
     * computed from this bitmap rather than from the sticker's current drawable, so each slider
     * move replaces the earlier blur instead of stacking on it.
     */
    private Bitmap stickerBitmap;
    private ImageView frameImageView;
    /**
     * Countdown of the watermark dialog. The close and go-pro buttons cancel it, so its onFinish
     * cannot start a rewarded ad after the user has already left the dialog.
     */
    CountDownTimer adTimer;
    Boolean stickerSelected = false;
    /**
     * Created in onCreate and shown from the second callback passed to showRewardedAd in
     * showWatermarkDialog.
     */
    private Dialog loadingDialog = null;
    ArrayList<FrameItem> toolItems;
    /**
     * Step to run after the activity started by PermissionHelper.launch returns RESULT_OK. Each
     * ad-gated path overwrites it, so only the latest step is kept, and onPickerResult invokes it.
     */
    private Function0<Unit> pendingAction = null;
    private static boolean editorActive = true;
    private RecyclerView toolRecyclerView;
    private BottomItemAdapter toolAdapter;
    /**
     * packsResponse supplies the frame background through getPackFile. packBody is forwarded to
     * FramesActivity and is read for the event name in saveImage; both are replaced when the
     * frames screen returns.
     */
    private PacksResponse packsResponse;
    private PacksBody packBody;
    BubbleSeekBar opacitySeekBar, blendSeekBar;
    private LinearLayout seekBarLayout;
    RelativeLayout watermarkLayout;
    /**
     * Reused for the text, sticker, frames and share screens. saveImage stores the ShareActivity
     * intent here, and startActivityWithAd or startPendingActivity later launch whatever it holds
     * at that moment, so nothing should reassign it between a save and its ad callback.
     */
    Intent launchIntent;
    private TextSticker textSticker;
    private LinearLayout saveButtonLayout;
    private final ActivityResultLauncher<Intent> activityLauncher;

    // ------------------------------------------------------------------------
    //  Constructor (registers the activity result launcher)
    // ------------------------------------------------------------------------
    public GreetingLandEditActivity() {
        // registerForActivityResult must be called before the activity is started, and the
        // constructor meets that requirement. Results from this launcher go to onPickerResult, not
        // to onActivityResult.
        activityLauncher = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPickerResult
        );
    }

    // ------------------------------------------------------------------------
    //  Sticker listener setup
    // ------------------------------------------------------------------------
    private void setupStickerListener() {

        // Most callbacks here only log. Only click, add and delete change the selection state that
        // the seek bars rely on.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {

            @Override public void onStickerTouchedDown(Sticker stickerItem) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override public void onStickerDragFinished(Sticker stickerItem) {
                Log.d(TAG, "onStickerDragFinished");
            }

            // Clicking and adding a sticker both make it current for the seek bars. Only
            // DrawableSticker stickers refresh stickerBitmap; other types keep whatever was cached
            // before.
            @Override public void onStickerClicked(Sticker stickerItem) {
                stickerSelected = true;
                currentSticker = stickerItem;

                if (stickerItem instanceof DrawableSticker) {
                    Drawable drawable = stickerItem.getDrawable();
                    stickerBitmap = drawableToBitmap(drawable);
                }
                Log.d(TAG, "onStickerClicked");
            }

            @Override public void onStickerZoomFinished(Sticker stickerItem) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            // currentSticker still points at the removed sticker, but with stickerSelected false
            // neither slider acts on it.
            @Override public void onStickerDeleted(Sticker stickerItem) {
                Log.d(TAG, "onStickerDeleted");
                stickerSelected = false;
            }

            @Override public void onStickerDoubleTapped(Sticker stickerItem) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
            }

            @Override public void onStickerAdded(Sticker stickerItem) {
                Log.d(TAG, "onStickerAdded");
                stickerSelected = true;
                currentSticker = stickerItem;

                if (stickerItem instanceof DrawableSticker) {
                    Drawable drawable = stickerItem.getDrawable();
                    stickerBitmap = drawableToBitmap(drawable);
                }
            }

            @Override public void onStickerFlipped(Sticker stickerItem) {
                Log.d(TAG, "onStickerFlipped");
            }
        });
    }

    // ------------------------------------------------------------------------
    //  Bottom tools setup
    // ------------------------------------------------------------------------
    private void setupBottomTools() {

        // The order of toolItems fixes the positions that onToolClick switches on: 0 adds a photo,
        // 1 text, 2 adjust, 3 stickers and 4 frames. Reordering the list requires the same change
        // in onToolClick.
        toolRecyclerView = findViewById(R.id.bottomRecyclerview);
        CustomLinearLayoutManager manager =
                new CustomLinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false);

        toolRecyclerView.setLayoutManager(manager);

        Resources res = getResources();
        toolItems = new ArrayList<>();
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_replace), res.getString(R.string.add_photo)));
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_text), res.getString(R.string.text)));
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_adjust), res.getString(R.string.adjust)));
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_stickers), res.getString(R.string.stickers)));
        toolItems.add(new FrameItem(res.getDrawable(R.drawable.ic_frames), res.getString(R.string.frames)));

        // The activity is passed as the ToolClickListener, so taps on these items arrive in
        // onToolClick.
        toolAdapter = new BottomItemAdapter(this, toolItems, this);
        toolRecyclerView.setAdapter(toolAdapter);
    }


    /**
     * Asks PickerActivity for a single photo. It uses startActivityForResult with code 100, so the
     * result comes back through onActivityResult, not through activityLauncher.
     */
    private void launchPicker() {
        Intent intent = new Intent(GreetingLandEditActivity.this, PickerActivity.class);
        intent.putExtra("checkPhoto", true);

        intent.putExtra("maxPhotos", 1);
        startActivityForResult(intent, 100);

    }

    /**
     * Only RESULT_OK runs pendingAction; any other result drops the step without notice.
     * Exceptions thrown by the step are swallowed. pendingAction is not cleared afterwards, so a
     * later OK result runs it again unless another path has replaced it.
     */
    private void onPickerResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                if (pendingAction != null) {
                    pendingAction.invoke();
                }

            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Returns the BitmapDrawable's own bitmap when it has one, so callers should only read it, as
     * createBlurredBitmap does. Any other drawable is rendered into a new ARGB_8888 bitmap at its
     * intrinsic size; for example, a 48x48 vector yields a 48x48 bitmap.
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap(); // Return the bitmap if available
            }
        }

        // Handle cases where intrinsic dimensions are not valid
        Bitmap bitmap;
        // Bitmap.createBitmap rejects a zero or negative size, and drawables with no intrinsic
        // size report -1, so those drawables fall back to a 1x1 bitmap.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888
            );
        } else {
            // Fallback: create a 1x1 transparent bitmap
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the whole canvas, so the drawable is stretched to fill the bitmap
        // chosen above.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }


    /**
     * Every result, whatever its code, first clears the tool selection and hides the adjust panel.
     * Independent ifs then handle each request code, and super is called last.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {

        if (toolAdapter != null && seekBarLayout != null) {
            toolAdapter.clearSelection();
            seekBarLayout.setVisibility(View.GONE);

        }
        // Photo picker result: an interstitial is offered first, and handlePickedImage receives
        // the picker data together with whether an ad appeared. The catch covers only exceptions
        // thrown synchronously by showInterstitial.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            try {
                AdDialogs.showInterstitial(GreetingLandEditActivity.this, AppController.isPremium, true, 100, false, adShown -> handlePickedImage(data, adShown));
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Image not loaded,please try again", Toast.LENGTH_LONG).show();
            }
        }
        // returned after text selection
        if (requestCode == firstRequestCode && resultCode == Activity.RESULT_OK) {

            editorActive = true;
            try {
                // instanceof also rules out a null current sticker. The selected sticker is
                // repositioned with setStickerPosition before the new text sticker is added.
                if (stickerView.getCurrentSticker() instanceof Sticker) {

                    stickerView.setStickerPosition(stickerView.getCurrentSticker(), 2);
                }

                // create new textSticker object
                String stickerText = TextActivityLandscape.textInput.getText().toString();

                // set text and color to textSticker

                textSticker = new TextSticker(this);
                textSticker.setText(stickerText);
                textSticker.setTextColor(TextActivityLandscape.textInput.getCurrentTextColor());
                textSticker.setShadowLayer(TextActivityLandscape.textInput.getShadowRadius(),
                        TextActivityLandscape.textInput.getShadowDx(),
                        TextActivityLandscape.textInput.getShadowDy(),
                        TextActivityLandscape.textInput.getShadowColor());
                textSticker.setTypeface(TextActivityLandscape.textInput.getTypeface());
                // resizeText runs after text, typeface and shadow are set, so the sticker is sized
                // for the final styling.
                textSticker.resizeText();

                stickerView.addSticker(textSticker);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Failed To Draw TextSticker,Please try again", Toast.LENGTH_SHORT).show();
            }
        }

        if (requestCode == secondRequestCode && resultCode == Activity.RESULT_OK) {
            // On RESULT_OK the extras are assumed present. The sticker path is then loaded
            // asynchronously, and the DrawableSticker is added once Glide delivers it.
            String path = data.getExtras().getString("stickerPath");

            // The Glide load starts only while isActivityAlive(baseContext) holds; otherwise the
            // picked sticker is dropped.
            if (isActivityAlive(baseContext))
                Glide.with(baseContext).load(path).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        DrawableSticker sticker = new DrawableSticker(resource);
                        stickerView.addSticker(sticker, 1);
                    }

                });
        }


        if (requestCode == thirdRequestCode && resultCode == Activity.RESULT_OK) {
            // Both pack objects are replaced, so later frame openings and save events use the
            // newly chosen pack, and the background is reloaded from it.
            packBody = data.getExtras().getParcelable(AppConstants.packsBodyKey);
            packsResponse = data.getExtras().getParcelable(AppConstants.packsResponseKey);

            loadPackBackground(packsResponse);

        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Back never finishes directly. It always opens the exit dialog, whose discard and save
        // buttons decide what happens next.
        showExitDialog();

    }

    @Override
    public void onClick(View v) {

        // The adjust panel is hidden before saving. Without permission, requestStoragePermission
        // is called; if the grants come back under request code 333, onRequestPermissionsResult
        // resumes the save.
        if (v.getId() == R.id.saveLayout) {
            if (seekBarLayout != null && seekBarLayout.isShown()) {
                seekBarLayout.setVisibility(View.GONE);
            }
            if (hasStoragePermission()) {
                saveImage();
            } else {
                requestStoragePermission();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is set up before the layout. A failed setContentView is swallowed, and
        // every later findViewById would then return null.
        initActionBar();

        try {
            setContentView(R.layout.greeting_land_layout);
        } catch (Exception ignored) {
        }
        // Ads are preloaded only for non-premium users, because premium users never see them.
        if (!AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }

        loadingDialog = AdDialogs.createLoadingDialog(this);


        // The launching intent must carry extras. packBody is dereferenced later in saveImage, so
        // packsBodyKey must be present.
        packBody = getIntent().getExtras().getParcelable(AppConstants.packsBodyKey);
        // packsResponse may be absent. No background is then loaded until the frames screen
        // returns a pack.
        packsResponse = getIntent().getExtras().getParcelable(AppConstants.packsResponseKey);



        watermarkLayout = findViewById(R.id.rLWatermark);
        frameImageView = findViewById(R.id.frame);
        stickerView = findViewById(R.id.overlay_img);
        opacitySeekBar = findViewById(R.id.seekbar_opacity);
        blendSeekBar = findViewById(R.id.blend_seekbar);
        seekBarLayout = findViewById(R.id.seekBar_layout);
        saveButtonLayout = findViewById(R.id.saveLayout);
        // The click goes to onClick, which dispatches on the R.id.saveLayout id.
        saveButtonLayout.setOnClickListener(this::onClick);
        setupBottomTools();

        try {
            if (packsResponse != null) {
                loadPackBackground(packsResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Icons and the listener are in place before any sticker is added, so the overlay photo
        // added below already gets them and triggers onStickerAdded.
        setupStickerIcons();


        setupStickerListener();
        setupSeekBars();
        // A photo already in Glide's memory cache arrives at once, so the views are set up first.
        try {
            // Only the first entry of the shared AppFlags.selectedPhotos list becomes the overlay
            // sticker; any further entries are ignored here.
            if (AppFlags.selectedPhotos.size() > 0) {
                loadOverlayImage(AppFlags.selectedPhotos.get(0));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The watermark is hidden for premium users or after a rewarded ad has set adLoaded.
        // refreshWatermark applies the same rule again on each resume.
        if (AppController.isPremium || AppFlags.adLoaded) {

            watermarkLayout.setVisibility(View.GONE);

        } else {
            watermarkLayout.setVisibility(View.VISIBLE);
        }

        // Tapping the watermark offers the removal dialog, but only while the network is
        // reachable, since that dialog leads to a rewarded ad or a purchase.
        watermarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (NetworkUtils.isNetworkAvailable(GreetingLandEditActivity.this)) {

                    showWatermarkDialog();

                } else {
                    Toast.makeText(GreetingLandEditActivity.this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {

        // editorActive is reset to true, and the native ad views under native_container are
        // removed before the activity is torn down.
        editorActive = true;
        if (findViewById(R.id.native_container) != null) {
            ConstraintLayout root = findViewById(R.id.native_container);
            root.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public void onDoubleTapListner(View view) {
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Worked cases for code 333: [GRANTED] sets internet to true because only one result exists,
     * so the save runs. [GRANTED, DENIED] opens the settings screen. A single DENIED or an empty
     * array skips this block entirely.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 333:
                // If request is cancelled, the result arrays are empty. From API 33 one permission
                // is asked: its grant alone resumes the save, and its denial is left to BaseActivity.
                if (grantResults.length > 1 || (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    boolean storage = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean internet = grantResults.length < 2 || grantResults[1] == PackageManager.PERMISSION_GRANTED;

                    if (storage && internet) {
                        // both permissions granted: save the image

                        saveImage();
                        Log.e("permissionResult", "onRequestPermissionsResult: allowed");
                    } else {
                        // permission denied: send the user to the app settings
                        Toast.makeText(this, "Please Allow Storage permission to proceed", Toast.LENGTH_LONG).show();

                        // Opens this package's app details screen so the user can grant storage by
                        // hand. NEW_TASK starts that screen in its own task.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                        Log.e("permissionResult", "onRequestPermissionsResult: not allowed");
                    }
                }


        }

    }

    @Override
    protected void onResume() {
        super.onResume();


        try {

            // Flags may have changed while the user was away, for example after a rewarded ad or a
            // purchase, so watermark visibility is recomputed. Any exception, such as a null
            // watermarkLayout after a failed layout inflate, is swallowed.
            refreshWatermark();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Hides the watermark for premium users or once a rewarded ad set adLoaded, and shows it
     * otherwise. It is called from onResume and from the reward callback.
     */
    public void refreshWatermark() {

        if (AppController.isPremium || AppFlags.adLoaded) {
            watermarkLayout.setVisibility(View.GONE);
        } else {
            watermarkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the watermark removal dialog. A five-second countdown on adButton ends by dismissing
     * the dialog and requesting a rewarded ad. The close and go-pro buttons dismiss the dialog and
     * cancel the countdown instead.
     */
    public void showWatermarkDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_water_mark_dialog_land);

        ImageView imageWithWatermark = (ImageView) dialog.findViewById(R.id.processedImageView);

        ImageView closeButton = (ImageView) dialog.findViewById(R.id.closeImageView);
        Button adButton = (Button) dialog.findViewById(R.id.adsButton);
        Button goProButton = (Button) dialog.findViewById(R.id.goProButton);


        // The timer runs 5000 ms in total with 1000 ms ticks. onTick gets the remaining
        // milliseconds, and the integer division truncates, so 4999 ms shows 4.
        adTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
                long progress = millisUntilFinished / 1000;
                adButton.setText("Ad starting in.." + progress);

            }

            public void onFinish() {
                // If the dialog was already dismissed by a button, or the activity is going away,
                // the finish does nothing.
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    if (!AppController.isPremium && !AppFlags.adLoaded) {
                        // The first callback marks the reward: it sets isOffline and adLoaded,
                        // then refreshWatermark hides the watermark. The second callback shows
                        // loadingDialog. Both callbacks check that the activity is still alive
                        // before touching it.
                        AdDialogs.showRewardedAd(GreetingLandEditActivity.this, AppController.isPremium, false, 5000, false, () -> {
                            if (!isDestroyed() && !isFinishing()) {
                                AppFlags.isOffline = true;
                                AppFlags.adLoaded = true;
                                refreshWatermark();
                            }
                            return null;
                        }, () -> {
                            if (!isDestroyed() && !isFinishing()) {
                                if (loadingDialog != null) {
                                    loadingDialog.show();
                                }
                            }
                            return null;
                        });
                        // The watermark stays visible after the ad request and is hidden only when
                        // the first callback's refreshWatermark runs.
                        watermarkLayout.setVisibility(View.VISIBLE);
                    } else {

                        watermarkLayout.setVisibility(View.GONE);
                    }
                }
            }

        }.start();

        closeButton.setOnClickListener(v -> dismissAdDialog(dialog, v));

        // For a non-pro user this launches the purchase for BillingHelper.productIds.get(1), and
        // only when the billing manager exists. A pro user just gets a toast. Either way the
        // dialog closes and the timer is cancelled.
        goProButton.setOnClickListener(v -> {
            if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                dialog.dismiss();
                adTimer.cancel();
                if (!BillingHelper.isPro()) {
                    if (((AppController) getApplication()).getBillingManager() != null) {
                        ((AppController) getApplication()).getBillingManager().launchPurchase(GreetingLandEditActivity.this, BillingHelper.productIds.get(1));

                    }
                } else {
                    AdDialogs.showToast(GreetingLandEditActivity.this, "Already Pro!");
                }

            }
        });


        // The dialog is shown only while the activity is alive, so a finishing activity cannot
        // raise a window.
        if (!dialog.isShowing() && !isFinishing() && !isDestroyed())
            dialog.show();

    }

    /**
     * Three capture cases. A non-premium user with the watermark removed saves createBitmap() and
     * clears cachedBitmap. A non-premium user with the watermark shown saves
     * createBitmapWithWatermark() and keeps createBitmap() in AppFlags.cachedBitmap. A premium
     * user saves createBitmap() and leaves cachedBitmap untouched.
     */
    private void saveImage() {

        Bitmap overlaidBitmap;

        // The watermark view is hidden before capture. For users who still qualify for it,
        // refreshWatermark in onResume shows it again.
        watermarkLayout.setVisibility(View.GONE);
        if (!AppController.isPremium) {

            if (AppFlags.adLoaded) {
                overlaidBitmap = (stickerView.createBitmap());
                AppFlags.cachedBitmap = null;
            } else {

                overlaidBitmap = (stickerView.createBitmapWithWatermark());
                AppFlags.cachedBitmap = (stickerView.createBitmap());

            }
        } else {
            overlaidBitmap = (stickerView.createBitmap());
        }

        // A null capture aborts the save silently, with no file written and no share screen
        // opened.
        if (overlaidBitmap == null)
            return;
        // packBody must be set at this point; it comes from onCreate or a frames result. The
        // logged name is the pack's event string followed by "sav".
        if (packBody.getEvent() != null) {
            logEvent(packBody.getEvent() + "sav");
        }

        launchIntent = new Intent(this, ShareActivity.class);


        String imagePath = null;

        // From Android Q on, AppConstants.saveBitmap writes the bitmap. Older versions write a file
        // under "True Love Frames" through the sticker view. If createImageFile returns null, imagePath stays
        // null and is still passed as "uri".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            imagePath = com.elrodex.romantic.love.photoframe.classes.AppConstants.saveBitmap(
                    baseContext,
                    overlaidBitmap,
                    AppFlags.orientations[1]
            );
        } else {
            File myDir = FileHelper.createImageFile(this, "True Love Frames", AppFlags.orientations[1]);
            if (myDir != null) {
                stickerView.save(myDir, overlaidBitmap);
                imagePath = myDir.getAbsolutePath();

            }
        }
        // The path may be null if nothing was written. The share screen still receives it under
        // "uri", together with the fixed "activities" extra.
        launchIntent.putExtra("uri", imagePath);
        launchIntent.putExtra("activities", "MyWorkActivity");
        editorActive = false;


        // isOffline is a one-shot pass, set by the rewarded-ad callback and consumed by
        // this save.
        if (!AppFlags.isOffline) {
            // The share screen opens from startActivityWithAd after the interstitial step.
            // startActivityWithAd reads launchIntent, which was just set above.
            AdDialogs.showInterstitial(this, AppController.isPremium, true, 4000, false, adShown -> startActivityWithAd(adShown));

        } else {
            AppFlags.isOffline = false;
            startActivity(launchIntent);
        }

    }


    private void setupSeekBars() {
        // The opacity value goes to setAlpha without scaling, so the slider's configured range is
        // the range of alpha values applied.
        opacitySeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only onProgressChanged reacts. opacityProgress is kept so the blend listener
                // can reapply it after replacing the drawable.
                if (currentSticker != null && stickerSelected) {

                    opacityProgress = progress;
                    currentSticker.setAlpha(opacityProgress);
                    stickerView.invalidate();

                }

            }
        });
        // Blend works only on DrawableSticker stickers and rebuilds the drawable from
        // stickerBitmap at the current slider value on every change.
        blendSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {


                // The instanceof test already rules out null, and text stickers are skipped
                // because stickerBitmap is cached only for DrawableSticker.
                if (currentSticker instanceof DrawableSticker) {
                    if (currentSticker == null || !stickerSelected) {
                        return;
                    }

                    // The slider value is used as both the blur radius and the edge inset. A null
                    // result, for example from a null stickerBitmap throwing inside
                    // createBlurredBitmap, leaves the sticker unchanged.
                    Bitmap blurred = createBlurredBitmap(stickerBitmap, progress);
                    if (blurred == null)
                        return;

                    // Glide turns the blurred Bitmap into a Drawable asynchronously. Because
                    // setDrawable replaces the drawable, opacityProgress is reapplied afterwards
                    // so the opacity choice survives each blur change.
                    if (isActivityAlive(baseContext))
                        Glide.with(baseContext)
                                .load(blurred)
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        currentSticker.setDrawable(resource);
                                        currentSticker.setAlpha(opacityProgress);
                                        stickerView.invalidate();


                                    }
                                });

                }

            }
        });
    }


    /**
     * Loads the pack's file and sets it as frameImageView's background rather than its image
     * source. packItem must be non-null, and the load is skipped unless
     * isActivityAlive(baseContext) holds.
     */
    private void loadPackBackground(PacksResponse packItem) {


        if (isActivityAlive(baseContext))
            Glide.with(baseContext)
                    .load(packItem.getPackFile())
                    .apply(new RequestOptions().encodeQuality(80))
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            frameImageView.setBackground(resource);
                        }


                    });


    }

    /**
     * Replaces the sticker view's icons with delete, zoom, flip and rotate actions. It also sets a
     * white background, leaves stickers unlocked so they can be edited, and enables constrained
     * movement.
     */
    private void setupStickerIcons() {
        Drawable deleteDrawable = ContextCompat.getDrawable(this, 2131231364);

        StickerIcon deleteBlIcon = new StickerIcon(deleteDrawable, 0);
        deleteBlIcon.setIconEvent(new DeleteIconEvent());

        StickerIcon topRightIcon = new StickerIcon(ContextCompat.getDrawable(this, 2131231366), 3);
        topRightIcon.setIconEvent(new ZoomIconEvent());

        Drawable flipDrawable = ContextCompat.getDrawable(this, 2131231365);
        StickerIcon flipIcon = new StickerIcon(flipDrawable, 1);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        StickerIcon rotateIcon = new StickerIcon(ContextCompat.getDrawable(this, 2131231130), 2);
        rotateIcon.setIconEvent(new RotateIconEvent());

        stickerView.setIcons(Arrays.asList(deleteBlIcon, topRightIcon, flipIcon, rotateIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
    }


    /**
     * Every call adds a new DrawableSticker, and earlier overlays stay on the canvas.
     * override(1000) makes Glide downsample large photos toward a 1000-pixel target before the
     * drawable arrives. onLoadCleared does nothing, so an added sticker keeps its drawable.
     */
    private void loadOverlayImage(String path) {


        Glide.with(baseContext)
                .asDrawable()
                .load(path)
                .apply(new RequestOptions().override(1000))
                .into(new CustomTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        DrawableSticker stickerNew = new DrawableSticker(resource);
                        stickerView.addSticker(stickerNew, 1);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                });
    }


    /**
     * Logs a discard event when MainActivity.screenType is set, then shows a dialog with close,
     * save and discard actions. A native ad is shown inside it for non-premium users only.
     */
    private void showExitDialog() {
        if (MainActivity.screenType != null) {
            logEvent(MainActivity.screenType.name() + "_edtr_dscard");
            Log.d("DEV_LOG", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard");
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.warning_dialogue);

        ImageView closeButton = dialog.findViewById(R.id.closeImageView);
        TextView saveBtn = dialog.findViewById(R.id.saveBtn);
        TextView discardBtn = dialog.findViewById(R.id.discardBtn);
        closeButton.setOnClickListener(view -> {
            if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                dialog.dismiss();
            }
        });


        if (dialog.findViewById(R.id.native_container) != null) {
            if (!AppController.isPremium) {
                if (!AppController.isPremium) {
                    // Of the two callbacks, emptyAction does nothing and hideNativeAd hides the ad
                    // container in this dialog.
                    AdDialogs.loadNativeAd(GreetingLandEditActivity.this, AppController.isPremium, com.example.mobileads.R.layout.small_native_ad, dialog.findViewById(R.id.native_container),
                            ((FrameLayout) dialog.findViewById(R.id.small_native_layout).findViewById(R.id.content)),
                            ((ShimmerFrameLayout) dialog.findViewById(R.id.small_native_layout).findViewById(R.id.shimmer_view_container)), () -> emptyAction(), () -> hideNativeAd(dialog));
                }
            } else {
                dialog.findViewById(R.id.native_container).setVisibility(View.GONE);

            }
        }

        discardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the interstitial, if an ad was shown, finishing is deferred through
                // PermissionHelper.launch and runs only when the launched activity returns
                // RESULT_OK. Any other result leaves the editor open. If no ad was shown, the
                // discard event is logged and the activity finishes at once.
                AdDialogs.showInterstitial(GreetingLandEditActivity.this, AppController.isPremium, true, 4000, false, adShown -> {
                    if (adShown) {
                        pendingAction = () -> {
                            if (!isDestroyed() && !isFinishing()) {
                                if (MainActivity.screenType != null) {
                                    logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                                    Log.d("DEV_LOG", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                                }
                                finish();
                            }
                            return Unit.INSTANCE;
                        };
                        if (activityLauncher != null && pendingAction != null) {
                            PermissionHelper.launch(GreetingLandEditActivity.this, pendingAction, activityLauncher);
                        } else {
                            if (!isDestroyed() && !isFinishing()) {
                                if (MainActivity.screenType != null) {
                                    logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                                    Log.d("DEV_LOG", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                                }
                                finish();
                            }
                        }
                    } else {

                        if (!isDestroyed() && !isFinishing()) {
                            if (MainActivity.screenType != null) {
                                logEvent(MainActivity.screenType.name() + "_edtr_dscard_done");
                                Log.d("DEV_LOG", "pushEvent: " + MainActivity.screenType.name() + "_edtr_dscard_done");
                            }
                            finish();
                        }
                    }
                    return null;
                });

            }
        });
        // Follows the same save path as the save button. The exit dialog is left open while the
        // save or the permission request proceeds.
        saveBtn.setOnClickListener(v -> {


            if (seekBarLayout != null && seekBarLayout.isShown()) {
                seekBarLayout.setVisibility(View.GONE);
            }
            if (hasStoragePermission()) {
                saveImage();
            } else {

                requestStoragePermission();

            }


        });
        if (!dialog.isShowing() && !isDestroyed() && !isFinishing())
            dialog.show();

    }

    // Feathers the bitmap edges using the given value as blur radius and inset
    Bitmap createBlurredBitmap(Bitmap bitmap, int blurValue) {
        // Example with a 200x100 bitmap and blurValue 10: a rectangle from (10,10) to (190,90) is
        // drawn with a blurred mask, and SRC_IN then keeps the source pixels only where that mask
        // has alpha. The result has faded edges and stays transparent near the border. Output size
        // and config match the input; any exception returns null.
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setAntiAlias(true);


            // Blur mask filter used for the shape below
            paint.setMaskFilter(new BlurMaskFilter(blurValue, BlurMaskFilter.Blur.NORMAL));

            // Create a path inset by the blur value on every side
            Path path = new Path();
            path.moveTo(blurValue, blurValue);
            path.lineTo(canvas.getWidth() - blurValue, blurValue);
            path.lineTo(canvas.getWidth() - blurValue, canvas.getHeight() - blurValue);
            path.lineTo(blurValue, canvas.getHeight() - blurValue);
            path.lineTo(blurValue, blurValue);
            path.close();

            // Draw the path with the blurred effect
            canvas.drawPath(path, paint);

            // Draw the original bitmap only where the blurred shape was drawn
            paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);

            return output;


        } catch (Exception e) {
            return null;
        }


    }

    /**
     * Positions follow the list built in setupBottomTools. Photo (0) and frames (4) go through an
     * interstitial first, text (1) and stickers (3) open directly, and adjust (2) toggles the seek
     * bar panel.
     */
    @Override
    public void onToolClick(View v, int position) {


        if (position == 0) {

            AdDialogs.showInterstitial(GreetingLandEditActivity.this, AppController.isPremium, true, 4000, false, adShown -> openPickerWithAd(adShown));


        } else if (position == 1) {
            launchIntent = new Intent(this, TextActivityLandscape.class);
            if (toolAdapter != null) {
                toolAdapter.clearSelection();
            }
            if (seekBarLayout != null && seekBarLayout.isShown()) {
                seekBarLayout.setVisibility(View.GONE);

            }
            startActivityForResult(launchIntent, firstRequestCode);

        } else if (position == 2) {
            if (seekBarLayout != null) {
                if (!seekBarLayout.isShown()) {
                    seekBarLayout.setVisibility(View.VISIBLE);
                } else if (seekBarLayout.isShown()) {
                    seekBarLayout.setVisibility(View.GONE);
                    // The tool selection is cleared only when the panel is hidden, so the adjust
                    // item stays highlighted while the panel is open.
                    toolAdapter.clearSelection();

                }
            }
        } else if (position == 3) {
            launchIntent = new Intent(this, StickerActivity.class);
            if (seekBarLayout != null && seekBarLayout.isShown()) {
                seekBarLayout.setVisibility(View.GONE);

            }
            startActivityForResult(launchIntent, secondRequestCode);

        } else if (position == 4) {
            AdDialogs.showInterstitial(GreetingLandEditActivity.this, AppController.isPremium, true, 4000, false, adShown -> openFrames(adShown));
        }
    }

    /**
     * When an ad was shown, loading the photo is deferred to pendingAction and runs after the
     * launcher activity returns RESULT_OK. Otherwise the first entry of the "imagePath" list is
     * loaded at once. An empty or missing list loads nothing.
     */
    private Unit handlePickedImage(Intent data, Boolean adShown) {
        if (adShown) {
            pendingAction = () -> loadImageFromIntent(data);

            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {
                ArrayList<Image> list = data.getParcelableArrayListExtra("imagePath");
                if (list != null && list.size() > 0 && isActivityAlive(baseContext)) {
                    String path = list.get(0).getPath();
                    loadOverlayImage(path);
                }
            }
        } else {
            ArrayList<Image> list = data.getParcelableArrayListExtra("imagePath");

            if (list != null && list.size() > 0 && isActivityAlive(baseContext)) {
                String path = list.get(0).getPath();
                loadOverlayImage(path);
            }
        }

        return null;
    }

    /**
     * Deferred form of the photo load. It reads the same "imagePath" extra, uses only its first
     * Image, and skips the load when the list is empty or the activity is gone.
     */
    private Unit loadImageFromIntent(Intent data) {
        ArrayList<Image> list = data.getParcelableArrayListExtra("imagePath");

        if (list != null && list.size() > 0 && isActivityAlive(baseContext)) {
            String path = list.get(0).getPath();
            loadOverlayImage(path);
        }

        return Unit.INSTANCE;
    }

    /**
     * Opens the frames screen with the current packBody. The screen opens immediately when no ad
     * was shown, and after the launcher activity returns RESULT_OK when one was. Its result
     * arrives under thirdRequestCode and reloads the background.
     */
    private Unit openFrames(Boolean adShown) {
        if (adShown) {
            pendingAction = () -> openFramesDirect();

            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {

                if (seekBarLayout != null) {
                    if (seekBarLayout.isShown()) {
                        seekBarLayout.setVisibility(View.GONE);

                    }
                }
                launchIntent = new Intent(this, FramesActivity.class);
                launchIntent.putExtra(AppConstants.packsBodyKey, packBody);
                startActivityForResult(launchIntent, thirdRequestCode);
            }
        } else {
            if (seekBarLayout != null) {
                if (seekBarLayout.isShown()) {
                    seekBarLayout.setVisibility(View.GONE);

                }
            }
            launchIntent = new Intent(this, FramesActivity.class);
            launchIntent.putExtra(AppConstants.packsBodyKey, packBody);
            startActivityForResult(launchIntent, thirdRequestCode);
        }

        return null;
    }

    /**
     * Deferred form of opening the frames screen. It hides the adjust panel first so that the
     * panel is closed when the user comes back.
     */
    private Unit openFramesDirect() {
        if (seekBarLayout != null) {
            if (seekBarLayout.isShown()) {
                seekBarLayout.setVisibility(View.GONE);

            }
        }
        launchIntent = new Intent(this, FramesActivity.class);
        launchIntent.putExtra(AppConstants.packsBodyKey, packBody);
        startActivityForResult(launchIntent, thirdRequestCode);

        return Unit.INSTANCE;
    }

    private Unit openPicker() {
        launchPicker();
        return Unit.INSTANCE;
    }

    /**
     * Same ad gate as openFrames: with an ad shown, the picker opens only after the launcher
     * activity returns RESULT_OK; without one, it opens immediately.
     */
    private Unit openPickerWithAd(Boolean adShown) {

        if (adShown) {
            pendingAction = () -> openPicker();

            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {

                launchPicker();
            }
        } else {
            launchPicker();
            return null;
        }

        return null;
    }

    /**
     * Callback for loadNativeAd. It hides the dialog's native ad container, and returning null
     * satisfies the Function0<Unit> signature.
     */
    private static Unit hideNativeAd(Dialog dialog) {
        dialog.findViewById(R.id.native_container).setVisibility(View.GONE);
        return null;
    }

    /**
     * Placeholder for the first loadNativeAd callback; it does nothing.
     */
    private static Unit emptyAction() {
        return null;
    }

    /**
     * Before the share screen starts, isEditing and isOffline are cleared, and the launch happens
     * only while the activity is alive. With an ad shown, the launch waits for a RESULT_OK from
     * the launcher activity, just as the other ad-gated paths do.
     */
    private Unit startActivityWithAd(Boolean adShown) {
        if (adShown) {
            pendingAction = () -> startPendingActivity();

            if (activityLauncher != null) {
                PermissionHelper.launch(this, pendingAction, activityLauncher);
            } else {

                if (!isDestroyed() && !isFinishing()) {
                    AppFlags.isEditing = false;
                    AppFlags.isOffline = false;
                    startActivity(launchIntent);
                }
                return null;
            }
        } else {

            if (!isDestroyed() && !isFinishing()) {
                AppFlags.isEditing = false;
                AppFlags.isOffline = false;
                startActivity(launchIntent);
            }
        }

        return null;
    }

    /**
     * Deferred share launch. It uses whatever launchIntent holds when it runs, which is normally
     * the ShareActivity intent built by saveImage.
     */
    private Unit startPendingActivity() {
        if (!isDestroyed() && !isFinishing()) {
            AppFlags.isEditing = false;
            AppFlags.isOffline = false;
            startActivity(launchIntent);
        }
        return Unit.INSTANCE;
    }

    /**
     * The timer is cancelled only while the dialog is still showing and the activity alive. After
     * onFinish has already dismissed the dialog, this does nothing.
     */
    private void dismissAdDialog(Dialog dialog, View view) {
        if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
            dialog.dismiss();
            adTimer.cancel();
        }
    }

}
