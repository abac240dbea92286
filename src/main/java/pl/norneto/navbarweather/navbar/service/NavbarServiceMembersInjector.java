/*
 * Dagger members injector for NavbarForegroundService. Each static method assigns one injected
 * value to the matching public lateinit field, so those fields must stay public. The service reads
 * them only after AndroidInjection.inject in onCreate.
 */
package pl.norneto.navbarweather.navbar.service;

import app.chart.builder.BarChartBuilder;
import app.chart.builder.LineChartBuilder;
import app.viewmodel.factory.ViewModelFactory;

/**
 * Static setters for NavbarForegroundService's public fields; nothing here checks for null.
 */
public final class NavbarServiceMembersInjector {
    public static void injectLineChartBuilder(final NavbarForegroundService instance,
        final LineChartBuilder lineChartBuilder) {
        instance.lineChartBuilder = lineChartBuilder;
    }

    public static void injectBarChartBuilder(final NavbarForegroundService instance,
        final BarChartBuilder barChartBuilder) {
        instance.barChartBuilder = barChartBuilder;
    }

    public static void injectViewModelFactory(final NavbarForegroundService instance,
        final ViewModelFactory<NavbarForegroundServiceViewModel> viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
