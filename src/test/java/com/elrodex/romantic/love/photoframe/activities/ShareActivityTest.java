/*
 * Tests the share screen as it looks after a save. A local ContentServer is started for each test,
 * and its base URL plus "api/" is published as the photoframe.promoBaseUrl system property. Each
 * test begins with a red JPEG in the gallery folder and a blue bitmap in AppFlags.cachedBitmap, so
 * one pixel of the shown image tells which source the screen used. The static helpers open, bar,
 * writeDialogPng and saveAsAnEditorDoes are also used by ShareActionBarTest. Tests cover the image
 * and watermark per caller, the share targets and their tap debounce, and a remove-watermark
 * purchase that leaves the user unpaid.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import billing.BillingHelper;
import billing.BillingManager;
import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import contentserver.ContentServer;
import datastore.BillingDataStore;

/** The share screen as the editors open it after a save ("uri" = saved file, "activities" = "MyWorkActivity"). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * Stopped in tearDown so each test gets its own server.
     */
    private ContentServer server;
    File saved;

    @Before
    public void setUp() throws Exception {
        server = ContentServer.start(0);
        System.setProperty("photoframe.promoBaseUrl", server.baseUrl() + "api/");
        // These static flags are reset so each test starts unpaid with no ad loaded.
        AppController.isPremium = false;
        AppFlags.adLoaded = false;
        saved = saveAsAnEditorDoes();
    }

    /** What an editor leaves behind: the watermarked render in the gallery folder, the clean one in memory. */
    static File saveAsAnEditorDoes() throws Exception {
        // mkdirs is a no-op when the folder exists. Because the file name is fixed, every call
        // overwrites the same file.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/True Love Frames");
        dir.mkdirs();
        File file = new File(dir, "Portrait_image_20260101_120000_.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 can shift the red slightly. That is why the creations check uses
            // red above 200 and blue below 50 rather than exact equality.
            solid(Color.RED).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The clean render the screen should show after an editor save. It is blue so it can be
        // told apart from the red file.
        AppFlags.cachedBitmap = solid(Color.BLUE);
        return file;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * At 300 by 400, pixel (150, 200) read in shownPixel is the centre.
     */
    private static Bitmap solid(int color) {
        Bitmap b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(color);
        return b;
    }

    /**
     * caller becomes the "activities" extra. The tests pass "MyWorkActivity" for a fresh save and
     * "MyCreationsActivity" for opening from the creations list.
     */
    static ShareActivity open(File saved, String caller) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("uri", saved.getAbsolutePath()).putExtra("activities", caller);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // The real sleep gives worker threads time to post their results, because idling the
        // looper only runs tasks already queued.
        for (int i = 0; i < 40; i++) { // Glide decodes off the main thread; 4 s also pass the 3 s tap debounce
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        return share;
    }

    static void writeDialogPng(Dialog dialog, String path) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // Width is exactly 1000 px and height is at most 1600 px. The bitmap takes whatever height
        // the dialog measured.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1000, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(1000, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // A dialog has its own window, so its decor view is drawn rather than the activity's.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static int shownPixel(ShareActivity share) {
        ImageView view = share.findViewById(R.id.savedImg);
        // Throws ClassCastException if the view holds a drawable that is not a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(150, 200);
    }

    static View bar(ShareActivity share, int id) {
        // Action-bar buttons live in the bar's custom view, which is where the lookup must start.
        return share.getSupportActionBar().getCustomView().findViewById(id);
    }

    @Test
    public void showsTheSavedImageWithTheWatermarkOnlyAfterAnEditorSave() throws Exception {
        ShareActivity share = open(saved, "MyWorkActivity");
        LaunchTest.writePng(share, new File("/tmp/share-saved.png"));
        assertEquals(Color.BLUE, shownPixel(share));                        // the clean render
        // After an editor save the watermark overlay is visible.
        assertEquals(View.VISIBLE, share.findViewById(R.id.rLWatermark).getVisibility());

        // From My Creations the screen shows the file and no watermark.
        ShareActivity fromCreations = open(saved, "MyCreationsActivity");
        assertEquals(View.GONE, fromCreations.findViewById(R.id.rLWatermark).getVisibility());
        assertTrue(Color.red(shownPixel(fromCreations)) > 200 && Color.blue(shownPixel(fromCreations)) < 50); // the file
    }

    @Test
    public void shareButtonsSendTheImageToTheChosenApp() throws Exception {
        ShareActivity share = open(saved, "MyWorkActivity");
        RecyclerView media = share.findViewById(R.id.recyclerviewMedia);
        // Measured and laid out by hand so the view holders exist before the clicks.
        media.measure(0, 0);
        media.layout(0, 0, 1080, 300);
        // Position 0 targets one package. The chooser wraps a SEND intent whose stream is a
        // content URI from the app's file provider and must decode as an image.
        media.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.elrodex.romantic.love.photoframe.myfileprovider", stream.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(share.getContentResolver().openInputStream(stream)));

        media.findViewHolderForAdapterPosition(1).itemView.performClick(); // within 3 s: dropped
        assertNull(shadowOf(share).getNextStartedActivity());

        // Passes the 3 s debounce, then registers a chooser activity with an ACTION_CHOOSER filter
        // so the "More" tap resolves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ComponentName chooserApp = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(share.getPackageManager()).addActivityIfNotPresent(chooserApp);   // the system's share sheet
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(share.getPackageManager()).addIntentFilterForActivity(chooserApp, filter);
        media.findViewHolderForAdapterPosition(3).itemView.performClick(); // "More": any app
        Intent anyApp = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNull(anyApp.getPackage());
        // The generic share reuses the same content URI.
        assertEquals(stream, anyApp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void removeWatermarkPurchaseEndsUnpaid() throws Exception {
        // Wires real billing as the splash would, so the offer's purchase goes through
        // BillingManager.
        Context app = RuntimeEnvironment.getApplication();
        ((AppController) app).setupBilling(new BillingManager(app), new BillingDataStore(app));
        ShareActivity share = open(saved, "MyWorkActivity");
        share.findViewById(R.id.watermark_iv).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        writeDialogPng(offer, "/tmp/share-watermark-offer.png");
        offer.findViewById(R.id.goProButton).performClick();
        // One second of looper time lets the purchase flow and the dismiss run. The dialog must
        // then be closed, the user unpaid and the watermark still shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(offer.isShowing());
        assertFalse(BillingHelper.isPro());
        assertFalse(AppController.isPremium);
        assertEquals(View.VISIBLE, share.findViewById(R.id.rLWatermark).getVisibility());
    }
}
