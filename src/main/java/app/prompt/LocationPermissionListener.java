/*
 * Reacts to Dexter's answer to a single permission request on behalf of an activity: a grant does
 * nothing beyond a null check, a permanent denial offers a dialog that can open the app's settings
 * page, and a rationale request shows a dialog whose buttons continue or cancel the request
 * through the token.
 */
package app.prompt;

import android.app.Activity;
import android.app.AlertDialog;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionListener implements PermissionListener {
	public final Activity activity;

	public LocationPermissionListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPermissionGranted(PermissionGrantedResponse response) {
		Intrinsics.checkNotNullParameter(response, "response");
	}

	@Override
	public final void onPermissionDenied(PermissionDeniedResponse response) {
		Intrinsics.checkNotNullParameter(response, "response");
		// A denial that is not permanent shows no dialog; mode 0 makes SettingsOrFinishListener
		// open this app's details screen.
		if (response.isPermanentlyDenied()) {
			new AlertDialog.Builder(activity).setTitle("Permanently Denied!")
					.setMessage(
							"In order to allow App to access device location, please go to settings to " +
							"enable Location Permission....!"
					).setPositiveButton(
							"Open Settings", new SettingsOrFinishListener(activity, 0)
					).setNegativeButton(
							"Cancel", DialogCancelListener.instance
					).show();
		}
	}

	@Override
	public final void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
		Intrinsics.checkNotNullParameter(permission, "permission");
		Intrinsics.checkNotNullParameter(token, "token");

		// Dexter waits on the token until a button is pressed; Proceed continues the request,
		// while Cancel, mode 0 of TokenOrRestartListener, cancels it.
		new AlertDialog.Builder(activity).setTitle("Location permission is Required!")
				.setMessage(
						"In order to get Timing of Current Location, this permission is required......!"
				).setPositiveButton(
						"Proceed", new ContinuePermissionListener(token)
				).setNegativeButton(
						"Cancel", new TokenOrRestartListener(token, 0)
				).show();
	}
}
