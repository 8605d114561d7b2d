/*
 * Handles a picked row by forwarding its position with the picker's title, not the row's own
 * string, to the adapter's listener. It then lowers pending and dismisses the current picker
 * dialog.
 */
package com.dallelio.main.ui;

import android.util.Log;

import app.topics.ContentAdapter;

public class SpinnerItemListener implements ContentAdapter.OnItemSelectedListener {
    public final AyahAdapter owner;
    public final String title;

    public SpinnerItemListener(AyahAdapter owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public final void onItemSelected(int pos, String s) {
        Log.e("TAG", "pos: " + pos + " s: " + s);
        owner.listener.onItemSelected(pos, title);
        owner.pending = false;
        owner.dialog.dismiss();
    }
}
