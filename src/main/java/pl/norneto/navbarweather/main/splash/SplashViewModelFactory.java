/*
 * Dagger factory for SplashViewModel. newInstance and get() both call the no-argument constructor,
 * and getInstance hands out the one factory object.
 */
package pl.norneto.navbarweather.main.splash;

import dagger.internal.Factory;

/**
 * Only the factory is a single shared instance; the view models it returns are not.
 */
public final class SplashViewModelFactory implements Factory<SplashViewModel> {
    /**
     * Holder class: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final SplashViewModelFactory INSTANCE = new SplashViewModelFactory();
    }

    public static SplashViewModelFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Static path for callers that need a SplashViewModel without the factory object.
     */
    public static SplashViewModel newInstance() {
        return new SplashViewModel();
    }

    /**
     * Returns a fresh SplashViewModel on every call.
     */
    @Override
    public SplashViewModel get() {
        return newInstance();
    }
}
