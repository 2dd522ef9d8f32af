package com.elrodex.romantic.love.photoframe.mvvm.activities;

import android.content.Context;

import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

abstract class FrameCategoryExitActivity extends BaseActivity {
    private boolean exitHandled = false;

    /**
     * Registers the listener from the constructor, before any lifecycle callback runs.
     */
    FrameCategoryExitActivity() {
        super();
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
        // The flag limits the callback to one run per instance. Later listener calls do nothing.
        if (!exitHandled) {
            // Calling back
            exitHandled = true;
            FrameCategoryExitCallback callback = (FrameCategoryExitCallback) ((te.c_2) te.e_2.a(this)).s();
            callback.onExit((FrameCategoryActivity) te.e_2.a(this));
        }
    }
}
