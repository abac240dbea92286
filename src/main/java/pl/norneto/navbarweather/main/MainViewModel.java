package pl.norneto.navbarweather.main;

import androidx.lifecycle.d0;

/**
 * Holds no state; every factory call creates a new one.
 */
public final class MainViewModel extends d0 {
}
