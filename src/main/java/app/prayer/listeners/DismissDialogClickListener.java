package app.prayer.listeners;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one shared instance serves every dialog that only needs closing.
     */
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    /**
     * Dismisses the dialog.
     *
     * @param dialog dialog to be dismissed.
     * @param i      clicked button.
     */
    @Override
    public final void onClick(
            DialogInterface dialog,
            int i
    ) {
        dialog.dismiss();
    }

}
