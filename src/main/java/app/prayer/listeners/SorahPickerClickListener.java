/*
 * Opens a picker over the given sorah list when its view is clicked, creating a new AyahAdapter
 * bound to the settings activity on each click. The picked item is handled by SorahSelectListener,
 * which saves the sorah index and resets the starting ayat.
 */
package app.prayer.listeners;

import android.view.View;

import com.dallelio.main.ui.AyahAdapter;
import com.dallelio.main.ui.SettingsPrayerTimesActivity;

import app.model.TopicItem;

import java.util.ArrayList;

public final class SorahPickerClickListener implements View.OnClickListener {

    public final SettingsPrayerTimesActivity activity;
    public final ArrayList<TopicItem> sorahList;

    public SorahPickerClickListener(
            SettingsPrayerTimesActivity activity,
            ArrayList<TopicItem> sorahList
    ) {
        this.activity = activity;
        this.sorahList = sorahList;
    }

    @Override
    public final void onClick(View v) {
        AyahAdapter adapter = new AyahAdapter(activity);
        // When the new adapter reports pending, the click does nothing.
        if (!adapter.pending) {
            adapter.showSpinner(sorahList, 0, "s");
            adapter.setItemSelectionListener(new SorahSelectListener(this.activity, this.sorahList));
        }
    }
}
