/*
 * Handles alarm broadcasts by reading string extras: a plain message extra posts a notification, a
 * recitation message also passes its quantity, and the repeat and test alarm types call
 * scheduleAlarms or scheduleRecitationAlarms on a SettingsPrayerTimesActivity before posting a
 * short notice.
 */
package app.prompt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dallelio.main.ui.SettingsPrayerTimesActivity;

import kotlin.jvm.internal.Intrinsics;
import app.notification.NotificationHelper;

public final class AlarmReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {

		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(intent, "intent");

		// The checks are independent, so one intent carrying several extras can post several
		// notifications.
		if (intent.hasExtra("alarm-notification-put-extra")) {
			String message = String.valueOf(intent.getStringExtra("alarm-notification-put-extra"));
			NotificationHelper.showNotification(context, message, "none");
		}
		if (intent.hasExtra("recitation-alarm-notification-put-extra")) {
			String message = String.valueOf(intent.getStringExtra("recitation-alarm-notification-put-extra"));
			// The quantity extra is required here; checkNotNull throws if a recitation message
			// arrives without it.
			String quantity = intent.getStringExtra("recitation-time-quantity");
			Intrinsics.checkNotNull(quantity);
			NotificationHelper.showNotification(context, message, quantity);
		}
		if (intent.hasExtra("alarm-type")) {
			if ("Repeat".equals(intent.getStringExtra("alarm-type"))) {
				// The activity is created with new only to call its scheduling method with the
				// receiver's context.
				SettingsPrayerTimesActivity stPT = new SettingsPrayerTimesActivity();
				stPT.scheduleAlarms(context);
				NotificationHelper.showNotification(context, "Repeated!", "none");
			}
			if ("test".equals(intent.getStringExtra("alarm-type"))) {
				SettingsPrayerTimesActivity stPT = new SettingsPrayerTimesActivity();
				stPT.scheduleAlarms(context);
				NotificationHelper.showNotification(context, "Test!", "none");
			}
		}
		if ("recitation-repeat".equals(intent.getStringExtra("recitation-alarm-type"))) {
			SettingsPrayerTimesActivity stPT = new SettingsPrayerTimesActivity();
			stPT.scheduleRecitationAlarms(context);
			NotificationHelper.showNotification(context, "Repeated!", "none");
		}
	}
}
