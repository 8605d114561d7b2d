/*
 * Shows the settings screen and keeps each control in step with values stored through AppSettings.
 * onCreate first applies the saved night mode, then inflates and checks the layout through
 * bindViews, copies stored values into the switches and radio groups, and only then attaches
 * listeners that write each change back. Changes that affect shown text set
 * MainActivity.refreshNeeded, while most others confirm with a custom toast from showSavedToast.
 * The keep-screen-on value is applied when its switch changes and again in every onResume, so the
 * window flag follows the stored value.
 */
package com.dallelio.main.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.prefs.AppSettings;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import databinding.SettingsBinding;

import java.util.Objects;

import org.jbht.dallelio.R;

public class ActSettings extends AppCompatActivity {
    public AppSettings prefs;
    /**
     * Snapshot of the stored theme taken in onCreate; the theme switch listener writes the new
     * value to prefs but never updates this field.
     */
    public String themeMode;
    public SettingsBinding binding;
    /**
     * Created in onCreate with this activity; used only by the audio row, whose callback shows the
     * saved toast.
     */
    public AyahAdapter settingsDialog;

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        // Preferences are read before super.onCreate because AppCompat takes the default night
        // mode into account while super.onCreate runs; only the night branch changes the mode
        // here, a day value leaves the default as it is.
        prefs = AppSettings.getInstance(this);
        if (prefs.getTheme().equals("night_mode")) {
            // 2 = night mode on
            AppCompatDelegate.setDefaultNightMode(2);
            Log.e("TAG", "theme: " + prefs.getTheme());
        }
        super.onCreate(saveInstanceState);
        // Inflated with no parent so the root becomes the content view; bindViews throws before
        // setContentView if any required child is absent.
        View view = getLayoutInflater().inflate(R.layout.activity_act_settings, null, false);
        binding = bindViews(view);
        setContentView(view);
        SetToolbar();
        settingsDialog = new AyahAdapter(this);
        // Every restored state below is set before any listener is attached, so opening the screen
        // writes nothing, shows no toast and does not set refreshNeeded.
        themeMode = prefs.getTheme();
        // A stored scr of 0 means keep the screen on, matching the listener below and onResume;
        // any other value, such as 1, leaves the switch off.
        boolean isChecked = prefs.getInt("scr") == 0;
        binding.scrSwitch.setChecked(isChecked);
        boolean btheme = themeMode.equals("night_mode");
        binding.themeSwitch.setChecked(btheme);
        boolean swpSwitch = prefs.getBoolean("swp");
        binding.swpSwitch.setChecked(swpSwitch);
        boolean urFontChkd = prefs.getUrduFont().equals("ur_2");
        binding.fUpdSwtich.setChecked(urFontChkd);
        // Topic index counts as on when no value is stored.
        boolean topicIdxChkd = prefs.getBooleanOrDefault("topic_index", true);
        binding.topicSwitch.setChecked(topicIdxChkd);
        String fontSize = prefs.getStringValue("fSize");
        // Stored sizes are the codes -exl, -lar, -sma and -nor; -nor, a missing value or any
        // unknown code all select the normal button.
        switch (fontSize) {
            case "-exl":
                binding.rdExl.setChecked(true);
                break;
            case "-lar":
                binding.rdLar.setChecked(true);
                break;
            case "-sma":
                binding.rdSma.setChecked(true);
                break;
            default:
                binding.rdNor.setChecked(true);
                break;
        }
        binding.rdFGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps the checked button back to its code; any id other than the three listed, such
            // as rdExl's, is saved as -exl.
            switch (checkedId) {
                case R.id.rdLar:
                    prefs.putString("fSize", "-lar");
                    break;
                case R.id.rdNor:
                    prefs.putString("fSize", "-nor");
                    break;
                case R.id.rdSma:
                    prefs.putString("fSize", "-sma");
                    break;
                default:
                    prefs.putString("fSize", "-exl");
                    break;
            }

