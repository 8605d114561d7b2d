/*
 * Sets the AyahAdapter's showMode string for the rdOnlyArabic, rdOnlyTrans, rdArabicTrans and
 * rdArabicTransTaf buttons; an unknown id leaves showMode unchanged.
 */
package app.prayer.listeners;

import android.annotation.SuppressLint;
import android.widget.RadioGroup;

import com.dallelio.main.ui.AyahAdapter;

import org.jbht.dallelio.R;

public final class TranslationModeListener
        implements RadioGroup.OnCheckedChangeListener {

    public final AyahAdapter dialogHelper;

    public TranslationModeListener(AyahAdapter dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rdOnlyArabic: {
                this.dialogHelper.showMode = "";
                break;
            }

            case R.id.rdOnlyTrans: {
                this.dialogHelper.showMode = "UR";
                break;
            }

            case R.id.rdArabicTrans: {
                // This value and the next start with a comma and a space, while the first two do
                // not, so code that uses showMode receives them in that form.
                this.dialogHelper.showMode = ", URNEW";
                break;
            }

            case R.id.rdArabicTransTaf: {
                this.dialogHelper.showMode = ", URNEW, HASHIA";
                break;
            }
        }
    }
}
