package pl.norneto.navbarweather.main.splash;

import androidx.lifecycle.ViewModel;

/**
 * Holds no state; every factory call creates a new one.
 */
public final class SplashViewModel extends ViewModel {
}
