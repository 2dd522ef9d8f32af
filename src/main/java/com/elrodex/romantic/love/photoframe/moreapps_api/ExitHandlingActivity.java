/*
 * Base activity whose constructor registers a listener so that, once a context is available, it
 * takes its generated component as an ExitCallback and passes itself to onExit as an ExitActivity.
 */
package com.elrodex.romantic.love.photoframe.moreapps_api;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

abstract class ExitHandlingActivity extends BaseActivity {
    private boolean exitHandled = false;

    ExitHandlingActivity() {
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
        // The flag is set before calling out, so later context events skip the hook; a concrete
        // class that is not a GeneratedComponentManager and an ExitActivity fails these casts with
        // ClassCastException.
        if (!exitHandled) {
            // Calling back
            exitHandled = true;
            ExitCallback callback = (ExitCallback) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent();
            callback.onExit((ExitActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
