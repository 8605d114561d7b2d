/*
 * Stateless click handler that dismisses the clicked dialog; one shared instance is enough for all
 * uses.
 */
package app.prompt;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	public static final DialogDismissListener instance = new DialogDismissListener();

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
