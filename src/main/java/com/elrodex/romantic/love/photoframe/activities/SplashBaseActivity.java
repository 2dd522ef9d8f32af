/*
 * Hilt-style base for SplashScreenNew. One ActivityComponentManager is built on first access and
 * serves generatedComponent. A context-available listener registered in the constructor injects
 * the activity once during onCreate. The component is cast to SplashEntryPoint, and this object is
 * passed as a SplashScreenNew, so the concrete subclass must be a SplashScreenNew or the cast
 * fails at runtime. View models get Hilt's factory around the default one.
 */
package com.elrodex.romantic.love.photoframe.activities;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class SplashBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    /**
     * volatile ensures a thread that sees a non-null manager in the unlocked check also sees it
     * fully constructed.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Set ahead of the injector call, so a second context callback does not inject twice.
     */
    private boolean injected = false;

    SplashBaseActivity() {
        initInjection();
    }

    private void initInjection() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    injectIfNeeded();
                }
            });
    }

    public final ActivityComponentManager getActivityComponentManager() {
        // Double-checked locking: the lock is taken only while the manager is missing, and the
        // inner re-check keeps a racing thread from replacing it.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Delegates to Hilt's activity factory, which wraps the default one so the component can
        // create view models.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    /**
     * Overridable factory for the manager. getActivityComponentManager invokes it at most once per
     * instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            SplashEntryPoint injector = ((SplashEntryPoint) generatedComponent());
            injector.onSplashReady((SplashScreenNew) UnsafeCasts.unsafeCast(this));
        }
    }
}
