/*
 * Static helpers that put text in front of the user: a short toast, a yes/no AlertDialog, a
 * numeric editor bound to one AppSettings int, and a status-bar alert on the prayer_alerts
 * channel. The editor and the alert both go through AppSettings.getInstance, so a value saved by
 * the editor appears in later alerts that name the same key. The context passed in must be able to
 * show UI.
 */
package app.notification;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import org.jbht.dallelio.R;

import app.prefs.AppSettings;

/**
 * The messages, dialogs and notifications the prayer screens and the alarm receiver show.
 */
public final class NotificationHelper {

    public static final String CHANNEL_ID = "prayer_alerts";

    /** The progress dialog of the location lookup, shared by its listeners. */
    public static ProgressDialog progressDialog;

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * A question with the OK button running positiveListener and a negative button.
     */
    public static void showDialog(Context context, String message, String negativeText,
                                  DialogInterface.OnClickListener positiveListener,
                                  DialogInterface.OnClickListener negativeListener) {
        // The positive label is always the ok_button string, and only the negative label is passed
        // in. A null listener just closes the dialog on that button.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.ok_button, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /** Edits the number stored under key. */
    public static void showPreferenceDialog(Context context, String title, String key) {
        AppSettings settings = AppSettings.getInstance(context);
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The field opens on the key's current value, so pressing OK without edits stores the same
        // number again.
        input.setText(String.valueOf(settings.getInt(key)));
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(R.string.ok_button, (dialog, which) -> {
                    String text = input.getText().toString().trim();
                    // Blank input leaves the stored value as it was.
                    if (!text.isEmpty()) settings.putInt(key, Integer.parseInt(text));
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Posts an alert. quantityKey names the preference whose number a recitation alert shows;
     * "none" shows the message alone.
     */
    public static void showNotification(Context context, String message, String quantityKey) {
        String text = message;
        // Example: message "Recite" with quantityKey holding 5 gives "Recite 5", while quantityKey
        // "none" gives "Recite".
        if (!"none".equals(quantityKey)) {
            text = message + " " + AppSettings.getInstance(context).getInt(quantityKey);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one that already exists keeps the existing
        // channel, so repeating this on every alert changes nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.prayer_alerts), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_baseline_play_circle_24)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);
        // The id comes from the clock, so alerts posted in different milliseconds get different
        // ids and stack instead of replacing each other. The remainder keeps the id non-negative.
        manager.notify((int) (System.currentTimeMillis() % Integer.MAX_VALUE), builder.build());
    }
}
