/*
 * Sets the AyahAdapter's viewMode key from the checked radio button: pageNumber, pNo or sNo. Any
 * change sets isBrowsing to true, even for an unknown id, while an unknown id leaves viewMode as
 * it was.
 */
package app.prayer.listeners;

import android.annotation.SuppressLint;
import android.widget.RadioGroup;

import com.dallelio.main.ui.AyahAdapter;

import org.jbht.dallelio.R;

public final class SortModeListener
        implements RadioGroup.OnCheckedChangeListener {

    public final AyahAdapter dialogHelper;

    public SortModeListener(AyahAdapter dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    /**
     * Lint is silenced because R.id values are not always compile-time constants, which it flags
     * when they are used as switch cases.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.dialogHelper.isBrowsing = true;

        switch (checkedId) {
            case R.id.rdByPage: {
                this.dialogHelper.viewMode = "pageNumber";
                break;
            }
            case R.id.rdByPara: {
                this.dialogHelper.viewMode = "pNo";
                break;
            }
            case R.id.rdBySura: {
                this.dialogHelper.viewMode = "sNo";
                break;
            }
        }
    }
}
