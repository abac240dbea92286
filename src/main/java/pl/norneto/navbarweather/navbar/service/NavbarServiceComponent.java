/*
 * Dagger-android injector interface for NavbarForegroundService; its nested Builder is the factory
 * type that creates the injector.
 */
package pl.norneto.navbarweather.navbar.service;

import dagger.android.AndroidInjector;

/**
 * Component type bound to NavbarForegroundService, with a matching Builder type.
 */
public interface NavbarServiceComponent extends AndroidInjector<NavbarForegroundService> {
    interface Builder extends AndroidInjector.Factory<NavbarForegroundService> {}
}
