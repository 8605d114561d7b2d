/*
 * Closes MainActivity's bottom sheet after asking its ayah adapter to show the view by the current
 * options.
 */
package app.prayer.listeners;

import android.view.View;

import com.dallelio.main.ui.MainActivity;

public final class CloseClickListener
        implements View.OnClickListener {

    public final MainActivity activity;

    public CloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.ayahAdapter.showViewByOptions();
        this.activity.bottomSheet.cancel();
    }
}
