package pl.norneto.navbarweather.app;

import android.content.Context;

import f.b.f_2;

/**
 * Each get() asks applicationProvider again and calls the module's method with the result.
 */
public final class AppModule_ProvideContextFactory implements f.b.c<Context> {
    private final AppModule module;
    private final h.a.a<NavbarWeatherApp> applicationProvider;

    public AppModule_ProvideContextFactory(AppModule module, h.a.a<NavbarWeatherApp> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static AppModule_ProvideContextFactory create(AppModule module, h.a.a<NavbarWeatherApp> applicationProvider) {
        return new AppModule_ProvideContextFactory(module, applicationProvider);
    }

    /**
     * The message given here applies if provideContext returns null. As AppModule is written, that
     * can only happen when application is null.
     */
    public static Context proxyProvideContext(AppModule instance, NavbarWeatherApp application) {
        return f_2.c(instance.provideContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Context get() {
        return proxyProvideContext(module, applicationProvider.get());
    }
}
