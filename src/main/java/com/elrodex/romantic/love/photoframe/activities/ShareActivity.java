/*
 * Shows a just-saved framed image and lets the user share it, delete it, or remove its watermark
 * through a rewarded ad or a purchase. onCreate reads the image path and caller name from the
 * intent extras, builds the custom action bar, fills a horizontal row of share targets, loads
 * cross-promotion ads and a banner for non-premium users, and may schedule a rating or feedback
 * dialog 1.5 seconds later. Share taps reach onItemClick, which either sends to one app package or
 * opens a general chooser. Back and home taps, when the screen was not reached from home, go
 * through showRateUsDialog, which uses a persisted counter to decide between a rating prompt and
 * leaving at once. Watermark and ad visibility depend on the shared flags AppController.isPremium
 * and AppFlags.adLoaded.
 */
package com.elrodex.romantic.love.photoframe.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.mobileads.crosspromo.api.retrofit.model.CrossPromo;
import com.example.mobileads.crosspromo.viewModel.LanviTecViewModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppConstants;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.classes.EventLogger;
import com.elrodex.romantic.love.photoframe.classes.FeatureData;
import com.elrodex.romantic.love.photoframe.classes.FrameItem;
import com.elrodex.romantic.love.photoframe.classes.NetworkUtils;
import com.elrodex.romantic.love.photoframe.classes.PrefsHelper;
import com.elrodex.romantic.love.photoframe.rating.FeedbackActivity;
import com.elrodex.romantic.love.photoframe.util.CustomLinearLayoutManager;

import adapters.PromoAdapter;

import ads.AdDialogs;
import ads.AdsConfig;

import billing.BillingHelper;

import permissions.PermissionHelper;
import adtools.PromoConstants;

import storage.FileHelper;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import app.rating.RatingDialogKt;

import result.PromoResult;

/**
 * Implements ItemClickListener so the share-target adapter can report taps, with the tapped
 * position, to onItemClick.
 */
public class ShareActivity extends ShareBaseActivity implements ItemClickListener {

    /**
     * Holds the latest value of the PrefsHelper rate-us counter, set in showRateUsDialog; onCreate
     * uses a separate local of the same name for a different preference key.
     */
    int rateUsCount;
    ImageView submitButton;
    RecyclerView mediaRecycler;
    SocialMediaAdapter mediaAdapter;
    RecyclerView adsRecycler;
    TextView sponsoredText;
    ImageView removeWatermarkButton;
    RelativeLayout watermarkLayout;
    /**
     * Source of the cross-promotion results that loadLanviTec observes; obtained in onCreate
     * through ViewModelProvider, so it is scoped to this activity.
     */
    LanviTecViewModel lanviTecViewModel;
    /**
     * Rebuilt on every showRateUsDialog call; onPause and onDestroy dismiss whichever instance is
     * stored here.
     */
    Dialog rateUsDialog;
    private ImageView savedImage;
    /**
     * Media-store URI looked up for imagePath when a delete is requested on Android 11 and later;
     * onActivityResult leaves for MyWork only when this is non-null.
     */
    private Uri imageUri;
    /**
     * Store-listing prefix; shareToPackage appends the package name to it to build the text sent
     * along with the image.
     */
    private final String playStoreUrl;
    /**
     * The star animation in showRateUsDialog keeps reposting itself only while this is false, both
     * at the first post and inside the runnable.
     */
    boolean ratingStopped;
    /**
     * Filled in onCreate with one FrameItem per entry of FeatureData.shareIcons, in array order,
     * so list positions match the cases in onItemClick.
     */
    ArrayList<FrameItem> shareItems = new ArrayList<>(); // Initializing the list
    ArrayList<Object> promoItems = new ArrayList<>(); // Initializing the list
    PromoAdapter adsAdapter = null;
    /**
     * Created in onCreate; onRatingChanged checks it for null before requesting a review flow.
     */
    ReviewManager reviewManager = null;

    /**
     * Path of the image on screen, taken from the "uri" extra; grantAccess replaces it with the
     * path returned by saveBitmapToFile after a rewarded ad.
     */
    private String imagePath = "";
    /**
     * Name of the launching screen from the "activities" extra; compared with "MyWorkActivity" and
     * "MyCreationsActivity" to hide the delete button and watermark and to pick the image source
     * in loadImage.
     */
    private String callerActivity = "";
    /**
     * Elapsed-realtime milliseconds of the last share tap that onItemClick accepted; rejected taps
     * do not update it.
     */
    private long lastClickTime;

    /**
     * Created in onCreate and shown only through the second callback passed to showRewardedAd.
     */
    private Dialog loadingDialog = null;
    /**
     * At most one of this and feedbackDialog is built in onCreate, depending on which preference
     * keys are still unset.
     */
    private Dialog ratingDialog = null;
    private Dialog feedbackDialog = null;
    public Boolean premiumFlag = false;

    public ShareActivity() {
        playStoreUrl = "https://play.google.com/store/apps/details?id=";
        ratingStopped = false;

    }

    /**
     * Used as the click listener of appOpenSafeView; having any click listener makes the view
     * clickable, so taps on it are consumed instead of reaching the views below.
     */
    private static void ignoreClick(View v) {
        // no-op — swallows the tap
    }

