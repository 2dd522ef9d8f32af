package app.component;

import adjustimage.AdjustImageViewModelKey;
import adloader.AdLoader;
import adnetwork.AdServiceFactory;
import adnetwork.ConfigFactory;
import adnetwork.HttpClientFactory;
import adnetwork.RestClientFactory;
import adservice.AdService;
import adservice.RemoteAdService;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import appmodule.ApplicationFactory;
import appmodule.ApplicationModule;
import appmodule.ContextFactory;

import builders.ActivityComponentBuilder;
import builders.RetainedComponentBuilder;
import builders.ViewModelComponentBuilder;

import com.example.mobileads.crosspromo.scripts.CrossPromoInterstitialAdsActivity;
import com.example.mobileads.crosspromo.viewModel.LanviTecViewModel;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.elrodex.romantic.love.photoframe.activities.MainActivity;
import com.elrodex.romantic.love.photoframe.activities.ProActivity;
import com.elrodex.romantic.love.photoframe.activities.ShareActivity;
import com.elrodex.romantic.love.photoframe.activities.SplashActivity;
import com.elrodex.romantic.love.photoframe.activities.SplashActivityMembersInjector;
import com.elrodex.romantic.love.photoframe.activities.SplashScreenNew;
import com.elrodex.romantic.love.photoframe.activities.SplashScreenNewMembersInjector;
import com.elrodex.romantic.love.photoframe.app_controller.AppController;
import com.elrodex.romantic.love.photoframe.classes.BaseActivity;
import com.elrodex.romantic.love.photoframe.moreapps_api.ExitActivity;
import com.elrodex.romantic.love.photoframe.mvvm.activities.FrameCategoryActivity;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.SingleFramesSelectionActivity;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.SingleFramesSelectionActivityMembersInjector;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.ViewModel.FramesCollectionViewModal;
import com.elrodex.romantic.love.photoframe.newframeapikotlin.db.AppDatabase;
import com.elrodex.romantic.love.photoframe.tools.AdjustImageViewModel;

import common.AppSupport;

import crosspromokeys.LanviTecViewModelKey;

import data.AppDatabaseFactory;
import data.ClientFactory;
import data.DatabaseModule;
import data.FrameCollectionRepositoryFactory;
import data.FrameRepositoryFactory;
import data.FrameUseCase;
import data.RemoteSourceFactory;

import framescollection.FramesCollectionViewModalKey;

import inject.Provider;

import java.util.Map;
import java.util.Set;

import lifecycles.RetainedLifecycle;
import lifecycles.ViewModelLifecycle;

import local.FrameCollectionRepository;
import local.FrameRepository;

import network.ClientConfig;
import network.HttpClient;

import prefs.Preferences;

import remote.RemoteSource;

import rest.RestClient;

import scoping.Checks;
import scoping.ScopedProvider;

import selection.SelectionManager;

import viewmodels.FactorySources;
import viewmodels.ViewModelFactories;

/**
 * Builds the dependency graph for the application, its activities and its view models.
 */
public final class DaggerAppComponent {

  /**
   * Entry point; only appModule must be set before build2().
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {

    private DatabaseModule databaseModule;

    private ApplicationModule appModule;

    private Builder() {}

    /** Sets the value of the {@link ApplicationModule} module. */
    public Builder appModule(ApplicationModule appModule) {

      this.appModule = Checks.notNull(appModule);
      return this;
    }

