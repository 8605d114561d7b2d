// Stand-in for Google Play services' location API: receives location fixes.
package com.google.android.gms.location;

/**
 * Play services' class also has onLocationAvailability.
 */
public abstract class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
