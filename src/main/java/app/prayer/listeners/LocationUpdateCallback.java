/*
 * Receives fused location results for SettingsPrayerTimesActivity. The latest fix becomes the
 * activity's currentLocation and the shared progress dialog is dismissed. Updates registered under
 * the activity's callback are then removed, and the latitude and longitude are saved as strings.
 */
package app.prayer.listeners;

import android.app.Dialog;
import android.location.Location;
import android.util.Log;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.location.LocationCallback;
import kotlin.jvm.internal.Intrinsics;
import app.notification.NotificationHelper;

public final class LocationUpdateCallback
        extends LocationCallback {

    public final SettingsPrayerTimesActivity activity;

    public LocationUpdateCallback(SettingsPrayerTimesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Intrinsics.checkNotNullParameter(
                locationResult,
                "locationResult");

        Location location = locationResult.getLastLocation();
        // Throws if the result carries no last location, before anything on the activity is
        // changed.
        Intrinsics.checkNotNullExpressionValue(
                location,
                "locationResult.lastLocation"
        );

        activity.currentLocation = location;
        Log.i(
                "myLog",
                "OLR:location:"
                        + activity.currentLocation.getLatitude()
        );

        Dialog dialog = NotificationHelper.progressDialog;
        if (dialog == null) {
            // This call throws, so with no progress dialog the method stops here: currentLocation
            // is already set, but updates are not removed and nothing is saved.
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            return;
        }

        dialog.dismiss();

        this.activity.getFusedLocationProviderClient().removeLocationUpdates(this.activity.getLocationCallback());

        this.activity.saveLocation(
                String.valueOf(
                        this.activity.currentLocation.getLatitude()),
                String.valueOf(
                        this.activity.currentLocation.getLongitude()));
    }
}
