package pl.norneto.navbarweather.app;

/**
 * Root component. It is created once per application and injects the application itself.
 */
public interface NavbarWeatherComponent {

    void inject(NavbarWeatherApp app);

    // builds the component around the application instance
    interface Builder {

        /**
         * Required before build(), because the graph is built around this instance.
         */
        Builder application(NavbarWeatherApp application);

        NavbarWeatherComponent build();
    }
}
