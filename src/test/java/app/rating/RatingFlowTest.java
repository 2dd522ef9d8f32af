/*
 * Drives ShareActivity in Robolectric through repeated openings and checks which rating dialog
 * each opening shows and where its buttons lead. setUp writes a small JPEG to the cache directory.
 * saveAndShare starts ShareActivity with that file's path and advances the main looper past the
 * prompt delay. ShareDialogs records the shown-dialog count before each opening, so latestNew
 * returns a dialog only when that opening added one. The first test expects the star prompt on the
 * third opening, and expects a two-star send to open FeedbackActivity. The second test expects
 * "Later" to keep the star prompt coming, and expects a rating to switch the ninth opening to the
 * satisfaction prompt.
 */
package app.rating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.classes.AppFlags;
import com.elrodex.romantic.love.photoframe.rating.FeedbackActivity;

/** The rating prompts that ShareActivity shows after saves (one counted session per opening). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RatingFlowTest {
    private File saved;

    @Before
    public void setUp() throws Exception {
        // Points the promo base URL at a loopback port, so any promo request made while
        // ShareActivity starts goes to the local machine and not to a real host.
        System.setProperty("photoframe.promoBaseUrl", "http://127.0.0.1:9/api/");
        // This 30x40 JPEG is the image that every opening passes to ShareActivity as its "uri"
        // extra.
        saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Portrait_image_1_.jpg");
        try (FileOutputStream out = new FileOutputStream(saved)) {
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Clears the shared static bitmap so that a bitmap left by an earlier test does not carry
        // into this one.
        AppFlags.cachedBitmap = null;
    }

    /** Opens the share screen as an editor does after a save, and waits past the prompt's 1.5 s delay. */
    private ShareActivity saveAndShare() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("uri", saved.getAbsolutePath()).putExtra("activities", "MyWorkActivity");
        // The shown-dialog list keeps growing across openings within a test, so the size is taken
        // before building the activity to mark where this opening's dialogs begin.
        ShareDialogs.before = ShadowDialog.getShownDialogs().size();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Advances 1600 ms, just past the 1.5 s delay, so a prompt due on this opening is already
        // showing when the method returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return share;
    }

    /**
     * Holds the count taken in saveAndShare. latestNew returns the latest dialog only if the count
     * grew since then, otherwise null, which is what the first two openings assert.
     */
    private static class ShareDialogs {
        static int before;
        static Dialog latestNew() {
            return ShadowDialog.getShownDialogs().size() > before ? ShadowDialog.getLatestDialog() : null;
        }
    }

    private static void writePng(Dialog dialog, String path) throws Exception {
        View root = dialog.getWindow().getDecorView();
        // The decor view gets an exact width of 1000 and at most 1600 in height. It is then laid
        // out at its measured height, so the bitmap is exactly as tall as the dialog content.
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1000, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(1000, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void ratingPromptIsDueOnEveryThirdSaveAndALowRatingOpensFeedback() throws Exception {
        saveAndShare();
        assertNull(ShareDialogs.latestNew());
        saveAndShare();
        assertNull(ShareDialogs.latestNew());
        ShareActivity third = saveAndShare();
        Dialog rating = ShareDialogs.latestNew();
        assertTrue(rating.isShowing());
        assertEquals(View.VISIBLE, rating.findViewById(R.id.lottie_rating).getVisibility());
        // The star bar is checked only after this further two seconds on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RatingBar stars = rating.findViewById(R.id.bt_ratingBar);
        assertEquals(View.VISIBLE, stars.getVisibility());

        writePng(rating, "/tmp/share-rating-prompt.png");
        long t = SystemClock.uptimeMillis();                 // the user taps the second star
        // Places x 30% of the way across the bar's content area between its paddings. For example,
        // padding 10 on each side and width 220 give 10 + 200 * 0.3 = 70. The assertion below
        // expects that point to give a rating of 2.
        float x = stars.getPaddingLeft() + (stars.getWidth() - stars.getPaddingLeft() - stars.getPaddingRight()) * 0.3f;
        // A DOWN and then an UP 50 ms later at the same point make a single tap at mid height.
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, stars.getHeight() / 2f, 0));
        assertEquals(2f, stars.getRating(), 0f);
        rating.findViewById(R.id.bt_ratingSend).performClick();

        // The low rating is expected to start FeedbackActivity with "feedback" set to true and
        // "heading" set to 1, and to dismiss the dialog.
        Intent feedback = shadowOf(third).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getBooleanExtra("feedback", false));
        assertEquals(1, feedback.getIntExtra("heading", 0));
        assertFalse(rating.isShowing());
    }

    @Test
    public void onceRatedTheSatisfactionPromptComesInsteadAndNotSatisfiedOpensFeedback() throws Exception {
        // Openings one to three bring the star prompt on the third.
        for (int i = 0; i < 3; i++) saveAndShare();
        ShareDialogs.latestNew().findViewById(R.id.btn_cancel).performClick();  // "Later" leaves the flag unset
        // Openings four to six bring the star prompt again, because the "Later" above left it
        // pending.
        for (int i = 0; i < 3; i++) saveAndShare();
        ShareDialogs.latestNew().findViewById(R.id.bt_ratingSend).performClick(); // 5 stars: rated
        // Openings seven and eight show nothing, and the ninth brings the satisfaction prompt, so
        // the three-opening cycle continues after a rating.
        for (int i = 0; i < 2; i++) saveAndShare();
        ShareActivity ninth = saveAndShare();
        Dialog satisfied = ShareDialogs.latestNew();
        assertNotNull(satisfied.findViewById(R.id.not_satisfied_btn));
        writePng(satisfied, "/tmp/share-satisfied-prompt.png");
        satisfied.findViewById(R.id.not_satisfied_btn).performClick();

        Intent feedback = shadowOf(ninth).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The default passed here is true, so a false result shows that the extra is present and
        // set to false.
        assertFalse(feedback.getBooleanExtra("feedback", true));
    }
}
