/*
 * Dagger factory that exposes SettingsModule.provideSettings as a Factory. It holds only the
 * module, and the static proxy can be used without a factory instance.
 */
package app.settings;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls provideSettings, so every call builds a new configuration.
 */
public final class SettingsModule_ProvideSettingsFactory implements Factory<LocationConfiguration> {
    private final SettingsModule module;

    public SettingsModule_ProvideSettingsFactory(SettingsModule module) {
        this.module = module;
    }

    public static SettingsModule_ProvideSettingsFactory create(SettingsModule module) {
        return new SettingsModule_ProvideSettingsFactory(module);
    }

    public static LocationConfiguration proxyProvideSettings(SettingsModule module) {
        // If provideSettings returned null, checkNotNull would throw NullPointerException with
        // this message rather than pass the null on.
        LocationConfiguration settings = module.provideSettings();
        Preconditions.checkNotNull(settings, "Cannot return null from a non-@Nullable @Provides method");
        return settings;
    }

    @Override
    public LocationConfiguration get() {
        return proxyProvideSettings(module);
    }
}