            // Size changes show no toast; they only set the shared refreshNeeded flag.
            MainActivity.refreshNeeded = true;
        });
        // Font Style
        String fSty = prefs.getFont();
        // The constant is compared first so a null font name does not throw; anything other than
        // ARNEW selects the Uthmani button.
        if ("ARNEW".equals(fSty)) {
            binding.rdNoor.setChecked(true);
        } else {
            binding.rdUsman.setChecked(true);
        }
        // Each choice writes the font name and its htmlF code together, ARNEW with ar and
        // ARUTHMANI with aru.
        binding.rdFStyGroup.setOnCheckedChangeListener((group, checkedId) -> {
            MainActivity.refreshNeeded = true;
            if (checkedId == binding.rdNoor.getId()) {
                prefs.putString("font", "ARNEW");
                prefs.putString("htmlF", "ar");
            } else {
                prefs.putString("font", "ARUTHMANI");
                prefs.putString("htmlF", "aru");
            }
        });

        // The audio choice itself is handled by settingsDialog; this screen only shows the saved
        // toast when its callback fires.
        binding.setAudio.setOnClickListener(v -> settingsDialog.showAudioOptions(result -> showSavedToast(ActSettings.this)));

        // Writes scr and changes the window flag at once so the effect shows without leaving the
        // screen; onResume reapplies the same rule later.
        binding.scrSwitch.setOnCheckedChangeListener((bV, b) -> {
            if (b) {
                prefs.putInt("scr", 0);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                showSavedToast(ActSettings.this);
            } else {
                prefs.putInt("scr", 1);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                showSavedToast(ActSettings.this);
            }
        });

        // No toast here; setDefaultNightMode makes AppCompat apply the new mode to running
        // activities, which can recreate this one, and onCreate then sets the switch from
        // prefs.getTheme().
        binding.themeSwitch.setOnCheckedChangeListener((bV, b) -> {
            if (b) {
                prefs.putString("thm", "night_mode");
                // 2 = night mode on
                AppCompatDelegate.setDefaultNightMode(2);
            } else {
                prefs.putString("thm", "day_mode");
                // 1 = night mode off
                AppCompatDelegate.setDefaultNightMode(1);
            }
        });

        binding.swpSwitch.setOnCheckedChangeListener((bV, b) -> {
            prefs.putBoolean("swp", b);
            showSavedToast(ActSettings.this);
        });
        // On stores the urFonts code ur_2, off stores ur; onCreate treats only ur_2 as on.
        binding.fUpdSwtich.setOnCheckedChangeListener((bV, b) -> {
            if (b) {
                prefs.putString("urFonts", "ur_2");
            } else {
                prefs.putString("urFonts", "ur");
            }
            showSavedToast(ActSettings.this);
        });

        // Tapping the row text flips the switch, so the switch listener does the saving and row
        // and switch share one path.
        binding.fontUpdate.setOnClickListener(v -> binding.fUpdSwtich.setChecked(!binding.fUpdSwtich.isChecked()));
        binding.setTopic.setOnClickListener(v -> binding.topicSwitch.setChecked(!binding.topicSwitch.isChecked()));

        // Topic index changes set refreshNeeded and, unlike the other switches, show no toast.
        binding.topicSwitch.setOnCheckedChangeListener((bV, b) -> {
            prefs.putBoolean("topic_index", b);
            MainActivity.refreshNeeded = true;
        });

        // Any failure while reading the version, including info left null when the name lookup
        // fails, is caught here and leaves verDetails unchanged.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(this.getPackageName(), 1);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            String versionName = info.versionName;
            binding.verDetails.setText(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Looks up every required view of the layout; a missing one aborts with its resource name
    private static SettingsBinding bindViews(View view) {
        // Declared outside the block so that after a break it still names the view that was
        // missing, for the exception message.
        int id;
        // Each break jumps past the return to the throw below; the binding is built only when
        // every lookup succeeds.
        missingView:
        {
            // Views looked up only for a null test, like this one, are not kept in the binding,
            // but their presence is still required.
            id = R.id.appVersion;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.appbar;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.audSep;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.fUpdSwtich;
            SwitchMaterial fUpdSwtich = ViewBindings.findChildViewById(view, id);
            if (fUpdSwtich == null) break missingView;
            id = R.id.fontSep;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.fontStSep;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.fontUpdSep;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.fontUpdate;
            TextView fontUpdate = ViewBindings.findChildViewById(view, id);
            if (fontUpdate == null) break missingView;
            id = R.id.rdExl;
            RadioButton rdExl = ViewBindings.findChildViewById(view, id);
            if (rdExl == null) break missingView;
            id = R.id.rdFGroup;
            RadioGroup rdFGroup = ViewBindings.findChildViewById(view, id);
            if (rdFGroup == null) break missingView;
            id = R.id.rdFStyGroup;
            RadioGroup rdFStyGroup = ViewBindings.findChildViewById(view, id);
            if (rdFStyGroup == null) break missingView;
            id = R.id.rdLar;
            RadioButton rdLar = ViewBindings.findChildViewById(view, id);
            if (rdLar == null) break missingView;
            id = R.id.rdNoor;
            RadioButton rdNoor = ViewBindings.findChildViewById(view, id);
            if (rdNoor == null) break missingView;
            id = R.id.rdNor;
            RadioButton rdNor = ViewBindings.findChildViewById(view, id);
            if (rdNor == null) break missingView;
            id = R.id.rdSma;
            RadioButton rdSma = ViewBindings.findChildViewById(view, id);
            if (rdSma == null) break missingView;
            id = R.id.rdUsman;
            RadioButton rdUsman = ViewBindings.findChildViewById(view, id);
            if (rdUsman == null) break missingView;
            id = R.id.scrSep;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.scrSwitch;
            SwitchMaterial scrSwitch = ViewBindings.findChildViewById(view, id);
            if (scrSwitch == null) break missingView;
            id = R.id.sepVersin;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.setAudio;
            TextView setAudio = ViewBindings.findChildViewById(view, id);
            if (setAudio == null) break missingView;
            id = R.id.setFont;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.setFontSt;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.setScreen;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.setScrollView;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.setSwp;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.setTheme;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.setTopic;
            TextView setTopic = ViewBindings.findChildViewById(view, id);
            if (setTopic == null) break missingView;
            id = R.id.swpSep;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.swpSwitch;
            SwitchMaterial swpSwitch = ViewBindings.findChildViewById(view, id);
            if (swpSwitch == null) break missingView;
            id = R.id.themeSep;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.themeSwitch;
            SwitchMaterial themeSwitch = ViewBindings.findChildViewById(view, id);
            if (themeSwitch == null) break missingView;
            id = R.id.toolbar;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.topicSep;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.topicSwitch;
            SwitchMaterial topicSwitch = ViewBindings.findChildViewById(view, id);
            if (topicSwitch == null) break missingView;
            id = R.id.verDetails;
            TextView verDetails = ViewBindings.findChildViewById(view, id);
            if (verDetails == null) break missingView;
            // The layout root must be a ConstraintLayout; any other root type fails this cast.
            ConstraintLayout root = (ConstraintLayout) view;
            // Arguments must stay in the order of the SettingsBinding constructor.
            return new SettingsBinding(root, fUpdSwtich, fontUpdate, rdExl, rdFGroup, rdFStyGroup,
                    rdLar, rdNoor, rdNor, rdSma, rdUsman, scrSwitch, setAudio, setTopic, swpSwitch,
                    themeSwitch, topicSwitch, verDetails);
        }
        // For example, if scrSwitch were absent, id still holds R.id.scrSwitch and the message
        // ends with its full resource name from getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * setSupportActionBar must run before getSupportActionBar, which would otherwise return null
     * and make requireNonNull throw; the up arrow enabled here arrives as android.R.id.home in
     * onOptionsItemSelected.
     */
    private void SetToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle("سیٹنگز");
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen with finish; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        // Reapplies the stored scr value each time the screen returns, so the window flag matches
        // prefs even if the value changed while away.
        if (prefs.getInt("scr") == 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onResume();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated here; the call only defers to the default behaviour.
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Builds a short toast from toast_layout with a fixed confirmation text; it is static and uses
     * the activity only for its inflater, while the toast itself is created with the application
     * context.
     */
    public static void showSavedToast(ActSettings act) {
        LayoutInflater inflater = act.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView text = layout.findViewById(R.id.tvToast);
        text.setText("سیٹنگ اپڈیٹ کر دی گئی۔");

        Toast toast = new Toast(act.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
