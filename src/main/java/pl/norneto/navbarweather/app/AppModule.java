package pl.norneto.navbarweather.app;

import android.content.Context;

import i.x.d.k_2;

// provides the application Context
public final class AppModule {

    // the application itself serves as the Context
    public Context provideContext(NavbarWeatherApp application) {
        k_2.d(application, "application");
        return application;
    }
}
