/*
 * Base activity whose constructor registers a listener so that, when a context is first available,
 * it fetches its generated component as a FrameCategoryExitCallback and calls onExit with itself
 * cast to FrameCategoryActivity.
 */
package com.elrodex.romantic.love.photoframe.mvvm.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class FrameCategoryExitActivity extends BaseActivity {
    private boolean exitHandled = false;

    FrameCategoryExitActivity() {
        super();
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    @Override
    protected void injectIfNeeded() {
        // exitHandled is set before calling out, so the hook runs at most once per instance; a
        // concrete class that is not a GeneratedComponentManager and a FrameCategoryActivity fails
        // the casts.
        if (!exitHandled) {
            // Calling back
            exitHandled = true;
            FrameCategoryExitCallback callback = (FrameCategoryExitCallback) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
            callback.onExit((FrameCategoryActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
