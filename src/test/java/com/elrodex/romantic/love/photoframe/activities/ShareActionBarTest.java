/*
 * Tests the share screen's action-bar delete and home buttons, opening screens through
 * ShareActivityTest's static helpers. For delete, a ContentProvider registered under the "media"
 * authority plays the MediaStore. It reports a row for the saved file and answers call() with a
 * PendingIntent, and the test then feeds the screen both outcomes for request code 4154 by hand.
 * For home, the screen is opened three times within one test, and each opening advances a counter
 * that picks the rate-us dialog, a plain return home, or a plain close.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import com.elrodex.romantic.love.photoframe.R;

/**
 * The share screen's action-bar buttons. Delete: on Android 11+ (the SDK here) the app asks the
 * MediaStore for a delete request; the system confirms, deletes and answers with request code 4154.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActionBarTest {
    /** Stands for the system MediaStore: knows the saved file and answers the delete request. */
    public static class MediaStoreDouble extends ContentProvider {
        /**
         * Absolute path the double reports as present. It is static because Robolectric creates
         * the provider instance itself from the class.
         */
        static String known;
        @Override public boolean onCreate() { return true; }
        /**
         * Returns one _id row with value 42 only when a non-null args array's first entry equals
         * known; otherwise it returns an empty cursor.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            if (args != null && args[0].equals(known)) c.addRow(new Object[]{42});
            return c;
        }
        /**
         * MediaStore.createDeleteRequest reads its PendingIntent from the returned Bundle's
         * "result" key, so this supplies one whatever the method name.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle b = new Bundle();
            b.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("confirm.delete"), PendingIntent.FLAG_IMMUTABLE));
            return b;
        }
        /**
         * Stubs required by ContentProvider; they return null or 0.
         */
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void deleteAsksTheSystemAndReturnsToMyWork() throws Exception {
        File saved = ShareActivityTest.saveAsAnEditorDoes();
        // Must be set before the screen queries the provider, or the lookup finds no row.
        MediaStoreDouble.known = saved.getAbsolutePath();
        // Registers the double under "media", the MediaStore authority.
        Robolectric.setupContentProvider(MediaStoreDouble.class, "media");
        ShareActivity share = ShareActivityTest.open(saved, "MyCreationsActivity");
        // Opened from My Creations, the delete button is visible.
        assertEquals(View.VISIBLE, ShareActivityTest.bar(share, R.id.deleteBtn).getVisibility());
        // The click must launch an intent sender, which the shadow records as the last intent
        // sender request with code 4154.
        ShareActivityTest.bar(share, R.id.deleteBtn).performClick();
        // (setupActionBar2); the tap stands for what it would do
        assertEquals(4154, shadowOf(share).getLastIntentSenderRequest().requestCode);

        // No system dialog runs, so results are passed directly. A cancel toasts and keeps the
        // screen open; OK starts MyWork and finishes.
        share.onActivityResult(4154, Activity.RESULT_CANCELED, null);
        assertEquals("Picture not Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
        share.onActivityResult(4154, Activity.RESULT_OK, null);
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(MyWork.class.getName(), next.getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    @Test
    public void homeButtonGoesHomeThroughTheRateUsCounter() throws Exception {
        File saved = ShareActivityTest.saveAsAnEditorDoes();
        ShareActivity share = ShareActivityTest.open(saved, "MyWorkActivity");
        // Opened from My Work, delete is hidden.
        assertEquals(View.GONE, ShareActivityTest.bar(share, R.id.deleteBtn).getVisibility());
        // The counter persists across the three openings, so the order of these steps matters.
        ShareActivityTest.bar(share, R.id.homeBtn).performClick();           // 1st count: the rate-us dialog
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());
        ShareActivityTest.writeDialogPng(rateUs, "/tmp/share-rateus.png");
        // Submitting the rating dialog must start MainActivity and finish the share screen.
        rateUs.findViewById(R.id.submit).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());

        ShareActivity again = ShareActivityTest.open(saved, "MyWorkActivity");
        ShareActivityTest.bar(again, R.id.homeBtn).performClick();           // 2nd count: straight home
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking keeps only the CLEAR_TOP bit, so any other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        ShareActivity third = ShareActivityTest.open(saved, "MyWorkActivity");
        // Back on the third count starts nothing and only finishes.
        third.onBackPressed();                             // 3rd count, back: only closes
        assertNull(shadowOf(third).getNextStartedActivity());
        assertTrue(third.isFinishing());
    }
}
