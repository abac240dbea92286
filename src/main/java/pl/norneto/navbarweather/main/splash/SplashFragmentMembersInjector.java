/*
 * Writes a ViewModelFactory of SplashViewModel straight into the fragment's viewModelFactory
 * field, so that field must stay visible from this package.
 */
package pl.norneto.navbarweather.main.splash;

import app.viewmodel.factory.ViewModelFactory;

/**
 * Sets SplashFragment's factory field; nothing here checks for null.
 */
public final class SplashFragmentMembersInjector {
    public static void injectViewModelFactory(final SplashFragment instance,
        final ViewModelFactory<SplashViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
