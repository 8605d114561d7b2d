/*
 * Builds the text of the ayah at the held list position with MainActivity.buildAyahText in the
 * activity's language. It copies that text to the system clipboard as plain text, then confirms
 * with a message and closes the bottom sheet.
 */
package app.prayer.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.dallelio.main.ui.MainActivity;

public final class CopyAyatClickListener
        implements View.OnClickListener {

    public final MainActivity activity;

    public final int index;

    public CopyAyatClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // languageCode is read when the click happens, not when the listener is made, so the
        // copied text follows the current language.
        String text = MainActivity.buildAyahText(
                this.activity,
                this.index,
                this.activity.languageCode
        );

        ((ClipboardManager) this.activity
                .getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(
                        ClipData.newPlainText("txt", text)
                );

        this.activity.showMessage("آیت کلپ بورڈ پر کاپی کر دی گئی۔");
        this.activity.bottomSheet.cancel();
    }
}
