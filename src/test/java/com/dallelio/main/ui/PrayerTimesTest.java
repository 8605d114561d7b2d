/*
 * Robolectric tests of the prayer-times settings screen, the alarm receiver, location lookup and
 * permission handling, the timings sheet and the tasbeeh screen. Before each test, the
 * MainActivityTest singletons are reset, the JVM default time zone is swapped for one where it is
 * now about half past midnight, and a latitude and a matching longitude are stored. The After
 * method puts the saved zone back. open() builds the settings activity and drains the looper.
 * scheduledCodes() reads back the request codes of pending alarms so that tests can compare which
 * alarms exist. State passes between screens and the receiver only through the shared preferences
 * that prefs() returns.
 */
package com.dallelio.main.ui;

import static com.dallelio.main.ui.MainActivityTest.clickDialogItem;
import static com.dallelio.main.ui.MainActivityTest.idle;
import static com.dallelio.main.ui.MainActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import org.jbht.dallelio.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import app.notification.NotificationHelper;
import app.prompt.AlarmReceiver;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesTest {
    /**
     * Holds the default zone found before setup replaces it. The default is JVM-wide, so without
     * the restore in restoreZone() the fake zone would leak into later test classes.
     */
    TimeZone zone;

    @Before
    public void atHalfPastMidnight() throws ReflectiveOperationException {
        new MainActivityTest().freshSingletons();
        // Calendar reads the real clock: a zone where it is now half past midnight, and a
        // longitude on that zone's meridian, put every prayer of the day still ahead.
        zone = TimeZone.getDefault();
        // Minutes since UTC midnight, always in 0..1439, because the epoch starts at a UTC
        // midnight.
        int utcMinutes = (int) ((System.currentTimeMillis() / 60000) % 1440);
        // Offset in minutes chosen so that utcMinutes + offset ≡ 30 (mod 1440), folded into
        // -720..719 to stay a legal ±12 h raw offset. Example: at 10:00 UTC, utcMinutes = 600, so
        // floorMod(30 - 600 + 720, 1440) = 150, and 150 - 720 = -570, which gives 600 - 570 = 30,
        // i.e. 00:30 local.
        int offset = Math.floorMod(30 - utcMinutes + 720, 1440) - 720;
        // SimpleTimeZone built from an offset alone has no daylight rules, so its local time stays
        // a fixed shift of UTC.
        TimeZone.setDefault(new SimpleTimeZone(offset * 60000, "HalfPastMidnight"));
        // The sun moves one degree of longitude every 4 minutes, so offset / 4 puts the place on
        // the zone's own meridian. For example, -570 gives -142.5, so solar noon falls near 12:00
        // on the clock.
        prefs().edit().putString("latitude", "33.6844").putString("longitude", String.valueOf(offset / 4.0)).apply();
        // Makes the shadow alarm manager report that exact alarms may be scheduled, for the code
        // under test that asks.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * setup() runs the activity through create, start and resume. idle() follows so that work
     * posted during startup has run before the caller asserts.
     */
    static SettingsPrayerTimesActivity open() {
        SettingsPrayerTimesActivity activity = Robolectric.buildActivity(SettingsPrayerTimesActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Maps every alarm the shadow manager holds to the request code of its PendingIntent. Sorting
     * makes list equality ignore the order of scheduling. The result is empty when nothing is
     * scheduled, and duplicate codes are kept.
     */
    static List<Integer> scheduledCodes(Context context) {
        List<Integer> codes = new ArrayList<>();
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(manager).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        Collections.sort(codes);
        return codes;
    }

    @Test
    public void settingsScreenShowsAndSavesTheChoices() {
        // These values are stored before the screen opens, so the assertions below show the screen
        // reading them on creation. The hint checks show that recitation type 1 uses the minutes
        // hint and type 0 the pages hint.
        prefs().edit().putBoolean("time24", true).putString("method", "MWL").putInt("recitation-type", 1).apply();
        SettingsPrayerTimesActivity activity = open();
        assertTrue(activity.binding.timeFormatSwitch.isChecked());
        assertEquals("MWL", activity.binding.tvCalculationMethod.getText().toString());
        assertEquals(activity.getString(R.string.ten_minutes), activity.binding.etFajarMinutes.getHint().toString());
        // No Dhuhr quantity is stored, yet the field already holds "10".
        assertEquals("10", activity.binding.etZoharMinutes.getText().toString());

        activity.binding.tvCalculationMethod.performClick();
        // The fifth bottom button of the method dialog both saves "Egypt" and relabels the text
        // view.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottomButton5).performClick();
        assertEquals("Egypt", prefs().getString("method", ""));
        assertEquals("Egypt", activity.binding.tvCalculationMethod.getText().toString());

        activity.binding.timeFormatSwitch.performClick();
        // Both keys are read with the default true, so false proves that the click wrote the new
        // value at once.
        assertFalse(prefs().getBoolean("time24", true));
        activity.binding.clockSwitch.performClick();
        assertFalse(prefs().getBoolean("enable-clock", true));

        activity.binding.spRecitationType.setSelection(0);
        // The spinner reports a selection through the looper, so idle() must run before the
        // preference is read.
        idle();
        assertEquals(0, prefs().getInt("recitation-type", -1));
        assertEquals(activity.getString(R.string.five_pages), activity.binding.etAsrMinutes.getHint().toString());
        activity.binding.etAsrMinutes.setText("7");
        // Setting the text alone saves the number as an int; no confirm action is needed.
        assertEquals(7, prefs().getInt("recitation-asr-quantity", 0));

        // the recitation times: unchecking the last one is undone
        activity.binding.cbFajr.performClick();
        activity.binding.cbZohar.performClick();
        activity.binding.cbAsr.performClick();
        activity.binding.cbMaghrib.performClick();
        assertFalse(prefs().getBoolean("enabled-recitation-maghrib", true));
        activity.binding.cbIshaa.performClick();
        assertTrue(activity.binding.cbIshaa.isChecked());
        assertTrue(prefs().getBoolean("enabled-recitation-ishaa", true));

        // starting sura, then its ayah
        activity.binding.spSorah.performClick();
        // The sura picker is an alert dialog whose rows live in the RecyclerView lvDropDown.
        RecyclerView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown);
        clickDialogItem(list, 1);
        // Rows are stored zero-based: row 1 is saved as 1 and shown as the second sura's name.
        assertEquals(1, prefs().getInt("recitation-starting-sorah", 0));
        assertEquals("Al-Baqarah", activity.binding.spSorah.getText().toString());
        activity.binding.sppAyatNo.performClick();
        // idle() lets the ayah list be built for the chosen sura, which yields 286 rows.
        idle();
        list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown);
        assertEquals(286, list.getAdapter().getItemCount());
        clickDialogItem(list, 4);
        assertEquals(4, prefs().getInt("recitation-starting-ayat", 0));
        // Row 4 is saved as 4 but shown as "5", because the stored index is zero-based and the
        // label one-based.
        assertEquals("5", activity.binding.sppAyatNo.getText().toString());
    }

    @Test
    public void alertSwitchesScheduleAndCancelTheirAlarms() {
        SettingsPrayerTimesActivity activity = open();
        activity.binding.notificationSwitch.performClick();
        assertTrue(prefs().getBoolean("enable-alerts", false));
        // Turning alerts on schedules six alarms at once.
        assertEquals(List.of(20, 22, 23, 25, 26, 121), scheduledCodes(activity));
        activity.binding.notificationSwitch.performClick();
        assertEquals(List.of(), scheduledCodes(activity));
        // The null default shows that turning alerts off removes "alarm-repeat" rather than
        // overwriting it.
        assertEquals(null, prefs().getString("alarm-repeat", null));

        activity.binding.khatmEQuranSwitch.performClick();
        assertTrue(prefs().getBoolean("enable-recitation-alerts", false));
        // The recitation alarms use the alert codes times ten, so the two sets never collide.
        assertEquals(List.of(200, 220, 230, 250, 260, 1210), scheduledCodes(activity));
        // a prayer's recitation box cancels that prayer's alarm alone
        activity.binding.cbAsr.performClick();
        // Only 230 disappears; the other recitation alarms stay as they were.
        assertEquals(List.of(200, 220, 250, 260, 1210), scheduledCodes(activity));
        activity.binding.khatmEQuranSwitch.performClick();
        assertEquals(List.of(), scheduledCodes(activity));

        // under daylight saving, Dhuhr on the clock is solar noon at the zone's meridian plus the
        // saved hour; Sydney or London keeps daylight saving at any date
        TimeZone dst = TimeZone.getTimeZone("Australia/Sydney");
        if (!dst.inDaylightTime(new Date())) {
            dst = TimeZone.getTimeZone("Europe/London");
        }
        TimeZone.setDefault(dst);
        // raw offset in ms / 240000 (4 minutes × 60000) gives degrees. For Sydney, 36,000,000 /
        // 240000 = 150, its zone meridian. time24 makes each time a plain "HH:mm".
        prefs().edit().putBoolean("time24", true).putString("longitude", String.valueOf(dst.getRawOffset() / 240000.0)).apply();
        // Index 2 of getPrayerTimes() is the Dhuhr entry.
        String[] dhuhr = activity.getPrayerTimes().get(2).split(":");
        // 13 × 60 = 780 minutes stands for 12:00 solar noon plus the saved hour. The 20-minute
        // tolerance covers the equation of time, up to about 16 minutes, and any small margin the
        // calculation adds.
        assertEquals(13 * 60, Integer.parseInt(dhuhr[0]) * 60 + Integer.parseInt(dhuhr[1]), 20);
    }

    @Test
    public void alarmReceiverNotifiesAndReschedules() {
        // The receiver is called directly, with no broadcast, so each intent is handled at once
        // and in this order.
        Context context = RuntimeEnvironment.getApplication();
        // The recitation intent carries the name of this preference key, and the receiver appends
        // the stored value to the text, which gives "Read 12".
        prefs().edit().putInt("recitation-zohar-quantity", 12).apply();
        AlarmReceiver receiver = new AlarmReceiver();
        receiver.onReceive(context, new Intent().putExtra("alarm-notification-put-extra", "Fajr!"));
        receiver.onReceive(context, new Intent().putExtra("recitation-alarm-notification-put-extra", "Read")
                .putExtra("recitation-time-quantity", "recitation-zohar-quantity"));
        // Each repeat-type intent both posts a notification and schedules the day's alarms again,
        // as the codes check below shows.
        receiver.onReceive(context, new Intent().putExtra("alarm-type", "Repeat"));
        receiver.onReceive(context, new Intent().putExtra("recitation-alarm-type", "recitation-repeat"));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> texts = new ArrayList<>();
        // EXTRA_TEXT of every posted notification is collected, so the checks do not depend on
        // posting order or IDs.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            texts.add(notification.extras.getString(Notification.EXTRA_TEXT));
        }
        assertTrue(texts.contains("Fajr!"));
        assertTrue(texts.contains("Read 12"));
        assertTrue(texts.contains("Repeated!"));
        List<Integer> codes = scheduledCodes(context);
        assertTrue(codes.containsAll(List.of(20, 22, 23, 25, 26, 121, 200, 1210)));
    }

    @Test
    public void currentLocationIsFoundSavedAndShown() {
        Context context = RuntimeEnvironment.getApplication();
        // With the permission already granted, the click goes straight to finding a location and
        // shows no permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        SettingsPrayerTimesActivity activity = open();
        activity.binding.tvLocation.performClick();
        // idle() lets the click register for updates before the fix is simulated, so the listener
        // is there to receive it.
        idle();
        // no fix is known yet: one update is asked for
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.5204);
        fix.setLongitude(74.3587);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        idle();
        // Once the fix arrives, the progress dialog is closed and both coordinates are stored as
        // strings with the fix's digits.
        assertFalse(NotificationHelper.progressDialog.isShowing());
        assertEquals("31.5204", prefs().getString("latitude", ""));
        assertEquals("74.3587", prefs().getString("longitude", ""));

        // the next time the last known fix serves at once
        prefs().edit().remove("latitude").apply();
        activity.binding.tvLocationTitle.performClick();
        idle();
        assertEquals("31.5204", prefs().getString("latitude", ""));
    }

    @Test
    public void locationIsOffersTheSettingsWhenLocationIsOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With both providers off, the click offers the system location settings instead of
        // waiting for a fix.
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SettingsPrayerTimesActivity activity = open();
        activity.binding.tvLocation.performClick();
        idle();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The settings screen is started for a result, so it shows up among the activities started
        // for result.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void timingsSheetAndTasbeehDialogs() {
        PrayerTimingsActivity timings = Robolectric.buildActivity(PrayerTimingsActivity.class).setup().get();
        // The timings sheet opens during setup, and the recitation button dismisses it before
        // showing its dialog.
        assertTrue(timings.bottomSheetDialog.isShowing());
        timings.binding.recitationButton.performClick();
        assertFalse(timings.bottomSheetDialog.isShowing());
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's custom view is the EditText itself, so the typed "9" reaches the saved Fajr
        // quantity on the positive button.
        android.widget.EditText input = (android.widget.EditText) shadowOf(dialog).getView();
        input.setText("9");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(9, prefs().getInt("recitation-fajr-quantity", 0));

        TasbeehActivity tasbeeh = Robolectric.buildActivity(TasbeehActivity.class).setup().get();
        // The first click goes to the content root and the second to its first child, and only one
        // of them counts. count is a static field, read off the class.
        tasbeeh.findViewById(android.R.id.content).performClick();
        ((android.view.ViewGroup) tasbeeh.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(1, TasbeehActivity.count);
        // Back shows a confirm dialog. Its positive button finishes this screen and starts a new
        // TasbeehActivity.
        tasbeeh.onBackPressed();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(tasbeeh.isFinishing());
        assertEquals(TasbeehActivity.class.getName(), shadowOf(tasbeeh).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationPermissionGoesThroughDexterWithItsDialogs() {
        SettingsPrayerTimesActivity activity = open();
        // Without the permission, the click first shows an explanation dialog. Its positive button
        // records "shown" and hands the request to Dexter, whose DexterActivity is started.
        activity.binding.tvLocation.performClick();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("shown", prefs().getString("permission-dialog", null));
        assertEquals("com.karumi.dexter.DexterActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The listener is driven directly with a hand-made request and token, so each callback's
        // dialog can be tested alone.
        app.prompt.LocationPermissionListener listener = new app.prompt.LocationPermissionListener(activity);
        com.karumi.dexter.listener.PermissionRequest request =
                new com.karumi.dexter.listener.PermissionRequest("android.permission.ACCESS_FINE_LOCATION");
        // A one-element array is used because the anonymous token can only capture effectively
        // final locals, yet it must record the call.
        boolean[] continued = new boolean[1];
        listener.onPermissionRationaleShouldBeShown(request, new com.karumi.dexter.PermissionToken() {
            @Override
            public void continuePermissionRequest() {
                continued[0] = true;
            }

            @Override
            public void cancelPermissionRequest() {
            }
        });
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(continued[0]);

        // true marks a permanent denial. The dialog's positive button then opens this app's
        // details page in the system settings, addressed as package:<name>.
        listener.onPermissionDenied(new com.karumi.dexter.listener.PermissionDeniedResponse(request, true));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getData().toString());
    }
}
