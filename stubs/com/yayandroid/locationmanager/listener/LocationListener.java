// Stands in for the location library's LocationListener, written from its callers.
package com.yayandroid.locationmanager.listener;

import android.location.Location;
import android.os.Bundle;

/**
 * Receives the outcome of LocationManager.get(). It is also an android.location.LocationListener,
 * so a requested update goes to it directly.
 */
public interface LocationListener extends android.location.LocationListener {
    void onProcessTypeChanged(int processType);

    @Override
    void onLocationChanged(Location location);

    /**
     * failType is one of the LocationManager.FAIL_* codes.
     */
    void onLocationFailed(int failType);

    void onPermissionGranted(boolean alreadyHadPermission);

    @Override
    void onStatusChanged(String provider, int status, Bundle extras);

    @Override
    void onProviderEnabled(String provider);

    @Override
    void onProviderDisabled(String provider);
}
