// Stands in for the location library's LocationManager, written from its callers.
package com.yayandroid.locationmanager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

/**
 * Takes one fix from android.location and hands it to the listener: the last known location of
 * the first configured provider that has one, else a single update from the first enabled
 * provider, delivered on the main thread.
 */
public final class LocationManager {
    /** ACCESS_FINE_LOCATION is not granted. */
    public static final int FAIL_PERMISSION_DENIED = 1;

    /** No configured provider has a last known location or is enabled. */
    public static final int FAIL_NO_PROVIDER = 2;

    private final Context context;
    private final LocationConfiguration configuration;
    private final LocationListener listener;

    private LocationManager(Context context, LocationConfiguration configuration, LocationListener listener) {
        this.context = context;
        this.configuration = configuration;
        this.listener = listener;
    }

    public void get() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            listener.onLocationFailed(FAIL_PERMISSION_DENIED);
            return;
        }
        android.location.LocationManager system =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : configuration.getProviders()) {
            Location lastKnown = system.getLastKnownLocation(provider);
            if (lastKnown != null) {
                listener.onLocationChanged(lastKnown);
                return;
            }
        }
        for (String provider : configuration.getProviders()) {
            if (system.isProviderEnabled(provider)) {
                system.requestSingleUpdate(provider, listener, Looper.getMainLooper());
                return;
            }
        }
        listener.onLocationFailed(FAIL_NO_PROVIDER);
    }

    /**
     * Each build() takes the context, configuration and listener set at that moment.
     */
    public static final class Builder {
        private final Context context;
        private LocationConfiguration configuration;
        private LocationListener listener;
        // The real library asks for permissions through the activity; this stand-in reports a
        // missing permission to the listener instead.
        private Activity activity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder configuration(LocationConfiguration configuration) {
            this.configuration = configuration;
            return this;
        }

        public Builder activity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder notify(LocationListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing is checked here, unlike the library, whose build throws when there is no context
         * or configuration. A missing configuration fails only later, when get() reads its
         * providers.
         */
        public LocationManager build() {
            return new LocationManager(context, configuration, listener);
        }
    }
}
