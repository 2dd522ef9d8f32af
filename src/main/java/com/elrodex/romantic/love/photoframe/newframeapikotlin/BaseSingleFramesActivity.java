/*
 * Base activity that requests its dependencies once, when the activity first gets a context,
 * through the SingleFramesInjector taken from its component.
 */
package com.elrodex.romantic.love.photoframe.newframeapikotlin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseSingleFramesActivity extends BaseActivity {
    private boolean injected = false;

    BaseSingleFramesActivity() {
        this.registerStartListener();
    }

    // Injects the dependencies as soon as a context becomes available
    private final void registerStartListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context it) {
                BaseSingleFramesActivity.this.injectDependencies();
            }
        });
    }

    @Override
    protected void injectDependencies() {
        // The injected flag turns any repeat call, from the listener or another caller, into a
        // no-op. The casts need this object to implement GeneratedComponentManager and to be a
        // SingleFramesSelectionActivity at runtime, or a ClassCastException follows.
        if (!this.injected) {
            this.injected = true;
            ((SingleFramesInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SingleFramesSelectionActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
