/*
 * Writes the dispatching injector into the app's field; the component calls this during
 * NavbarWeatherApp.onCreate.
 */
package pl.norneto.navbarweather.app;

import dagger.android.DispatchingAndroidInjector;

public final class NavbarWeatherInjector {
    public static void setAndroidInjector(NavbarWeatherApp app, DispatchingAndroidInjector<Object> androidInjector) {
        app.androidInjector = androidInjector;
    }

}
