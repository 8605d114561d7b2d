/*
 * Inflates prayer_timings_sheet and looks up each button by id once, so callers reach the buttons
 * as fields. The constructor is private, so inflate is the only way to build one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.jbht.dallelio.R;

/**
 * The sheet of the prayer timings screen (prayer_timings_sheet).
 */
public final class PrayerTimingsBinding {
    public final View root;
    /**
     * Each button comes from findViewById in the constructor and is null if the inflated layout
     * has no view with that id.
     */
    public final Button fajrButton, zoharButton, asrButton, maghribButton, ishaaButton, methodButton,
            notificationButton, alertsButton, recitationButton, hijriButton, languageButton, themeButton,
            fontButton, sizeButton;

    private PrayerTimingsBinding(View root) {
        this.root = root;
        fajrButton = root.findViewById(R.id.fajrButton);
        zoharButton = root.findViewById(R.id.zoharButton);
        asrButton = root.findViewById(R.id.asrButton);
        maghribButton = root.findViewById(R.id.maghribButton);
        ishaaButton = root.findViewById(R.id.ishaaButton);
        methodButton = root.findViewById(R.id.methodButton);
        notificationButton = root.findViewById(R.id.notificationButton);
        alertsButton = root.findViewById(R.id.alertsButton);
        recitationButton = root.findViewById(R.id.recitationButton);
        hijriButton = root.findViewById(R.id.hijriButton);
        languageButton = root.findViewById(R.id.languageButton);
        themeButton = root.findViewById(R.id.themeButton);
        fontButton = root.findViewById(R.id.fontButton);
        sizeButton = root.findViewById(R.id.sizeButton);
    }

    public static PrayerTimingsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attach set to false, so the root gets no layout params from
        // a parent, and whoever shows the sheet must add the view itself.
        return new PrayerTimingsBinding(inflater.inflate(R.layout.prayer_timings_sheet, null, false));
    }

    public View getRoot() {
        return root;
    }
}
