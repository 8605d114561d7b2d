/*
 * Builds and shows the app's option dialogs on the given activity: audio language and online mode,
 * a confirmation prompt, the view-by and show choices, and a scrollable item picker. While a
 * dialog is open its choices live in public fields (audioMode, isOnline, viewMode, showMode), and
 * the listener classes in this package read and write those same fields, so the fields are state
 * shared between this class and its listeners. Audio choices are saved by this class's OK handler,
 * while view choices are saved by ViewOkListener. The pending flag is raised when the view-by or
 * picker dialog opens. It is lowered by ViewOkListener, SpinnerItemListener and the cancel buttons
 * of the audio and confirmation dialogs.
 */
package com.dallelio.main.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.jbht.dallelio.R;

import app.prayer.listeners.CloseDialogListener;
import app.prayer.listeners.DismissDialogListener;
import app.prayer.listeners.SortModeListener;
import app.prayer.listeners.TranslationModeListener;
import app.model.TopicItem;
import app.prefs.AppSettings;
import app.topics.ContentAdapter;

public final class AyahAdapter extends AlertDialog {

    /**
     * The dialog last opened by showViewByOptions or showSpinner. SpinnerItemListener dismisses
     * through this field, so each of those methods overwrites it.
     */
    public AlertDialog dialog;
    public String tag = "ALERT";
    public View view;
    public RecyclerView recyclerView;
    public Activity activity;
    /**
     * Receives the picked row from SpinnerItemListener, which calls it without a null check, so it
     * must be set before an item is picked.
     */
    public ItemSelectionListener listener;
    /**
     * Holds the show key chosen in the view-by dialog. The share flow reuses it for the share type
     * ("arabi", "trans" or "taf"), so its meaning depends on which dialog wrote it last.
     */
    public String showMode;
    public String viewMode;
    /**
     * A value of 0 or 1 selects the first or second audio button, and any other value selects the
     * third. The radio listener only ever writes 0, 1 or 2.
     */
    public int audioMode;
    public final AppSettings prefs;
    /**
     * One list adapter is reused by every showSpinner call; each call replaces its item listener
     * and its items.
     */
    public final ContentAdapter adapter;
    /**
     * Nothing in this class assigns it, yet ViewOkListener reads it when OK is pressed.
     */
    public OptionsHost host;
    public boolean pending = false;
    /**
     * When true, ViewOkListener reloads around the current ayah instead of re-rendering;
     * showViewByOptions clears it.
     */
    public boolean isBrowsing = false;
    public boolean isOnline;

