/*
 * Wires the object graph in nested levels. AppComponentImpl holds app-wide singletons,
 * ActivityRetainedCImpl outlives configuration changes, and ActivityCImpl and ViewModelCImpl are
 * built per activity and for view model creation. Each level keeps references to its parents and
 * reads their providers directly, so a view model can draw on the app-wide LanviTecCallRepo.
 * SwitchingProvider classes map an integer id to one construction expression, and scoped bindings
 * are wrapped in DoubleCheck so that their first result is reused. Builders throw if build is
 * called before their required input is set.
 */
package app.component;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import api.ApiService;
import api.MultiPartRequestBody;
import app.lanvitec.repo.LanviTecCallRepo;
import app.promo.CacheProvider;
import app.promo.LanviTecServiceProvider;
import app.promo.OkHttpClientProvider;
import app.promo.RetrofitProvider;
import billing.BillingManager;
import com.example.mobileads.crosspromo.scripts.CrossPromoInterstitialAdsActivity;
import com.example.mobileads.crosspromo.viewModel.LanviTecViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.activities.ProActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.SplashHelper;
import com.elrodex.romantic.love.photoframe.activities.SplashScreenNew;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.moreapps_api.ExitActivity;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FrameCategoryActivity;
import com.elrodex.romantic.love.photoframe.tools.AdjustImageViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import datastore.BillingDataStore;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the dependency graph for the application, its activities and its view models.
 */
public final class DaggerAppComponent {

  /**
   * Each call starts an empty builder; appModule must be set before build2.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {

    /**
     * Stays null until appModule is called; build2 checks it.
     */
    private ApplicationContextModule appModule;

    private Builder() {}

    /** Sets the value of the {@link ApplicationContextModule} module. */
    public Builder appModule(ApplicationContextModule appModule) {

      // A null argument fails here at once with NullPointerException, so build2's own check can
      // only fail when appModule was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * Returns a new {@link ViewModelComponent}; the {@link ApplicationContextModule} must have been set.
     */
    public ViewModelComponent build2() {
      Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
      // Each call makes a new AppComponentImpl with its own singletons, so two calls give two
      // separate sets of app-wide instances.
      return new AppComponentImpl(appModule);
    }
  }

  private static final class AppComponentImpl extends ViewModelComponent {

    /**
     * Self reference handed to every nested provider and child component so they can reach the
     * scoped providers below.
     */
    private final AppComponentImpl singletonComponent = this;

    /**
     * Yields the single BillingDataStore (id 0), which every splash screen injected through
     * ActivityCImpl shares.
     */
    private Provider<BillingDataStore> preferencesProvider;

    /**
     * Each provider's type argument and id, not its name, tell what it yields: this one yields the
     * OkHttpClient (id 7), and adServiceProvider yields the ApiService (id 5).
     */
    private Provider<OkHttpClient> apiServiceProvider;

    /**
     * Yields the Retrofit instance (id 6), built over the cached OkHttpClient.
     */
    private Provider<Retrofit> retrofitProvider;

    private Provider<ApiService> adServiceProvider;

    /**
     * Yields the single MultiPartRequestBody (id 8) that is passed to LanviTecCallRepo.
     */
    private Provider<MultiPartRequestBody> adServiceRemoteProvider;

    /**
     * Yields the single LanviTecCallRepo (id 4), the only app-wide provider that the view model
     * level reads.
     */
    private Provider<LanviTecCallRepo> adLoaderProvider;

    /**
     * Source of the application Context and Application for every binding that needs one.
     */
    private final ApplicationContextModule appModule;

    private AppComponentImpl(ApplicationContextModule appModuleParam) {

      this.appModule = appModuleParam;
      // initialize only creates providers, so building the component constructs no dependencies
      // yet.
      initialize(appModuleParam);

    }

    /**
     * Every binding here is wrapped in DoubleCheck.provider, so each is built once per app
     * component. The ids must match the cases in SwitchingProvider.get. The creation order does
     * not matter, because nothing is built until get() is called.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule appModuleParam) {
      this.preferencesProvider = DoubleCheck.provider(new SwitchingProvider<BillingDataStore>(singletonComponent, 0));
      this.apiServiceProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonComponent, 7));
      this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonComponent, 6));
      this.adServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonComponent, 5));
      this.adServiceRemoteProvider = DoubleCheck.provider(new SwitchingProvider<MultiPartRequestBody>(singletonComponent, 8));
      this.adLoaderProvider = DoubleCheck.provider(new SwitchingProvider<LanviTecCallRepo>(singletonComponent, 4));
    }

    /**
     * Builds an okhttp3 Cache from the application context on each call. Its only caller is case
     * 7, whose result DoubleCheck keeps, so in practice one Cache is made per component.
     */
    private Cache provideAdConfig() {
      return CacheProvider.provideCache(ApplicationContextModule_ProvideContextFactory.provideContext(appModule));
    }

