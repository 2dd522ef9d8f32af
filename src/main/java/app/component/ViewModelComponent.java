package app.component;

import componentcore.ComponentMarker;

/**
 * Application-level component; also carries the app injector.
 */
public abstract class ViewModelComponent implements
        AppControllerInjector,
        dagger.hilt.android.internal.managers.b_2.b_3,
        ComponentMarker{}
