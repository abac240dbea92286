/*
 * Builds the application's dependency graph and hands out injectors for the activity, both
 * fragments and the service. The Builder takes the NavbarWeatherApp, build() creates the four
 * modules, and initialize() wires providers for context, location settings, preferences, the HTTP
 * client and both weather APIs. inject(app) stores a DispatchingAndroidInjector in the app. When
 * an Android class asks for injection, that injector looks up the class in its map, gets a new
 * subcomponent builder, creates a subcomponent for that instance and injects its fields.
 * Subcomponents read the root's provider fields, so initialize must finish before any injection.
 */
package pl.norneto.navbarweather.app;

import android.content.Context;

import app.api.DarkSkyApi;
import app.api.OpenWeatherMapApi;
import app.chart.builder.BarChartBuilder;
import app.chart.builder.LineChartBuilder;
import app.core.common.location.LocationNaming;
import app.core.common.location.LocationNaming_Factory;
import app.inject.ContextFactory;
import app.inject.ContextHolder;
import app.network.NetworkModule;
import app.network.NetworkModule_ProvideDarkSkyApiFactory;
import app.network.NetworkModule_ProvideOkHttpClientFactory;
import app.network.NetworkModule_ProvideOpenWeatherMapApiFactory;
import app.prefs.PreferencesModule;
import app.prefs.PreferencesModule_ProvidePreferencesFactory;
import app.prefs.WeatherPreferences;
import app.settings.SettingsModule;
import app.settings.SettingsModule_ProvideLocationManagerBuilderFactory;
import app.settings.SettingsModule_ProvideSettingsFactory;
import app.viewmodel.factory.ViewModelFactory;
import app.viewmodel.factory.ViewModelFactory_Factory;
import app.utils.ChartsUtils;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import core.weather.common.home.HomeButtonDetector;
import core.weather.common.home.HomeButtonDetector_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import java.util.Collections;
import java.util.Map;

import pl.norneto.navbarweather.main.MainActivity;
import pl.norneto.navbarweather.main.MainActivityComponent;
import pl.norneto.navbarweather.main.MainActivityMembersInjector;
import pl.norneto.navbarweather.main.MainViewModel;
import pl.norneto.navbarweather.main.MainViewModelFactory;
import pl.norneto.navbarweather.main.mainview.MainFragment;
import pl.norneto.navbarweather.main.mainview.MainFragmentComponent;
import pl.norneto.navbarweather.main.mainview.MainFragmentMembersInjector;
import pl.norneto.navbarweather.main.mainview.MainFragmentViewModel;
import pl.norneto.navbarweather.main.mainview.MainFragmentViewModelFactory;
import pl.norneto.navbarweather.main.splash.SplashFragment;
import pl.norneto.navbarweather.main.splash.SplashFragmentComponent;
import pl.norneto.navbarweather.main.splash.SplashFragmentMembersInjector;
import pl.norneto.navbarweather.main.splash.SplashViewModel;
import pl.norneto.navbarweather.main.splash.SplashViewModelFactory;
import pl.norneto.navbarweather.navbar.service.NavbarForegroundService;
import pl.norneto.navbarweather.navbar.service.NavbarForegroundServiceViewModel;
import pl.norneto.navbarweather.navbar.service.NavbarServiceComponent;
import pl.norneto.navbarweather.navbar.service.NavbarServiceFactory;
import pl.norneto.navbarweather.navbar.service.NavbarServiceMembersInjector;

public final class DaggerNavbarWeatherComponent implements NavbarWeatherComponent {
    /**
     * Holds the app instance passed to the builder; InstanceFactory returns that same object on
     * every get().
     */
    private Provider<NavbarWeatherApp> applicationProvider;

    /**
     * The four subcomponent builder providers create a new builder object on every get(); nothing
     * caches them.
     */
    private Provider<MainActivityComponent.Builder> mainActivitySubcomponentBuilderProvider;

    private Provider<MainFragmentComponent.Builder> mainFragmentSubcomponentBuilderProvider;

    private Provider<NavbarServiceComponent.Builder> navbarServiceSubcomponentBuilderProvider;

    private Provider<SplashFragmentComponent.Builder> splashFragmentSubcomponentBuilderProvider;

    /**
     * This provider and every provider declared below it are wrapped in DoubleCheck. Each one
     * creates its object on the first get() and returns that object for the rest of the
     * component's lifetime.
     */
    private Provider<Context> contextProvider;

