/*
 * Empty view model scoped to the main activity; it carries no state.
 */
package pl.norneto.navbarweather.main;

import androidx.lifecycle.ViewModel;

public final class MainViewModel extends ViewModel {
}
