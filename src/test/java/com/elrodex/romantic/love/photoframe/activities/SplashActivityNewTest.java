/*
 * Checks that SplashActivityNew's theme resolves the splash background to colorPrimary. After 4 s
 * of looper time the ads SDK must be initialised and the first-launch flag cleared, with nothing
 * started yet. After 3 more seconds MainActivity must be started and the splash finishing.
 */
package com.elrodex.romantic.love.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import com.elrodex.romantic.love.photoframe.R;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import ads.AdsConfig;

/** The other splash: installs the splash screen, initialises the ads, and opens the home screen after 5 s. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityNewTest {
    @Test
    public void splashInitialisesAdsAndOpensTheHomeScreenAfterItsTimer() throws Exception {
        // Seeds the launch count at 1 in "adsPref" before the splash starts; commit writes it
        // synchronously.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("adsPref", Context.MODE_PRIVATE);
        prefs.edit().putInt(AppController.launchCountKey, 1).commit();
        // Clears the static ads flag so the assertion shows the splash itself set it.
        AdsConfig.setMobileAdsInitialized(false);

        SplashActivityNew splash = Robolectric.buildActivity(SplashActivityNew.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        TypedValue background = new TypedValue();
        // With resolveRefs true, data holds the resolved colour value.
        assertTrue(splash.getTheme().resolveAttribute(R.attr.windowSplashScreenBackground, background, true));
        assertEquals(splash.getColor(R.color.colorPrimary), background.data);
        // Four seconds is still before the timer, so no activity may have started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(AdsConfig.getMobileAdsInitialized());
        assertFalse(prefs.getBoolean(AppController.KEY_FIRST_LAUNCH, true));
        assertNull("opened before its timer", shadow.getNextStartedActivity());
        LaunchTest.writePng(splash, new File("target/splash-new.png"));

        // Three more seconds bring the total to 7 s, past the timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
