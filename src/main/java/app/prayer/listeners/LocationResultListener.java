package app.prayer.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnSuccessListener;
import app.notification.NotificationHelper;

/**
 * Receives the last known location and saves its coordinates as strings. When none is known, it
 * shows a progress dialog and registers the activity's callback for location updates.
 */
public final class LocationResultListener implements OnSuccessListener {

    public final SettingsPrayerTimesActivity activity;

    public LocationResultListener(SettingsPrayerTimesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object location) {
        if (location != null) {
            Log.i("myLog", "a:" + ((Location) location).getLatitude());
            activity.saveLocation(
                    String.valueOf(((Location) location).getLatitude()),
                    String.valueOf(((Location) location).getLongitude())
            );
        } else {
            // No last known location: show a progress dialog and register for location updates.
            SettingsPrayerTimesActivity context = activity.context;
            // Kept in a shared static field, so this replaces any dialog reference stored there
            // before.
            NotificationHelper.progressDialog = new ProgressDialog(context);
            NotificationHelper.progressDialog.setMessage("Loading...");
            Dialog progressDialog = NotificationHelper.progressDialog;
            progressDialog.show();
            FusedLocationProviderClient client = activity.fusedLocationProviderClient;
            LocationRequest locationRequest = activity.locationRequest;
            final LocationUpdateCallback locationCallback = activity.locationCallback;
            Looper looper = activity.getMainLooper();
            // Updates are delivered on the activity's main looper.
            client.requestLocationUpdates(locationRequest, locationCallback, looper);
        }
    }
}
