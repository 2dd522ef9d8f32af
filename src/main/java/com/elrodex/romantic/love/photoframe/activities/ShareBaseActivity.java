package com.elrodex.romantic.love.photoframe.activities;

import android.content.Context;

import com.elrodex.romantic.love.photoframe.classes.BaseActivity;

/**
 * Base for ShareActivity. The constructor registers a callback whose a(Context) runs
 * injectIfNeeded.
 */
abstract class ShareBaseActivity extends BaseActivity {

    private boolean injected = false;

    ShareBaseActivity() {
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
        // The flag is set before the injector call, so injection runs once and is not retried if
        // the call fails.
        if (!injected) {
            injected = true;
            ShareActivityInjector injector = ((ShareActivityInjector) ((te.c_2) te.e_2.a(this)).s());
            injector.onShareActivityReady((ShareActivity) te.e_2.a(this));
        }
    }
}
