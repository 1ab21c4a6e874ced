/*
 * Reads on demand the most recent fix that any enabled provider has cached. It registers no
 * listener and requests no location updates.
 */
package com.nordenor.android.sdk.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's newest last known location, for targeting.
 */
public class LocationWatcher {

    private final Context context;

    public LocationWatcher(Context context) {
        this.context = context;
    }

    /**
     * @return the newest last known location of the enabled providers, or null without the location permission
     */
    public Location getLocation() {
        // Either fine or coarse permission is enough; null is returned only when both are denied.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Keeps the fix with the largest timestamp, so a fix at time 2000 beats one at 1000.
            // Providers with no cached fix are skipped, and if there are no usable providers the
            // result is null.
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
