package pl.norneto.navbarweather.app;

public final class NavbarWeatherInjector {
    /**
     * Sets the field that NavbarWeatherApp.androidInjector() reads, so after this runs the method
     * no longer fails.
     */
    public static void setAndroidInjector(NavbarWeatherApp app, f.a.c<Object> androidInjector) {
        app.androidInjector = androidInjector;
    }

}