    private Provider<LocationConfiguration> settingsProvider;

    private Provider<LocationManager.Builder> locationManagerBuilderProvider;

    private Provider<WeatherPreferences> weatherPreferencesProvider;

    private Provider<OkHttpClient> okHttpClientProvider;

    private Provider<OpenWeatherMapApi> openWeatherMapApiProvider;

    private Provider<DarkSkyApi> darkSkyApiProvider;

    /**
     * Private, so the only way in is builder(), whose build() checks that an application was
     * given.
     */
    private DaggerNavbarWeatherComponent(
            AppModule appModuleParam,
            SettingsModule settingsModuleParam,
            NetworkModule networkModuleParam,
            PreferencesModule preferencesModuleParam,
            NavbarWeatherApp applicationParam) {

        initialize(appModuleParam, settingsModuleParam, networkModuleParam, preferencesModuleParam, applicationParam);
    }

    public static NavbarWeatherComponent.Builder builder() {
        return new Builder();
    }

    /**
     * A new dispatching injector and a new map are built on each call; injectApp is the only
     * caller here.
     */
    private DispatchingAndroidInjector<Object> injector() {
        // The empty map holds string-keyed injector factories; only class keys are registered.
        return DispatchingAndroidInjector_Factory.newInstance(activityInjectorMap(), Collections.emptyMap());
    }

    /**
     * Keys are the activity, both fragments and the service. The raw Provider casts let each
     * differently typed builder provider sit under the map's common value type.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
        // The argument is the expected size, matching the four entries put below.
        return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(4)
                .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
                .put(MainFragment.class, (Provider) mainFragmentSubcomponentBuilderProvider)
                .put(NavbarForegroundService.class, (Provider) navbarServiceSubcomponentBuilderProvider)
                .put(SplashFragment.class, (Provider) splashFragmentSubcomponentBuilderProvider)
                .build();
    }

    private void initialize(
            final AppModule appModuleParam,
            final SettingsModule settingsModuleParam,
            final NetworkModule networkModuleParam,
            final PreferencesModule preferencesModuleParam,
            final NavbarWeatherApp applicationParam) {
        // The anonymous providers capture this component, so each builder they return is an
        // inner-class instance tied to it.
        this.mainActivitySubcomponentBuilderProvider =
                new Provider<MainActivityComponent.Builder>() {
                    @Override
                    public MainActivityComponent.Builder get() {
                        return new MainActivitySubcomponentBuilder();
                    }
                };
        this.mainFragmentSubcomponentBuilderProvider =
                new Provider<MainFragmentComponent.Builder>() {
                    @Override
                    public MainFragmentComponent.Builder get() {
                        return new MainFragmentSubcomponentBuilder();
                    }
                };
        this.navbarServiceSubcomponentBuilderProvider =
                new Provider<NavbarServiceComponent.Builder>() {
                    @Override
                    public NavbarServiceComponent.Builder get() {
                        return new NavbarServiceSubcomponentBuilder();
                    }
                };
        this.splashFragmentSubcomponentBuilderProvider =
                new Provider<SplashFragmentComponent.Builder>() {
                    @Override
                    public SplashFragmentComponent.Builder get() {
                        return new SplashFragmentSubcomponentBuilder();
                    }
                };
        // Order matters. Each create() below receives the current value of a provider field, so a
        // provider has to be assigned before anything that takes it. contextProvider comes before
        // locationManagerBuilderProvider and weatherPreferencesProvider, and okHttpClientProvider
        // comes before both API providers. The subcomponent builder providers only read fields
        // when get() is called, so they may come first.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // Wraps AppModule_ProvideContextFactory, whose get() returns the application instance
        // itself as the Context.
        this.contextProvider =
                DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModuleParam, applicationProvider));
        // settingsProvider must be set before locationManagerBuilderProvider, which takes it.
        this.settingsProvider = DoubleCheck.provider(SettingsModule_ProvideSettingsFactory.create(settingsModuleParam));
        this.locationManagerBuilderProvider =
                DoubleCheck.provider(SettingsModule_ProvideLocationManagerBuilderFactory.create(settingsModuleParam, contextProvider, settingsProvider));
        this.weatherPreferencesProvider =
                DoubleCheck.provider(PreferencesModule_ProvidePreferencesFactory.create(preferencesModuleParam, contextProvider));
        this.okHttpClientProvider =
                DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
        // Both API providers take the same okHttpClientProvider, so they share one memoized
        // OkHttpClient.
        this.openWeatherMapApiProvider =
                DoubleCheck.provider(NetworkModule_ProvideOpenWeatherMapApiFactory.create(networkModuleParam, okHttpClientProvider));
        this.darkSkyApiProvider =
                DoubleCheck.provider(NetworkModule_ProvideDarkSkyApiFactory.create(networkModuleParam, okHttpClientProvider));
    }

    @Override
    public void inject(NavbarWeatherApp app) {
        injectApp(app);
    }

    private NavbarWeatherApp injectApp(NavbarWeatherApp instance) {
        // Stores the injector in the app's androidInjector field; until this runs,
        // NavbarWeatherApp.androidInjector() throws.
        NavbarWeatherInjector.setAndroidInjector(instance, injector());
        return instance;
    }

    /**
     * Collects the application before build(); application() and setApplication() both reject null
     * immediately.
     */
    private static final class Builder implements NavbarWeatherComponent.Builder {
        private NavbarWeatherApp application;

