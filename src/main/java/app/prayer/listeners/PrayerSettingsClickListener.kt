/*
 * Handles clicks on the prayer-times settings screen by reading the activity's binding controls,
 * saving the matching value through the activity's myLib store, and, for the recitation controls,
 * scheduling or cancelling alarms through the activity. Each instance serves one control, fixed by
 * its action code, so one listener is built per control and onClick branches on that code. The
 * recitation branches share the "enable-recitation-alerts" flag: the Asr checkbox only touches
 * alarms while it is true, and the alerts switch sets it. Calculation-method branches store the
 * chosen name under "method", show it on screen and close the bottom sheet.
 */
package app.prayer.listeners

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.dallelio.main.ui.SettingsPrayerTimesActivity
import org.jbht.dallelio.R
import app.prompt.AlarmReceiver
import app.notification.NotificationHelper.showMessage

/**
 * The action code picks the control this listener serves: 0 the Asr recitation checkbox, 1 the
 * 24-hour switch, 2 the recitation alerts switch, 3 the recitation-type title, and 4 and up a
 * calculation method choice in the bottom sheet.
 */
class PrayerSettingsClickListener(val settingsActivity: SettingsPrayerTimesActivity, val action: Int) :
    View.OnClickListener {

    /**
     * The clicked view v is not read; each branch reads the binding instead. Android toggles a
     * checkbox or switch before calling its click listener, so isChecked here is the new state.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // When checked, the Asr flag is saved as true, and alarms are scheduled only when
                // the alerts flag is on; with alerts off, the choice is just remembered for later.
                if (settingsActivity.binding.cbAsr.isChecked) {
                    settingsActivity.myLib.putBoolean("enabled-recitation-asr", true)
                    if (settingsActivity.myLib.getBoolean("enable-recitation-alerts")) {
                        settingsActivity.scheduleRecitationAlarms(settingsActivity.context)
                    }
                } else {
                    // At least one recitation time has to stay selected
                    if (!settingsActivity.binding.cbFajr.isChecked &&
                        !settingsActivity.binding.cbZohar.isChecked &&
                        !settingsActivity.binding.cbMaghrib.isChecked &&
                        !settingsActivity.binding.cbIshaa.isChecked
                    ) {
                        // Unchecking the last selected time is refused. The message is shown, the
                        // box is re-checked and the method returns before any preference is
                        // written, so "enabled-recitation-asr" stays true. Example: only Asr is
                        // ticked and the user unticks it, so Asr is ticked again and nothing is
                        // stored.
                        showMessage(
                            settingsActivity.context,
                            "ختم قرآن کی الرٹس کے لئے کم از کم ایک وقت کا سیلکٹڈ ہونا ضروری ہے!"
                        )
                        settingsActivity.binding.cbAsr.isChecked = true
                        return
                    }
                    settingsActivity.myLib.putBoolean("enabled-recitation-asr", false)
                    if (settingsActivity.myLib.getBoolean("enable-recitation-alerts")) {
                        // 230 is the same request code that action 2 uses for asrPendingIntent, so
                        // this removes only the Asr alert and leaves the other times in place.
                        settingsActivity.cancelAlarm(230)
                    }
                }
            }
            1 -> {
                // Both branches write the "time24" key: true when the switch is on, false when it
                // is off.
                if (settingsActivity.binding.timeFormatSwitch.isChecked) {
                    settingsActivity.myLib.putBoolean("time24", true)
                } else {
                    settingsActivity.myLib.putBoolean("time24", false)
                }

            }
            2 -> {
                // Turning alerts on writes the flag first and then schedules the recitation alarms
                // through the activity; the per-time checkboxes are not checked here.
                if (settingsActivity.binding.khatmEQuranSwitch.isChecked) {
                    settingsActivity.myLib.putBoolean("enable-recitation-alerts", true)

                    settingsActivity.scheduleRecitationAlarms(settingsActivity.context)
                } else {
                    settingsActivity.myLib.putBoolean("enable-recitation-alerts", false)


                    // Turning alerts off rebuilds each PendingIntent with request codes 200, 220,
                    // 230, 250, 260 and 1210 and an Intent for AlarmReceiver. AlarmManager.cancel
                    // removes an alarm whose PendingIntent has the same request code and an equal
                    // Intent, so these must match the ones used when scheduling. The rebuilt
                    // intents replace the activity's stored fields.
                    settingsActivity.alarmManager = settingsActivity.context
                        .getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    settingsActivity.fajrPendingIntent = PendingIntent.getBroadcast(
                        settingsActivity.context,
                        200,
                        Intent(settingsActivity.context, AlarmReceiver::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    settingsActivity.zoharPendingIntent = PendingIntent.getBroadcast(
                        settingsActivity.context,
                        220,
                        Intent(settingsActivity.context, AlarmReceiver::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    settingsActivity.asrPendingIntent = PendingIntent.getBroadcast(
                        settingsActivity.context,
                        230,
                        Intent(settingsActivity.context, AlarmReceiver::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    settingsActivity.maghribPendingIntent = PendingIntent.getBroadcast(
                        settingsActivity.context,
                        250,
                        Intent(settingsActivity.context, AlarmReceiver::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    settingsActivity.ishaaPendingIntent = PendingIntent.getBroadcast(
                        settingsActivity.context,
                        260,
                        Intent(settingsActivity.context, AlarmReceiver::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    settingsActivity.repeatPendingIntent = PendingIntent.getBroadcast(
                        settingsActivity.context,
                        1210,
                        Intent(settingsActivity.context, AlarmReceiver::class.java),
                        PendingIntent.FLAG_IMMUTABLE
                    )


                    // All six are cancelled, including the 1210 one held in repeatPendingIntent,
                    // whatever the time checkboxes show.
                    settingsActivity.alarmManager.cancel(settingsActivity.fajrPendingIntent)
                    settingsActivity.alarmManager.cancel(settingsActivity.zoharPendingIntent)
                    settingsActivity.alarmManager.cancel(settingsActivity.asrPendingIntent)
                    settingsActivity.alarmManager.cancel(settingsActivity.maghribPendingIntent)
                    settingsActivity.alarmManager.cancel(settingsActivity.ishaaPendingIntent)
                    settingsActivity.alarmManager.cancel(settingsActivity.repeatPendingIntent)
                    // The "recitation-alarm-repeat" entry is removed. Because apply writes
                    // asynchronously, the message below may appear before the change reaches
                    // storage.
                    val editor = settingsActivity.myLib.preferences.edit()
                    editor.remove("recitation-alarm-repeat")
                    editor.apply()

                    showMessage(settingsActivity.context, "Disabled!")
                }
            }
            3 -> {
                // Action 3, the recitation-type title, passes the click on to the spinner.
                settingsActivity.binding.spRecitationType.performClick()
            }
            // Codes 4 to 7 each set a calculation method in four steps: toast the method name,
            // save it under "method", show it in tvCalculationMethod, then dismiss the bottom
            // sheet.
            4 -> {
                Toast.makeText(settingsActivity.context, settingsActivity.getString(
                    R.string.tvISNA
                ),Toast.LENGTH_SHORT).show()
                settingsActivity.myLib.putString("method", settingsActivity.getString(R.string.tvISNA))
                settingsActivity.binding.tvCalculationMethod.text = settingsActivity.getString(R.string.tvISNA)
                settingsActivity.bottomSheetDialog.dismiss()
            }
            5 -> {
                Toast.makeText(settingsActivity.context, settingsActivity.getString(
                    R.string.tvMakkah
                ),Toast.LENGTH_SHORT).show()
                settingsActivity.myLib.putString("method", settingsActivity.getString(R.string.tvMakkah))
                settingsActivity.binding.tvCalculationMethod.text = settingsActivity.getString(R.string.tvMakkah)
                settingsActivity.bottomSheetDialog.dismiss()
            }
            6 -> {
                Toast.makeText(settingsActivity.context, settingsActivity.getString(
                    R.string.tvISNA
                ),Toast.LENGTH_SHORT).show()
                settingsActivity.myLib.putString("method", settingsActivity.getString(R.string.tvISNA))
                settingsActivity.binding.tvCalculationMethod.text = settingsActivity.getString(R.string.tvISNA)
                settingsActivity.bottomSheetDialog.dismiss()
            }
            7 -> {
                Toast.makeText(settingsActivity.context, settingsActivity.getString(
                    R.string.tvMakkah
                ),Toast.LENGTH_SHORT).show()
                settingsActivity.myLib.putString("method", settingsActivity.getString(R.string.tvMakkah))
                settingsActivity.binding.tvCalculationMethod.text = settingsActivity.getString(R.string.tvMakkah)
                settingsActivity.bottomSheetDialog.dismiss()
            }
            else -> {
                // Any code not matched above, such as 8 or a negative number, lands here and
                // selects tvMWL. An unknown code therefore still stores a method and closes the
                // sheet.
                Toast.makeText(settingsActivity.context, settingsActivity.getString(
                    R.string.tvMWL
                ),Toast.LENGTH_SHORT).show()
                settingsActivity.myLib.putString("method", settingsActivity.getString(R.string.tvMWL))
                settingsActivity.binding.tvCalculationMethod.text = settingsActivity.getString(R.string.tvMWL)
                settingsActivity.bottomSheetDialog.dismiss()
            }
        }
    }
}
