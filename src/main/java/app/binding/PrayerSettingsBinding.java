/*
 * Wraps an already inflated activity_settings_prayer_times view tree and resolves each child view
 * by id once, in the constructor. bind is the only entry point and inflates nothing, so the caller
 * must pass the root of that layout. getRoot hands the same view back for setContentView or
 * similar use. The settings screen then reads and writes the prayer options through these final
 * fields instead of looking views up again.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jbht.dallelio.R;

/**
 * The views of activity_settings_prayer_times, each under its id.
 */
public final class PrayerSettingsBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView tvLocation, tvLocationTitle, tvCalculationMethodTitle, tvQuranRecitationTypeTitle;
    public final TextView tvCalculationMethod;
    public final SwitchMaterial timeFormatSwitch;
    public final SwitchMaterial notificationSwitch;
    public final SwitchMaterial clockSwitch;
    public final SwitchMaterial khatmEQuranSwitch;
    public final Spinner spRecitationType;
    public final CheckBox cbFajr;
    public final CheckBox cbZohar;
    public final CheckBox cbAsr;
    public final CheckBox cbMaghrib;
    public final CheckBox cbIshaa;
    /**
     * The five minute fields are separate views from the five checkboxes. Nothing here ties a
     * checkbox to its field, so any pairing lives in the code that reads them.
     */
    public final EditText etFajarMinutes, etZoharMinutes, etAsrMinutes, etMaghribMinutes, etIshaaMinutes;
    public final TextView spSorah;
    public final TextView sppAyatNo;

    /**
     * Every lookup runs against the given root, and an id absent from that tree leaves its field
     * null. Each view's type must match the field's declared type, or the assignment throws a
     * ClassCastException at run time.
     */
    private PrayerSettingsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        tvLocation = root.findViewById(R.id.tvLocation);
        tvLocationTitle = root.findViewById(R.id.tvLocationTitle);
        tvCalculationMethodTitle = root.findViewById(R.id.tvCalculationMethodTitle);
        tvQuranRecitationTypeTitle = root.findViewById(R.id.tvQuranRecitationTypeTitle);
        tvCalculationMethod = root.findViewById(R.id.tvCalculationMethod);
        timeFormatSwitch = root.findViewById(R.id.timeFormatSwitch);
        notificationSwitch = root.findViewById(R.id.notificationSwitch);
        clockSwitch = root.findViewById(R.id.clockSwitch);
        khatmEQuranSwitch = root.findViewById(R.id.khatmEQuranSwitch);
        spRecitationType = root.findViewById(R.id.spRecitationType);
        cbFajr = root.findViewById(R.id.cbFajr);
        cbZohar = root.findViewById(R.id.cbZohar);
        cbAsr = root.findViewById(R.id.cbAsr);
        cbMaghrib = root.findViewById(R.id.cbMaghrib);
        cbIshaa = root.findViewById(R.id.cbIshaa);
        etFajarMinutes = root.findViewById(R.id.etFajarMinutes);
        etZoharMinutes = root.findViewById(R.id.etZoharMinutes);
        etAsrMinutes = root.findViewById(R.id.etAsrMinutes);
        etMaghribMinutes = root.findViewById(R.id.etMaghribMinutes);
        etIshaaMinutes = root.findViewById(R.id.etIshaaMinutes);
        spSorah = root.findViewById(R.id.spSorah);
        sppAyatNo = root.findViewById(R.id.sppAyatNo);
    }

    public static PrayerSettingsBinding bind(View root) {
        return new PrayerSettingsBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
