/*
 * Handles OK for showConfirmation by reporting an empty result to the callback and then dismissing
 * the dialog.
 */
package com.dallelio.main.ui;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final AyahAdapter.ResultCallback callback;

    public ConfirmClickListener(AyahAdapter.ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        callback.onResult("");
        dialog.dismiss();
    }
}
