/*
 * Performs one-time injection of a ShareActivity when the activity first receives a Context. The
 * constructor registers the listener. The overridden injectIfNeeded reads the generated component
 * from this object as a GeneratedComponentManager, casts it to ShareActivityInjector and passes
 * itself as a ShareActivity. A subclass of another type would fail those casts at runtime.
 */
package com.elrodex.romantic.love.photoframe.activities;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

abstract class ShareBaseActivity extends BaseActivity {

    private boolean injected = false;

    ShareBaseActivity() {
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
        if (!injected) {
            // Marked before injecting, so later callbacks return without injecting again.
            injected = true;
            ShareActivityInjector injector = ((ShareActivityInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.onShareActivityReady((ShareActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
