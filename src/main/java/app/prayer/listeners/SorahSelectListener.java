package app.prayer.listeners;

import android.util.Log;

import com.dallelio.main.ui.AyahAdapter;
import com.dallelio.main.ui.SettingsPrayerTimesActivity;

import java.util.ArrayList;

import app.model.TopicItem;

/**
 * Listener for the Sorah/Surah/Chapter selection.
 */
public final class SorahSelectListener implements AyahAdapter.ItemSelectionListener {

    public final SettingsPrayerTimesActivity activity;
    public final ArrayList<TopicItem> sorahList;

    public SorahSelectListener(
            SettingsPrayerTimesActivity activity,
            ArrayList<TopicItem> sorahList
    ) {
        this.activity = activity;
        this.sorahList = sorahList;
    }

    /**
     * Listens to the sorah/chapter selection.
     *
     * @param position sorah (chapter name) position.
     * @param name     selected item text.
     */
    @Override
    public final void onItemSelected(int position, String name) {
        Log.i("myLog", "sp");
        // A new sorah resets the stored starting ayat to 0 and the shown ayat to "1": the stored
        // value is zero-based while the label is one-based.
        activity.myLib.putInt("recitation-starting-sorah", position);
        // position must be a valid index into sorahList, or get() throws.
        activity.binding.spSorah.setText(sorahList.get(position).name);
        activity.myLib.putInt("recitation-starting-ayat", 0);
        activity.binding.sppAyatNo.setText("1");
    }
}
