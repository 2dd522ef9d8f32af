/*
 * Single-method contract for injecting the AppController application instance.
 */
package app.component;

import com.elrodex.romantic.love.photoframe.app_controller.AppController;

public interface AppControllerInjector {
    void injectApp(AppController appController);
}
