/*
 * Base Application that owns the app-wide dependency component and injects the AppController once
 * at startup. The component manager holds a supplier that builds DaggerAppComponent from an
 * ApplicationContextModule wrapping this application. generatedComponent() returns that component,
 * and onCreate uses it through injectIfNecessary before the platform's own onCreate runs.
 */
package app.component;

import android.app.Application;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

public abstract class AppComponentApplication extends Application implements GeneratedComponentManagerHolder {

    // Makes sure the application is injected only once.
    private boolean injected = false;

    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier(){
                        @Override
                        public Object get() {
                            // The manager runs this supplier only when it first needs the
                            // component. build2 returns a ViewModelComponent, which implements
                            // AppControllerInjector, so the cast in injectIfNecessary holds.
                            return DaggerAppComponent.builder()
                                    .appModule(new ApplicationContextModule(AppComponentApplication.this))
                                    .build2();
                        }
                    }
    );

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    protected void injectIfNecessary(){
        if (!injected){
            injected = true;
            ((AppControllerInjector) generatedComponent())
                    .injectApp((AppController) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate() {
        injectIfNecessary();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
