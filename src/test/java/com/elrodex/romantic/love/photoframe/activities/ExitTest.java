/*
 * Presses back on home and checks it starts ExitActivity for a result with request code 1122. The
 * test runs that activity from the recorded intent, clicks one of its buttons and feeds its result
 * back to home. The exit_no answer must leave home running; only exit_yes may finish it.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.moreapps_api.ExitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/** Back on home asks in ExitActivity; only its Exit button closes home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitTest {

    /**
     * Asserts the target and request code, so a back press that starts anything else fails here.
     */
    private ShadowActivity.IntentForResult pressBack(MainActivity home) {
        home.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        assertEquals(1122, exit.requestCode);
        return exit;
    }

    /** Runs ExitActivity from the Intent home sent, clicks a button and hands its answer back. */
    private void answer(MainActivity home, ShadowActivity.IntentForResult exit, int button, String png) throws Exception {
        // Built from the exact intent home sent, so any extras reach the exit screen.
        ExitActivity screen = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        // A null path skips the snapshot.
        if (png != null) LaunchTest.writePng(screen, new File(png));
        screen.findViewById(button).performClick();
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        // Passing the original intent lets the shadow match it to home's pending request and
        // deliver request code 1122 with the result.
        shadowOf(home).receiveResult(exit.intent, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void exitClosesHomeAndCancelKeepsIt() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // Lets home's startup work run before back is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        answer(home, pressBack(home), R.id.exit_no, null);
        assertFalse(home.isFinishing());

        ShadowActivity.IntentForResult exit = pressBack(home);
        answer(home, exit, R.id.exit_yes, "/tmp/home-exit.png");
        assertTrue(home.isFinishing());
    }
}
