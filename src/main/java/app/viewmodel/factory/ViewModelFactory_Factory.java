/*
 * Dagger factory for the generic ViewModelFactory. It keeps one Provider of the view-model type
 * and wraps that same provider in a new ViewModelFactory on each get().
 */
package app.viewmodel.factory;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ViewModelFactory on every get() around the same view-model provider, and caches
 * nothing.
 */
public final class ViewModelFactory_Factory<T extends ViewModel> implements Factory<ViewModelFactory<T>> {
    private final Provider<T> viewModelProvider;

    public ViewModelFactory_Factory(Provider<T> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static <T extends ViewModel> ViewModelFactory_Factory<T> create(Provider<T> viewModelProvider) {
        return new ViewModelFactory_Factory<>(viewModelProvider);
    }

    public static <T extends ViewModel> ViewModelFactory<T> newInstance(Provider<T> viewModelProvider) {
        // The Provider itself is passed, not a T, so no view model is built here.
        return new ViewModelFactory<>(viewModelProvider);
    }

    @Override
    public ViewModelFactory<T> get() {
        return newInstance(viewModelProvider);
    }
}
