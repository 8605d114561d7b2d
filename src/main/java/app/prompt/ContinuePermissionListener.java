package app.prompt;

import android.content.DialogInterface;

import com.karumi.dexter.PermissionToken;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handler for "Proceed". It resumes the pending permission request, then closes the dialog.
 */
public final class ContinuePermissionListener implements DialogInterface.OnClickListener {
	public final PermissionToken token;

	public ContinuePermissionListener(PermissionToken token) {
		this.token = token;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PermissionToken token = this.token;
		Intrinsics.checkNotNullParameter(token, "$token");
		token.continuePermissionRequest();
		dialog.dismiss();
	}
}
