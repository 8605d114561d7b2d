/*
 * Dialog button handler with two modes: mode 0 opens the system details screen for this app's
 * package, and any other mode dismisses the dialog and finishes the activity.
 */
package app.prompt;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dallelio.main.ui.TasbeehActivity;

public final class SettingsOrFinishListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final Activity activity;

	public SettingsOrFinishListener(Activity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0:
			{
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
				intent.setData(uri);
				activity.startActivity(intent);
				dialog.dismiss();
			    break;
			}
			default:
			{
			    // Non-zero modes require the activity to be a TasbeehActivity; the cast throws
			    // ClassCastException otherwise.
			    TasbeehActivity activity = (TasbeehActivity) this.activity;
				dialog.dismiss();
				activity.finish();
			    break;
			}
		}
	}
}
