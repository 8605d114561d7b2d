/*
 * Shows one large text view whose number goes up by one on each tap, keeping the total in the
 * static count. Pressing back opens a dialog showing that total, with restart and finish buttons
 * handled by the two prompt listeners, each given this activity and 1.
 */
package com.dallelio.main.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.jbht.dallelio.R;

import app.prompt.SettingsOrFinishListener;
import app.prompt.TokenOrRestartListener;

/**
 * Counts taps. Leaving asks whether to restart the count or finish.
 */
public class TasbeehActivity extends AppCompatActivity {
    /**
     * Static, so the value is shared by all instances and outlives the activity; onCreate resets
     * it to 0 each time the screen is created.
     */
    public static int count = 0;
    public TasbeehActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        count = 0;
        TextView counter = new TextView(this);
        counter.setTextSize(48);
        counter.setText("0");
        // Pre-increment, so the first tap shows 1, not 0.
        counter.setOnClickListener(v -> counter.setText(String.valueOf(++count)));
        setContentView(counter);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: the activity is not finished here, and only the
        // dialog is shown.
        new AlertDialog.Builder(this)
                .setMessage(String.valueOf(count))
                .setPositiveButton(R.string.restart, new TokenOrRestartListener(this, 1))
                .setNegativeButton(R.string.finish, new SettingsOrFinishListener(this, 1))
                .show();
    }
}
