/*
 * Supplies the location library's configuration and a builder that already carries that
 * configuration. Both methods build new objects on each call.
 */
package app.settings;

import android.content.Context;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;

/**
 * Provides the location library's configuration and its builder. GPS is tried before the network
 * provider.
 */
public final class SettingsModule {
    public final LocationConfiguration provideSettings() {
        return new LocationConfiguration(
            android.location.LocationManager.GPS_PROVIDER, android.location.LocationManager.NETWORK_PROVIDER);
    }

    /**
     * build() is not called here, so each caller finishes the builder itself.
     */
    public final LocationManager.Builder provideLocationManagerBuilder(Context context, LocationConfiguration settings) {
        return new LocationManager.Builder(context).configuration(settings);
    }
}
