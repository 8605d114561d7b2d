/*
 * Opens an ayah picker for the recitation start point. It opens the stored starting sura in the
 * view model, shows ayatLists in a new AyahAdapter's spinner, and routes the pick to
 * AyatSelectListener, which saves it.
 */
package app.prayer.listeners;

import android.view.View;

import com.dallelio.main.ui.AyahAdapter;
import com.dallelio.main.ui.SettingsPrayerTimesActivity;

import app.quran.AyahViewModel;

import app.model.TopicItem;

import java.util.ArrayList;

public final class RecitationStartClickListener
        implements View.OnClickListener {

    public final SettingsPrayerTimesActivity activity;

    public final AyahViewModel homeViewModel;

    public final ArrayList<TopicItem> ayatLists;

    public RecitationStartClickListener(SettingsPrayerTimesActivity activity, AyahViewModel homeViewModel, ArrayList<TopicItem> ayatLists) {
        this.activity = activity;
        this.homeViewModel = homeViewModel;
        this.ayatLists = ayatLists;
    }

    @Override
    public void onClick(View it) {
        AyahAdapter dialogHelper = new AyahAdapter(this.activity);
        if (!dialogHelper.pending) {
            // The stored list position n loads sura n + 1, e.g. 1 loads Al-Baqarah; no stored
            // value loads sura 1.
            int sura = this.activity.getMyLib().getIntOrDefault("recitation-starting-sorah", 0) + 1;

            this.homeViewModel.openSura(sura);
            dialogHelper.showSpinner(this.ayatLists, 0, "a");
            // The same ayatLists goes to the listener, so the index it receives refers to this
            // list; the listener is attached after the spinner is shown.
            dialogHelper.setItemSelectionListener(new AyatSelectListener(this.activity, this.ayatLists));
        }
    }
}
