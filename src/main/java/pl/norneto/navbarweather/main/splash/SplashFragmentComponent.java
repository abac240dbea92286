/*
 * Dagger-android injector interface for SplashFragment; its nested Builder is the factory type
 * that creates the injector.
 */
package pl.norneto.navbarweather.main.splash;

import dagger.android.AndroidInjector;

/**
 * Component type bound to SplashFragment, with a matching Builder type.
 */
public interface SplashFragmentComponent extends AndroidInjector<SplashFragment> {
    interface Builder extends AndroidInjector.Factory<SplashFragment> {}
}
