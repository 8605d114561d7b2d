package app.prayer.listeners;

import android.app.ProgressDialog;
import android.location.Location;
import android.util.Log;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import app.notification.NotificationHelper;

/**
 * Receives the last known location and saves its coordinates as strings. When none is known, it
 * shows a progress dialog and registers the activity's callback for location updates.
 */
public final class LocationResultListener implements OnSuccessListener<Location> {

    public final SettingsPrayerTimesActivity activity;

    public LocationResultListener(SettingsPrayerTimesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Location location) {
        if (location != null) {
            Log.i("myLog", "a:" + location.getLatitude());
            activity.saveLocation(
                    String.valueOf(location.getLatitude()),
                    String.valueOf(location.getLongitude())
            );
        } else {
            // No last known location: show a progress dialog and register for location updates.
            // Kept in a shared static field, so this replaces any dialog reference stored there
            // before.
            NotificationHelper.progressDialog = new ProgressDialog(activity.context);
            NotificationHelper.progressDialog.setMessage("Loading...");
            NotificationHelper.progressDialog.show();
            // Updates are delivered on the activity's main looper.
            activity.fusedLocationProviderClient.requestLocationUpdates(
                    activity.locationRequest, activity.locationCallback, activity.getMainLooper());
        }
    }
}
