/*
 * Dagger factory for HomeButtonDetector. It keeps only the Context provider and calls it again on
 * every get(), so each detector may hold a different Context.
 */
package core.weather.common.home;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HomeButtonDetector on every get() around whatever Context the provider returns,
 * and caches nothing.
 */
public final class HomeButtonDetector_Factory implements Factory<HomeButtonDetector> {
    private final Provider<Context> contextProvider;

    public HomeButtonDetector_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static HomeButtonDetector_Factory create(Provider<Context> contextProvider) {
        return new HomeButtonDetector_Factory(contextProvider);
    }

    /**
     * Static path for callers that already hold a Context.
     */
    public static HomeButtonDetector provideInstance(Context context) {
        return new HomeButtonDetector(context);
    }

    @Override
    public HomeButtonDetector get() {
        return provideInstance(contextProvider.get());
    }
}
