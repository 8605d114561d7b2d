/*
 * Shows an empty content view and at once triggers action 9 of PrayerTimesClickListener. It then
 * receives clicks from the sheet's buttons: every click closes the sheet, and the recitation
 * button also runs SettingsClickListener action 10.
 */
package com.dallelio.main.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.prayer.listeners.PrayerTimesClickListener;
import app.prayer.listeners.SettingsClickListener;
import databinding.PrayerTimingsBinding;

/**
 * The prayer timings sheet. Its buttons report here: the recitation button opens the recitation
 * time dialog, the others close the sheet.
 */
public class PrayerTimingsActivity extends AppCompatActivity implements View.OnClickListener {
    public PrayerTimingsActivity context;
    public PrayerTimingsBinding binding;
    public BottomSheetDialog bottomSheetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View content = new View(this);
        setContentView(content);
        // Any action past the settings screen's own opens the timings sheet.
        new PrayerTimesClickListener(this, 9).onClick(content);
    }

    @Override
    public void onClick(View view) {
        // bottomSheetDialog and binding must be set before the first click arrives here, because
        // this class never assigns them.
        bottomSheetDialog.dismiss();
        if (view == binding.recitationButton) {
            new SettingsClickListener(this, 10).onClick(view);
        }
    }
}
