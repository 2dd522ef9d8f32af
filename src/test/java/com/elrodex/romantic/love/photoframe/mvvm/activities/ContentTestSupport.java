package com.elrodex.romantic.love.photoframe.mvvm.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elrodex.romantic.love.photoframe.frame_editors.EditorScreens;
import com.elrodex.romantic.love.photoframe.mvvm.network.HeadersRepository;
import com.elrodex.romantic.love.photoframe.mvvm.network.PacksRepository;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** Shared set-up of the content-screen tests: the content server, a fresh client, waiting, PNGs. */
public final class ContentTestSupport {
    private ContentTestSupport() {
    }

    /**
     * Starts the content server and points the app's client at it. The repositories keep the
     * client of the first caller for the whole process, so they are dropped here to be built anew
     * against this server.
     */
    public static ContentServer startServer() throws Exception {
        // Retrofit and OkHttp take the host for Android, and so deliver replies on the main
        // looper, only on a "Dalvik" VM; under Robolectric they would answer on their own threads,
        // where the repositories' LiveData.setValue throws. Retrofit reads this once per sandbox,
        // so the tests that use this class run in a sandbox of their own (their @Config).
        System.setProperty("java.vm.name", "Dalvik");
        // Port 0 lets the system pick a free port, so the base URL is read from the server
        // afterwards.
        ContentServer server = ContentServer.start(0);
        // This is set before the repositories are dropped, so the ones built next use this server.
        System.setProperty("photoframe.contentBaseUrl", server.baseUrl() + "service/");
        for (Class<?> repo : new Class<?>[]{HeadersRepository.class, PacksRepository.class}) {
            for (Field f : repo.getDeclaredFields()) {
                // Only static fields whose type is the repository itself are cleared. That is the
                // held instance; other fields are left alone.
                if (f.getType() == repo) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        return server;
    }

    /** Runs the main looper (and so the replies that real client threads post to it) until done. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // The check runs at most 200 times with 25 ms sleeps, about 5 seconds in all, before
        // giving up.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(25);
        }
        return false;
    }

    /** The next screen the activity started, past the image pickers and permission requests. */
    public static Intent nextScreenPastPicker(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Intents with no component, such as permission requests, and anything under "app.picker."
        // are skipped.
        while (next != null && (next.getComponent() == null || next.getComponent().getClassName().startsWith("app.picker."))) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    public static void writePng(Activity activity, String name) throws Exception {
        EditorScreens.writePng(activity, "/tmp/content-" + name + ".png");
    }
}
