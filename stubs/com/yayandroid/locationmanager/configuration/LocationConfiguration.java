// Stands in for the location library's LocationConfiguration, written from its callers.
package com.yayandroid.locationmanager.configuration;

/**
 * The android.location providers to take a fix from, in the order they are tried.
 */
public final class LocationConfiguration {
    private final String[] providers;

    public LocationConfiguration(String... providers) {
        this.providers = providers;
    }

    public String[] getProviders() {
        return providers;
    }
}
