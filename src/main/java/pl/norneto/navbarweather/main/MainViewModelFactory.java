/*
 * Stateless factory that returns a fresh MainViewModel on every get(). The one shared factory
 * instance is created lazily, when getInstance first loads SingletonHolder.
 */
package pl.norneto.navbarweather.main;

import dagger.internal.Factory;

public final class MainViewModelFactory implements Factory<MainViewModel> {
    private static final class SingletonHolder {
        private static final MainViewModelFactory INSTANCE = new MainViewModelFactory();
    }

    public static MainViewModelFactory getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static MainViewModel newInstance() {
        return new MainViewModel();
    }

    @Override
    public MainViewModel get() {
        return newInstance();
    }
}
