/*
 * Supplies the application Context to the graph. get() pulls the NavbarWeatherApp from the
 * application provider and passes it to AppModule.provideContext. DaggerNavbarWeatherComponent
 * wraps this factory in DoubleCheck, so within one component provideContext runs at most once.
 */
package pl.norneto.navbarweather.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory<Context> {
    private final AppModule module;
    private final Provider<NavbarWeatherApp> applicationProvider;

    public AppModule_ProvideContextFactory(AppModule module, Provider<NavbarWeatherApp> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static AppModule_ProvideContextFactory create(AppModule module, Provider<NavbarWeatherApp> applicationProvider) {
        return new AppModule_ProvideContextFactory(module, applicationProvider);
    }

    public static Context proxyProvideContext(AppModule instance, NavbarWeatherApp application) {
        // A null from provideContext fails here with a NullPointerException carrying this message,
        // instead of being handed to dependents.
        return Preconditions.checkNotNull(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        // Each call queries the provider afresh; caching comes only from a wrapper such as
        // DoubleCheck.
        return proxyProvideContext(module, applicationProvider.get());
    }
}
