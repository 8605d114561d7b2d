package app.prayer.listeners;

import android.util.Log;

import com.dallelio.main.ui.AyahAdapter;
import com.dallelio.main.ui.SettingsPrayerTimesActivity;

import app.prefs.AppSettings;
import kotlin.jvm.internal.Intrinsics;
import app.binding.PrayerSettingsBinding;
import app.model.TopicItem;

import java.util.ArrayList;

/**
 * Stores the chosen ayat position and shows its number on the settings screen.
 */
public final class AyatSelectListener
        implements AyahAdapter.ItemSelectionListener {

    public final SettingsPrayerTimesActivity activity;

    public final ArrayList ayatLists;

    public AyatSelectListener(SettingsPrayerTimesActivity activity, ArrayList ayatLists) {
        this.activity = activity;
        this.ayatLists = ayatLists;
    }

    @Override
    public void onItemSelected(int index, String sortModeText) {
        Log.i("myLog", "spp");
        AppSettings myLib = this.activity.myLib;
        if (myLib == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myLib");
            throw null;
        }

        // The list index is saved, not the ayat number; the text field shows the TopicItem number
        // found at that index.
        myLib.putInt("recitation-starting-ayat", index);

        PrayerSettingsBinding binding = this.activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        // index must lie within ayatLists, or get throws.
        binding.startingAyatText.setText(String.valueOf(((TopicItem) this.ayatLists.get(index)).number));
    }
}
