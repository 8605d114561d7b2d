/*
 * Routes clicks from the prayer-times settings screen and the prayer-timings screen to one
 * handler, which picks its behaviour from the integer action fixed at construction. Actions 0 to 8
 * cast the host to SettingsPrayerTimesActivity and work through its binding, its myLib preference
 * store, its bottom sheet and its alarm fields. Any other action casts the host to
 * PrayerTimingsActivity and builds a fresh bottom sheet there. All state lives in the host
 * activity; this class holds only host and action.
 */
package app.prayer.listeners

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.prompt.AlarmReceiver
import com.dallelio.main.ui.PrayerTimingsActivity
import com.dallelio.main.ui.SettingsPrayerTimesActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import databinding.PrayerTimingsBinding
import app.notification.NotificationHelper
import org.jbht.dallelio.R

/**
 * Each instance is bound to one host and one action. A host of the wrong type for its action is
 * not rejected here; the cast in onClick throws ClassCastException when the view is clicked.
 */
class PrayerTimesClickListener(
    val host: AppCompatActivity,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view v is never read, so the same instance behaves the same way whichever view
     * it is attached to.
     */
    override fun onClick(v: View) {
        when (action) {

            // ================= CALCULATION METHOD BOTTOM SHEET =================
            0 -> {
                val activity = host as SettingsPrayerTimesActivity
                // The sheet's listeners are set again on every click, before the sheet is shown.
                activity.setBottomSheetListeners()
                activity.bottomSheetDialog.show()
            }

            // ================= MAGHRIB RECITATION CHECK =================
            1 -> {
                val activity = host as SettingsPrayerTimesActivity
                // There are three outcomes. If the box is checked, the flag is saved as true, and
                // alarms are scheduled only when "enable-recitation-alerts" is set. If it is
                // unchecked while another time is still checked, the flag is saved as false and
                // the alarm is cancelled. If it is unchecked and nothing else is checked, the
                // change is refused.
                if (activity.binding.cbMaghrib.isChecked) {
                    activity.myLib.putBoolean("enabled-recitation-maghrib", true)
                    if (activity.myLib.getBoolean("enable-recitation-alerts")) {
                        activity.scheduleRecitationAlarms(activity.context)
                    }
                } else if (activity.binding.cbZohar.isChecked || activity.binding.cbAsr.isChecked ||
                    activity.binding.cbFajr.isChecked || activity.binding.cbIshaa.isChecked
                ) {
                    activity.myLib.putBoolean("enabled-recitation-maghrib", false)
                    if (activity.myLib.getBoolean("enable-recitation-alerts")) {
                        // When "enable-recitation-alerts" is off, only the preference changes and
                        // no alarm is cancelled.
                        activity.cancelAlarm(250)
                    }
                } else {
                    // At least one time must stay selected
                    NotificationHelper.showMessage(
                        activity.context,
                        "\u062e\u062a\u0645 \u0642\u0631\u0622\u0646 \u06a9\u06cc \u0627\u0644\u0631\u0679\u0633 \u06a9\u06d2 \u0644\u0626\u06d2 \u06a9\u0645 \u0627\u0632 \u06a9\u0645 \u0627\u06cc\u06a9 \u0648\u0642\u062a \u06a9\u0627 \u0633\u06cc\u0644\u06a9\u0679\u0688 \u06c1\u0648\u0646\u0627 \u0636\u0631\u0648\u0631\u06cc \u06c1\u06d2!"
                    )
                    // Re-checking the box reverts the user's uncheck and leaves
                    // "enabled-recitation-maghrib" as stored, so at least one of the five times
                    // stays selected.
                    activity.binding.cbMaghrib.isChecked = true
                }
            }

            // ================= ALERTS SWITCH =================
            2 -> {
                val activity = host as SettingsPrayerTimesActivity
                // Switching on stores true and reschedules through scheduleAlarms. Switching off
                // stores false and then tears down the pending alarms below.
                if (activity.binding.notificationSwitch.isChecked) {
                    activity.myLib.putBoolean("enable-alerts", true)
                    activity.scheduleAlarms(activity.context)
                } else {
                    activity.myLib.putBoolean("enable-alerts", false)

                    // The alarm manager and six PendingIntents are rebuilt here instead of reusing
                    // earlier values. AlarmManager.cancel removes only an alarm whose
                    // PendingIntent has the same request code and an Intent equal by filterEquals.
                    // Changing these codes or this Intent, here or where the alarms are set, would
                    // leave those alarms firing.
                    activity.alarmManager = activity.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                    activity.fajrPendingIntent =
                        PendingIntent.getBroadcast(activity.context, 20, Intent(activity.context, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
                    activity.zoharPendingIntent =
                        PendingIntent.getBroadcast(activity.context, 22, Intent(activity.context, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
                    activity.asrPendingIntent =
                        PendingIntent.getBroadcast(activity.context, 23, Intent(activity.context, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
                    activity.maghribPendingIntent =
                        PendingIntent.getBroadcast(activity.context, 25, Intent(activity.context, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
                    activity.ishaaPendingIntent =
                        PendingIntent.getBroadcast(activity.context, 26, Intent(activity.context, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)
                    activity.repeatPendingIntent =
                        PendingIntent.getBroadcast(activity.context, 121, Intent(activity.context, AlarmReceiver::class.java), PendingIntent.FLAG_IMMUTABLE)

                    // There is one cancel for each of request codes 20, 22, 23, 25, 26 and 121,
                    // and their order does not matter.
                    activity.alarmManager.cancel(activity.fajrPendingIntent)
                    activity.alarmManager.cancel(activity.zoharPendingIntent)
                    activity.alarmManager.cancel(activity.asrPendingIntent)
                    activity.alarmManager.cancel(activity.maghribPendingIntent)
                    activity.alarmManager.cancel(activity.ishaaPendingIntent)
                    activity.alarmManager.cancel(activity.repeatPendingIntent)

                    // apply writes asynchronously, so the removal of "alarm-repeat" may not be on
                    // disk yet when the message appears.
                    val editor = activity.myLib.preferences.edit()
                    editor.remove("alarm-repeat")
                    editor.apply()

                    NotificationHelper.showMessage(activity.context, "Disabled!")
                }
            }

            // ================= START LOCATION FLOW =================
            3 -> {
                val activity = host as SettingsPrayerTimesActivity
                // The whole location flow is handed to the activity.
                activity.startLocationFlow()
            }

            // ================= FAJR RECITATION CHECK =================
            4 -> {
                val activity = host as SettingsPrayerTimesActivity
                // This follows the same three-way rule as the maghrib check, using cbFajr,
                // "enabled-recitation-fajr" and cancelAlarm(200).
                if (activity.binding.cbFajr.isChecked) {
                    activity.myLib.putBoolean("enabled-recitation-fajr", true)
                    if (activity.myLib.getBoolean("enable-recitation-alerts")) {
                        activity.scheduleRecitationAlarms(activity.context)
                    }
                } else if (activity.binding.cbZohar.isChecked || activity.binding.cbAsr.isChecked ||
                    activity.binding.cbMaghrib.isChecked || activity.binding.cbIshaa.isChecked
                ) {
                    activity.myLib.putBoolean("enabled-recitation-fajr", false)
                    if (activity.myLib.getBoolean("enable-recitation-alerts")) {
                        activity.cancelAlarm(200)
                    }
                } else {
                    // At least one time must stay selected
                    NotificationHelper.showMessage(
                        activity.context,
                        "\u062e\u062a\u0645 \u0642\u0631\u0622\u0646 \u06a9\u06cc \u0627\u0644\u0631\u0679\u0633 \u06a9\u06d2 \u0644\u0626\u06d2 \u06a9\u0645 \u0627\u0632 \u06a9\u0645 \u0627\u06cc\u06a9 \u0648\u0642\u062a \u06a9\u0627 \u0633\u06cc\u0644\u06a9\u0679\u0688 \u06c1\u0648\u0646\u0627 \u0636\u0631\u0648\u0631\u06cc \u06c1\u06d2!"
                    )
                    // Reverting cbFajr leaves "enabled-recitation-fajr" unchanged.
                    activity.binding.cbFajr.isChecked = true
                }
            }

            // ================= CALCULATION METHOD OPTIONS =================
            5 -> {
                val activity = host as SettingsPrayerTimesActivity
                // Each method option runs four steps: it shows the label in a toast, stores that
                // label under "method", displays it in tvCalculationMethod and closes the sheet.
                // The stored value is the localized resource text, so it differs by device locale.
                Toast.makeText(activity.context, activity.getString(R.string.tvEgypt), Toast.LENGTH_SHORT).show()
                activity.myLib.putString("method", activity.getString(R.string.tvEgypt))
                activity.binding.tvCalculationMethod.text = activity.getString(R.string.tvEgypt)
                activity.bottomSheetDialog.dismiss()
            }

            6 -> {
                val activity = host as SettingsPrayerTimesActivity
                // These are the same four steps, using R.string.karachi.
                Toast.makeText(activity.context, activity.getString(R.string.karachi), Toast.LENGTH_SHORT).show()
                activity.myLib.putString("method", activity.getString(R.string.karachi))
                activity.binding.tvCalculationMethod.text = activity.getString(R.string.karachi)
                activity.bottomSheetDialog.dismiss()
            }

            7 -> {
                val activity = host as SettingsPrayerTimesActivity
                Toast.makeText(activity.context, activity.getString(R.string.tvEgypt), Toast.LENGTH_SHORT).show()
                activity.myLib.putString("method", activity.getString(R.string.tvEgypt))
                activity.binding.tvCalculationMethod.text = activity.getString(R.string.tvEgypt)
                activity.bottomSheetDialog.dismiss()
            }

            8 -> {
                val activity = host as SettingsPrayerTimesActivity
                // These are the same four steps, using R.string.tvQum.
                Toast.makeText(activity.context, activity.getString(R.string.tvQum), Toast.LENGTH_SHORT).show()
                activity.myLib.putString("method", activity.getString(R.string.tvQum))
                activity.binding.tvCalculationMethod.text = activity.getString(R.string.tvQum)
                activity.bottomSheetDialog.dismiss()
            }

            // ================= PRAYER TIMINGS BOTTOM SHEET =================
            else -> {
                // Every action outside 0 to 8, including negative values, falls through to this
                // branch.
                val activity = host as PrayerTimingsActivity

                // Each click creates a new binding and BottomSheetDialog and stores them on the
                // activity, replacing the previous ones. Those fields therefore always refer to
                // the sheet opened most recently.
                activity.binding = PrayerTimingsBinding.inflate(LayoutInflater.from(activity.context))
                activity.bottomSheetDialog = BottomSheetDialog(activity.context)
                activity.bottomSheetDialog.setContentView(activity.binding.root)

                // The activity itself is set as the click listener for all fourteen buttons. It
                // must implement View.OnClickListener and tell the buttons apart in its own
                // onClick.
                activity.binding.fajrButton.setOnClickListener(activity)
                activity.binding.zoharButton.setOnClickListener(activity)
                activity.binding.asrButton.setOnClickListener(activity)
                activity.binding.maghribButton.setOnClickListener(activity)
                activity.binding.ishaaButton.setOnClickListener(activity)

                activity.binding.methodButton.setOnClickListener(activity)
                activity.binding.notificationButton.setOnClickListener(activity)
                activity.binding.alertsButton.setOnClickListener(activity)
                activity.binding.recitationButton.setOnClickListener(activity)
                activity.binding.hijriButton.setOnClickListener(activity)
                activity.binding.languageButton.setOnClickListener(activity)
                activity.binding.themeButton.setOnClickListener(activity)
                activity.binding.fontButton.setOnClickListener(activity)
                activity.binding.sizeButton.setOnClickListener(activity)

                // show runs only after setContentView and all listener wiring, so every button
                // responds as soon as the sheet is visible.
                activity.bottomSheetDialog.show()
            }
        }
    }
}