    /**
     * Turns an integer id into one binding so a single class can serve all app-level providers;
     * initialize fixes the id at construction.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {

      private final AppComponentImpl singletonComponent;

      private final int id;

      SwitchingProvider(AppComponentImpl singletonComponent, int id) {
        this.singletonComponent = singletonComponent;
        this.id = id;
      }

      @Override
      @SuppressWarnings("unchecked")
      public T get() {
        // Dependencies are pulled through the scoped providers, so shared instances are reused.
        switch (id) {
          // Needs only the application context, so it pulls from no other provider.
          case 0: // BillingDataStore
          return (T)new BillingDataStore(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule));

          // After the first request, ids 4, 5, 6, 7 and 8 all hold their instances in DoubleCheck,
          // so later view models get the same repo over the same OkHttpClient.
          case 4: // LanviTecCallRepo
          // Builds ApiService through Retrofit (id 6) and OkHttpClient (id 7) on first use.
          return (T)new LanviTecCallRepo(singletonComponent.adServiceProvider.get(), singletonComponent.adServiceRemoteProvider.get());

          case 5: // ApiService
          return (T)LanviTecServiceProvider.provideLanviTecService(singletonComponent.retrofitProvider.get());

          case 6: // Retrofit
          return (T)RetrofitProvider.provideRetrofit(singletonComponent.apiServiceProvider.get());

          case 7: // OkHttpClient
          return (T)OkHttpClientProvider.provideOkHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule), singletonComponent.provideAdConfig());

          case 8: // MultiPartRequestBody
          return (T)new MultiPartRequestBody();

          // Fails on the first get(), not at construction, so a mismatched id goes unnoticed until
          // that binding is requested.
          default: throw new AssertionError(id);
        }
      }
    }

    @Override
    public void injectApp(AppController appController) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call makes a new builder, and each build() makes a new ActivityRetainedCImpl that
      // shares this component's singletons.
      return new ActivityRetainedCBuilder(singletonComponent);
    }

    private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {

      private final AppComponentImpl singletonComponent;

      private ActivityRetainedCBuilder(AppComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
      }

      @Override
      public ActivityRetainedComponent build() {
        return new ActivityRetainedCImpl(singletonComponent);
      }
    }

    /**
     * Retained-scope component whose only binding is its lifecycle. It passes itself to each
     * ActivityCBuilder, so activities and view models built under it share that scope.
     */
    private static final class ActivityRetainedCImpl extends ActivityRetainedComponent {

      private final AppComponentImpl singletonComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl = this;

      private Provider<ActivityRetainedLifecycle> viewModelLifecycleProvider;

      private ActivityRetainedCImpl(AppComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Because of DoubleCheck, getActivityRetainedLifecycle returns the same lifecycle object
        // for the whole life of this component.
        this.viewModelLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonComponent, activityRetainedCImpl, 0));
      }

