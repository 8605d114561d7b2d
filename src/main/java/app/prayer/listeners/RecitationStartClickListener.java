package app.prayer.listeners;

import android.view.View;

import com.dallelio.main.ui.AyahAdapter;
import com.dallelio.main.ui.SettingsPrayerTimesActivity;

import app.prefs.AppSettings;
import app.quran.AyahViewModel;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

/**
 * Loads a sura derived from the stored starting sura, then opens the ayah list to pick the
 * starting ayat.
 */
public final class RecitationStartClickListener
        implements View.OnClickListener {

    public final SettingsPrayerTimesActivity activity;

    public final AyahViewModel homeViewModel;

    public final ArrayList ayatLists;

    public RecitationStartClickListener(SettingsPrayerTimesActivity activity, AyahViewModel homeViewModel, ArrayList ayatLists) {
        this.activity = activity;
        this.homeViewModel = homeViewModel;
        this.ayatLists = ayatLists;
    }

    @Override
    public void onClick(View it) {
        AyahAdapter dialogHelper = new AyahAdapter(this.activity);
        // Everything is skipped while the new helper reports pending.
        if (!dialogHelper.pending) {
            AppSettings myLib = this.activity.myLib;
            if (myLib == null) {
                // throw null ends the branch either way, so a null myLib never reaches the reads
                // below.
                Intrinsics.throwUninitializedPropertyAccessException("myLib");
                throw null;
            }

            // The stored list position n loads sura n + 1, e.g. 1 loads Al-Baqarah; no stored
            // value loads sura 1.
            int sura = myLib.getIntOrDefault("recitation-starting-sorah", 0) + 1;

            this.homeViewModel.openSura(sura);
            // The list opens at position 0, and the selection listener that saves the chosen ayat
            // is attached after it is shown.
            dialogHelper.showSpinner(this.ayatLists, 0, "a");
            dialogHelper.setItemSelectionListener(new AyatSelectListener(this.activity, this.ayatLists));
        }
    }
}
