package pl.norneto.navbarweather.app;

import android.app.Application;

import i.x.d.k_2;

/**
 * androidInjector stays null until the component injects this instance in onCreate.
 */
public final class NavbarWeatherApp extends Application implements f.a.e_2 {

    public f.a.c<Object> androidInjector;

    @Override
    public f.a.b<Object> androidInjector() {
        f.a.c<Object> injector = this.androidInjector;
        // fails when the component has not injected the application yet
        if (injector == null) {
            k_2.k("androidInjector");
            throw null;
        }
        return injector;
    }

    @Override
    public void onCreate() {
        // The component must be built after the base onCreate, with this instance set through
        // application() before build().
        super.onCreate();
        NavbarWeatherComponent.Builder builder = DaggerNavbarWeatherComponent.builder();
        builder.application(this);
        // inject writes androidInjector, and androidInjector() depends on that.
        builder.build().inject(this);
    }
}
