/*
 * Dialog button handler whose payload type depends on mode: in mode 0 it is a PermissionToken
 * whose request is cancelled; otherwise it is a TasbeehActivity, restarted by launching a new
 * instance and finishing the current one.
 */
package app.prompt;

import android.content.DialogInterface;
import android.content.Intent;

import com.dallelio.main.ui.TasbeehActivity;
import com.karumi.dexter.PermissionToken;

public final class TokenOrRestartListener implements DialogInterface.OnClickListener {
	public final int mode;
	public final Object payload;

	public TokenOrRestartListener(Object payload, int mode) {
		this.mode = mode;
		this.payload = payload;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (mode) {
			case 0:
			{
				((PermissionToken) payload).cancelPermissionRequest();
				dialog.dismiss();
			    break;
			}
			default:
			{
				TasbeehActivity activity = (TasbeehActivity) payload;
				dialog.dismiss();
				activity.startActivity(new Intent(activity.context, TasbeehActivity.class));
				activity.finish();
			    break;
			}
		}
	}
}
