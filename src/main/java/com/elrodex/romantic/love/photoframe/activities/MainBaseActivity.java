/*
 * Injects this activity once through its generated component, when the activity first gets a
 * Context. The constructor registers the context listener. injectIfNeeded overrides BaseActivity's
 * hook: it treats this object as a GeneratedComponentManager, casts the component to
 * MainActivityInjector and passes itself as a MainActivity. Both casts fail at runtime unless the
 * object really is of those types.
 */
package com.elrodex.romantic.love.photoframe.activities;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

abstract class MainBaseActivity extends BaseActivity {

    private boolean injected = false;

    MainBaseActivity() {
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
            // Set before the injector runs, so later context callbacks or direct calls do nothing.
            injected = true;
            MainActivityInjector injector = ((MainActivityInjector) ((GeneratedComponentManager<Object>) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.onMainActivityReady((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
