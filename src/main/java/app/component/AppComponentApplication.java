package app.component;

import appbase.BaseApplication;

import appmodule.ApplicationModule;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

import componentcore.Casts;
import componentcore.ComponentHolder;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

/**
 * Builds the app component lazily through the component manager and injects the application once.
 */
public abstract class AppComponentApplication extends BaseApplication implements ComponentHolder {

    // Makes sure the application is injected only once.
    private boolean injected = false;

    /**
     * The supplier runs inside the manager; the builder receives this application through
     * ApplicationModule.
     */
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier(){
                        @Override
                        public Object get() {
                            return DaggerAppComponent.builder()
                                    .appModule(new ApplicationModule(AppComponentApplication.this))
                                    .build2();
                        }
                    }
    );

    public final ApplicationComponentManager getComponentManager() {
        return componentManager;
    }

    protected void injectIfNecessary(){
        if (!injected){
            // Set before injecting, so a reentrant call does not inject a second time.
            injected = true;
            ((AppControllerInjector) generatedComponent())
                    .injectApp((AppController) Casts.cast(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection happens before super.onCreate so base-class startup already sees injected
        // state.
        injectIfNecessary();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
