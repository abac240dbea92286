/*
 * Static setters that write injected values straight into MainActivity's public fields. Neither
 * setter checks for null, so a null value gets as far as onCreate, whose own checks then throw.
 */
package pl.norneto.navbarweather.main;

import app.viewmodel.factory.ViewModelFactory;

import com.yayandroid.locationmanager.LocationManager;

public final class MainActivityMembersInjector {
    public static void injectActivityViewModelFactory(final MainActivity instance,
        final ViewModelFactory<MainViewModel> activityViewModelFactory) {
        instance.activityViewModelFactory = activityViewModelFactory;
    }

    public static void injectLocationManagerBuilder(final MainActivity instance,
        final LocationManager.Builder locationManagerBuilder) {
        instance.locationManagerBuilder = locationManagerBuilder;
    }
}
