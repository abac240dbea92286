/*
 * Dagger factory that exposes SettingsModule.provideLocationManagerBuilder as a Factory. It stores
 * the module and two providers, and each get() pulls a Context and a LocationConfiguration and
 * hands them to the module method through a static helper that rejects null.
 */
package app.settings;

import android.content.Context;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and builds a new location builder, with no caching here.
 */
public final class SettingsModule_ProvideLocationManagerBuilderFactory implements Factory<LocationManager.Builder> {
    private final Provider<Context> contextProvider;

    private final Provider<LocationConfiguration> settingsProvider;

    private final SettingsModule module;

    /**
     * Only stores the providers: none is called until get(), so making the factory builds nothing.
     */
    public SettingsModule_ProvideLocationManagerBuilderFactory(SettingsModule module, Provider<Context> contextProvider,
            Provider<LocationConfiguration> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }

    public static SettingsModule_ProvideLocationManagerBuilderFactory create(SettingsModule module,
            Provider<Context> contextProvider, Provider<LocationConfiguration> settingsProvider) {
        return new SettingsModule_ProvideLocationManagerBuilderFactory(module, contextProvider, settingsProvider);
    }

    public static LocationManager.Builder proxyProvideLocationManagerBuilder(SettingsModule module, Context context,
            LocationConfiguration settings) {
        // If the module returned null, checkNotNull would throw NullPointerException with this
        // message instead of handing null to the injection site.
        LocationManager.Builder builder = module.provideLocationManagerBuilder(context, settings);
        Preconditions.checkNotNull(builder, "Cannot return null from a non-@Nullable @Provides method");
        return builder;
    }

    @Override
    public LocationManager.Builder get() {
        // Java evaluates arguments left to right, so the Context provider is asked before the
        // configuration provider.
        return proxyProvideLocationManagerBuilder(module, contextProvider.get(), settingsProvider.get());
    }
}
