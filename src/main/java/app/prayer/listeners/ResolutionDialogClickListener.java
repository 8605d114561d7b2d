package app.prayer.listeners;

import android.content.DialogInterface;
import android.content.IntentSender;
import android.widget.Toast;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

/**
 * e must be an ApiException, and a ResolvableApiException when its code is RESOLUTION_REQUIRED, or
 * the casts throw ClassCastException.
 */
public final class ResolutionDialogClickListener implements DialogInterface.OnClickListener {

    public final Exception e;

    public final SettingsPrayerTimesActivity activity;

    public ResolutionDialogClickListener(Exception e, SettingsPrayerTimesActivity activity) {
        this.e = e;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        // Dismissed first, so the dialog closes even when the code matches neither case and
        // nothing else happens.
        anInterface.dismiss();
        switch (((ApiException) this.e).getStatus().getStatusCode()) {

            // Discrepancy has a solution; show a resolution dialog —startResolutionForResult()
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // The activity's numberOfUpdates is used as the request code, so the result
                    // comes back tagged with that value. With no resolution attached, nothing is
                    // started and no message is shown.
                    ((ResolvableApiException) this.e).startResolutionForResult(this.activity, this.activity.numberOfUpdates);
                } catch (IntentSender.SendIntentException sendException) {
                    sendException.printStackTrace();
                }
                break;

            // Discrepancy cannot be resolved; don't show a resolution dialog
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Toast.makeText(this.activity.context, "Please check your Settings!", Toast.LENGTH_SHORT).show();

        }
    }
}
