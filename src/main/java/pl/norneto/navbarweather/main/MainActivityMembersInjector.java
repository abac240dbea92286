package pl.norneto.navbarweather.main;

import app.viewmodel.factory.ViewModelFactory;

/**
 * Static setters for MainActivity's public fields; they must run before onCreate, which throws if
 * either field is still null.
 */
public final class MainActivityMembersInjector {
    public static void injectActivityViewModelFactory(final MainActivity instance,
        final ViewModelFactory<MainViewModel> activityViewModelFactory) {
        instance.activityViewModelFactory = activityViewModelFactory;
    }

    public static void injectLocationManagerBuilder(final MainActivity instance,
        final e.f.a.a.b locationManagerBuilder) {
        instance.locationManagerBuilder = locationManagerBuilder;
    }
}