    /**
     * Navigates home (unless back is from onBackPressed) then finishes.
     */
    private void navigateHomeAndFinish(String source) {
        // From a back press, finishing alone returns to the previous screen; otherwise CLEAR_TOP
        // brings an existing MainActivity forward and closes everything above it in the task.
        if (!source.equals("onBackPressed")) {
            Intent intent = new Intent(ShareActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Reads a stored counter from the rateus_rateUsDialogPref preferences, 0 if absent.
     */
    private int readRateUsCount(String key) {
        // Shares the preference file with saveRateUsCount; onCreate reads the "dialog_rateus" key
        // through this and writes it back plus one on every creation.
        return getSharedPreferences("rateus_rateUsDialogPref", MODE_PRIVATE).getInt(key, 0);
    }

    /**
     * Marks the rating prompt as done and opens FeedbackActivity.
     */
    private Unit openRatingFeedback() {
        // Setting the rating key first makes the onCreate check skip the rating dialog in later
        // sessions; this path passes heading 0, while low star ratings pass heading 1.
        RatingDialogKt.setBooleanPref(this, RatingDialogKt.getRatingKey(), true);
        Intent i = new Intent(this, FeedbackActivity.class);
        i.putExtra("feedback", true);
        i.putExtra("heading", 0);
        startActivity(i);
        // The dialog callbacks are Kotlin functions returning Unit, so null is returned to satisfy
        // that type.
        return null;
    }

    /**
     * Second step of the in-app review: the ReviewInfo from requestReviewFlow is handed to
     * launchReviewFlow, and the completion toast fires whenever that launch task finishes.
     */
    private void onReviewFlowResult(Task<ReviewInfo> task) {
    if (task.isSuccessful())
    {
        ReviewInfo reviewInfo = task.getResult();
        reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(completeTask -> {
            Toast.makeText(baseContext, "Review Completed", Toast.LENGTH_SHORT).show();
        });
    }
    else
    {
        Toast.makeText(baseContext, "Review Not Completed", Toast.LENGTH_SHORT).show();
    }
}

    /**
     * Called with the chosen star rating; 4 or more starts the in-app review, less opens feedback.
     */
    private Unit onRatingChanged(Float current) {
        RatingDialogKt.setBooleanPref(this, RatingDialogKt.getRatingKey(), true);
        // A rating of exactly 4 takes the review branch; for example 4.0 or 5.0 starts the review
        // request, while 3.5 opens FeedbackActivity with heading 1.
        if (current >= 4) {
            // If the manager is null nothing is shown, although the rating key has already been
            // set above.
            if (reviewManager != null) {
                Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                request.addOnCompleteListener(task -> {
                    onReviewFlowResult(task);
                });
            }
        } else {
            RatingDialogKt.setBooleanPref(this, RatingDialogKt.getRatingKey(), true);
            Intent i = new Intent(this, FeedbackActivity.class);
            i.putExtra("feedback", true);
            i.putExtra("heading", 1);
            startActivity(i);
        }
        return null;
    }

    /**
     * First action of the feedback dialog: opens feedback with heading 0.
     */
    private Unit openFeedbackFirstPrompt() {
        // Sets the satisfied key rather than the rating key, so the feedback-dialog branch in
        // onCreate is skipped in later sessions.
        RatingDialogKt.setBooleanPref(this, RatingDialogKt.getSatisfiedKey(), true);
        Intent i = new Intent(this, FeedbackActivity.class);
        i.putExtra("feedback", true);
        i.putExtra("heading", 0);
        startActivity(i);
        return null;
    }

    /**
     * Second action of the feedback dialog: opens feedback with the feedback flag off.
     */
    private Unit openFeedbackDeclined() {
        // Also sets the satisfied key, but starts FeedbackActivity with the feedback flag false
        // and no heading extra.
        RatingDialogKt.setBooleanPref(this, RatingDialogKt.getSatisfiedKey(), true);
        Intent i = new Intent(this, FeedbackActivity.class);
        i.putExtra("feedback", false);
        startActivity(i);
        return null;
    }

    /**
     * Runs for each value of BillingHelper.premiumStatus and copies it into
     * AppController.isPremium so every other check sees it. Premium hides the banner, promo row,
     * label and watermark; non-premium shows the banner only when online and always shows the
     * promo row. Nothing changes when the layout lacks banner_container.
     */
    private void updateBannerVisibility(Boolean isPro) {
        AppController.isPremium = isPro;
        if (findViewById(R.id.banner_container) != null) {
            if (AppController.isPremium) {
                findViewById(R.id.banner_container).setVisibility(View.GONE);
                watermarkLayout.setVisibility(View.GONE);
                sponsoredText.setVisibility(View.GONE);
                adsRecycler.setVisibility(View.GONE);
                findViewById(R.id.watermark_iv).setVisibility(View.GONE);
            } else {
                boolean show = NetworkUtils.isNetworkAvailable(this);
                if (show) {
                    findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
                }
                // In the non-premium branch the watermark is only ever hidden here, for images
                // opened from MyCreationsActivity; it is not made visible otherwise.
                if(callerActivity.equals("MyCreationsActivity")){
                    watermarkLayout.setVisibility(View.GONE);
                    findViewById(R.id.watermark_iv).setVisibility(View.GONE);;
                }
                sponsoredText.setVisibility(View.VISIBLE);
                adsRecycler.setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Called by PromoAdapter with the URL of a tapped promotion; blank strings, including
     * whitespace only, are skipped instead of being parsed.
     */
    private Unit openPromoLink(String url) {
        if (!url.isBlank()) {
            PermissionHelper.openUri(this,Uri.parse(url));
        }
        return null;
    }

    /**
     * Confirm action of the delete alert; it does nothing if the activity is already going away,
     * so no navigation starts from a dying screen.
     */
    private Unit deleteAndReturn() {
        if (isDestroyed() || isFinishing()) return null;
        deleteFileAndReturn(imagePath);
        return null;
    }

    /**
     * Cancel action of the delete alert; it only returns the Unit value the Kotlin callback type
     * expects.
     */
    private static Unit emptyAction() {
        return null;
    }

    /**
     * Close action of the remove-watermark dialog; it dismisses and logs only while the dialog is
     * showing and the activity is alive, and ignores the tapped view.
     */
    private void onRemoveWatermarkCancelled(Dialog dialog, View v) {
        if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
            dialog.dismiss();
            EventLogger.logEvent("sav_scrn_rm_wtrmrk_cncl");
            Log.d("DANIEL", "pushEvent Pro: sav_scrn_rm_wtrmrk_cncl");
        }
    }

    /**
     * On Android 11 and later the system shows its own confirmation for the listed media URIs, and
     * the outcome returns to onActivityResult under request code 4154. On older versions nothing
     * happens, and any exception while building or starting the request is printed.
     */
    private void createDeleteRequest(List<Uri> uris) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                PendingIntent pendingIntent = MediaStore.createDeleteRequest(getContentResolver(), uris);
                IntentSender intentSender = pendingIntent.getIntentSender();
                this.startIntentSenderForResult(intentSender, 4154, null, 0, 0, 0);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stores the counter under "dialog_rateus"; commit writes synchronously, so the new value is
     * on disk before onCreate continues.
     */
    private void saveRateUsCount(int d) {
        SharedPreferences.Editor editor = getSharedPreferences("rateus_rateUsDialogPref", MODE_PRIVATE).edit();
        editor.putInt("dialog_rateus", d);
        editor.commit();
    }

    /**
     * Called from onCreate before setContentView; replaces the action-bar title with a centered
     * custom view and wires its back, home, delete and remove-watermark buttons.
     */
    private void setupActionBar2(String title) {
        ActionBar actionBar = getSupportActionBar();

        LayoutInflater inflator = getLayoutInflater();
        View v = inflator.inflate(R.layout.actionbar_layout_new2, null);

        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        TextView tv = v.findViewById(R.id.tvTitle);
        tv.setText(title);
        // If the font cannot be loaded the title keeps its default typeface and the error is
        // swallowed.
        try {
            Typeface facebook_typeface = ResourcesCompat.getFont(baseContext, R.font.artifika_regular);
            tv.setTypeface(facebook_typeface);
        } catch (Exception e) {

        }

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(v, params);

        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        ImageView aciv = v.findViewById(R.id.id_back);
        setBackTouchEffect(aciv);

        // Routing the back arrow through onBackPressed gives it the same rate-us handling as the
        // system back key.
        aciv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ShareActivity.this.onBackPressed();
                } catch (IllegalStateException ignored) {
                }
            }
        });

        ImageView homeBtn = v.findViewById(R.id.homeBtn);
        setBackTouchEffect(homeBtn);

        ImageView delete = v.findViewById(R.id.deleteBtn);
        setBackTouchEffect(delete);
        delete.setVisibility(View.VISIBLE);
        removeWatermarkButton = v.findViewById(R.id.removeWaterMarkBtn);
        setBackTouchEffect(removeWatermarkButton);
        removeWatermarkButton.setVisibility(View.GONE);

        // Images opened from MyWorkActivity cannot be deleted from here, so the delete button is
        // hidden for them.
        if (callerActivity.equals("MyWorkActivity")) {
            delete.setVisibility(View.GONE);
        }

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Off the home path the rate-us logic decides whether to prompt or navigate; on it
                // the screen goes straight to MainActivity with CLEAR_TOP and finishes.
                if (!AppController.isFromHome) {
                    showRateUsDialog("homebtn_img");
                } else {
                    if (AppController.isFromHome) {
                        Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ShareActivity.this.startActivity(intent);
                        ShareActivity.this.finish();
                    }
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up to Android 10 the file is deleted directly after a confirm dialog; later
                // versions look the file up in MediaStore and ask the system to delete it, and a
                // missing file does nothing.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    showDeleteAlert();
                } else {
                    File file = new File(imagePath);
                    if (file.exists()) {
                        imageUri = getMediaUri(baseContext, file);

                        ArrayList<Uri> arrayList = new ArrayList<>();
                        Collections.addAll(arrayList, imageUri);
                        createDeleteRequest(arrayList);
                    }
                }
            }
        });

        removeWatermarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ways of removing the watermark start only when a network is available;
                // offline, a toast is shown instead.
                if (NetworkUtils.isNetworkAvailable(ShareActivity.this)) {
                    showRemoveWatermarkDialog();
                } else {
                    Toast.makeText(ShareActivity.this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Sends the image plus the store link to one app package. From Android 8 the image goes as a
     * FileProvider content URI, replacing the file URI set in the builder. Above API 29 the
     * chooser opens directly with read permission granted; at 29 and below it opens only if the
     * package resolves, else a toast reports it is not installed. FileProvider throws
     * IllegalArgumentException for files outside its configured roots, and that is swallowed.
     */
    private void shareToPackage(String packageName) {
        try {
            File imageFile = new File(imagePath);

            Uri photoURI;
            Intent intent = new Intent().setAction(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, playStoreUrl + getPackageName())
                    .putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                photoURI = FileProvider.getUriForFile(ShareActivity.this, "com.elrodex.romantic.love.photoframe.myfileprovider", imageFile);

            } else {
                photoURI = Uri.parse("file://" + imagePath);
            }

            if (Build.VERSION.SDK_INT > 29) {
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.setType("image/*");
                intent.setPackage(packageName);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Choose Your choice"));
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.setType("image/*");
                intent.setPackage(packageName);

                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(intent, "Choose Your choice"));
                    Log.e("checkpkg7", String.valueOf(intent.resolveActivity(getPackageManager())));
                } else {
                    Toast.makeText(getApplicationContext(), "Not Installed", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    /**
     * Skips showing if the activity is going away; Delete runs deleteAndReturn and Cancel runs
     * emptyAction.
     */
    private void showDeleteAlert() {
        if (isDestroyed() || isFinishing()) return;
        final Dialog dialog = AdDialogs.showConfirmDialog(this, "Alert !", "Do you want to delete this image?", "Delete", "Cancel", () -> ShareActivity.this.deleteAndReturn(), () -> emptyAction(), null);
        dialog.show();
    }

    /**
     * Taps within 3000 ms of the last accepted one are dropped; for example, after an accepted tap
     * at 10000 ms, a tap at 12500 is ignored and one at 13000 is accepted. Positions 0 to 2 send
     * to a fixed app package through shareToPackage, position 3 opens the general chooser, and any
     * other position does nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

        long currentTime = SystemClock.elapsedRealtime();
        if ((currentTime - this.lastClickTime) < 3000) {
            return;
        }

        this.lastClickTime = SystemClock.elapsedRealtime();

        String packageName = null;
        if (position == 0) {
            packageName = "com.whatsapp";
        } else if (position == 1) {
            packageName = "com.facebook.katana";
        } else if (position == 2) {
            packageName = "com.twitter.android";
        } else if (position == 3) {
            shareImage();
        }

        if (packageName != null) {
            shareToPackage(packageName);
        }
    }

    /**
     * Increments a persisted counter on each call and shows the dialog only at counts 1, 6, 16, 31
     * and 51. At 51 the counter is reset to 31, so later prompts recur every 20 calls (32 up to 51
     * again). At any other count the screen leaves at once through navigateHomeAndFinish. When the
     * dialog is shown, leaving happens only through its submit button.
     */
    public void showRateUsDialog(String source) {

        try {
            String txtTitle = getResources().getString(R.string.app_name);
            rateUsDialog = new Dialog(this);
            rateUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            rateUsDialog.setCanceledOnTouchOutside(false);
            rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rateUsDialog.setContentView(R.layout.rateus_dg_new);
            ImageView rate_us = rateUsDialog.findViewById(R.id.rate_us);
            rate_us.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (rateUsDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                            rateUsDialog.dismiss();
                            // Opens the store listing for this package and leaves the activity
                            // open; if no app handles the market URI, the exception is swallowed.
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(intent);

                        }

                    } catch (Exception e) {


                    }
                }
            });

            // The thumb image's background must be an AnimationDrawable; anything else throws a
            // ClassCastException that the outer catch prints, ending setup before the dialog is
            // shown.
            ImageView imaging = rateUsDialog.findViewById(R.id.thumbImage);
            ((AnimationDrawable) imaging.getBackground()).start();
            submitButton = rateUsDialog.findViewById(R.id.submit);

            final RatingBar ratingbar = rateUsDialog.findViewById(R.id.ratingbar_default);
            rateUsCount = PrefsHelper.getCount(this, PrefsHelper.rateUsCounterKey);
            rateUsCount = rateUsCount + 1;
            PrefsHelper.setCount(this, PrefsHelper.rateUsCounterKey, rateUsCount);

            // The counter is saved before deciding, so a call that cannot show the dialog still
            // counts toward the next threshold.
            if (rateUsCount == 1) {
                if (!rateUsDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    rateUsDialog.show();
                }
            } else if (rateUsCount == 6) {
                if (!rateUsDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    rateUsDialog.show();
                }
            } else if (rateUsCount == 16) {
                if (!rateUsDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    rateUsDialog.show();
                }
            } else if (rateUsCount == 31) {
                if (!rateUsDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    rateUsDialog.show();
                }
            } else if (rateUsCount == 51) {
                if (!rateUsDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    rateUsDialog.show();
                }
                // Resetting to 31 rather than 0 skips the early thresholds, so after the 51st call
                // the next prompt comes at call 71.
                rateUsCount = 31;
                PrefsHelper.setCount(this, PrefsHelper.rateUsCounterKey, rateUsCount);

            } else {
                navigateHomeAndFinish(source);
            }

            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (rateUsDialog.isShowing() && !isDestroyed() && !isFinishing()) {
                        rateUsDialog.dismiss();
                        // Leaves the same way navigateHomeAndFinish does: a back press only
                        // finishes, any other source goes to MainActivity first.
                        if (!source.equals("onBackPressed")) {
                            Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ShareActivity.this.startActivity(intent);
                        }
                        ShareActivity.this.finish();
                    }
                }
            });

            // Animates the rating bar star by star until stopped
            final Handler handler = new Handler();

            // Every 200 ms the counter advances and the bar shows 1, 2, 3, 4, 5 stars, then 0 on
            // the sixth step, where the counter resets; one full cycle takes 1.2 seconds.
            final Runnable runnable = new Runnable() {
                int count = 0;

                public void run() {
                    this.count++;
                    if (this.count < 6) {
                        ratingbar.setRating((float) this.count);
                    }
                    if (this.count == 6) {
                        ratingbar.setRating((float) 0);
                        this.count = 0;
                    }
                    if (!ratingStopped)
                        handler.postDelayed(this, 200);
                }
            };

            // The first frame runs after 100 ms; RatingTouchListener receives the handler and
            // runnable along with the bar and title.
            if (!ratingStopped)
                handler.postDelayed(runnable, 100);
            ratingbar.setOnTouchListener(new RatingTouchListener(this, ratingbar, handler, runnable, txtTitle));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows appOpenSafeView as a tap-absorbing overlay. When no ad is showing and an app-open ad
     * exists, it hides the banner, promo row and label as INVISIBLE, keeping their layout space so
     * nothing shifts, and after one second on the main looper runs BannerDelayRunnable.
     */
    public void setupAdViews() {

        if (findViewById(R.id.appOpenSafeView) != null) {
            findViewById(R.id.appOpenSafeView).setOnClickListener(ShareActivity::ignoreClick);
            findViewById(R.id.appOpenSafeView).setVisibility(View.VISIBLE);
        }

        if (!AdsConfig.isShowingAd) {
            if (AdsConfig.Companion.getInstance().getAppOpenAd() != null) {
                if (findViewById(R.id.banner_container) != null) {
                    findViewById(R.id.banner_container).setVisibility(View.INVISIBLE);

                }
                if (findViewById(R.id.recyclerviewAds) != null) {
                    findViewById(R.id.recyclerviewAds).setVisibility(View.INVISIBLE);
                }

                if (findViewById(R.id.sponsored_text) != null) {
                    findViewById(R.id.sponsored_text).setVisibility(View.INVISIBLE);
                }

                Handler handle = new Handler(Looper.getMainLooper());
                handle.postDelayed(new BannerDelayRunnable(this), 1000); // 1000 milliseconds (1 second)
            }

        }
    }

    /**
     * Acts only if the file existed and was removed; it then broadcasts a media scan of the path
     * so the gallery drops the entry, and replaces this screen with MyWork. A failed or missing
     * file leaves the screen unchanged and silent.
     */
    public void deleteFileAndReturn(String path) {
        File fDelete = new File(path);
        if (fDelete.exists() && fDelete.delete()) {
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.fromFile(new File(path))));

            Intent intent = new Intent(ShareActivity.this, MyWork.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ShareActivity.this.finish();

        }
    }

    /**
     * Finds the media-store row whose _data column equals the file's absolute path, searching
     * external images first and then internal ones. A match with id 42 returns the content URI
     * with "/42" appended; no match in either returns null. Each cursor is closed in finally, even
     * on the early return.
     */
    public Uri getMediaUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The Range lint is suppressed because getColumnIndex can return -1, but the
                    // projection asks for _id, so the column is present.
                    final @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
            } finally {
                cursor.close();
            }
        }

        cursor = context.getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{filePath}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    final @SuppressLint("Range") int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    return Uri.withAppendedPath(MediaStore.Images.Media.INTERNAL_CONTENT_URI, String.valueOf(id));
                }
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Starts the promo adapter with an empty list and observes the view model's LiveData for this
     * activity's lifecycle. On Success the full list goes into AppController.lanviTecStore, then
     * each entry whose placement matches PromoConstants.placement, ignoring case, and that has
     * ads, loads its icon into the adapter and reveals the row, and preloads a non-empty
     * interstitial when analytics exists. Loading and Error results change nothing.
     */
    public void loadLanviTec() {
        adsAdapter = new PromoAdapter(
                EventLogger.analytics, PromoConstants.placement.toLowerCase(Locale.ROOT),
                getString(R.string.app_name),
                new ArrayList<>(),
                s -> openPromoLink(s)
        );
        adsRecycler.setAdapter(adsAdapter);

        lanviTecViewModel.getLanviTecAds().observe(this, new Observer<PromoResult<List<CrossPromo>>>() {
            @Override
            public void onChanged(PromoResult<List<CrossPromo>> result) {
                if (result instanceof PromoResult.Loading) {
                } else if (result instanceof PromoResult.Success) {
                    List<CrossPromo> data = result.getData();
                    if (data != null) {
                        AppController.lanviTecStore.setValue(data);
                        for (CrossPromo item : data) {
                            if (item.getPlacement() != null && item.getPlacement().toLowerCase(Locale.ROOT).equals(PromoConstants.placement.toLowerCase(Locale.ROOT)) && item.getAds() != null) {
                                if (item.getAds().getIcon() != null) {
                                    adsAdapter.loadIcon(item.getAds().getIcon());
                                    // Posting the visibility change runs it after the recycler's
                                    // pending layout pass, on its UI thread.
                                    adsRecycler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adsRecycler.setVisibility(View.VISIBLE);
                                        }
                                    });
                                }

                                if (item.getAds().getInterstitial() != null && !item.getAds().getInterstitial().isEmpty()) {
                                    FirebaseAnalytics analytics = EventLogger.analytics;
                                    if (analytics != null) {
                                        PermissionHelper.loadInterstitialPromo(ShareActivity.this, analytics, PromoConstants.eventName.toLowerCase(), item.getAds().getInterstitial());
                                    }
                                }
                            }
                        }
                    }
                } else if (result instanceof PromoResult.Error) {
                }


            }
        });

    }

    /**
     * Picks orientation index 1 when the current path contains "Landscape" and index 0 otherwise.
     * From Android 10 the save is delegated to AppConstants.saveBitmap and its returned path is
     * used. Below that a file is created under a fixed folder name and written, and a save that
     * throws is ignored while the path is still returned. It returns null when file creation
     * yields null.
     */
    @Nullable
    public String saveBitmapToFile(Bitmap bm) {
        String pathOfImage = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (imagePath.contains("Landscape")) {
                pathOfImage = AppConstants.saveBitmap(baseContext, bm, AppFlags.orientations[1]);
            } else {
                pathOfImage = AppConstants.saveBitmap(baseContext, bm, AppFlags.orientations[0]);
            }
        } else {
            File file;
            if (imagePath.contains("Landscape")) {
                file = FileHelper.createImageFile(this, "True Love Frames", AppFlags.orientations[1]);
            } else {
                file = FileHelper.createImageFile(this, "True Love Frames", AppFlags.orientations[0]);
            }

            if (file != null) {
                try {
                    FileHelper.save(baseContext, file, bm);
                } catch (IllegalArgumentException | IllegalStateException ignored) {

                }
                pathOfImage = file.getAbsolutePath();
            }
        }
        return pathOfImage;
    }

    /**
     * Premium users, or anyone who watched the rewarded ad, get no watermark. Otherwise the
     * watermark layout is shown only for images from MyWorkActivity, and the remove button stays
     * hidden in each branch.
     */
    public void updateWatermarkVisibility() {

        if (AppController.isPremium || AppFlags.adLoaded) {
            watermarkLayout.setVisibility(View.GONE);
            removeWatermarkButton.setVisibility(View.GONE);
            findViewById(R.id.watermark_iv).setVisibility(View.GONE);
        } else {
            if (callerActivity.equals("MyWorkActivity")) {
                watermarkLayout.setVisibility(View.VISIBLE);
                removeWatermarkButton.setVisibility(View.GONE);
            } else {
                watermarkLayout.setVisibility(View.GONE);
                removeWatermarkButton.setVisibility(View.GONE);
                findViewById(R.id.watermark_iv).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The branch above Android 10 and the one from Android 8 to 10 build the same chooser: a
     * FileProvider content URI plus promo text, with read permission granted. Below Android 8 a
     * plain file URI goes into ACTION_SEND. Each branch starts only when resolveActivity finds a
     * handler, and a FileProvider path error is printed.
     */
    public void shareImage() {
        try {
            Intent shareIntent = null;

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Uri imageUri = FileProvider.getUriForFile(this, "com.elrodex.romantic.love.photoframe.myfileprovider", new File(imagePath));
                shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("image/*")
                        .setText("Capture the essence of your love stories with True Love - https://play.google.com/store/apps/details?id=" + getPackageName() + " the ultimate app for turning your photos into enchanting love frames.")
                        .addStream(imageUri)
                        .createChooserIntent();
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Uri imageUri = FileProvider.getUriForFile(this, "com.elrodex.romantic.love.photoframe.myfileprovider", new File(imagePath));
                shareIntent = ShareCompat.IntentBuilder.from(this)
                        .setType("image/*")
                        .setText("Capture the essence of your love stories with True Love - https://play.google.com/store/apps/details?id=" + getPackageName() + " the ultimate app for turning your photos into enchanting love frames.")
                        .addStream(imageUri)
                        .createChooserIntent();
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(shareIntent);
                }
            } else {
                shareIntent = new Intent().setAction(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_TEXT, "Capture the essence of your love stories with True Love - https://play.google.com/store/apps/details?id=" + getPackageName() + " the ultimate app for turning your photos into enchanting love frames.")
                        .putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imagePath));
                shareIntent.setType("image/*");
                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(Intent.createChooser(shareIntent, "Choose Your choice"));
                }
            }

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 4154 is the request code passed by createDeleteRequest; other codes are handled only by
        // super.
        if (requestCode == 4154) {
            try {
                switch (resultCode) {
                    // The screen moves to MyWork only when a media URI was found for the file.
                    case RESULT_OK:
                        if (imageUri != null) {
                            Intent intent = new Intent(ShareActivity.this, MyWork.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                            return;
                        }
                        return;
                    default:
                        // Any result other than RESULT_OK, including the user cancelling the
                        // system dialog, keeps the file and the screen.
                        Toast.makeText(baseContext, "Picture not Deleted", Toast.LENGTH_SHORT).show();
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * super is not called, so the system never closes the screen here; finishing happens either
     * directly on the home path or inside showRateUsDialog.
     */
    @Override
    public void onBackPressed() {
        if (!AppController.isFromHome) {
            showRateUsDialog("onBackPressed");
        } else {
            if (AppController.isFromHome) {
                ShareActivity.this.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reviewManager = ReviewManagerFactory.create(baseContext);

        // Incremented once per creation; shouldPrompt below reads the same session key to decide
        // whether a prompt is due.
        RatingDialogKt.incrementCount(this, RatingDialogKt.getSessionKey());

        // The launching intent must carry extras with "uri" and "activities"; a null
        // callerActivity would throw on the equals calls made later in this method.
        imagePath = getIntent().getExtras().getString("uri");
        callerActivity = getIntent().getExtras().getString("activities");

        setupActionBar2("Save & Share");
        setContentView(R.layout.share_activity);

        if (!AppController.isPremium) {
            AdDialogs.preloadAds(this);
        }
        loadingDialog = AdDialogs.createLoadingDialog(this);

        // The rating dialog wins when its key is unset; otherwise the feedback dialog is offered
        // while the satisfied key is unset. Either is shown 1500 ms later, after rechecking that
        // the activity is still alive and the dialog is not already showing.
        if (RatingDialogKt.shouldPrompt(this, RatingDialogKt.getSessionKey()) && !RatingDialogKt.getBooleanPref(this, RatingDialogKt.getRatingKey())) {
            ratingDialog = RatingDialogKt.createRatingDialog(this, () -> openRatingFeedback(), r -> onRatingChanged(r));
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ratingDialog != null && !ratingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                        ratingDialog.show();
                        RatingDialogKt.updateRatingDialog(ratingDialog);
                    }
                }
            }, 1500L);
        }
        else if (RatingDialogKt.shouldPrompt(this, RatingDialogKt.getSessionKey()) && !RatingDialogKt.getBooleanPref(this, RatingDialogKt.getSatisfiedKey())) {
            feedbackDialog = RatingDialogKt.createFeedbackDialog(this, () -> openFeedbackFirstPrompt(), () -> openFeedbackDeclined());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (feedbackDialog != null && !feedbackDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                        feedbackDialog.show();
                    }
                }
            }, 1500L);
        }

        lanviTecViewModel = new ViewModelProvider(this).get(LanviTecViewModel.class);
        // A pending analytics path set elsewhere is logged once here whenever it is non-empty; it
        // is not cleared here.
        if (!AppFlags.pendingPath.isEmpty()) {
            logEvent(AppFlags.pendingPath);
            Log.d(TAG, "Fb pushEvent: " + AppFlags.pendingPath);
        }

        // These views must be found before updateWatermarkVisibility, loadLanviTec and the
        // pro-status observer touch them.
        this.watermarkLayout = findViewById(R.id.rLWatermark);
        this.savedImage = findViewById(R.id.savedImg);
        this.sponsoredText = findViewById(R.id.sponsored_text);
        this.mediaRecycler = findViewById(R.id.recyclerviewMedia);
        this.adsRecycler = findViewById(R.id.recyclerviewAds);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(baseContext, RecyclerView.HORIZONTAL, false);
        this.mediaRecycler.setLayoutManager(layoutManager);

        // Populate the shareItems list
        for (int i = 0; i < FeatureData.shareIcons.length; i++) {
            FrameItem item = new FrameItem();
            item.setLabel(FeatureData.shareLabels[i]);
            item.setIconResId(FeatureData.shareIcons[i]);
            shareItems.add(item);
        }

        mediaAdapter = new SocialMediaAdapter(baseContext, shareItems, this::onItemClick);
        mediaRecycler.setAdapter(mediaAdapter);

        // Offline, the promo label and row are hidden; the later load is skipped under the same
        // network condition.
        if (!NetworkUtils.isNetworkAvailable(baseContext)) {
            sponsoredText.setVisibility(View.GONE);
            adsRecycler.setVisibility(View.GONE);
        }
        if (!AppController.isPremium && !AppController.isPremium && NetworkUtils.isNetworkAvailable(baseContext)) {
            loadLanviTec();
        }

        Log.e("imagePath", imagePath);
        Log.e("imagePathWiWatermark", String.valueOf(AppFlags.cachedBitmap));

        // Runs after the views above are found, since it touches watermarkLayout and
        // removeWatermarkButton, and before loadImage, which also relies on callerActivity.
        updateWatermarkVisibility();

        loadImage();



        findViewById(R.id.watermark_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.isNetworkAvailable(ShareActivity.this)) {
                    EventLogger.logEvent("sav_scrn_rm_wtrmrk");
                    Log.d("DANIEL", "pushEvent Pro: sav_scrn_rm_wtrmrk");
                    showRemoveWatermarkDialog();
                } else {
                    Toast.makeText(ShareActivity.this, "Check your internet connection!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.share_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImage();
            }
        });

        // Errors while building the banner are printed and the screen stays; an exception from the
        // network check itself reaches the outer catch and finishes the activity.
        if (!AppController.isPremium && !AppController.isPremium) {
            try {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    try {
                        AdDialogs.loadBanner(this, AppController.isPremium, ((FrameLayout) findViewById(R.id.small_banner_layout).findViewById(R.id.ad_container)), (ShimmerFrameLayout) findViewById(R.id.small_banner_layout).findViewById(R.id.shimmer_view_container));
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                finish();
            }
        }


        // This local shadows the field and tracks a different preference, "dialog_rateus", which
        // grows by one on every creation, independent of the PrefsHelper counter in
        // showRateUsDialog.
        int rateUsCount = this.readRateUsCount("dialog_rateus");
        this.saveRateUsCount(rateUsCount + 1);

        // observeForever delivers the current premium status right away and every later change,
        // regardless of this activity's lifecycle state.
        BillingHelper.premiumStatus.observeForever(advancePurchaseInfo -> updateBannerVisibility(advancePurchaseInfo));

        // Runs last so it overrides the visibility set by updateWatermarkVisibility for images
        // from MyCreationsActivity.
        if(callerActivity.equals("MyCreationsActivity")){
            watermarkLayout.setVisibility(View.GONE);
            findViewById(R.id.watermark_iv).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the rate-us dialog here and in onPause keeps its window from outliving the
        // activity.
        super.onDestroy();
        try {
            if (rateUsDialog != null && rateUsDialog.isShowing()) {
                rateUsDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();

        try {
            if (rateUsDialog != null && rateUsDialog.isShowing()) {
                rateUsDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Offers three choices: close, Go Pro, which launches a purchase of the second product id when
     * the user is not already pro and a billing manager exists, and Watch Video, which starts a
     * rewarded ad whose reward callback is grantAccess.
     */
    public void showRemoveWatermarkDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.remove_water_mark_dialog);

        ImageView processedImage = dialog.findViewById(R.id.processedImageView);
        ImageView cancelButton = dialog.findViewById(R.id.closeImageView);
        Button removeAdButton = dialog.findViewById(R.id.adsButton);
        Button goProButton = dialog.findViewById(R.id.goProButton);
        // The ad button's label is replaced in code whatever text the layout sets.
        removeAdButton.setText("Watch Video");
        cancelButton.setOnClickListener(view -> onRemoveWatermarkCancelled(dialog, view));
        goProButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    EventLogger.logEvent("sav_scrn_rm_wtrmrk_pro");
                    Log.d("DANIEL", "pushEvent Pro: sav_scrn_rm_wtrmrk_pro");
                    if (!BillingHelper.isPro()) {
                        // productIds must hold at least two entries, since index 1 is passed on to
                        // the purchase.
                        if (((AppController) getApplication()).getBillingManager() != null) {
                            ((AppController) getApplication()).getBillingManager().launchPurchase(ShareActivity.this, BillingHelper.productIds.get(1));
                        }
                    } else {
                        AdDialogs.showToast(ShareActivity.this, "Already Pro!");
                    }
                }
            }
        });
        removeAdButton.setOnClickListener(new View.OnClickListener() {

            // Sets the shared flags, saves AppFlags.cachedBitmap to a new file and points
            // imagePath at it; loadImage then takes the adLoaded branch and loads that file, and
            // updateWatermarkVisibility hides the watermark.
            private Unit grantAccess() {
                if (!isDestroyed() && !isFinishing()) {
                    AppFlags.isEditing = true;
                    AppFlags.adLoaded = true;
                    removeWatermarkButton.setVisibility(View.GONE);
                    imagePath = saveBitmapToFile(AppFlags.cachedBitmap);
                    loadImage();
                    updateWatermarkVisibility();
                }
                return null;
            }

            // Passed as the second callback to showRewardedAd; it shows the loading dialog from
            // onCreate only while the activity is alive.
            private Unit showLoadingDialog() {
                if (!isDestroyed() && !isFinishing() && loadingDialog != null) {
                    loadingDialog.show();
                }
                return null;
            }

            @Override
            public void onClick(View view) {
                if (dialog.isShowing() && !isDestroyed() && !isFinishing()) {
                    dialog.dismiss();
                    EventLogger.logEvent("sav_scrn_rm_wtrmrk_ad");
                    Log.d("DANIEL", "pushEvent Pro: sav_scrn_rm_wtrmrk_ad");
                    // Premium users get no rewarded ad, so for them this button only dismisses the
                    // dialog and logs the event.
                    if (!AppController.isPremium) {
                        AdDialogs.showRewardedAd(ShareActivity.this, AppController.isPremium, false, 5000L, false, false, () -> grantAccess(), () -> showLoadingDialog());
                    }
                }
            }
        });

        if (!dialog.isShowing() && !isFinishing() && !isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Premium users and those who watched the rewarded ad see the file at imagePath. For other
     * users, images from MyWorkActivity show AppFlags.cachedBitmap, or nothing when it is null,
     * and images from any other caller load from imagePath. Each branch checks isActivityAlive
     * before Glide.with, because Glide refuses to start a load for a destroyed activity.
     */
    public void loadImage() {

        RequestBuilder<Drawable> requestBuilder;
        if (!AppController.isPremium) {
            if (AppFlags.adLoaded) {
                if (!isActivityAlive(baseContext)) return;
                requestBuilder = Glide.with(baseContext).load(imagePath);
            } else {
                if (callerActivity.equals("MyWorkActivity")) {
                    if (AppFlags.cachedBitmap != null) {
                        if (!isActivityAlive(baseContext)) return;
                        requestBuilder = Glide.with(baseContext).load(AppFlags.cachedBitmap);
                    } else {
                        return;
                    }
                } else {
                    if (!isActivityAlive(baseContext)) return;
                    requestBuilder = Glide.with(baseContext).load(imagePath);
                }
            }
        } else {
            if (!isActivityAlive(baseContext)) return;
            requestBuilder = Glide.with(baseContext).load(imagePath);
        }

        requestBuilder.into(savedImage);
    }

    /**
     * Darkens the icon with a translucent black overlay on press and clears it on release or
     * cancel; move events change nothing. Returning false lets the view's own click handling still
     * run, so the click listeners set elsewhere keep working.
     */
    @Override
    protected void setBackTouchEffect(ImageView iv) {
        iv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    ImageView view = (ImageView) v;
                    view.getDrawable().setColorFilter(0x22000000, PorterDuff.Mode.SRC_ATOP);
                    view.invalidate();
                } else {
                    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                        return false;
                    }
                    ImageView view2 = (ImageView) v;
                    view2.getDrawable().clearColorFilter();
                    view2.invalidate();
                }
                return false;
            }
        });

    }
}
