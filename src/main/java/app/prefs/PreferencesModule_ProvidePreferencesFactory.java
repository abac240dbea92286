/*
 * Dagger factory that takes a Context from its provider on each get() and passes it to
 * PreferencesModule.providePreferences, producing a new WeatherPreferences wrapper per call. The
 * static proxy method does the same for callers already holding a module and Context.
 */
package app.prefs;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesModule_ProvidePreferencesFactory implements Factory<WeatherPreferences> {
    private final Provider<Context> contextProvider;

    private final PreferencesModule module;

    public PreferencesModule_ProvidePreferencesFactory(PreferencesModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static PreferencesModule_ProvidePreferencesFactory create(PreferencesModule module, Provider<Context> contextProvider) {
        return new PreferencesModule_ProvidePreferencesFactory(module, contextProvider);
    }

    public static WeatherPreferences proxyProvidePreferences(PreferencesModule module, Context context) {
        WeatherPreferences preferences = module.providePreferences(context);
        // Turns a null wrapper from the module into a NullPointerException with this message
        // rather than returning it.
        Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
        return preferences;
    }

    @Override
    public WeatherPreferences get() {
        return proxyProvidePreferences(module, contextProvider.get());
    }
}
