/*
 * Holds the settings screen's views as final fields passed in by the caller: five switches, two
 * radio groups, six radio buttons and four text views. Nothing is looked up here. getRoot returns
 * the top layout typed as ConstraintLayout.
 */
package databinding;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The views of activity_act_settings, bound by ActSettings.
 */
public final class SettingsBinding {
    public final ConstraintLayout rootView;
    public final SwitchMaterial fUpdSwtich;
    public final TextView fontUpdate;
    public final RadioButton rdExl;
    public final RadioGroup rdFGroup;
    public final RadioGroup rdFStyGroup;
    public final RadioButton rdLar;
    public final RadioButton rdNoor;
    public final RadioButton rdNor;
    public final RadioButton rdSma;
    public final RadioButton rdUsman;
    public final SwitchMaterial scrSwitch;
    public final TextView setAudio;
    public final TextView setTopic;
    public final SwitchMaterial swpSwitch;
    public final SwitchMaterial themeSwitch;
    public final SwitchMaterial topicSwitch;
    public final TextView verDetails;

    /**
     * Eighteen views by position. There are six RadioButton and five SwitchMaterial parameters, so
     * two swapped arguments of the same type still compile and bind each field to the other's
     * view. The fUpdSwtich parameter has the same spelling as its field, so the call order matters
     * more than the names.
     */
    public SettingsBinding(ConstraintLayout rootView, SwitchMaterial fUpdSwtich, TextView fontUpdate, RadioButton rdExl,
                           RadioGroup rdFGroup, RadioGroup rdFStyGroup, RadioButton rdLar, RadioButton rdNoor,
                           RadioButton rdNor, RadioButton rdSma, RadioButton rdUsman, SwitchMaterial scrSwitch,
                           TextView setAudio, TextView setTopic, SwitchMaterial swpSwitch, SwitchMaterial themeSwitch,
                           SwitchMaterial topicSwitch, TextView verDetails) {
        this.rootView = rootView;
        this.fUpdSwtich = fUpdSwtich;
        this.fontUpdate = fontUpdate;
        this.rdExl = rdExl;
        this.rdFGroup = rdFGroup;
        this.rdFStyGroup = rdFStyGroup;
        this.rdLar = rdLar;
        this.rdNoor = rdNoor;
        this.rdNor = rdNor;
        this.rdSma = rdSma;
        this.rdUsman = rdUsman;
        this.scrSwitch = scrSwitch;
        this.setAudio = setAudio;
        this.setTopic = setTopic;
        this.swpSwitch = swpSwitch;
        this.themeSwitch = themeSwitch;
        this.topicSwitch = topicSwitch;
        this.verDetails = verDetails;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
