/*
 * Dialog button handler that sets the AyahAdapter's pending flag to false and then dismisses its
 * dialog; DismissDialogListener does the same two steps.
 */
package app.prayer.listeners;

import android.content.DialogInterface;

import com.dallelio.main.ui.AyahAdapter;

public final class CloseDialogListener
        implements DialogInterface.OnClickListener {

    public final AyahAdapter dialogHelper;

    public CloseDialogListener(AyahAdapter dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialogHelper.pending = false;
        this.dialogHelper.dialog.dismiss();
    }
}