        @Override
        public NavbarWeatherComponent build() {
            // Throws IllegalStateException when application() was never called.
            Preconditions.checkBuilderRequirement(application, NavbarWeatherApp.class);
            // The modules are created fresh for each component, so two components share no module
            // instances.
            return new DaggerNavbarWeatherComponent(
                    new AppModule(), new SettingsModule(), new NetworkModule(), new PreferencesModule(), application);
        }

        @Override
        public NavbarWeatherComponent.Builder application(NavbarWeatherApp application) {
            this.setApplication(application);
            return this;
        }

        public Builder setApplication(NavbarWeatherApp application) {
            this.application = Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * Non-static, so the subcomponent it creates can reach the root's provider fields.
     */
    private final class MainActivitySubcomponentBuilder implements MainActivityComponent.Builder {
        @Override
        public MainActivityComponent create(MainActivity activity) {
            // A null activity fails here with a NullPointerException, before any subcomponent is
            // built.
            Preconditions.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(activity);
        }
    }

    private final class MainFragmentSubcomponentBuilder implements MainFragmentComponent.Builder {
        @Override
        public MainFragmentComponent create(MainFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new MainFragmentSubcomponentImpl(fragment);
        }
    }

    private final class NavbarServiceSubcomponentBuilder implements NavbarServiceComponent.Builder {
        @Override
        public NavbarServiceComponent create(NavbarForegroundService service) {
            Preconditions.checkNotNull(service);
            return new NavbarServiceSubcomponentImpl(service);
        }
    }

    private final class SplashFragmentSubcomponentBuilder implements SplashFragmentComponent.Builder {
        @Override
        public SplashFragmentComponent create(SplashFragment fragment) {
            Preconditions.checkNotNull(fragment);
            return new SplashFragmentSubcomponentImpl(fragment);
        }
    }


    /**
     * Inner classes reach the root's provider fields directly, such as
     * locationManagerBuilderProvider and contextProvider.
     */
    private final class MainActivitySubcomponentImpl implements MainActivityComponent {
        /**
         * The activity argument is not kept, and this subcomponent holds no state of its own.
         */
        private MainActivitySubcomponentImpl(MainActivity activity) {
        }

        /**
         * Each call wraps MainViewModelFactory.getInstance() in a new ViewModelFactory.
         */
        private ViewModelFactory<MainViewModel> viewModelFactory() {
            return ViewModelFactory_Factory.newInstance(MainViewModelFactory.getInstance());
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }

        private MainActivity injectMainActivity(MainActivity instance) {
            MainActivityMembersInjector.injectActivityViewModelFactory(instance, viewModelFactory());
            // The builder comes from the memoized root provider, so repeated injections receive
            // the same LocationManager.Builder object.
            MainActivityMembersInjector.injectLocationManagerBuilder(instance, locationManagerBuilderProvider.get());
            return instance;
        }
    }

    private final class MainFragmentSubcomponentImpl implements MainFragmentComponent {
        /**
         * These three providers are built once per subcomponent. They are not wrapped in
         * DoubleCheck, so nothing here caches what they return.
         */
        private Provider<ContextHolder> contextHolderProvider;

        private Provider<LocationNaming> locationNamingProvider;

        private Provider<MainFragmentViewModel> mainFragmentViewModelProvider;

        private MainFragmentSubcomponentImpl(MainFragment fragment) {
            initialize(fragment);
        }

        /**
         * Passes the provider, not a view model, so the view model is only created when the
         * factory calls get().
         */
        private ViewModelFactory<MainFragmentViewModel> viewModelFactory() {
            return ViewModelFactory_Factory.newInstance(mainFragmentViewModelProvider);
        }

        /**
         * contextHolderProvider and locationNamingProvider must be assigned before the
         * view-model provider, which takes them.
         */
        private void initialize(final MainFragment fragment) {
            // Both take the root's memoized contextProvider, so every object they create gets the
            // same application Context.
            this.contextHolderProvider = ContextFactory.create(contextProvider);
            this.locationNamingProvider = LocationNaming_Factory.create(contextProvider);
            // Mixes local and root providers. locationManagerBuilderProvider and
            // weatherPreferencesProvider come from the root and return the same objects for every
            // injection.
            this.mainFragmentViewModelProvider =
                    MainFragmentViewModelFactory.create(
                            contextHolderProvider,
                            locationManagerBuilderProvider,
                            locationNamingProvider,
                            weatherPreferencesProvider);
        }

        @Override
        public void inject(MainFragment fragment) {
            injectMainFragment(fragment);
        }

        private MainFragment injectMainFragment(MainFragment instance) {
            MainFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }
    }

    private final class NavbarServiceSubcomponentImpl implements NavbarServiceComponent {
        private Provider<HomeButtonDetector> homeButtonDetectorProvider;

        private Provider<NavbarForegroundServiceViewModel> navbarForegroundServiceViewModelProvider;

        /**
         * The service argument is not stored; only the providers set in initialize are kept.
         */
        private NavbarServiceSubcomponentImpl(NavbarForegroundService service) {
            initialize(service);
        }

        /**
         * Each call makes its own ChartsUtils, so one injection creates two ChartsUtils instances:
         * one here and one in lineChartBuilder().
         */
        private BarChartBuilder barChartBuilder() {
            return new BarChartBuilder(contextProvider.get(), chartsUtils());
        }

        private ChartsUtils chartsUtils() {
            // Uses the root's memoized context, so each ChartsUtils gets the same Context
            // instance.
            return new ChartsUtils(contextProvider.get());
        }

        private LineChartBuilder lineChartBuilder() {
            return new LineChartBuilder(contextProvider.get(), chartsUtils());
        }

        private ViewModelFactory<NavbarForegroundServiceViewModel> viewModelFactory() {
            // As in the fragment subcomponent, the factory gets the provider rather than a
            // finished view model.
            return ViewModelFactory_Factory.newInstance(this.navbarForegroundServiceViewModelProvider);
        }

        /**
         * homeButtonDetectorProvider has to be assigned before NavbarServiceFactory.create takes it.
         */
        private void initialize(final NavbarForegroundService service) {
            this.homeButtonDetectorProvider = HomeButtonDetector_Factory.create(contextProvider);
            // Both weather APIs come from the root and share one OkHttpClient. The detector
            // provider is local to this subcomponent.
            this.navbarForegroundServiceViewModelProvider =
                    NavbarServiceFactory.create(
                            openWeatherMapApiProvider,
                            darkSkyApiProvider,
                            homeButtonDetectorProvider,
                            weatherPreferencesProvider,
                            contextProvider);
        }

        @Override
        public void inject(NavbarForegroundService service) {
            injectNavbarForegroundService(service);
        }

        private NavbarForegroundService injectNavbarForegroundService(NavbarForegroundService instance) {
            // Each of the three calls builds a new object, so re-injecting the same service hands
            // it fresh instances of all three.
            NavbarServiceMembersInjector.injectLineChartBuilder(instance, lineChartBuilder());
            NavbarServiceMembersInjector.injectBarChartBuilder(instance, barChartBuilder());
            NavbarServiceMembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }
    }

    private final class SplashFragmentSubcomponentImpl implements SplashFragmentComponent {
        /**
         * Like the activity subcomponent, this keeps no state and ignores the fragment.
         */
        private SplashFragmentSubcomponentImpl(SplashFragment fragment) {

        }

        /**
         * Each call wraps SplashViewModelFactory.getInstance() in a new ViewModelFactory.
         */
        private ViewModelFactory<SplashViewModel> viewModelFactory() {
            return ViewModelFactory_Factory.newInstance(SplashViewModelFactory.getInstance());
        }

        @Override
        public void inject(SplashFragment fragment) {
            injectSplashFragment(fragment);
        }

        private SplashFragment injectSplashFragment(SplashFragment instance) {
            SplashFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory());
            return instance;
        }
    }
}
