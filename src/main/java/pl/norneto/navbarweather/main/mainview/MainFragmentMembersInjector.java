/*
 * Static setter that stores the injected view-model factory in MainFragment's viewModelFactory
 * field, with no null check.
 */
package pl.norneto.navbarweather.main.mainview;

import app.viewmodel.factory.ViewModelFactory;

public final class MainFragmentMembersInjector {
    public static void injectViewModelFactory(final MainFragment instance,
        final ViewModelFactory<MainFragmentViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
