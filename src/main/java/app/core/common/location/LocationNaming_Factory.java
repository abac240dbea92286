/*
 * Dagger factory for LocationNaming. It stores only the Context provider and asks that provider
 * again on each get(), so two calls can wrap different Contexts.
 */
package app.core.common.location;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new LocationNaming on every get() around whatever Context the provider returns, and
 * caches nothing.
 */
public final class LocationNaming_Factory implements Factory<LocationNaming> {
    private final Provider<Context> contextProvider;

    public LocationNaming_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static LocationNaming_Factory create(Provider<Context> contextProvider) {
        return new LocationNaming_Factory(contextProvider);
    }

    /**
     * Static path for callers that already hold a Context and need no provider.
     */
    public static LocationNaming provideInstance(Context context) {
        return new LocationNaming(context);
    }

    @Override
    public LocationNaming get() {
        return provideInstance(contextProvider.get());
    }
}