      @Override
      public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return viewModelLifecycleProvider.get();
      }

      @Override
      public ActivityComponentBuilder activityComponentBuilder() {
        // A new builder on each call; the activity must be set before build().
        return new ActivityCBuilder(singletonComponent, activityRetainedCImpl);
      }

      private static final class SwitchingProvider<T> implements Provider<T> {

        private final AppComponentImpl singletonComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final int id;

        SwitchingProvider(AppComponentImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedCImpl, int id) {
          this.singletonComponent = singletonComponent;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
          switch (id) {
            case 0: // ActivityRetainedLifecycle
            return (T)ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

            default: throw new AssertionError(id);
          }
        }
      }

      private static final class ActivityCBuilder implements ActivityComponentBuilder {

        /**
         * Null until activity() is called; build() throws IllegalStateException if it is still
         * null.
         */
        private Activity activity;

        private final AppComponentImpl singletonComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private ActivityCBuilder(AppComponentImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedCImpl) {
          this.singletonComponent = singletonComponent;
          this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activityParam) {

          this.activity = Preconditions.checkNotNull(activityParam);
          return this;
        }

        @Override
        public ActivityComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          // Each build makes a new ActivityCImpl tied to this retained component.
          return new ActivityCImpl(singletonComponent, activityRetainedCImpl, activity);
        }
      }
    }

    /**
     * Per-activity component with no providers of its own, so everything it hands out either comes
     * from the app-level providers or is built on each call.
     */
    private static final class ActivityCImpl extends ActivityComponent {

      private final ActivityCImpl activityCImpl = this;

      private final AppComponentImpl singletonComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private ActivityCImpl(AppComponentImpl singletonComponent,
          ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      /**
       * A new BillingManager is created for each injection; it is not scoped.
       */
      private BillingManager appSupport() {
        return new BillingManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.appModule));
      }

      /**
       * Hands the splash screen its two dependencies through SplashHelper, a BillingManager and
       * the app-wide BillingDataStore, then returns the same instance.
       */
      private SplashScreenNew injectSplashScreenNewMembers(SplashScreenNew instance) {
        SplashHelper.attachSplashHandler(instance, appSupport());
        SplashHelper.attachSplashListener(instance, singletonComponent.preferencesProvider.get());
        return instance;
      }

      @Override
      public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Combines the Application, the allowed view model keys and a new ViewModelCBuilder for
        // this retained scope. The factory uses the builder to create a ViewModelCImpl when a
        // listed view model is requested.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule), getViewModelKeys(), new ViewModelCBuilder(singletonComponent, activityRetainedCImpl));
      }

      @Override
      public void inject(BaseActivity activity) {
      }

      @Override
      public void onShareActivityReady(ShareActivity activity) {
      }

      @Override
      public void onExit(FrameCategoryActivity activity) {
      }

      @Override
      public void injectLanviTecInterstitialAdsActivity(CrossPromoInterstitialAdsActivity activity) {
      }

      @Override
      public void onProActivityReady(ProActivity activity) {
      }

      @Override
      public void onMainActivityReady(MainActivity activity) {
      }

      @Override
      public void onExit(ExitActivity activity) {
      }

      @Override
      public void onSplashReady(SplashScreenNew splashScreenNew) {
        // Of the activity callbacks in this class, only this one passes dependencies to its
        // activity.
        injectSplashScreenNewMembers(splashScreenNew);
      }

      public Set<String> getViewModelKeys() {
        // Must list the same class names as the keys of ViewModelCImpl.getHiltViewModelMap, so
        // that each listed name has a provider to create it.
        return ImmutableSet.of("com.elrodex.romantic.love.photoframe.tools.AdjustImageViewModel", "com.example.mobileads.crosspromo.viewModel.LanviTecViewModel");
      }
    }

    /**
     * Collects the SavedStateHandle for one view model creation and builds a ViewModelCImpl in the
     * same retained scope.
     */
    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {

      private SavedStateHandle savedStateHandle;

      private final AppComponentImpl singletonComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private ViewModelCBuilder(AppComponentImpl singletonComponent,
          ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {

        // A null handle fails here with NullPointerException rather than later in build().
        this.savedStateHandle = Preconditions.checkNotNull(handle);
        return this;
      }

      /**
       * The handle must be set; otherwise build() throws.
       */
      @Override
      public ViewModelComponentBase build() {
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelCImpl(singletonComponent, activityRetainedCImpl, savedStateHandle);
      }
    }

    /**
     * Per-view-model component that exposes a map from view model class name to provider.
     */
    private static final class ViewModelCImpl extends ViewModelComponentBase {

      private final AppComponentImpl singletonComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl = this;

      private Provider<AdjustImageViewModel> adjustImageViewModelProvider;

      private Provider<LanviTecViewModel> lanviTecViewModelProvider;

      private ViewModelCImpl(AppComponentImpl singletonComponent,
          ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        initialize(savedStateHandleParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandle savedStateHandle) {
        // These providers are not wrapped in DoubleCheck, so each get() builds a new view model
        // instance.
        this.adjustImageViewModelProvider = new SwitchingProvider<AdjustImageViewModel>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 0);
        this.lanviTecViewModelProvider = new SwitchingProvider<LanviTecViewModel>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 1);
      }

      @Override
      @SuppressWarnings({"unchecked", "rawtypes"})
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Keys are fully qualified class names that must match getViewModelKeys in ActivityCImpl.
        // The raw Provider cast widens each typed provider to Provider<ViewModel>.
        return ImmutableMap.<String, Provider<ViewModel>>of("com.elrodex.romantic.love.photoframe.tools.AdjustImageViewModel", (Provider) adjustImageViewModelProvider, "com.example.mobileads.crosspromo.viewModel.LanviTecViewModel", (Provider) lanviTecViewModelProvider);
      }

      /**
       * Same id switch as the app level, with id 0 for AdjustImageViewModel and id 1 for
       * LanviTecViewModel, as set in initialize.
       */
      private static final class SwitchingProvider<T> implements Provider<T> {

        private final AppComponentImpl singletonComponent;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl;

        private final int id;

        SwitchingProvider(AppComponentImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
          this.singletonComponent = singletonComponent;
          this.activityRetainedCImpl = activityRetainedCImpl;
          this.viewModelCImpl = viewModelCImpl;
          this.id = id;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T get() {
          switch (id) {
            case 0: // com.elrodex.romantic.love.photoframe.tools.AdjustImageViewModel
            // Takes no dependencies.
            return (T)new AdjustImageViewModel();

            case 1: // com.example.mobileads.crosspromo.viewModel.LanviTecViewModel
            // Built fresh each time, but the LanviTecCallRepo inside is the app-wide singleton.
            return (T)new LanviTecViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule), singletonComponent.adLoaderProvider.get());

            // Reached only for ids other than 0 and 1.
            default: throw new AssertionError(id);
          }
        }
      }
    }
  }
}
