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
 * The views of activity_settings_prayer_times. The screen and its listeners grew several names for
 * the same view; each name holds that one view.
 */
public final class PrayerSettingsBinding {
    public final View root;
    public final Toolbar toolbar;
    public final TextView tvLocation, tvLocationTitle, tvCalculationMethodTitle, tvQuranRecitationTypeTitle;
    public final TextView tvCalculationMethod, methodText, calculationMethodText;
    public final SwitchMaterial timeFormatSwitch, time24Switch;
    public final SwitchMaterial notificationSwitch, alertsSwitch;
    public final SwitchMaterial clockSwitch, clockCheckBox;
    public final SwitchMaterial khatmEQuranSwitch, recitationAlertsSwitch;
    public final Spinner spRecitationType, methodButton;
    public final CheckBox cbFajr, fajrCheckBox, fajrRecitationCheck, recitationFajr;
    public final CheckBox cbZohar, zoharCheckBox, zoharRecitationCheck, recitationZohar;
    public final CheckBox cbAsr, asrCheckBox, asrRecitationCheck, recitationAsr;
    public final CheckBox cbMaghrib, maghribCheckBox, maghribRecitationCheck, recitationMaghrib;
    public final CheckBox cbIshaa, ishaaCheckBox, ishaaRecitationCheck, recitationIsha;
    public final EditText etFajarMinutes, etZoharMinutes, etAsrMinutes, etMaghribMinutes, etIshaaMinutes;
    public final TextView spSorah, sorahText;
    public final TextView sppAyatNo, ayatText, startingAyatText;

    private PrayerSettingsBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        tvLocation = root.findViewById(R.id.tvLocation);
        tvLocationTitle = root.findViewById(R.id.tvLocationTitle);
        tvCalculationMethodTitle = root.findViewById(R.id.tvCalculationMethodTitle);
        tvQuranRecitationTypeTitle = root.findViewById(R.id.tvQuranRecitationTypeTitle);
        tvCalculationMethod = methodText = calculationMethodText = root.findViewById(R.id.tvCalculationMethod);
        timeFormatSwitch = time24Switch = root.findViewById(R.id.timeFormatSwitch);
        notificationSwitch = alertsSwitch = root.findViewById(R.id.notificationSwitch);
        clockSwitch = clockCheckBox = root.findViewById(R.id.clockSwitch);
        khatmEQuranSwitch = recitationAlertsSwitch = root.findViewById(R.id.khatmEQuranSwitch);
        spRecitationType = methodButton = root.findViewById(R.id.spRecitationType);
        cbFajr = fajrCheckBox = fajrRecitationCheck = recitationFajr = root.findViewById(R.id.cbFajr);
        cbZohar = zoharCheckBox = zoharRecitationCheck = recitationZohar = root.findViewById(R.id.cbZohar);
        cbAsr = asrCheckBox = asrRecitationCheck = recitationAsr = root.findViewById(R.id.cbAsr);
        cbMaghrib = maghribCheckBox = maghribRecitationCheck = recitationMaghrib = root.findViewById(R.id.cbMaghrib);
        cbIshaa = ishaaCheckBox = ishaaRecitationCheck = recitationIsha = root.findViewById(R.id.cbIshaa);
        etFajarMinutes = root.findViewById(R.id.etFajarMinutes);
        etZoharMinutes = root.findViewById(R.id.etZoharMinutes);
        etAsrMinutes = root.findViewById(R.id.etAsrMinutes);
        etMaghribMinutes = root.findViewById(R.id.etMaghribMinutes);
        etIshaaMinutes = root.findViewById(R.id.etIshaaMinutes);
        spSorah = sorahText = root.findViewById(R.id.spSorah);
        sppAyatNo = ayatText = startingAyatText = root.findViewById(R.id.sppAyatNo);
    }

    public static PrayerSettingsBinding bind(View root) {
        return new PrayerSettingsBinding(root);
    }

    public View getRoot() {
        return root;
    }
}
