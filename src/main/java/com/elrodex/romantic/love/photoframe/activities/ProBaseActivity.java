package com.elrodex.romantic.love.photoframe.activities;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

/**
 * Base for ProActivity. It creates one ActivityComponentManager lazily and injects through it
 * once.
 */
public abstract class ProBaseActivity extends AppCompatActivity implements te.c_2 {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    ProBaseActivity() {
        initInjection();
    }

    private void initInjection() {
        q0(new e.b_2() {
                @Override
                public void a(Context context) {
                    injectIfNeeded();
                }
            });
    }

    public final ActivityComponentManager getActivityComponentManager() {
        // Double-checked locking on a volatile field, so only one manager is created even under
        // concurrent calls.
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
        // The framework's default factory is passed to qe.a_2.a, and its return value is used
        // instead.
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return qe.a_2.a(this, defaultFactory);
    }

    /**
     * Can be overridden to supply another manager; it runs at most once per instance.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object s() {
        return getActivityComponentManager().s();
    }

    protected void injectIfNeeded() {
        // The flag is set before the call, so a failing injection is not repeated.
        if (!injected) {
            injected = true;
            ProActivityInjector injector = ((ProActivityInjector) s());
            injector.onProActivityReady((ProActivity) te.e_2.a(this));
        }
    }
}
