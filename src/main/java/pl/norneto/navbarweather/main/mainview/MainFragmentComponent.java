/*
 * Dagger injector for MainFragment, created through its nested factory.
 */
package pl.norneto.navbarweather.main.mainview;

import dagger.android.AndroidInjector;

public interface MainFragmentComponent extends AndroidInjector<MainFragment> {
    interface Builder extends AndroidInjector.Factory<MainFragment> {}
}
