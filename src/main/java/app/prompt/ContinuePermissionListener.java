/*
 * Dialog button handler that tells Dexter to go on with the pending permission request, then
 * closes the dialog.
 */
package app.prompt;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

public final class ContinuePermissionListener implements DialogInterface.OnClickListener {
	public final PermissionToken token;

	public ContinuePermissionListener(PermissionToken token) {
		this.token = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		token.continuePermissionRequest();
		dialog.dismiss();
	}
}
