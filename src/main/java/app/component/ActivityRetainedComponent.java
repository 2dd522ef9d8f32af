package app.component;

import componentcore.ComponentMarker;
import components.RetainedComponentType;
import dagger.hilt.android.internal.managers.a_2;

/**
 * Component that lives across configuration changes; the a_2 and b_2 interfaces are taken as they
 * stand.
 */
public abstract class ActivityRetainedComponent implements RetainedComponentType, a_2.a_3,
		dagger.hilt.android.internal.managers.b_2.d_2, ComponentMarker{
}
