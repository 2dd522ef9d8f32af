/*
 * Names the application-wide component type, which AppComponentImpl implements: it injects the
 * AppController and exposes the builder for activity-retained components.
 */
package app.component;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponent implements
        AppControllerInjector,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        GeneratedComponent{}
