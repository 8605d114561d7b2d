/*
 * Opens the share-options dialog for the ayah at index and then closes the activity's bottom
 * sheet. AyahAdapter.showMode serves as scratch state: it is loaded from the saved show key to
 * decide which share choices are enabled, then reset to "arabi" as the default. ShareTypeListener
 * changes it as the user picks, and ShareConfirmListener passes it to a callback that builds the
 * ayah text and shares it.
 */
package com.dallelio.main.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import org.jbht.dallelio.R;

public class ShareClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int index;

    public ShareClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        AyahAdapter ayahAdapter = activity.ayahAdapter;
        AyahAdapter.ResultCallback callback = (type) -> {
            final String text = MainActivity.buildAyahText(activity, index, type);
            activity.settings.shareText(activity, text);
        };
        ayahAdapter.showMode = ayahAdapter.prefs.getShowKey();
        View shareView = LayoutInflater.from(ayahAdapter.activity).inflate(R.layout.prompt_share_options, null, false);
        Dialog dialog = new Dialog(ayahAdapter.activity);
        RadioGroup rgShare = shareView.findViewById(R.id.rdShareGroup);
        Button btnCancel = shareView.findViewById(R.id.btnCancel);
        Button btnShare = shareView.findViewById(R.id.btnShare);
        // only the parts present in the current show mode can be shared
        switch (ayahAdapter.showMode) {
            case "":
                shareView.findViewById(R.id.rdShareTrans).setEnabled(false);
                shareView.findViewById(R.id.rdShareHashia).setEnabled(false);
                break;
            // With "UR" or ", URNEW", only the hashia choice is disabled; any other key leaves all
            // three choices enabled.
            case "UR":
            case ", URNEW":
                shareView.findViewById(R.id.rdShareHashia).setEnabled(false);
                break;
        }
        // The reset comes after the switch, so an untouched radio group shares as "arabi". Only
        // the in-memory field changes, and the saved show key is left as it was.
        ayahAdapter.showMode = "arabi";
        dialog.setContentView(shareView);
        // This is set after setContentView so that the window spans the full screen width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);
        rgShare.setOnCheckedChangeListener(new ShareTypeListener(ayahAdapter));
        btnCancel.setOnClickListener(new DismissClickListener(dialog));
        btnShare.setOnClickListener(new ShareConfirmListener(ayahAdapter, callback, dialog));
        dialog.create();
        dialog.show();
        activity.bottomSheet.cancel();
    }
}
