/*
 * Stateless click handler that only dismisses its dialog, so one shared instance serves every
 * dialog.
 */
package app.prompt;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
	public static final DialogCancelListener instance = new DialogCancelListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
