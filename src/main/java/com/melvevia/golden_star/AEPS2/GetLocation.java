package com.melvevia.golden_star.AEPS2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, taken once when this is made: the most recent fix of any
 * location provider. Latitude and longitude are 0 when there is none or location is not allowed.
 */
public class GetLocation {
    private double latitude;
    private double longitude;

    public GetLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location fix = manager.getLastKnownLocation(provider);
                    if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                        best = fix;
                    }
                } catch (SecurityException e) {
                    // no location permission: no fix from this provider
                }
            }
        }
        if (best != null) {
            latitude = best.getLatitude();
            longitude = best.getLongitude();
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
