/*
 * Builds the Dagger component in onCreate and exposes the injector it receives. inject(this) fills
 * androidInjector through NavbarWeatherInjector. androidInjector() then serves dagger.android, and
 * it throws when called before that.
 */
package pl.norneto.navbarweather.app;

import android.app.Application;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.jvm.internal.Intrinsics;

public final class NavbarWeatherApp extends Application implements HasAndroidInjector {

    public DispatchingAndroidInjector<Object> androidInjector;

    @Override
    public AndroidInjector<Object> androidInjector() {
        DispatchingAndroidInjector<Object> injector = this.androidInjector;
        // fails when the component has not injected the application yet
        if (injector == null) {
            Intrinsics.throwUninitializedPropertyAccessException("androidInjector");
            // throwUninitializedPropertyAccessException always throws; this line only tells the
            // compiler the branch ends.
            throw null;
        }
        return injector;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NavbarWeatherComponent.Builder builder = DaggerNavbarWeatherComponent.builder();
        // This must come before build(), which rejects a builder that has no application.
        builder.application(this);
        builder.build().inject(this);
    }
}
