/*
 * Routes clicks from widgets on the prayer-times settings screen to actions chosen by the integer
 * clickType fixed at construction. Cases 0 to 9 cast the target to SettingsPrayerTimesActivity and
 * work through its binding, myLib preferences and bottom sheet. They toggle recitation checkboxes,
 * open the calculation-method sheet, save the clock switch, start the location flow and store a
 * chosen method. Any other clickType treats the target as PrayerTimingsActivity and opens a
 * preference dialog.
 */
package app.prayer.listeners;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import android.widget.Toast;

import com.dallelio.main.ui.PrayerTimingsActivity;
import com.dallelio.main.ui.SettingsPrayerTimesActivity;
import org.jbht.dallelio.R;
import app.notification.NotificationHelper;

/**
 * Contains click listeners for various widgets at the SettingsPrayerTimesActivity
 */
public final class SettingsClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values 0 to 9 have their own cases and every other value
     * falls to the default.
     */
    public final int clickType;
    /**
     * Must be a SettingsPrayerTimesActivity for clickType 0 to 9 and a PrayerTimingsActivity
     * otherwise, or the cast in onClick throws ClassCastException.
     */
    public final AppCompatActivity target;

    public SettingsClickListener(AppCompatActivity target, int clickType) {
        this.clickType = clickType;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        SettingsPrayerTimesActivity activity;
        switch (clickType) {

            case 0:
                // The click fires after the checkbox has already toggled, so isChecked reports the
                // new state.
                activity = (SettingsPrayerTimesActivity) target;
                // Zohar Checkbox:
                if (activity.binding.cbZohar.isChecked()) {
                    activity.myLib.putBoolean("enabled-recitation-zohar", true);
                    if (activity.myLib.getBoolean("enable-recitation-alerts")) {
                        // Alarms are rescheduled only when the global enable-recitation-alerts
                        // flag is on; otherwise only the per-time preference changes.
                        activity.scheduleRecitationAlarms(activity.context);
                    }
                } else {
                    // Confirm that at least one other prayer time is checked:
                    if (!activity.binding.cbFajr.isChecked() &&
                            !activity.binding.cbAsr.isChecked() &&
                            !activity.binding.cbMaghrib.isChecked() &&
                            !activity.binding.cbIshaa.isChecked()
                    ) {
                        // We show an error message:
                        NotificationHelper.showMessage(activity.context, "ختم قرآن کی الرٹس کے لئے کم از کم ایک وقت کا سیلکٹڈ ہونا ضروری ہے!");
                        // Unchecking Zohar while Fajr, Asr, Maghrib and Ishaa are all unchecked is
                        // rejected: the box is checked again and enabled-recitation-zohar keeps
                        // its true value, so at least one time stays selected.
                        activity.binding.cbZohar.setChecked(true);
                    } else {
                        activity.myLib.putBoolean("enabled-recitation-zohar", false);
                        if (activity.myLib.getBoolean("enable-recitation-alerts")) {
                            // Cancels through cancelAlarm with the fixed argument 220, while the
                            // checked branch calls scheduleRecitationAlarms instead.
                            activity.cancelAlarm(220);
                        }
                    }
                }
                break;

            case 1:
                // Mirrors case 0 for the Ishaa box: the guard checks the other four boxes, and
                // unchecking is undone when none of them is checked.
                activity = (SettingsPrayerTimesActivity) target;
                // ISHAA Checkbox:
                if (activity.binding.cbIshaa.isChecked()) {
                    activity.myLib.putBoolean("enabled-recitation-ishaa", true);
                    if (activity.myLib.getBoolean("enable-recitation-alerts")) {
                        activity.scheduleRecitationAlarms(activity.context);
                    }
                } else {
                    // Confirm that at least one other prayer time is checked:
                    if (!activity.binding.cbZohar.isChecked() &&
                            !activity.binding.cbAsr.isChecked() &&
                            !activity.binding.cbMaghrib.isChecked() &&
                            !activity.binding.cbFajr.isChecked()
                    ) {
                        // We show an error message:
                        NotificationHelper.showMessage(activity.context, "ختم قرآن کی الرٹس کے لئے کم از کم ایک وقت کا سیلکٹڈ ہونا ضروری ہے!");
                        activity.binding.cbIshaa.setChecked(true);
                    } else {
                        activity.myLib.putBoolean("enabled-recitation-ishaa", false);
                        if (activity.myLib.getBoolean("enable-recitation-alerts")) {
                            // Same pattern as case 0, but with the fixed argument 260.
                            activity.cancelAlarm(260);
                        }
                    }
                }
                break;

            case 2:
                activity = (SettingsPrayerTimesActivity) target;
                // Method:
                activity.setBottomSheetListeners();
                activity.bottomSheetDialog.show();
                break;

            case 3:
                activity = (SettingsPrayerTimesActivity) target;
                // Enable/Disable Clock when user interacts with CheckBox Widget
                if (activity.binding.clockSwitch.isChecked()) {
                    // Stores the switch's current state: true when checked and false otherwise.
                    activity.myLib.putBoolean("enable-clock", true);
                } else {
                    activity.myLib.putBoolean("enable-clock", false);
                }
                break;

            case 4:
                activity = (SettingsPrayerTimesActivity) target;
                activity.startLocationFlow();
                break;

            case 5:
                activity = (SettingsPrayerTimesActivity) target;
                // Set Qum as Prayer Method:
                Toast.makeText(activity.context, activity.getString(R.string.tvQum), Toast.LENGTH_SHORT).show();
                // The method is stored as the display string from resources, not as a code, so the
                // saved value is whatever text tvQum resolves to for the current configuration.
                activity.myLib.putString("method", activity.getString(R.string.tvQum));
                activity.binding.tvCalculationMethod.setText(activity.getString(R.string.tvQum));
                activity.bottomSheetDialog.dismiss();
                break;

            case 6:
                activity = (SettingsPrayerTimesActivity) target;
                // Set Tehran as Prayer Method:
                Toast.makeText(activity.context, activity.getString(R.string.tvTehran), Toast.LENGTH_SHORT).show();
                activity.myLib.putString("method", activity.getString(R.string.tvTehran));
                activity.binding.tvCalculationMethod.setText(activity.getString(R.string.tvTehran));
                activity.bottomSheetDialog.dismiss();
                break;

            case 7:
                activity = (SettingsPrayerTimesActivity) target;
                // Set MWL as Prayer Method:
                Toast.makeText(activity.context, activity.getString(R.string.tvMWL), Toast.LENGTH_SHORT).show();
                activity.myLib.putString("method", activity.getString(R.string.tvMWL));
                activity.binding.tvCalculationMethod.setText(activity.getString(R.string.tvMWL));
                activity.bottomSheetDialog.dismiss();
                break;

            case 8:
                activity = (SettingsPrayerTimesActivity) target;
                // Set Tehran as Prayer Method:
                Toast.makeText(activity.context, activity.getString(R.string.tvTehran), Toast.LENGTH_SHORT).show();
                // Stores the same Tehran string as case 6.
                activity.myLib.putString("method", activity.getString(R.string.tvTehran));
                activity.binding.tvCalculationMethod.setText(activity.getString(R.string.tvTehran));
                activity.bottomSheetDialog.dismiss();
                break;

            case 9:
                activity = (SettingsPrayerTimesActivity) target;
                // Set Karachi as Prayer Method:
                Toast.makeText(activity.context, activity.getString(R.string.karachi), Toast.LENGTH_SHORT).show();
                // As in the other method cases, the text view and the preference get the same
                // string, which keeps the screen and the stored setting in step.
                activity.myLib.putString("method", activity.getString(R.string.karachi));
                activity.binding.tvCalculationMethod.setText(activity.getString(R.string.karachi));
                activity.bottomSheetDialog.dismiss();
                break;

            default:
                // Reached for any clickType outside 0 to 9, including negative values.
                PrayerTimingsActivity prayerTimingsActivity = (PrayerTimingsActivity) target;
                // Recitation time setting on the prayer timings screen:
                NotificationHelper.showPreferenceDialog(prayerTimingsActivity.context, "Recitation Time", "recitation-fajr-quantity");
                break;

        }
    }
}
