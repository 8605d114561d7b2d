/*
 * Handles a pick in the AyahAdapter selection list: saves the picked position under the
 * recitation-starting-ayat key and shows that entry's number in the sppAyatNo field.
 */
package app.prayer.listeners;

import android.util.Log;

import com.dallelio.main.ui.AyahAdapter;
import com.dallelio.main.ui.SettingsPrayerTimesActivity;

import app.model.TopicItem;

import java.util.ArrayList;

public final class AyatSelectListener
        implements AyahAdapter.ItemSelectionListener {

    public final SettingsPrayerTimesActivity activity;

    public final ArrayList<TopicItem> ayatLists;

    public AyatSelectListener(SettingsPrayerTimesActivity activity, ArrayList<TopicItem> ayatLists) {
        this.activity = activity;
        this.ayatLists = ayatLists;
    }

    @Override
    public void onItemSelected(int index, String sortModeText) {
        Log.i("myLog", "spp");
        // Saves the list position, not the number shown below; an index outside ayatLists is saved
        // and then throws at the get on the next line.
        this.activity.getMyLib().putInt("recitation-starting-ayat", index);

        this.activity.getBinding().sppAyatNo.setText(String.valueOf(this.ayatLists.get(index).number));
    }
}
