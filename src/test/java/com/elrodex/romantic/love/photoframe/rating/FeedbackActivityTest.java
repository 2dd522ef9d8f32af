/*
 * Checks the feedback screen opened with feedback=true and heading=1. The test renders the screen
 * to PNG, toggles suggestion chips, types a description and submits. Submitting must start a
 * chooser that wraps an ACTION_SEND mail with a mailto: selector and a single recipient. The mail
 * body must list the chosen chips as hashtags before the typed text, and afterwards the screen
 * must be finishing.
 */
package com.elrodex.romantic.love.photoframe.rating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import com.elrodex.romantic.love.photoframe.R;

/** The feedback screen as ShareActivity opens it after a low rating ("feedback"=true, "heading"=1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedbackActivityTest {

    /**
     * Lays the view tree out at a fixed 1080 by 1920 pixels and draws it into an ARGB bitmap, so a
     * PNG exists without a real display. Each run overwrites the file.
     */
    private static void writePng(View root, String path) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void submitSendsAnEmailWithTheChosenSuggestions() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("feedback", true).putExtra("heading", 1);
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, start).setup().get();
        View root = feedback.getWindow().getDecorView();
        writePng(root, "/tmp/share-feedback.png");

        RecyclerView chips = feedback.findViewById(R.id.feedbacks_rv);
        // Chips are tapped in the order 0, 4, 4, 1, so Ads goes on and then off. Only Frames and
        // Stickers stay chosen, in the order they were first tapped, which matches the "#Frames
        // #Stickers " prefix asserted below.
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();   // Frames
        chips.findViewHolderForAdapterPosition(4).itemView.performClick();   // Ads
        chips.findViewHolderForAdapterPosition(4).itemView.performClick();   // Ads again: off
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();   // Stickers
        // Runs the main-thread work posted by the clicks before the text is typed and the form
        // submitted.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) feedback.findViewById(R.id.description_edtv)).setText("The frame came out blurry");
        writePng(root, "/tmp/share-feedback-filled.png");
        feedback.findViewById(R.id.submit_btn).performClick();

        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the tags with a trailing space, then a newline, the description, a newline
        // and the model line. Only this start is checked, so the model text can vary.
        assertTrue(body, body.startsWith("#Frames #Stickers \nThe frame came out blurry\nModel: "));
        assertTrue(feedback.isFinishing());
    }
}