    /**
     * Returns a new {@link ViewModelComponent}; the {@link ApplicationModule} must have been set.
     */
    public ViewModelComponent build2() {
      // The database module needs no arguments, so a default is created when none was supplied.
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      // Throws IllegalStateException when appModule was never set.
      Checks.requireSet(appModule, ApplicationModule.class);
      return new AppComponentImpl(databaseModule, appModule);
    }
  }

  private static final class AppComponentImpl extends ViewModelComponent {

    /**
     * Self reference handed to every SwitchingProvider so each binding can reach the shared graph.
     */
    private final AppComponentImpl singletonComponent = this;

    private Provider<Preferences> preferencesProvider;

    private Provider<AppDatabase> appDatabaseProvider;

    private Provider<FrameRepository> frameRepositoryProvider;

    private Provider<FrameCollectionRepository> frameCollectionProvider;

    private Provider<HttpClient> apiServiceProvider;

    private Provider<RestClient> retrofitProvider;

    private Provider<AdService> adServiceProvider;

    private Provider<RemoteAdService> adServiceRemoteProvider;

    private Provider<AdLoader> adLoaderProvider;

    private Provider<RestClient> clientProvider;

    private Provider<RemoteSource> adRepositoryProvider;

    private Provider<FrameUseCase> frameUseCaseProvider;

    private final DatabaseModule databaseModule;

    private final ApplicationModule appModule;

    /**
     * Fields are set before initialize, because providers created there read appModule and
     * databaseModule when get() is called.
     */
    private AppComponentImpl(DatabaseModule databaseModuleParam, ApplicationModule appModuleParam) {

      this.appModule = appModuleParam;
      this.databaseModule = databaseModuleParam;
      initialize(databaseModuleParam, appModuleParam);

    }

    /**
     * Every binding here is wrapped in ScopedProvider, so each is built once per app component.
     * The ids must match the cases in SwitchingProvider.get; for example id 2 is AppDatabase and
     * id 1 is FrameRepository. The creation order does not matter, because nothing is built until
     * get() is called.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DatabaseModule databaseModuleParam,
        final ApplicationModule appModuleParam) {
      this.preferencesProvider = ScopedProvider.of(new SwitchingProvider<Preferences>(singletonComponent, 0));
      this.appDatabaseProvider = ScopedProvider.of(new SwitchingProvider<AppDatabase>(singletonComponent, 2));
      this.frameRepositoryProvider = ScopedProvider.of(new SwitchingProvider<FrameRepository>(singletonComponent, 1));
      this.frameCollectionProvider = ScopedProvider.of(new SwitchingProvider<FrameCollectionRepository>(singletonComponent, 3));
      this.apiServiceProvider = ScopedProvider.of(new SwitchingProvider<HttpClient>(singletonComponent, 7));
      this.retrofitProvider = ScopedProvider.of(new SwitchingProvider<RestClient>(singletonComponent, 6));
      this.adServiceProvider = ScopedProvider.of(new SwitchingProvider<AdService>(singletonComponent, 5));
      this.adServiceRemoteProvider = ScopedProvider.of(new SwitchingProvider<RemoteAdService>(singletonComponent, 8));
      this.adLoaderProvider = ScopedProvider.of(new SwitchingProvider<AdLoader>(singletonComponent, 4));
      this.clientProvider = ScopedProvider.of(new SwitchingProvider<RestClient>(singletonComponent, 11));
      this.adRepositoryProvider = ScopedProvider.of(new SwitchingProvider<RemoteSource>(singletonComponent, 10));
      this.frameUseCaseProvider = ScopedProvider.of(new SwitchingProvider<FrameUseCase>(singletonComponent, 9));
    }

    /**
     * A new config is built on each call. It is used only by the HttpClient binding, which is
     * itself scoped.
     */
    private ClientConfig provideAdConfig() {
      return ConfigFactory.provide(ContextFactory.provide(appModule));
    }

    /**
     * A single class serves all bindings, picking the one to build by its numeric id instead of
     * one class per binding.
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
        // Dependencies are pulled through the scoped providers, so shared instances are reused:
        // both repositories share one AppDatabase (id 2).
        switch (id) {
          case 0: // Preferences
          return (T)new Preferences(ContextFactory.provide(singletonComponent.appModule));

          case 1: // FrameRepository
          return (T)FrameRepositoryFactory.provide(singletonComponent.databaseModule, singletonComponent.appDatabaseProvider.get());

          case 2: // com.elrodex.romantic.love.photoframe.newframeapikotlin.db.AppDatabase
          return (T)AppDatabaseFactory.provide(singletonComponent.databaseModule, ContextFactory.provide(singletonComponent.appModule));

          case 3: // FrameCollectionRepository
          return (T)FrameCollectionRepositoryFactory.provide(singletonComponent.databaseModule, singletonComponent.appDatabaseProvider.get());

          case 4: // AdLoader
          // Builds AdService through RestClient (id 6) and HttpClient (id 7) on first use.
          return (T)new AdLoader(singletonComponent.adServiceProvider.get(), singletonComponent.adServiceRemoteProvider.get());

          case 5: // AdService
          return (T)AdServiceFactory.provide(singletonComponent.retrofitProvider.get());

          case 6: // RestClient
          return (T)RestClientFactory.provide(singletonComponent.apiServiceProvider.get());

          case 7: // HttpClient
          return (T)HttpClientFactory.provide(ContextFactory.provide(singletonComponent.appModule), singletonComponent.provideAdConfig());

          case 8: // RemoteAdService
          return (T)new RemoteAdService();

          case 9: // FrameUseCase
          return (T)new FrameUseCase(singletonComponent.adRepositoryProvider.get(), singletonComponent.frameRepositoryProvider.get());

          case 10: // RemoteSource
          // Uses the RestClient from id 11, not the one from id 6; these are two separate scoped
          // instances of the same type.
          return (T)RemoteSourceFactory.provide(singletonComponent.databaseModule, singletonComponent.clientProvider.get());

          case 11: // RestClient
          return (T)ClientFactory.provide(singletonComponent.databaseModule);

          // Reached only if an id is passed that has no case above.
          default: throw new AssertionError(id);
        }
      }
    }

    /**
     * Left empty; the app itself receives no fields.
     */
    @Override
    public void injectApp(AppController appController) {
    }

    /**
     * Each call returns a new retained component.
     */
    @Override
    public RetainedComponentBuilder b() {
      return new ActivityRetainedCBuilder(singletonComponent);
    }

    private static final class ActivityRetainedCBuilder implements RetainedComponentBuilder {

      private final AppComponentImpl singletonComponent;

      private ActivityRetainedCBuilder(AppComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
      }

      @Override
      public ActivityRetainedComponent build() {
        return new ActivityRetainedCImpl(singletonComponent);
      }
    }

    private static final class ActivityRetainedCImpl extends ActivityRetainedComponent {

      private final AppComponentImpl singletonComponent;

      /**
       * Self reference passed to the nested builders and providers.
       */
      private final ActivityRetainedCImpl activityRetainedCImpl = this;

      private Provider<RetainedLifecycle> viewModelLifecycleProvider;

      private ActivityRetainedCImpl(AppComponentImpl singletonComponent) {
        this.singletonComponent = singletonComponent;
        initialize();
      }

      @SuppressWarnings("unchecked")
      private void initialize() {
        // Scoped, so every call to a() on this retained component returns the same lifecycle.
        this.viewModelLifecycleProvider = ScopedProvider.of(new SwitchingProvider<RetainedLifecycle>(singletonComponent, activityRetainedCImpl, 0));
      }

      @Override
      public RetainedLifecycle a() {
        return viewModelLifecycleProvider.get();
      }

      @Override
      public ActivityComponentBuilder b() {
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
            case 0: // RetainedLifecycle
            return (T)dagger.hilt.android.internal.managers.c_2.a();

            default: throw new AssertionError(id);
          }
        }
      }

      /**
       * The activity must be set before build(); otherwise build() throws.
       */
      private static final class ActivityCBuilder implements ActivityComponentBuilder {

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

          this.activity = Checks.notNull(activityParam);
          return this;
        }

        @Override
        public ActivityComponent build() {
          Checks.requireSet(activity, Activity.class);
          return new ActivityCImpl(singletonComponent, activityRetainedCImpl, activity);
        }
      }
    }

    /**
     * The activity passed in is not stored; none of the bindings here use it.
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
       * A new AppSupport is created for each injection; it is not scoped.
       */
      private AppSupport appSupport() {
        return new AppSupport(ContextFactory.provide(singletonComponent.appModule));
      }

      private SingleFramesSelectionActivity injectSingleFramesSelectionActivityMembers(
          SingleFramesSelectionActivity instance) {
        SingleFramesSelectionActivityMembersInjector.injectFrameRepository(instance, singletonComponent.frameRepositoryProvider.get());
        // Each activity gets its own SelectionManager; the repositories are app-wide singletons.
        SingleFramesSelectionActivityMembersInjector.injectSelectionManager(instance, new SelectionManager());
        SingleFramesSelectionActivityMembersInjector.injectFrameCollectionRepository(instance, singletonComponent.frameCollectionProvider.get());
        return instance;
      }

      private SplashActivity injectSplashActivityMembers(SplashActivity instance) {
        SplashActivityMembersInjector.injectAppSupport(instance, appSupport());
        SplashActivityMembersInjector.injectPreferences(instance, singletonComponent.preferencesProvider.get());
        return instance;
      }

      private SplashScreenNew injectSplashScreenNewMembers(SplashScreenNew instance) {
        SplashScreenNewMembersInjector.injectAppSupport(instance, appSupport());
        SplashScreenNewMembersInjector.injectPreferences(instance, singletonComponent.preferencesProvider.get());
        return instance;
      }

      @Override
      public ViewModelFactories.FactorySource getFactorySource() {
        // Pairs the key set with a builder for new view-model components.
        return FactorySources.create(getViewModelKeys(), new ViewModelCBuilder(singletonComponent, activityRetainedCImpl));
      }

      /**
       * Empty injectors: these activities receive no members.
       */
      @Override
      public void injectBaseActivity(BaseActivity activity) {
      }

      @Override
      public void injectShareActivity(ShareActivity activity) {
      }

      @Override
      public void injectFrameCategoryActivity(FrameCategoryActivity activity) {
      }

      @Override
      public void injectLanviTecInterstitialAdsActivity(CrossPromoInterstitialAdsActivity activity) {
      }

      @Override
      public void injectProActivity(ProActivity activity) {
      }

      @Override
      public void injectMainActivity(MainActivity activity) {
      }

      @Override
      public void injectExitActivity(ExitActivity activity) {
      }

      @Override
      public void injectSplashScreenNew(SplashScreenNew splashScreenNew) {
        injectSplashScreenNewMembers(splashScreenNew);
      }

      @Override
      public void injectSingleFramesSelectionActivity(SingleFramesSelectionActivity activity) {
        injectSingleFramesSelectionActivityMembers(activity);
      }

      @Override
      public void injectSplashActivity(SplashActivity activity) {
        injectSplashActivityMembers(activity);
      }

      /**
       * Must list the same view models as the keys in getHiltViewModelMap.
       */
      public Set<String> getViewModelKeys() {
        return ImmutableSet.of(AdjustImageViewModelKey.provide(), LanviTecViewModelKey.provide(), FramesCollectionViewModalKey.provide());
      }
    }

    private static final class ViewModelCBuilder implements ViewModelComponentBuilder {

      private SavedStateHandle savedStateHandle;

      private ViewModelLifecycle lifecycleOwner;

      private final AppComponentImpl singletonComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private ViewModelCBuilder(AppComponentImpl singletonComponent,
          ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
      }

      @Override
      public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {

        this.savedStateHandle = Checks.notNull(handle);
        return this;
      }

      @Override
      public ViewModelCBuilder lifecycleOwner(ViewModelLifecycle owner) {

        this.lifecycleOwner = Checks.notNull(owner);
        return this;
      }

      /**
       * Both the handle and the lifecycle must be set; otherwise build() throws.
       */
      @Override
      public ViewModelComponentBase build() {
        Checks.requireSet(savedStateHandle, SavedStateHandle.class);
        Checks.requireSet(lifecycleOwner, ViewModelLifecycle.class);
        return new ViewModelCImpl(singletonComponent, activityRetainedCImpl, savedStateHandle, lifecycleOwner);
      }
    }

    private static final class ViewModelCImpl extends ViewModelComponentBase {

      private final AppComponentImpl singletonComponent;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl = this;

      private Provider<AdjustImageViewModel> adjustImageViewModelProvider;

      private Provider<LanviTecViewModel> lanviTecViewModelProvider;

      private Provider<FramesCollectionViewModal> framesCollectionViewModalProvider;

      private ViewModelCImpl(AppComponentImpl singletonComponent,
          ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
          ViewModelLifecycle lifecycleOwnerParam) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
        initialize(savedStateHandleParam, lifecycleOwnerParam);

      }

      @SuppressWarnings("unchecked")
      private void initialize(final SavedStateHandle savedStateHandle,
          final ViewModelLifecycle lifecycleOwnerParam) {
        // Not scoped: each get() creates a new view model.
        this.adjustImageViewModelProvider = new SwitchingProvider<AdjustImageViewModel>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 0);
        this.lanviTecViewModelProvider = new SwitchingProvider<LanviTecViewModel>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 1);
        this.framesCollectionViewModalProvider = new SwitchingProvider<FramesCollectionViewModal>(singletonComponent, activityRetainedCImpl, viewModelCImpl, 2);
      }

      @Override
      @SuppressWarnings({"unchecked", "rawtypes"})
      public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // Keys are fully qualified class names; the raw casts widen each typed provider to
        // Provider<ViewModel>.
        return ImmutableMap.<String, Provider<ViewModel>>of("com.elrodex.romantic.love.photoframe.tools.AdjustImageViewModel", (Provider) adjustImageViewModelProvider, "com.example.mobileads.crosspromo.viewModel.LanviTecViewModel", (Provider) lanviTecViewModelProvider, "com.elrodex.romantic.love.photoframe.newframeapikotlin.ViewModel.FramesCollectionViewModal", (Provider) framesCollectionViewModalProvider);
      }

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
            return (T)new AdjustImageViewModel();

            case 1: // com.example.mobileads.crosspromo.viewModel.LanviTecViewModel
            // Built fresh each time, but the AdLoader inside is the app-wide singleton.
            return (T)new LanviTecViewModel(ApplicationFactory.provide(singletonComponent.appModule), singletonComponent.adLoaderProvider.get());

            case 2: // com.elrodex.romantic.love.photoframe.newframeapikotlin.ViewModel.FramesCollectionViewModal
            return (T)new FramesCollectionViewModal(singletonComponent.frameUseCaseProvider.get(), singletonComponent.frameCollectionProvider.get());

            default: throw new AssertionError(id);
          }
        }
      }
    }
  }
}
