/*
 * Injects each activity built on this base once, through a component manager that is created
 * lazily and then reused. The constructor registers a context-available listener that calls
 * injectIfNeeded. That method takes the generated component from the manager, casts it to
 * ActivityInjector and injects the activity as a BaseActivity. The default ViewModel factory is
 * wrapped by Hilt's activity factory.
 */
package com.elrodex.romantic.love.photoframe.classes;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class BaseHiltActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    /**
     * Volatile, so a thread that sees a non-null value from the double-checked lock also sees a
     * fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Set before inject runs, so a repeated context callback does not inject a second time.
     */
    private boolean injected = false;

    BaseHiltActivity() {
        // Registered in the constructor so the listener exists before the context becomes
        // available.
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
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check under the lock keeps two threads from each creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Called at most once per activity, via getComponentManager; subclasses may override it to
     * supply another manager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    // Injects this activity once, when its context becomes available
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((ActivityInjector) generatedComponent()).inject((BaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
