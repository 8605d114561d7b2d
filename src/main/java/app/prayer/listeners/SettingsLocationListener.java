/*
 * Receives the outcome of a location settings check for the settings activity. On success it goes
 * straight to fetchLastLocation. On failure it logs the message and shows a dialog whose click
 * listener is a ResolutionDialogClickListener holding the exception. That listener later casts the
 * exception to ApiException and either starts the system resolution or shows a toast.
 */
package app.prayer.listeners;

import android.util.Log;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;
import com.google.android.gms.location.LocationSettingsResponse;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import app.notification.NotificationHelper;

/**
 * Listener for the location settings check: fetches the last location on success
 * and offers to turn the location on when the check fails.
 */
public final class SettingsLocationListener implements OnSuccessListener<LocationSettingsResponse>, OnFailureListener {

    public final SettingsPrayerTimesActivity activity;

    public SettingsLocationListener(SettingsPrayerTimesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        activity.fetchLastLocation();
    }

    @Override
    public void onFailure(Exception e) {
        Log.i("myLog", "e:" + e.getMessage());
        // The exception object reaches ResolutionDialogClickListener unchanged, so it must be an
        // ApiException or that listener's onClick throws.
        NotificationHelper.showDialog(
                activity.context,
                "آپ کے موبائل کی لوکیشن بند ہے، موجودہ شہر کے مطابق نماز کے اوقات بتانے کے لئے لوکیشن کا آن ہونا ضروری ہے۔ آپ لوکیشن آن کرنا چاہتے ہیں؟ ",
                "جی نہیں",
                new ResolutionDialogClickListener(e, activity),
                null
        );
    }

}