    public AyahAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        adapter = new ContentAdapter();
        prefs = AppSettings.getInstance(activity);
    }

    /**
     * Opens a non-cancelable dialog preloaded from the saved "aud" and "isOnline" values. Radio
     * changes update the fields at once, but only OK writes them back and then calls callback with
     * an empty string.
     */
    @SuppressLint("InflateParams")
    public void showAudioOptions(final ResultCallback callback) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        view = LayoutInflater.from(activity).inflate(R.layout.prompt_audio, null, false);
        RadioGroup rdTranslation = view.findViewById(R.id.rdTransGroup);
        RadioGroup rdOnline = view.findViewById(R.id.rdOnlineGroup);
        RadioButton arUr = view.findViewById(R.id.rdArUr);
        RadioButton ar = view.findViewById(R.id.rdAr);
        RadioButton ur = view.findViewById(R.id.rdUr);
        RadioButton rdOnlineVal = view.findViewById(R.id.rdOnline);
        RadioButton rdOfflineVal = view.findViewById(R.id.rdOffline);
        // Reloading on every call discards edits left in the fields by an earlier cancelled
        // dialog.
        audioMode   = prefs.getInt("aud");
        isOnline    = prefs.getBoolean("isOnline");
        if (audioMode == 0) {
            arUr.setChecked(true);
        } else if (audioMode == 1) {
            ar.setChecked(true);
        } else {
            ur.setChecked(true);
        }
        // The initial check uses the same inverted mapping as the listener below. A saved true
        // checks the offline button, and a checked offline button makes isOnline true again, so an
        // untouched dialog saves the value it loaded.
        if (!isOnline) rdOnlineVal.setChecked(true);
        else rdOfflineVal.setChecked(true);

        rdTranslation.setOnCheckedChangeListener((group, id) -> {
            if (id == R.id.rdArUr) {
                audioMode = 0;
            } else if (id == R.id.rdAr) {
                audioMode = 1;
            } else {
                audioMode = 2;
            }
        });
        rdOnline.setOnCheckedChangeListener((group, id) -> {
            isOnline = !rdOnlineVal.isChecked();
        });
        alert.setView(view);
        alert.setCancelable(false)
                .setPositiveButton(R.string.ok_button, (dialog, id) -> {
                    // The audio mode goes through the prefs helper, while the online flag is
                    // written through the raw SharedPreferences editor; apply() commits
                    // asynchronously.
                    prefs.putInt("aud", audioMode);
                    SharedPreferences.Editor editor = prefs.preferences.edit();
                    editor.putBoolean("isOnline", isOnline);
                    editor.apply();
                    callback.onResult("");
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    // Cancel saves nothing, and the edited fields keep their values until the next
                    // call reloads them.
                    pending = false;
                    dialog.cancel();
                });
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
    }

    /**
     * Shows message with OK and cancel buttons. OK goes to ConfirmClickListener, and cancel only
     * lowers pending.
     */
    @SuppressLint("InflateParams")
    public void showConfirmation(final ResultCallback callback, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.confirmation);
        builder.setMessage(message);

        builder.setCancelable(false).setPositiveButton(R.string.ok_button, new ConfirmClickListener(callback))
                .setNegativeButton(R.string.cancel, (dialog, id) -> {
                    pending = false;
                    dialog.cancel();
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showViewByOptions() {
        dialog = null;
        pending = true;
        // Because this is cleared, ViewOkListener re-renders the loaded ayahs unless the caller
        // sets isBrowsing to true after this call.
        isBrowsing = false;
        view = LayoutInflater.from(activity).inflate(R.layout.prompt_view_by, null, false);
        RadioGroup rgViewBy, rgShowTrans;
        RadioButton rdViewSura, rdViewPara, rdViewPage, rdOnlyArabic, rdOnlyTrans, rdArabicTransTaf, rdArabicTrans;
        rgViewBy        = view.findViewById(R.id.rdGroup);
        rdViewPage      = view.findViewById(R.id.rdByPage);
        rdViewSura      = view.findViewById(R.id.rdBySura);
        rdViewPara      = view.findViewById(R.id.rdByPara);
        rgShowTrans     = view.findViewById(R.id.rdShowGroup);
        rdOnlyArabic    = view.findViewById(R.id.rdOnlyArabic);
        rdOnlyTrans     = view.findViewById(R.id.rdOnlyTrans);
        rdArabicTransTaf= view.findViewById(R.id.rdArabicTransTaf);
        rdArabicTrans   = view.findViewById(R.id.rdArabicTrans);
        viewMode        = prefs.getViewKey();

        // A view key other than the three listed leaves every view-by button unchecked.
        switch (viewMode) {
            case "pNo":
                rdViewPara.setChecked(true);
                break;
            case "sNo":
                rdViewSura.setChecked(true);
                break;
            case "pageNumber":
                rdViewPage.setChecked(true);
                break;
        }

        showMode = prefs.getShowKey();
        // Any show key not listed falls to the translation-only button.
        switch (showMode) {
            case "":
                rdOnlyArabic.setChecked(true);
                break;
            case ", URNEW":
                rdArabicTrans.setChecked(true);
                break;
            case ", URNEW, HASHIA":
                rdArabicTransTaf.setChecked(true);
                break;
            default:
                rdOnlyTrans.setChecked(true);
                break;
        }
        rgViewBy.setOnCheckedChangeListener(new SortModeListener(this));
        rgShowTrans.setOnCheckedChangeListener(new TranslationModeListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        // ViewOkListener handles OK by saving viewMode and showMode and then refreshing the
        // activity.
        builder.setCancelable(false)
                .setPositiveButton(R.string.ok_button, new ViewOkListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this));
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows data in a list scrolled so that position id is at the top. A title of "z" shows the
     * heading text, and any other title hides it.
     */
    public void showSpinner(ArrayList<TopicItem> data, int id, String title) {
        dialog = null;
        Log.e(tag, "type: " + title);
        pending = true;
        view = LayoutInflater.from(activity).inflate(R.layout.custome_spinner, null, false);
        TextView titleText = view.findViewById(R.id.title);
        if (title.equals("z")) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        recyclerView = view.findViewById(R.id.lvDropDown);
        recyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(mLayoutManager);
        // The title is captured for each call, so the callback reports which picker produced the
        // choice rather than the row's own string.
        adapter.listener = new SpinnerItemListener(this, title);
        recyclerView.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        builder.setNegativeButton(R.string.cancel, new CloseDialogListener(this));
        dialog = builder.create();
        adapter.setItems(data, title, id);
        // Scrolling happens only when there are items, and id is used as a list position; for
        // example, id 5 puts the sixth row at the top.
        if (data.size() > 0) {
            final LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            assert llm != null;
            llm.scrollToPositionWithOffset(id, 0);
        }
        dialog.setCancelable(false);
        // The window attributes are read and changed after show(), once the dialog window exists.
        dialog.show();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;

        // dialog takes 90% of the screen width
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps everything except the width as it was.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // For a screen 1080 pixels wide this gives 972; the cast drops any fraction.
        layoutParams.width = (int) (width * 0.9f);
        dialog.getWindow().setAttributes(layoutParams);
    }

    public void setItemSelectionListener(ItemSelectionListener listener) {
        Log.e("TAG", "setInetrFace");
        this.listener = listener;
    }


    /**
     * Called when a dialog's OK or share button is accepted. The audio and confirmation dialogs
     * pass an empty string, and the share dialog passes the share type.
     */
    public interface ResultCallback {
        void onResult(String result);
    }

    public interface OptionsHost {
    }

    /**
     * position is the picked row, and type is the title that was given to showSpinner.
     */
    public interface ItemSelectionListener {
        void onItemSelected(int position, String type);
    }
}
