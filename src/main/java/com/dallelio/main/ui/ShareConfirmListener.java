/*
 * Handles the share button by passing the adapter's current showMode, which holds the share type
 * chosen in the dialog, to the callback and then closing the dialog.
 */
package com.dallelio.main.ui;

import android.app.Dialog;
import android.view.View;

public class ShareConfirmListener implements View.OnClickListener {
    public final AyahAdapter owner;
    public final AyahAdapter.ResultCallback callback;
    public final Dialog dialog;

    public ShareConfirmListener(AyahAdapter owner, AyahAdapter.ResultCallback callback, Dialog dialog) {
        this.owner = owner;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        callback.onResult(owner.showMode);
        dialog.dismiss();
    }
}
