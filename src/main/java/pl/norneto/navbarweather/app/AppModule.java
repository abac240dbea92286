package pl.norneto.navbarweather.app;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

// provides the application Context
public final class AppModule {

    // the application itself serves as the Context
    public Context provideContext(NavbarWeatherApp application) {
        Intrinsics.checkNotNullParameter(application, "application");
        return application;
    }
}
