/*
 * Dagger factory for NavbarForegroundServiceViewModel. It holds one provider per constructor
 * argument. On each get() it pulls the two weather APIs, a HomeButtonDetector, WeatherPreferences
 * and a Context, and passes them to the view model's constructor in that order, caching none of
 * them.
 */
package pl.norneto.navbarweather.navbar.service;

import android.content.Context;

import app.api.DarkSkyApi;
import app.api.OpenWeatherMapApi;
import app.prefs.WeatherPreferences;

import core.weather.common.home.HomeButtonDetector;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps providers rather than instances, so each get() asks every provider again and builds a new
 * view model.
 */
public final class NavbarServiceFactory implements Factory<NavbarForegroundServiceViewModel> {
    private final Provider<OpenWeatherMapApi> openWeatherMapApiProvider;

    private final Provider<DarkSkyApi> darkSkyApiProvider;

    private final Provider<HomeButtonDetector> homeButtonDetectorProvider;

    private final Provider<WeatherPreferences> sharedPreferencesHandlerProvider;

    private final Provider<Context> contextProvider;

    /**
     * Only stores the providers: nothing is built until get(), so making this factory creates no
     * view model or API.
     */
    public NavbarServiceFactory(final Provider<OpenWeatherMapApi> openWeatherMapApiProvider,
        final Provider<DarkSkyApi> darkSkyApiProvider,
        final Provider<HomeButtonDetector> homeButtonDetectorProvider,
        final Provider<WeatherPreferences> sharedPreferencesHandlerProvider,
        final Provider<Context> contextProvider) {
        this.openWeatherMapApiProvider = openWeatherMapApiProvider;
        this.darkSkyApiProvider = darkSkyApiProvider;
        this.homeButtonDetectorProvider = homeButtonDetectorProvider;
        this.sharedPreferencesHandlerProvider = sharedPreferencesHandlerProvider;
        this.contextProvider = contextProvider;
    }

    public static NavbarServiceFactory create(
        final Provider<OpenWeatherMapApi> openWeatherMapApiProvider,
        final Provider<DarkSkyApi> darkSkyApiProvider,
        final Provider<HomeButtonDetector> homeButtonDetectorProvider,
        final Provider<WeatherPreferences> sharedPreferencesHandlerProvider,
        final Provider<Context> contextProvider) {
        return new NavbarServiceFactory(openWeatherMapApiProvider, darkSkyApiProvider, homeButtonDetectorProvider, sharedPreferencesHandlerProvider, contextProvider);
    }

    /**
     * Static path that takes ready instances; its argument order matches the view model's
     * constructor, and get() relies on the same order.
     */
    public static NavbarForegroundServiceViewModel newInstance(final OpenWeatherMapApi openWeatherMapApi,
        final DarkSkyApi darkSkyApi, final HomeButtonDetector homeButtonDetector,
        final WeatherPreferences sharedPreferencesHandler, final Context context) {
        return new NavbarForegroundServiceViewModel(openWeatherMapApi, darkSkyApi, homeButtonDetector, sharedPreferencesHandler, context);
    }

    @Override
    public NavbarForegroundServiceViewModel get() {
        // Java evaluates arguments left to right, so the providers are asked in field order, and
        // every call yields a new view model.
        return newInstance(openWeatherMapApiProvider.get(), darkSkyApiProvider.get(), homeButtonDetectorProvider.get(), sharedPreferencesHandlerProvider.get(), contextProvider.get());
    }
}
