// Stand-in for Google Play services' location API: the settings check answered by Android's
// LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    public SettingsClient(Context context) {
        this.context = context;
    }

    /**
     * Passes when a provider the request can use is on; otherwise fails with a resolution that
     * opens the system's location settings.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        // Only provider switches are read, so an enabled network provider passes any request; a
        // failure is always RESOLUTION_REQUIRED opening the settings screen, whereas Play services
        // can answer SETTINGS_CHANGE_UNAVAILABLE and shows its own dialog.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean usable = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        for (LocationRequest each : request.getLocationRequests()) {
            if (each.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                usable |= manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        }
        if (usable) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
    }
}
