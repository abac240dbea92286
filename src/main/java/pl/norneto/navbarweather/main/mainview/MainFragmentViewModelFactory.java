package pl.norneto.navbarweather.main.mainview;

import app.core.common.location.LocationNaming;
import app.inject.ContextHolder;
import app.prefs.WeatherPreferences;

/**
 * Keeps providers rather than instances, so each get() asks every provider again and builds a new
 * view model.
 */
public final class MainFragmentViewModelFactory implements f.b.c<MainFragmentViewModel> {
    private final h.a.a<ContextHolder> billingManagerProvider;

    private final h.a.a<e.f.a.a.b> locationManagerBuilderProvider;

    private final h.a.a<LocationNaming> locationNamingProvider;

    private final h.a.a<WeatherPreferences> sharedPreferencesHandlerProvider;

    public MainFragmentViewModelFactory(final h.a.a<ContextHolder> billingManagerProvider,
        final h.a.a<e.f.a.a.b> locationManagerBuilderProvider,
        final h.a.a<LocationNaming> locationNamingProvider,
        final h.a.a<WeatherPreferences> sharedPreferencesHandlerProvider) {
        this.billingManagerProvider = billingManagerProvider;
        this.locationManagerBuilderProvider = locationManagerBuilderProvider;
        this.locationNamingProvider = locationNamingProvider;
        this.sharedPreferencesHandlerProvider = sharedPreferencesHandlerProvider;
    }

    public static MainFragmentViewModelFactory create(
        final h.a.a<ContextHolder> billingManagerProvider,
        final h.a.a<e.f.a.a.b> locationManagerBuilderProvider,
        final h.a.a<LocationNaming> locationNamingProvider,
        final h.a.a<WeatherPreferences> sharedPreferencesHandlerProvider) {
        return new MainFragmentViewModelFactory(billingManagerProvider, locationManagerBuilderProvider, locationNamingProvider, sharedPreferencesHandlerProvider);
    }

    public static MainFragmentViewModel newInstance(final ContextHolder billingManager,
        final e.f.a.a.b locationManagerBuilder, final LocationNaming locationNaming,
        final WeatherPreferences sharedPreferencesHandler) {
        return new MainFragmentViewModel(billingManager, locationManagerBuilder, locationNaming, sharedPreferencesHandler);
    }

    /**
     * Whether the four dependencies are shared between view models depends only on what each
     * provider returns.
     */
    @Override
    public MainFragmentViewModel get() {
        return newInstance(billingManagerProvider.get(), locationManagerBuilderProvider.get(), locationNamingProvider.get(), sharedPreferencesHandlerProvider.get());
    }
}
