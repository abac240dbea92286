/*
 * Dagger injector for MainActivity, created through its nested factory.
 */
package pl.norneto.navbarweather.main;

import dagger.android.AndroidInjector;

public interface MainActivityComponent extends AndroidInjector<MainActivity> {
    interface Builder extends AndroidInjector.Factory<MainActivity> {}
}
