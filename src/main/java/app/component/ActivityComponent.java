package app.component;

import com.example.mobileads.crosspromo.scripts.CrossPromoInterstitialAdsActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.MainActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.ProActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.ShareActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.SplashActivityInjector;
import com.elrodex.romantic.love.photoframe.activities.SplashScreenNewInjector;
import com.elrodex.romantic.love.photoframe.classes.BaseActivityInjector;
import com.elrodex.romantic.love.photoframe.moreapps_api.ExitActivityInjector;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FrameCategoryActivityInjector;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.SingleFramesInjector;

import componentcore.ComponentMarker;
import components.ActivityComponentType;
import viewmodels.ViewModelFactories;

/**
 * One component per activity; it implements every activity injector and the view-model entry
 * point, so a single instance can inject any of these activities. A new activity needs its
 * injector added here and an override in the implementing class.
 */
public abstract class ActivityComponent implements 
CrossPromoInterstitialAdsActivityInjector,
MainActivityInjector,
ProActivityInjector,
ShareActivityInjector,
SplashActivityInjector,
SplashScreenNewInjector,
BaseActivityInjector, ExitActivityInjector, FrameCategoryActivityInjector,
SingleFramesInjector,
ActivityComponentType,
ViewModelFactories.ActivityEntryPoint,
ComponentMarker
{
}
