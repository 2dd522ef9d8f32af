/*
 * Declares the activity-level component type as an abstract class that combines the per-activity
 * injection and callback interfaces with Hilt's activity component, the default view model factory
 * entry point and the GeneratedComponent marker. One object can then serve each of these roles for
 * a single activity.
 */
package app.component;

import com.example.mobileads.crosspromo.scripts.CrossPromoInterstitialAdsActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.MainActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.ProActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.ShareActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.SplashEntryPoint;
import com.elrodex.romantic.love.photoframe.classes.ActivityInjector;
import com.elrodex.romantic.love.photoframe.moreapps_api.ExitCallback;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FrameCategoryExitCallback;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * It has no members of its own; ActivityCImpl in DaggerAppComponent is the concrete subclass that
 * implements these methods, and ActivityCBuilder makes a new one for each activity.
 */
public abstract class ActivityComponent implements 
CrossPromoInterstitialAdsActivityInjector,
MainActivityInjector,
ProActivityInjector,
ShareActivityInjector,
SplashEntryPoint,
ActivityInjector, ExitCallback, FrameCategoryExitCallback,
dagger.hilt.android.components.ActivityComponent,
DefaultViewModelFactories.ActivityEntryPoint,
GeneratedComponent
{
}
