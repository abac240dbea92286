/*
 * Dagger factory that builds a new MainFragmentViewModel from four providers. get() asks every
 * provider for a value on each call and passes them in the constructor's argument order. create
 * wraps a set of providers in a factory, and newInstance builds a view model directly from ready
 * values.
 */
package pl.norneto.navbarweather.main.mainview;

import app.core.common.location.LocationNaming;
import app.inject.ContextHolder;
import app.prefs.WeatherPreferences;

import com.yayandroid.locationmanager.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainFragmentViewModelFactory implements Factory<MainFragmentViewModel> {
    /**
     * One provider per constructor argument of MainFragmentViewModel. None is checked for null
     * here, so a null provider fails only when get() runs.
     */
    private final Provider<ContextHolder> billingManagerProvider;

    private final Provider<LocationManager.Builder> locationManagerBuilderProvider;

    private final Provider<LocationNaming> locationNamingProvider;

    private final Provider<WeatherPreferences> sharedPreferencesHandlerProvider;

    public MainFragmentViewModelFactory(final Provider<ContextHolder> billingManagerProvider,
        final Provider<LocationManager.Builder> locationManagerBuilderProvider,
        final Provider<LocationNaming> locationNamingProvider,
        final Provider<WeatherPreferences> sharedPreferencesHandlerProvider) {
        this.billingManagerProvider = billingManagerProvider;
        this.locationManagerBuilderProvider = locationManagerBuilderProvider;
        this.locationNamingProvider = locationNamingProvider;
        this.sharedPreferencesHandlerProvider = sharedPreferencesHandlerProvider;
    }

    public static MainFragmentViewModelFactory create(
        final Provider<ContextHolder> billingManagerProvider,
        final Provider<LocationManager.Builder> locationManagerBuilderProvider,
        final Provider<LocationNaming> locationNamingProvider,
        final Provider<WeatherPreferences> sharedPreferencesHandlerProvider) {
        return new MainFragmentViewModelFactory(billingManagerProvider, locationManagerBuilderProvider, locationNamingProvider, sharedPreferencesHandlerProvider);
    }

    /**
     * Builds without providers; MainFragmentViewModel's own null checks reject a null argument.
     */
    public static MainFragmentViewModel newInstance(final ContextHolder billingManager,
        final LocationManager.Builder locationManagerBuilder, final LocationNaming locationNaming,
        final WeatherPreferences sharedPreferencesHandler) {
        return new MainFragmentViewModel(billingManager, locationManagerBuilder, locationNaming, sharedPreferencesHandler);
    }

    @Override
    public MainFragmentViewModel get() {
        // Each call yields a separate view model; whether dependencies are shared between view
        // models depends on each provider's scope.
        return newInstance(billingManagerProvider.get(), locationManagerBuilderProvider.get(), locationNamingProvider.get(), sharedPreferencesHandlerProvider.get());
    }
}
