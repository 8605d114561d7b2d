package app.prayer.listeners;

import android.app.Dialog;
import android.location.Location;
import android.util.Log;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;
import com.google.android.gms.location.LocationResult;

import app.location.LocationListenerBase;
import app.location.ServiceRunner;
import app.checks.Checks;
import app.dialogs.NotificationHelper;

/**
 * Takes one location fix, stops further updates, then loads prayer times for that position.
 */
public final class LocationUpdateCallback
        extends LocationListenerBase {

    public final SettingsPrayerTimesActivity activity;

    public LocationUpdateCallback(SettingsPrayerTimesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        Checks.checkNotNullParameter(
                locationResult,
                "locationResult");

        // The last entry of the result list is taken as the latest fix; an empty list gives null,
        // which the next check rejects.
        int lastIndex = locationResult.c.size();
        Location location = ((lastIndex == 0) ? null : (Location) locationResult.c.get(lastIndex - 1));
        Checks.checkNotNullExpressionValue(
                location,
                "locationResult.lastLocation"
        );

        SettingsPrayerTimesActivity activity = this.activity;
        activity.location = location;
        Log.i(
                "myLog",
                Checks.stringPlus(
                        "OLR:location:",
                        Double.valueOf(activity.location.getLatitude()))
        );

        // The shared progress dialog must already exist here; it is dismissed as soon as a fix
        // arrives.
        Dialog dialog = NotificationHelper.progressDialog;
        if (dialog == null) {
            Checks.throwUninitializedPropertyAccessException("progressDialog");
            return;
        }

        dialog.dismiss();

        // Updates are stopped through the callback object stored on the activity, before prayer
        // times are loaded.
        ServiceRunner serviceRunner = this.activity.fusedLocationProviderClient;
        if (serviceRunner == null) {
            Checks.throwUninitializedPropertyAccessException("fusedLocationProviderClient");
            return;
        }

        LocationUpdateCallback callback = this.activity.locationCallback;
        if (callback == null) {
            Checks.throwUninitializedPropertyAccessException("locationCallback");
            return;
        }

        serviceRunner.stopUpdates(callback);

        // Coordinates are passed as decimal strings, e.g. latitude 24.86 becomes "24.86".
        this.activity.loadPrayerTimes(
                String.valueOf(
                        this.activity.location.getLatitude()),
                String.valueOf(
                        this.activity.location.getLongitude()));
    }
}
