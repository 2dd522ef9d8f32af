package com.elrodex.romantic.love.photoframe.moreapps_api;

import android.content.Context;

import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

abstract class ExitHandlingActivity extends BaseActivity {
    private boolean exitHandled = false;

    ExitHandlingActivity() {
        super();
        // Registers the listener from the constructor, before any lifecycle callback runs.
        registerInjector();
    }

    private void registerInjector() {
        q0(new e.b_2() {
            @Override
            public void a(Context context) {
                injectIfNeeded();
            }
        });
    }

    @Override
    protected void injectIfNeeded() {
        // The flag makes the callback run at most once per instance, even if the listener fires
        // again.
        if (!exitHandled) {
            // Calling back
            exitHandled = true;
            ExitCallback callback = (ExitCallback) ((te.c_2) te.e_2.a(this)).s();
            callback.onExit((ExitActivity) te.e_2.a(this));
        }
    }
}
