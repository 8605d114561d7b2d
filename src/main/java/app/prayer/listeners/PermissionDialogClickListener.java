/*
 * Handles a dialog button click by asking for the location permission through the settings
 * activity, recording "shown" under permission-dialog in the preferences, and then closing the
 * dialog. The button index i is ignored, so any button this listener is attached to triggers the
 * request.
 */
package app.prayer.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;

import app.prefs.AppSettings;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final SettingsPrayerTimesActivity activity;
    public final Activity permissionActivity;
    public final AppSettings prefs;

    public PermissionDialogClickListener(
            SettingsPrayerTimesActivity activity,
            Activity permissionActivity,
            AppSettings prefs
    ) {
        this.activity = activity;
        this.permissionActivity = permissionActivity;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(DialogInterface anInterface, int i) {
        this.activity.requestLocationPermission(this.permissionActivity);
        this.prefs.putString("permission-dialog", "shown");
        anInterface.dismiss();
    }
}
