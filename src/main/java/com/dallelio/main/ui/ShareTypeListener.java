/*
 * Maps the checked share radio button to a share type and writes it into AyahAdapter.showMode,
 * where ShareConfirmListener reads it; any other button id leaves the value unchanged.
 */
package com.dallelio.main.ui;

import android.widget.RadioGroup;

import org.jbht.dallelio.R;

public class ShareTypeListener implements RadioGroup.OnCheckedChangeListener {
    public final AyahAdapter owner;

    public ShareTypeListener(AyahAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            case R.id.rdShareTrans:
                owner.showMode = "trans";
                break;
            case R.id.rdShareHashia:
                owner.showMode = "taf";
                break;
            case R.id.rdShareArabi:
                owner.showMode = "arabi";
                break;
        }
    }
}
