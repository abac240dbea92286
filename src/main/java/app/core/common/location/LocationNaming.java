/*
 * Turns a coordinate pair into a short display label through one Geocoder built from the given
 * Context when the object is made. getName runs a fresh lookup on every call and keeps no cache
 * between calls.
 */
package app.core.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Names a place for the main screen: the locality of the first address the Geocoder finds, else
 * that address's first line, else the coordinates themselves.
 */
public final class LocationNaming {
    private final Geocoder geocoder;

    public LocationNaming(Context context) {
        this.geocoder = new Geocoder(context);
    }

    public String getName(double latitude, double longitude) {
        try {
            // The lookup is synchronous, so getName blocks its caller until it ends. A latitude
            // outside -90..90 or a longitude outside -180..180 makes Geocoder throw
            // IllegalArgumentException, and only IOException is caught here.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                if (address.getLocality() != null) {
                    return address.getLocality();
                }
                if (address.getAddressLine(0) != null) {
                    return address.getAddressLine(0);
                }
            }
        } catch (IOException e) {
            // No geocoder service or no network: fall back to the coordinates.
        }
        // Locale.US fixes the decimal point and the digits, so 10.123456, -20.98767 gives
        // "10.1235, -20.9877" on any device.
        return String.format(Locale.US, "%.4f, %.4f", latitude, longitude);
    }
}
