/*
 * Shows one unit of Quran text at a time, which is a page, surah or para as chosen by the view
 * key, in a WebView. It also plays per-ayah audio and links to the app's other screens. loadAyahs
 * queries the unit's rows into the view model's repository, the ayahs observer hands them to the
 * view model to render, and the pageHtml observer loads that HTML. Script in the page reports
 * scrolling and ayah taps back through JavascriptBridge. onCreate must run before everything else,
 * because it binds the views and creates the settings, handler and view model, migrates old
 * preference values, registers the download receiver and starts the first load. Nearly all state
 * sits in public fields that the listener classes share, and onPause and onDestroy save the unit
 * and ayah that loadPreferences later restores.
 */
package com.dallelio.main.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import org.jbht.dallelio.R;

import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import app.prefs.QuranStrings;
import app.prayer.listeners.BookmarkClickListener;
import app.prayer.listeners.CloseClickListener;
import app.prayer.listeners.CopyAyatClickListener;
import app.prayer.listeners.MainPlaybackCompletionListener;
import app.prayer.listeners.MainPlaybackErrorListener;
import app.prayer.listeners.MainPlaybackPreparedListener;
import app.prayer.listeners.PlayClickListener;
import app.prayer.listeners.UpdatePlaybackUiTask;
import app.quran.AyahViewModel;
import app.model.Ayah;
import app.model.TopicItem;
import app.repository.QuranRepository;
import app.views.MainViews;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * When true, the next onResume reloads preferences and ayahs and then sets it back to false.
     * It is public and static, so a refresh can be requested without holding this activity
     * instance.
     */
    public static boolean refreshNeeded = false;
    public String languageCode;
    /**
     * Built in onCreate from the views found by id, and null before that, so every method that
     * touches the UI needs onCreate to have completed.
     */
    public MainViews views;
    /**
     * Read only by the next- and previous-ayah buttons, where the value 2 selects reciter 1 and
     * any other value selects reciter 0. It starts at 0.
     */
    public int scrollIndex = 0;
    public String htmlFont;
    /**
     * viewKey is the column that loadAyahs filters on: "pageNumber", "sNo", or any other value,
     * which loadPreferences treats as para view. textSizeKey holds the getUrduFont value passed to
     * renderAyahs, and onResume renders again when the setting no longer matches it.
     */
    public String viewKey, textSizeKey;
    public AppSettings settings;
    public String bodyClass;
    public QuranDatabase database;
    public String ayahId;
    /**
     * Applied to the player on every playAudio call from API 23 on, so a speed chosen in the popup
     * also carries over to later ayahs.
     */
    public float playbackSpeed = (float) 1.0;
    public Handler handler;
    /**
     * Holds "/A" or "/U" while playCurrentAudio builds the remote path, then is overwritten with
     * "A_" or "U_" as the local file-name prefix. The download receiver relies on the second
     * value.
     */
    public String audioPrefix;
    public PopupMenu popupMenu;
    public QuranStrings quranData;
    public String audioUrl;
    /**
     * Set to true by playCurrentAudio and to false by stopPlayback and by the manual play and ayah
     * buttons. The download receiver starts the downloaded file only while it is still true.
     */
    public boolean isAutoPlay = false;
    public String fontName;
    public String fontSize;
    /**
     * Rows of the unit now shown, in ID order. The ayahs observer replaces the reference rather
     * than filling this list, and indices into it are ayahIndex and ayahPosition.
     */
    public ArrayList<Ayah> ayahs = new ArrayList<>();
    /**
     * Number of the current unit in the numbering of viewKey, kept between 1 and
     * settings.getIntegerResource(viewKey) by the page buttons. It is saved as "idNo".
     */
    public int pageIndex;
    /**
     * Urdu word for the current unit, set by loadPreferences and placed inside the first-unit,
     * last-unit and last-ayah messages.
     */
    public String unitLabel = "";
    public AyahViewModel viewModel;
    /**
     * The single player for the life of the activity. playAudio resets it before each new source,
     * and onDestroy releases it.
     */
    public final MediaPlayer mediaPlayer = new MediaPlayer();
    public String pageHtmlHead;
    public BroadcastReceiver downloadReceiver;
    /**
     * One TopicItem per ayah of surah surahNumberValue, rebuilt by the suraNavigation observer.
     * Its description holds the zero-padded ayah id, and the ayah spinner and the jump logic index
     * it by 0-based position.
     */
    public ArrayList<TopicItem> pages = new ArrayList<>();
    /**
     * Index into ayahs of the ayah to play. It is separate from ayahPosition and is moved only by
     * the ayah buttons.
     */
    public int ayahIndex = 0;
    /**
     * Reciter 0 uses the "ar" audio path and the A prefix, and any other value uses the "ur" path
     * and the U prefix.
     */
    public int reciterIndex = 0;
    /**
     * Index of the ayah to scroll to once the next page load finishes. onPageFinished copies it
     * into ayahPosition.
     */
    public int resumePosition = 0;
    /**
     * Surah of the ayah last scrolled to or restored. It supplies the surah part of the ids in
     * pages and the surah filter of the page lookup.
     */
    public int surahNumberValue = 1;
    /**
     * Index into ayahs of the ayah on screen, saved as "preAyat". The ayah spinner briefly uses it
     * as a position in pages during a jump to another page.
     */
    public int ayahPosition;
    public BottomSheetDialog bottomSheet;
    public AyahAdapter ayahAdapter;
    public int setupStage;
    /**
     * Tells a paused player apart from a stopped or idle one, so the play button resumes from the
     * same point instead of preparing the audio again.
     */
    public boolean isPaused = false;
    public IntentFilter downloadFilter;
    public boolean swipeEnabled;
    /**
     * Set when a chosen ayah lies on another page. The pageHtml observer then maps the chosen ayah
     * onto the new list and clears the flag.
     */
    public boolean isJumping = false;
    public ProgressDialog progressDialog;
    /**
     * Refreshed from the "isOnline" setting in each onResume. When it is false, audio that has not
     * been downloaded is streamed from its URL instead of being downloaded first.
     */
    public boolean isOnline;
    /**
     * The single pending progress update, kept so that updateProgress and onDestroy can remove it
     * from the handler.
     */
    public UpdatePlaybackUiTask progressRunnable;

    /**
     * Opens Content with "v" set to the unit letter, which the surah and para labels pass as "s"
     * or "p", and "id" set to that unit's number.
     */
    public static void openContent(MainActivity mainActivity, String str, int number) {
        Intent intent = new Intent(mainActivity, Content.class);
        intent.putExtra("v", str);
        intent.putExtra("id", number);
        mainActivity.startActivity(intent);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate((int) R.menu.main, menu);
        if (settings.getTheme().equals("day_mode")) {
            menu.findItem((int) R.id.Menu_theme).setIcon((int) R.drawable.ic_baseline_dark_mode_24);
        } else {
            menu.findItem((int) R.id.Menu_theme).setIcon((int) R.drawable.ic_baseline_light_mode_24);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns the plain text for ayahs[index], or "" when the list is empty or index is out of
     * range. Every mode starts from a header such as "2. سورۃ <name>:". "arabi" adds the verse,
     * "trans" adds the verse, the translation and a fixed Urdu line, and "UR" adds only the
     * translation and that line. Any other mode adds the verse, the translation and, when hashia
     * is non-empty, the cleaned hashia before a longer fixed line.
     */
    public static String buildAyahText(MainActivity main, int index, String mode) {
        String temp = "";
        String tempStr = "";
        int surahNo = 0;
        String surName = "";
        String hisnList = "";

        if (main.ayahs.size() > 0 && index < main.ayahs.size()) {
            tempStr = "";
            surahNo = main.ayahs.get(index).suraNumber;
            int number = main.ayahs.get(index).ayahNumber;
            // surName stays "" when the surah number is past the end of the names array, so the
            // header still builds with an empty name.
            if (main.quranData.surahNames.length > surahNo - 1 && main.quranData.surahNames.length > 0) {
                surName = main.quranData.surahNames[surahNo - 1];
            }
            tempStr = (main.ayahs.get(index).suraNumber + ". " + "سورۃ " + surName + ":");
            // Surahs 1 and 9 always take the cut-and-number form, and other surahs take it only
            // when ayahNumber is above 0. For example, surah 2 ayah 5 becomes the text before the
            // first U+FD3F followed by "(5)", while a surah 2 row with ayahNumber 0 keeps its
            // whole text.
            if (surahNo == 1 || surahNo == 9 || number > 0) {
                // cut the verse text at the ornate right parenthesis and append the ayah number
                int sInt1 = (int) '\uFD3F';
                // indexOf finds the first U+FD3F. This branch needs the character to be present,
                // because substring with a negative end throws.
                int sInt2 = main.ayahs.get(index).arabicText.indexOf(sInt1);
                tempStr += "\n" + main.ayahs.get(index).arabicText.substring(0, sInt2) + "(" + main.ayahs.get(index).ayahNumber + ")";

            } else {
                tempStr += "\n" + main.ayahs.get(index).arabicText;
            }
            // Only the exact strings "arabi", "trans" and "UR" have their own cases, and every
            // other mode falls to the default with hashia.
            switch (mode) {
                case "arabi":
                    temp = (tempStr);
                    break;
                case "trans":
                    temp = tempStr + ("\n" + main.ayahs.get(index).translation + "\n" + "ترجمہ: مفسر قرآن علامہ شیخ محسن علی نجفی قدس سرہ");
                    break;
                case "UR":
                    temp = (main.ayahs.get(index).suraNumber + ". " + "سورۃ " + surName + ":");
                    temp = (temp + "\n" + main.ayahs.get(index).translation + "\n" + "ترجمہ: مفسر قرآن علامہ شیخ محسن علی نجفی قدس سرہ");
                    break;
                default: {
                    hisnList = tempStr + "\n" + main.ayahs.get(index).translation;
                    if (!main.ayahs.get(index).hashia.equals("")) {
                        String tafseer = main.ayahs.get(index).hashia;
                        // Each '[' and ']' becomes a space, each backslash is removed ("\\\\" is
                        // the regex for one backslash), and each "<br>" becomes a newline. For
                        // example, the hashia a[b]\c<br>d becomes "a b c", a newline, then "d".
                        String str = hisnList + "\n" + tafseer.replaceAll("\\[", " ").replaceAll("]", " ").replaceAll("\\\\", "").replaceAll("<br>", "\n");
                        temp = str + "\nترجمہ و تفسیر: مفسر قرآن علامہ شیخ محسن علی نجفی قدس سرہ";
                        break;
                    } else {
                        temp = (hisnList + "\nترجمہ: مفسر قرآن علامہ شیخ محسن علی نجفی قدس سرہ");
                        break;
                    }
                }
            }
        }
        return temp;
    }


    /**
     * Shows the current position in milliseconds and reschedules itself every 1000 ms while audio
     * is playing, in place of any update still pending; a pause, stop or end ends the loop, and
     * resuming starts it again.
     */
    public static void updateProgress(MainActivity main) {
        main.views.seekBar.setProgress(main.mediaPlayer.getCurrentPosition());

        // Removing the previous task before posting means that calling this from both the task and
        // a resume leaves only one update queued.
        main.handler.removeCallbacks(main.progressRunnable);
        if (main.mediaPlayer.isPlaying()) {
            // A new task is stored in the field each time so that the next call, or onDestroy, can
            // remove exactly the one still pending.
            main.progressRunnable = new UpdatePlaybackUiTask(main);
            main.handler.postDelayed(main.progressRunnable, 1000);
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, ends the progress updates, releases the
     * player and saves the same two keys as onPause. Flag 128 is FLAG_KEEP_SCREEN_ON, which
     * onResume may have set.
     */
    @Override
    public final void onDestroy() {
        Log.e("TAG", "main onDestroy");
        unregisterReceiver(this.downloadReceiver);
        // Pending progress updates are removed before the player is released, because a task that
        // ran afterwards would read the position of a released player.
        this.handler.removeCallbacks(this.progressRunnable);
        this.mediaPlayer.release();
        this.settings.putInt("preAyat", this.ayahPosition);
        this.settings.putInt("idNo", this.pageIndex);
        getWindow().clearFlags(128);
        super.onDestroy();


    }

    /**
     * Runs synchronously on the caller's thread. It reopens the repository database, reads every
     * row of the current unit ordered by ID and closes the database again. Because it calls
     * LiveData.setValue, it must run on the main thread. A non-empty result sets loading to false
     * and publishes the list to repository.ayahs. An empty result, or one emptied by an exception,
     * sets repository.error to "Error found." and leaves loading true.
     */
    public final void loadAyahs() {
        // For example, viewKey "sNo" with pageIndex 2 filters on sNo = '2'. The Arabic column is
        // whichever column fontName names, and the literal '' as ParaName fills column 9, which
        // the row loop never reads.
        String str = "select ID, holyquran.pageNumber, pNo, sNo, aNo, " + this.fontName + ", URNEW, HASHIA, hizb, '' as ParaName from holyquran where " + this.viewKey + " = '" + this.pageIndex + "' ORDER BY ID";
        QuranRepository repository = this.viewModel.repository;
        // Loading is raised before the query and is lowered only on success.
        repository.loading.setValue(Boolean.TRUE);
        repository.database.reopen();
        ArrayList<Ayah> arrayList = new ArrayList<>();
        try {
            Cursor rawQuery = repository.database.database.rawQuery(str, (String[]) null);
            arrayList.clear();
            while (rawQuery.moveToNext()) {
                // Columns map in order: 0 to ID (a string), 1 to pageNumber, 2 to pNo, 3 to sNo, 4
                // to aNo, 5 to the Arabic text, 6 to URNEW and 7 to HASHIA. The ninth argument is
                // a fixed "", and column 8, hizb, is last.
                arrayList.add(new Ayah(rawQuery.getString(0), rawQuery.getInt(1), rawQuery.getInt(2), rawQuery.getInt(3), rawQuery.getInt(4), rawQuery.getString(5), rawQuery.getString(6), rawQuery.getString(7), "", rawQuery.getInt(8)));
            }
            rawQuery.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed query and an empty unit look the same to observers, because both reach the
        // error branch.
        if (arrayList.size() > 0) {
            repository.loading.setValue(Boolean.FALSE);
            repository.ayahs.setValue(arrayList);
        } else {
            repository.error.setValue("Error found.");
        }
        // The database is closed on both paths, after the values have been published.
        repository.database.close();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Playback stops and the player hides for every menu item, including the view options that
        // stay on this screen.
        stopPlayback();
        switch (menuItem.getItemId()) {
            case R.id.Menu_Donate:
                Intent intent = new Intent(this, Contact_us.class);
                intent.putExtra("key", 2);
                startActivity(intent);
                break;
            case R.id.Menu_Settings:
                startActivity(new Intent(this, ActSettings.class));
                break;
            case R.id.Menu_View:
                this.ayahAdapter.showViewByOptions();
                break;
            case R.id.app_bar_search:
            case R.id.Menu_search:
                startActivity(new Intent(this, SearchWeb.class));
                break;
            // The audio screen receives the surah of the first row as "s". With no rows loaded, it
            // shows a short toast instead (duration 0 is LENGTH_SHORT).
            case R.id.Menu_audio:
                Intent intent2 = new Intent(this, ActAudio.class);
                if (ayahs.size() > 0) {
                    intent2.putExtra("s", ayahs.get(0).suraNumber);
                    startActivity(intent2);
                } else {
                    Toast.makeText((Context) this, (CharSequence) "فائل نہیں ملی، دوبارہ کوشش کریں۔", 0).show();
                }
                break;
            case R.id.Menu_mark:
                // "bCounter" is the highest bookmark slot the migration in onCreate found filled.
                // At 0, a message replaces the bookmark list.
                if (settings.getInt("bCounter") == 0) {
                    showMessage("کوئی بک مارک شامل نہیں ہے۔");
                    break;
                } else {
                    Intent intent3 = new Intent(this, Muqadma.class);
                    intent3.putExtra("key", "B");
                    startActivity(intent3);
                    break;
                }
            case R.id.Menu_theme:
                // Modes 2 and 1 are MODE_NIGHT_YES and MODE_NIGHT_NO. The saved "thm" value and
                // the icon both flip to the other mode, and the icon again shows the mode that the
                // next tap would choose.
                if (settings.getTheme().equals("day_mode")) {
                    menuItem.setIcon(R.drawable.ic_baseline_light_mode_24);
                    settings.putString("thm", "night_mode");
                    AppCompatDelegate.setDefaultNightMode(2);
                } else {
                    menuItem.setIcon(R.drawable.ic_baseline_dark_mode_24);
                    settings.putString("thm", "day_mode");
                    AppCompatDelegate.setDefaultNightMode(1);
                }
        }
        Log.e("TAG", "main onOption Selected");
        // No case returns early. Every item, handled or not, also goes to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Starts the item's screen with the "key" its code reads and closes the drawer. Returning
     * false leaves every drawer item unselected.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public boolean onNavigationItemSelected(MenuItem item) {
        // Starts as a Contact_us intent with no extra, so an item id that matches no case still
        // opens Contact_us without a "key". The Contact_us cases add only the key to this same
        // intent.
        Intent intent = new Intent(this, Contact_us.class);
        switch (item.getItemId()) {
            case R.id.nav_muqadma:
                intent = new Intent(this, Muqadma.class).putExtra("key", "M");
                break;
            case R.id.nav_tajweed:
                intent = new Intent(this, Muqadma.class).putExtra("key", "T");
                break;
            case R.id.nav_intro:
                intent = new Intent(this, Mq_Details.class).putExtra("key", "I");
                break;
            case R.id.nav_prayer_settings:
                intent = new Intent(this, SettingsPrayerTimesActivity.class);
                break;
            case R.id.nav_prayer_timings:
                intent = new Intent(this, PrayerTimingsActivity.class);
                break;
            case R.id.nav_tasbeeh:
                intent = new Intent(this, TasbeehActivity.class);
                break;
            case R.id.nav_contact:
                intent.putExtra("key", 1);
                break;
            case R.id.nav_apps:
                intent.putExtra("key", 3);
                break;
            case R.id.nav_pdf:
                intent.putExtra("key", 4);
                break;
            case R.id.nav_about:
                intent.putExtra("key", 5);
                break;
            case R.id.nav_privacy:
                intent.putExtra("key", 6);
                break;
        }
        startActivity(intent);
        views.root.closeDrawer(GravityCompat.START);
        return false;
    }

    /**
     * Copies the display and position settings into fields. It needs settings and views to exist,
     * so onCreate calls it only after both are set. With no saved "idNo", the unit is 415.
     * resumePosition takes the saved ayah, so the first page load scrolls back to where reading
     * stopped.
     */
    public final void loadPreferences() {
        this.swipeEnabled = this.settings.getBoolean("swp");
        this.viewKey = this.settings.getViewKey();
        this.languageCode = this.settings.getShowKey();
        this.fontSize = this.settings.getFontSize();
        // The HTML font code is read straight from the preferences, with "ar" when it is not set.
        this.htmlFont = this.settings.preferences.getString("htmlF", "ar");
        this.textSizeKey = this.settings.getUrduFont();
        this.pageIndex = this.settings.preferences.getInt("idNo", 415);
        this.fontName = this.settings.getFont();
        this.ayahPosition = this.settings.getInt("preAyat");
        this.resumePosition = this.ayahPosition;
        // Any view key other than "pageNumber" or "sNo" is treated as para view, which alone hides
        // the ayah label.
        this.views.ayahText.setVisibility(View.VISIBLE);
        // The unit label and the ayah label's visibility are set again on every call, so switching
        // views in settings takes effect on the next reload.
        if ("pageNumber".equals(this.viewKey)) {
            this.unitLabel = "صفحہ";
        } else if ("sNo".equals(this.viewKey)) {
            this.unitLabel = "سورہ";
        } else {
            this.unitLabel = "پارہ";
            this.views.ayahText.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing when ayahIndex is past the end of ayahs. Otherwise it turns auto-play on and
     * builds the remote path: base URL, surah number padded to three digits, "/A" or "/U", ayahId
     * and ".mp3". Surah 7 gives "007", 45 gives "045" and 114 stays "114". A downloaded copy is
     * played first. Offline mode streams the URL, and otherwise the file is downloaded and the
     * download receiver plays it.
     */
    public final void playCurrentAudio() {
        if (ayahs.size() > this.ayahIndex) {
            isAutoPlay = true;
            if (reciterIndex == 0) {
                audioUrl = "http://audio-host.example/media/ayaat/ar/";
                audioPrefix = "/A";
            } else {
                audioUrl = "http://audio-host.example/media/ayaat/ur/";
                audioPrefix = "/U";
            }
            // Despite its name, ayahNum holds the surah number of the selected row, and it is used
            // only for the padded folder.
            int ayahNum = ayahs.get(this.ayahIndex).suraNumber;
            this.ayahId = ayahs.get(this.ayahIndex).ayahId;
            if (ayahNum < 10)
                audioUrl = (audioUrl + "00" + ayahNum + audioPrefix + this.ayahId + ".mp3");
            else if (ayahNum < 100)
                audioUrl = (audioUrl + "0" + ayahNum + audioPrefix + this.ayahId + ".mp3");
            else
                audioUrl = (audioUrl + ayahNum + audioPrefix + this.ayahId + ".mp3");


            if (reciterIndex == 0)
                audioPrefix = "A_";
            else
                audioPrefix = "U_";
            // The local name is "A_" or "U_" plus ayahId plus ".mp3". The download below and the
            // receiver in onCreate use the same name, so a completed download is found again.
            if (settings.isFileDownloaded(audioPrefix + this.ayahId + ".mp3"))
                playAudio(settings.downloadedFilePath(audioPrefix + this.ayahId + ".mp3"));

            else if (!isOnline)
                playAudio(audioUrl);
            else {
                // The seek bar spins until the download completion broadcast clears it. Without a
                // network connection, the play icon resets and a message asks the user to check
                // the connection.
                if (settings.isNetworkAvailable()) {
                    views.seekBar.setIndeterminate(true);
                    settings.downloadFile(audioUrl, audioPrefix + this.ayahId + ".mp3");
                } else {
                    views.playButton.setImageResource(R.drawable.ic_play);
                    showMessage("براہ مہربانی اپنا انٹرنیٹ کنکشن چیک کریں۔");
                }
            }
        }
    }

    /**
     * reset returns the player to idle, which setDataSource requires on a used player.
     * prepareAsync returns at once and leaves starting to the prepared listener set in onCreate.
     * Any exception is printed and swallowed, and if it comes before the seek bar line, the bar
     * keeps its state.
     */
    public final void playAudio(String path) {

        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            // setPlaybackParams exists from API 23. On older devices the chosen speed is kept in
            // the field and never applied.
            if (Build.VERSION.SDK_INT >= 23) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(this.playbackSpeed));
            }

            views.seekBar.setIndeterminate(true);
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Moves one unit back if pageIndex is above 1. Example: 5 becomes 4, and both positions reset
     * to 0 so the new unit opens at its top with no scroll. At 1 it only shows the first-unit
     * message.
     */
    public static void goPreviousPage(MainActivity activity) {
        if (activity.pageIndex > 1) {
            activity.stopPlayback();
            activity.pageIndex--;

            activity.ayahPosition = 0;
            activity.resumePosition = 0;
            activity.loadAyahs();

        } else {
            activity.showMessage("یہ پہلا " + activity.unitLabel + " ہے");
        }
    }

    /**
     * Clearing isAutoPlay first stops a download that is still running from starting audio when it
     * completes. The player is stopped only while playing, and the panel is hidden only if it is
     * visible.
     */
    public final void stopPlayback() {
        isAutoPlay = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            views.playButton.setImageResource(R.drawable.ic_play);
        }
        if (views.playerLayout.getVisibility() == View.VISIBLE)
            views.playerLayout.setVisibility(View.GONE);

    }

    /**
     * The upper bound is the unit count that settings.getIntegerResource returns for the current
     * view key. At that count, only the last-unit message appears.
     */
    public static void goNextPage(MainActivity activity) {
        if (activity.pageIndex < activity.settings.getIntegerResource(activity.viewKey)) {
            activity.stopPlayback();
            activity.pageIndex++;

            activity.ayahPosition = 0;
            activity.resumePosition = 0;
            activity.loadAyahs();

        } else {
            activity.showMessage("یہ آخری " + activity.unitLabel + " ہے");
        }
    }


    /**
     * Inflates the toast_layout view and puts the message into its tvToast text, shown for the
     * short duration.
     */
    public final void showMessage(String msg) {
        View layout = getLayoutInflater().inflate(R.layout.toast_layout, null);
        ((TextView) layout.findViewById(R.id.tvToast)).setText(msg);

        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    @Override
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int id = R.id.appbar;
        AppBarLayout appbarLayout = ViewBindings.findChildViewById(root, id);
        if (appbarLayout != null) {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(root, id);
            if (divider != null) {
                DrawerLayout drawerLayout = (DrawerLayout) root;
                id = R.id.imgNext;
                ImageView img8 = ViewBindings.findChildViewById(root, id);
                if (img8 != null) {
                    id = R.id.imgPlRepeat;
                    ImageView img7 = ViewBindings.findChildViewById(root, id);
                    if (img7 != null) {
                        id = R.id.imgPlSpeed;
                        ImageView img6 = ViewBindings.findChildViewById(root, id);
                        if (img6 != null) {
                            id = R.id.imgPlay;
                            ImageView img5 = ViewBindings.findChildViewById(root, id);
                            if (img5 != null) {
                                id = R.id.imgPlayNext;
                                ImageView img4 = ViewBindings.findChildViewById(root, id);
                                if (img4 != null) {
                                    id = R.id.imgPlayPrev;
                                    ImageView img3 = ViewBindings.findChildViewById(root, id);
                                    if (img3 != null) {
                                        id = R.id.imgPlayerClose;
                                        ImageView img2 = ViewBindings.findChildViewById(root, id);
                                        if (img2 != null) {
                                            id = R.id.imgPrev;
                                            ImageView img1 = ViewBindings.findChildViewById(root, id);
                                            if (img1 != null) {
                                                id = R.id.mWebView;
                                                WebView webView = ViewBindings.findChildViewById(root, id);
                                                if (webView != null) {
                                                    id = R.id.mainLayout;
                                                    ConstraintLayout main = ViewBindings.findChildViewById(root, id);
                                                    if (main != null) {
                                                        id = R.id.nav_view;
                                                        NavigationView navView = ViewBindings.findChildViewById(root, id);
                                                        if (navView != null) {
                                                            id = R.id.plSeekBar;

                                                            ProgressBar seekBar = ViewBindings.findChildViewById(root, id);
                                                            if (seekBar != null) {
                                                                id = R.id.playerLayout;
                                                                LinearLayout playerLayout = ViewBindings.findChildViewById(root, id);
                                                                if (playerLayout != null) {
                                                                    id = R.id.spParah;
                                                                    TextView paraBookmark = ViewBindings.findChildViewById(root, id);
                                                                    if (paraBookmark != null) {
                                                                        id = R.id.spSorah;
                                                                        TextView spSorah = ViewBindings.findChildViewById(root, id);
                                                                        if (spSorah != null) {
                                                                            id = R.id.sppAyatNo;
                                                                            TextView ayaBookmark = ViewBindings.findChildViewById(root, id);
                                                                            if (ayaBookmark != null) {
                                                                                id = R.id.toolbar;
                                                                                Toolbar toolbar = ViewBindings.findChildViewById(root, id);
                                                                                if (toolbar != null) {
                                                                                    // The image views go to MainViews in the order they
                                                                                    // were looked up, so reordering these arguments
                                                                                    // changes which button each listener below is
                                                                                    // attached to.
                                                                                    views = new MainViews(drawerLayout, img8, img7, img6, img5, img4, img3, img2, img1, webView, seekBar, playerLayout, paraBookmark, spSorah, ayaBookmark);

                                                                                    setContentView(drawerLayout);

                                                                                    // Looks up the toolbar again, now within the content
                                                                                    // view just set, and makes it the action bar.
                                                                                    Toolbar toolbar2 = findViewById(R.id.toolbar);
                                                                                    setSupportActionBar(toolbar2);
                                                                                    Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
                                                                                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                                                                                    NavigationView navigationView = findViewById(R.id.nav_view);
                                                                                    // The toggle links the drawer to the toolbar's home
                                                                                    // button, and syncState sets its icon to the
                                                                                    // drawer's current open or closed state.
                                                                                    ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar2, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

                                                                                    Objects.requireNonNull(drawer).addDrawerListener(toggle);

                                                                                    toggle.syncState();
                                                                                    navigationView.setNavigationItemSelectedListener((NavigationView.OnNavigationItemSelectedListener) this);

                                                                                    settings = AppSettings.getInstance(this);
                                                                                    ayahAdapter = new AyahAdapter(this);
                                                                                    database = QuranDatabase.getInstance(this);

                                                                                    quranData = QuranStrings.getInstance();
                                                                                    // Bound to the main looper, so progress updates
                                                                                    // posted to it run on the UI thread.
                                                                                    handler = new Handler(this.getMainLooper());
                                                                                    // setupStage is set to 1 here, and nothing else in
                                                                                    // this class reads it.
                                                                                    setupStage = 1;
                                                                                    loadPreferences();
                                                                                    bodyClass = settings.getTheme();
                                                                                    // Prepended to every rendered page. The body class
                                                                                    // is the theme name, such as "day_mode", so the
                                                                                    // stylesheet can style by theme. The relative
                                                                                    // stylesheet link resolves against the asset base
                                                                                    // URL given in loadDataWithBaseURL.
                                                                                    pageHtmlHead = "<html> <head><link href='my_style01.css' rel='stylesheet'> <script src='file:///android_asset/jquery.min.js' type='text/javascript'></script></head> <body class=" + bodyClass + ">";
                                                                                    bottomSheet = new BottomSheetDialog(this);
                                                                                    progressDialog = new ProgressDialog(this);
                                                                                    progressDialog.setMessage("انتظار فرمائیں۔۔۔");

                                                                                    // The progress dialog is shown when a page starts
                                                                                    // loading and dismissed when it finishes, so it
                                                                                    // covers every reload.
                                                                                    progressDialog.create();
                                                                                    this.views.webView.getSettings().setJavaScriptEnabled(true);
                                                                                    this.views.webView.getSettings().setDomStorageEnabled(true);
                                                                                    this.views.webView.setWebChromeClient(new WebChromeClient());
                                                                                    // Exposed to page script as the window object
                                                                                    // Android. Its methods run on a WebView background
                                                                                    // thread rather than the main thread, which is why
                                                                                    // they post UI work with runOnUiThread.
                                                                                    this.views.webView.addJavascriptInterface(new JavascriptBridge(), "Android");
                                                                                    this.views.webView.setWebViewClient(new WebViewClient() {
                                                                                        @Override
                                                                                        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
                                                                                            progressDialog.show();
                                                                                            super.onPageStarted(webView, str, bitmap);
                                                                                        }

                                                                                        @Override
                                                                                        public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
                                                                                            // Returning false lets the WebView load every
                                                                                            // navigation itself instead of handing it to another
                                                                                            // app.
                                                                                            return false;
                                                                                        }

                                                                                        @Override
                                                                                        public final void onPageFinished(WebView webView, String str) {
                                                                                            progressDialog.dismiss();
                                                                                            // Restores the scroll target and fills the surah,
                                                                                            // para and ayah labels from that row, which needs
                                                                                            // ayahs to be non-empty and the index to be in
                                                                                            // range. It then scrolls only when the index is
                                                                                            // above 0, through the page's scrollTo. Example:
                                                                                            // index 3 with id X targets "T_3_X" in "UR" mode and
                                                                                            // "A_3_X" otherwise.
                                                                                            ayahPosition = resumePosition;

                                                                                            String paraBookmark = "پارہ: " + ayahs.get(ayahPosition).paraNumber;
                                                                                            String spSorah = "سورہ: " + quranData.surahNames[ayahs.get(ayahPosition).suraNumber - 1];
                                                                                            views.surahText.setText(spSorah);
                                                                                            views.paraText.setText(paraBookmark);
                                                                                            int aNo = ayahs.get(ayahPosition).ayahNumber;
                                                                                            // A row whose ayah number is 0 or less is labelled
                                                                                            // as ayah 1.
                                                                                            String spAyatNo = "آیت: " + (aNo >= 1 ? aNo : 1);
                                                                                            views.ayahText.setText(spAyatNo);
                                                                                            surahNumberValue = ayahs.get(ayahPosition).suraNumber;
                                                                                            ayahId = ayahs.get(ayahPosition).ayahId;

                                                                                            if (ayahPosition > 0) {
                                                                                                if ("UR".equals(languageCode)) {
                                                                                                    views.webView.loadUrl("javascript:scrollTo('T_" + ayahPosition + "_" + ayahId + "')");
                                                                                                } else {
                                                                                                    views.webView.loadUrl("javascript:scrollTo('A_" + ayahPosition + "_" + ayahId + "')");
                                                                                                }
                                                                                            }
                                                                                            Log.e("TAG", "onFinish: aID:" + ayahId + " , pos:" + ayahPosition + " , javascript:scrollTo('A_" + ayahPosition + "_" + ayahId + "')");
                                                                                            super.onPageFinished(webView, str);
                                                                                        }
                                                                                    });

                                                                                    // Right swipes go to the next unit and left swipes
                                                                                    // to the previous one, and both are ignored unless
                                                                                    // the "swp" setting, read again in every onResume,
                                                                                    // is on.
                                                                                    this.views.webView.setOnTouchListener(new SwipeTouchListener(this, new SwipeCallback() {
                                                                                        @Override
                                                                                        public void onSwipeRight() {
                                                                                            if (swipeEnabled) {
                                                                                                goNextPage(MainActivity.this);
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void onSwipeLeft() {
                                                                                            if (swipeEnabled) {
                                                                                                goPreviousPage(MainActivity.this);
                                                                                            }
                                                                                        }
                                                                                    }));

                                                                                    // Scoped to this activity through ViewModelProvider,
                                                                                    // so the same instance survives configuration
                                                                                    // changes.
                                                                                    viewModel = new ViewModelProvider(this).get(AyahViewModel.class);

                                                                                    // one-time migration of older preference values
                                                                                    if (!settings.getBoolean("pre")) {
                                                                                        String str = settings.getStringValue("showKey");

                                                                                        // Old display codes become column suffixes: "q"
                                                                                        // becomes "", "qt" becomes ", URNEW" and "qth"
                                                                                        // becomes ", URNEW, HASHIA". Any other value is left
                                                                                        // as it is.
                                                                                        switch (str) {
                                                                                            case "q":
                                                                                                settings.putString("showKey", "");
                                                                                                break;
                                                                                            case "qt":
                                                                                                settings.putString("showKey", ", URNEW");
                                                                                                break;
                                                                                            case "qth":
                                                                                                settings.putString("showKey", ", URNEW, HASHIA");
                                                                                                break;
                                                                                            default:
                                                                                                break;
                                                                                        }
                                                                                        String str2 = settings.getStringValue("viewKey");

                                                                                        // Old view names become column names, and "idNo"
                                                                                        // takes the unit number saved under that mode's old
                                                                                        // key. For example, "byPara" copies "prePra" into
                                                                                        // "idNo" and stores "pNo".
                                                                                        switch (str2) {
                                                                                            case "bySura":
                                                                                                settings.putInt("idNo", settings.getInt("preSura"));
                                                                                                settings.putString("viewKey", "sNo");
                                                                                                break;
                                                                                            case "byPara":
                                                                                                settings.putInt("idNo", settings.getInt("prePra"));
                                                                                                settings.putString("viewKey", "pNo");
                                                                                                break;
                                                                                            case "byPage":
                                                                                                settings.putInt("idNo", settings.getInt("prePage"));
                                                                                                settings.putString("viewKey", "pageNumber");
                                                                                                break;
                                                                                            default:
                                                                                                break;

                                                                                        }
                                                                                        int bmCount = 0;
                                                                                        // Rewrites bookmarks bm1 to bm5 from seven
                                                                                        // underscore fields to six, with the new column name
                                                                                        // in field 4. For example, a0_a1_a2_a3_a4_byPara_a6
                                                                                        // becomes a0_a1_a3_a4_pNo_a6. "bySura" also copies
                                                                                        // a1 into field 0, and "byPage" copies a2 there. An
                                                                                        // unknown tag keeps the first six fields, dropping
                                                                                        // the seventh. bmCount ends as the highest filled
                                                                                        // slot, not the number filled: with only bm1 and bm3
                                                                                        // set, it is 3.
                                                                                        for (int n = 1; n <= 5; n++) {
                                                                                            String str4 = settings.getStringValue("bm" + n);
                                                                                            if (!str4.equals("")) {
                                                                                                String[] arr = str4.split("_");
                                                                                                switch (arr[5]) {
                                                                                                    case "bySura":
                                                                                                        arr[0] = arr[1];
                                                                                                        arr[2] = arr[3];
                                                                                                        arr[3] = arr[4];
                                                                                                        arr[4] = "sNo";
                                                                                                        arr[5] = arr[6];
                                                                                                        break;
                                                                                                    case "byPara":
                                                                                                        arr[2] = arr[3];
                                                                                                        arr[3] = arr[4];
                                                                                                        arr[4] = "pNo";
                                                                                                        arr[5] = arr[6];
                                                                                                        break;
                                                                                                    case "byPage":
                                                                                                        arr[0] = arr[2];
                                                                                                        arr[2] = arr[3];
                                                                                                        arr[3] = arr[4];
                                                                                                        arr[4] = "pageNumber";
                                                                                                        arr[5] = arr[6];
                                                                                                        break;
                                                                                                }
                                                                                                String modified = arr[0] + "_" + arr[1] + "_" + arr[2] + "_" + arr[3] + "_" + arr[4] + "_" + arr[5];
                                                                                                settings.putString("bm" + n, modified);
                                                                                                bmCount = n;
                                                                                            }
                                                                                        }
                                                                                        settings.putInt("bCounter", bmCount);

                                                                                        // Once "pre" is stored as true, the migration never
                                                                                        // runs again.
                                                                                        SharedPreferences.Editor editor = settings.preferences.edit();
                                                                                        editor.putBoolean("pre", true);
                                                                                        editor.apply();
                                                                                        // The unit and display keys were read before they were migrated.
                                                                                        loadPreferences();
                                                                                    }
                                                                                    // Empties the previous list, points ayahs at the new
                                                                                    // one, and asks the view model to render it with the
                                                                                    // current font, language and text-size settings. The
                                                                                    // rendered HTML returns through the pageHtml
                                                                                    // observer.
                                                                                    viewModel.ayahs.observe(this, new Observer<ArrayList<Ayah>>() {
                                                                                        @Override
                                                                                        public void onChanged(ArrayList<Ayah> ayahData) {
                                                                                            ayahs.clear();
                                                                                            ayahs = ayahData;
                                                                                            viewModel.renderAyahs(ayahs, fontSize, languageCode, htmlFont, textSizeKey);

                                                                                        }

                                                                                    });
                                                                                    // s is the ayah count of surah surahNumberValue.
                                                                                    // Each id is that surah padded to three digits
                                                                                    // followed by i padded to three digits. Example:
                                                                                    // surah 2, i = 5 gives "002005", and surah 18, i =
                                                                                    // 110 gives "018110". As a side effect, ayahId ends
                                                                                    // as the id of the last item.
                                                                                    viewModel.suraNavigation.observe(this, new Observer<Integer>() {
                                                                                        @Override
                                                                                        public void onChanged(Integer s) {
                                                                                            pages.clear();
                                                                                            for (int i = 1; i < s + 1; i++) {
                                                                                                if (i < 10) {
                                                                                                    if (surahNumberValue < 10)
                                                                                                        ayahId = ("00" + surahNumberValue + "00" + i);
                                                                                                    else if (surahNumberValue < 100)
                                                                                                        ayahId = ("0" + surahNumberValue + "00" + i);
                                                                                                    else
                                                                                                        ayahId = ("" + surahNumberValue + "00" + i);
                                                                                                } else if (i < 100) {
                                                                                                    if (surahNumberValue < 10)
                                                                                                        ayahId = ("00" + surahNumberValue + "0" + i);
                                                                                                    else if (surahNumberValue < 100)
                                                                                                        ayahId = ("0" + surahNumberValue + "0" + i);
                                                                                                    else
                                                                                                        ayahId = ("" + surahNumberValue + "0" + i);
                                                                                                } else {
                                                                                                    if (surahNumberValue < 10)
                                                                                                        ayahId = ("00" + surahNumberValue + i);
                                                                                                    else if (surahNumberValue < 100)
                                                                                                        ayahId = ("0" + surahNumberValue + i);
                                                                                                    else
                                                                                                        ayahId = ("" + surahNumberValue + i);
                                                                                                }

                                                                                                pages.add(new TopicItem(i, 0, "", ayahId, 0));
                                                                                            }
                                                                                        }
                                                                                    });

                                                                                    // During a jump, ayahPosition still holds the
                                                                                    // spinner position, which selects the chosen id from
                                                                                    // pages. That id is then searched for in the new
                                                                                    // ayahs to get its list index. If it is not found,
                                                                                    // the spinner position stays. resumePosition takes
                                                                                    // the result, so onPageFinished scrolls there.
                                                                                    viewModel.pageHtml.observe(this, new Observer<String>() {
                                                                                        @Override
                                                                                        public void onChanged(String data) {
                                                                                            data = (pageHtmlHead + data);
                                                                                            if (isJumping) {
                                                                                                ayahId = pages.get(ayahPosition).description;

                                                                                                for (int i = 0; i < ayahs.size(); i++) {
                                                                                                    if (ayahs.get(i).ayahId.equals(ayahId)) {

                                                                                                        ayahPosition = i;
                                                                                                        break;
                                                                                                    }
                                                                                                }
                                                                                                Log.e("TAG", "aID: " + ayahId + " , pos: " + ayahPosition);
                                                                                                isJumping = false;
                                                                                                resumePosition = ayahPosition;
                                                                                            }
                                                                                            // The asset base URL lets the head's relative
                                                                                            // stylesheet link and the asset script load.
                                                                                            views.webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
                                                                                        }
                                                                                    });
                                                                                    //--------------------Listeners-----------------//

                                                                                    this.views.nextButton.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            goNextPage(MainActivity.this);
                                                                                        }
                                                                                    });
                                                                                    this.views.prevButton.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            goPreviousPage(MainActivity.this);
                                                                                        }
                                                                                    });

                                                                                    // Has three states. While playing it pauses, after a
                                                                                    // pause it resumes and restarts the progress loop,
                                                                                    // and otherwise it starts the ayah at ayahIndex
                                                                                    // afresh, which sets isAutoPlay to true again.
                                                                                    views.playButton.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            if (mediaPlayer.isPlaying()) {
                                                                                                mediaPlayer.pause();
                                                                                                isPaused = true;
                                                                                                views.playButton.setImageResource(R.drawable.ic_play);

                                                                                            } else if (isPaused) {
                                                                                                mediaPlayer.start();
                                                                                                updateProgress(MainActivity.this);
                                                                                                isPaused = false;
                                                                                                views.playButton.setImageResource(R.drawable.ic_pause);
                                                                                            } else {
                                                                                                isAutoPlay = false;
                                                                                                playCurrentAudio();
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                    views.closeButton.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            stopPlayback();
                                                                                        }
                                                                                    });
                                                                                    views.nextAyahButton.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            // ayahIndex selects the ayah for audio and is
                                                                                            // separate from ayahPosition, which tracks the
                                                                                            // scrolled ayah. Moving to another ayah starts it
                                                                                            // with the reciter its mode starts with, as
                                                                                            // PlayClickListener does: 1 in mode 2, else 0.
                                                                                            if (ayahs.size() - ayahIndex == 1) {
                                                                                                showMessage("یہ اس " + unitLabel + " کی آخری آیت ہے۔");
                                                                                            } else {
                                                                                                isAutoPlay = false;
                                                                                                if (mediaPlayer.isPlaying()) {
                                                                                                    mediaPlayer.stop();
                                                                                                }
                                                                                                ayahIndex++;
                                                                                                reciterIndex = scrollIndex == 2 ? 1 : 0;
                                                                                                playCurrentAudio();
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                    views.prevAyahButton.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            // At index 0 the previous-ayah button only shows the
                                                                                            // first-ayah message.
                                                                                            if (ayahIndex > 0) {
                                                                                                isAutoPlay = false;
                                                                                                if (mediaPlayer.isPlaying()) {
                                                                                                    mediaPlayer.stop();
                                                                                                }
                                                                                                ayahIndex--;
                                                                                                reciterIndex = scrollIndex == 2 ? 1 : 0;
                                                                                                playCurrentAudio();
                                                                                            } else {
                                                                                                showMessage("یہ اس " + unitLabel + " کی پہلی آیت ہے۔");
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                    // The popup is anchored to the repeat button. Each
                                                                                    // choice is stored for later playAudio calls and
                                                                                    // applied to the player at once through
                                                                                    // setPlaybackSpeed.
                                                                                    views.speedButton.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view16) {
                                                                                            popupMenu = new PopupMenu(MainActivity.this, views.repeatButton);
                                                                                            popupMenu.getMenuInflater().inflate(R.menu.speed_menu, popupMenu.getMenu());

                                                                                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                                                                @Override
                                                                                                public boolean onMenuItemClick(MenuItem item) {
                                                                                                    Log.e("TAG", "speed: " + item.getTitle());
                                                                                                    switch (item.getItemId()) {
                                                                                                        case R.id.sp1:
                                                                                                            playbackSpeed = (float) 1.0;
                                                                                                            setPlaybackSpeed(1);
                                                                                                            break;
                                                                                                        case R.id.sp1_5:
                                                                                                            playbackSpeed = (float) 1.5;
                                                                                                            setPlaybackSpeed(1.5F);
                                                                                                            break;
                                                                                                        case R.id.sp2:
                                                                                                            playbackSpeed = (float) 2.0;
                                                                                                            setPlaybackSpeed(2);
                                                                                                            break;
                                                                                                    }

                                                                                                    return true;
                                                                                                }
                                                                                            });
                                                                                            popupMenu.show();
                                                                                        }
                                                                                    });
                                                                                    views.repeatButton.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            // Toggles looping of the current ayah. A looping
                                                                                            // player does not reach completion, so the
                                                                                            // completion listener does not run while looping is
                                                                                            // on.
                                                                                            mediaPlayer.setLooping(!mediaPlayer.isLooping());
                                                                                        }
                                                                                    });
                                                                                    // In surah view, the surah label opens the current
                                                                                    // unit number. In other views it opens the surah of
                                                                                    // the second row when there is more than one row,
                                                                                    // and otherwise surah 1.
                                                                                    views.surahText.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            stopPlayback();
                                                                                            int id = 1;

                                                                                            if ("sNo".equals(viewKey)) {
                                                                                                id = pageIndex;
                                                                                                openContent(MainActivity.this, "s", id);

                                                                                            } else {
                                                                                                if (ayahs.size() > 1) {
                                                                                                    id = ayahs.get(1).suraNumber;
                                                                                                }
                                                                                                openContent(MainActivity.this, "s", id);
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                    // Works the same way for paras: in pNo view it opens
                                                                                    // pageIndex, and otherwise the para of the second
                                                                                    // row or para 1.
                                                                                    views.paraText.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            stopPlayback();
                                                                                            int id = 1;

                                                                                            if ("pNo".equals(viewKey)) {
                                                                                                id = pageIndex;
                                                                                                openContent(MainActivity.this, "p", id);
                                                                                            } else {
                                                                                                if (ayahs.size() > 1) {
                                                                                                    id = ayahs.get(1).paraNumber;
                                                                                                }
                                                                                                openContent(MainActivity.this, "p", id);
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                    // Asks the view model to open the surah of the ayah
                                                                                    // on screen, then shows the ayah spinner over pages
                                                                                    // with the 0-based selection aID minus 1. An ayah
                                                                                    // number of 0 is treated as 1, and nothing happens
                                                                                    // while the adapter is pending.
                                                                                    views.ayahText.setOnClickListener(new View.OnClickListener() {
                                                                                        @Override
                                                                                        public void onClick(View view) {
                                                                                            stopPlayback();

                                                                                            if (!ayahAdapter.pending) {
                                                                                                stopPlayback();
                                                                                                if (!ayahAdapter.pending) {
                                                                                                    int aID = 1;
                                                                                                    if (ayahs.size() > 0 && ayahPosition < ayahs.size()) {
                                                                                                        aID = ayahs.get(ayahPosition).ayahNumber;
                                                                                                        int selO = ayahs.get(ayahPosition).suraNumber;
                                                                                                        viewModel.openSura(selO);
                                                                                                    }
                                                                                                    if (aID == 0) aID = 1;
                                                                                                    ayahAdapter.showSpinner(pages, aID - 1, "a");
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    });
                                                                                    ayahAdapter.setItemSelectionListener(new AyahAdapter.ItemSelectionListener() {
                                                                                        @Override
                                                                                        public void onItemSelected(int position, String key) {
                                                                                            // position is 0-based in pages, and key "a" marks an
                                                                                            // ayah choice, the only key handled here. The ayah
                                                                                            // label shows position plus 1.
                                                                                            stopPlayback();
                                                                                            if ("a".equals(key)) {
                                                                                                ayahId = pages.get(position).description;
                                                                                                String spAyatNo = "آیت: " + (position + 1);
                                                                                                views.ayahText.setText(spAyatNo);

                                                                                                // In surah view, the list index is the spinner
                                                                                                // position, plus one for every surah except 1 and 9.
                                                                                                // For example, position 4 in surah 2 scrolls to
                                                                                                // index 5, and position 4 in surah 1 scrolls to
                                                                                                // index 4.
                                                                                                if (viewKey.equals("sNo")) {
                                                                                                    ayahPosition = position;
                                                                                                    if (!(surahNumberValue == 1 || surahNumberValue == 9)) {
                                                                                                        ayahPosition = position + 1;
                                                                                                    }

                                                                                                    if ("UR".equals(languageCode)) {
                                                                                                        views.webView.loadUrl("javascript:scrollTo('T_" + ayahPosition + "_" + ayahId + "')");
                                                                                                    } else {
                                                                                                        views.webView.loadUrl("javascript:scrollTo('A_" + ayahPosition + "_" + ayahId + "')");
                                                                                                    }
                                                                                                } else if ("pageNumber".equals(viewKey)) {
                                                                                                    int inLoop = 1;
                                                                                                    for (int j = 0; j < ayahs.size(); j++) {
                                                                                                        if (ayahs.get(j).ayahId.equals(ayahId)) {
                                                                                                            inLoop = 0;
                                                                                                            ayahPosition = j;
                                                                                                            if ("UR".equals(languageCode)) {
                                                                                                                views.webView.loadUrl("javascript:scrollTo('T_" + ayahPosition + "_" + ayahId + "')");
                                                                                                            } else {
                                                                                                                views.webView.loadUrl("javascript:scrollTo('A_" + ayahPosition + "_" + ayahId + "')");
                                                                                                            }
                                                                                                            break;
                                                                                                        }
                                                                                                    }

                                                                                                    // ayah is not on the current page: look up its page and load it
                                                                                                    if (inLoop != 0) {
                                                                                                        isJumping = true;
                                                                                                        ayahId = pages.get(position).description;
                                                                                                        database.reopen();
                                                                                                        int page = 0;

                                                                                                        try {
                                                                                                            // Finds the page of ayah position plus 1 in surah
                                                                                                            // surahNumberValue, and the last row returned wins.
                                                                                                            // With no row, or after an exception, page stays 0,
                                                                                                            // so pageIndex becomes 0.
                                                                                                            Cursor cursor = database.database.rawQuery("select pageNumber from holyquran where aNo = '" + (position + 1) + "' and sNo = '" + surahNumberValue + "'", (String[]) null);

                                                                                                            while (cursor.moveToNext()) {
                                                                                                                page = (cursor.getInt(0));
                                                                                                            }
                                                                                                            cursor.close();

                                                                                                        } catch (Exception e) {
                                                                                                            e.printStackTrace();
                                                                                                        }
                                                                                                        pageIndex = page;
                                                                                                        database.close();
                                                                                                        // The spinner position goes into ayahPosition so
                                                                                                        // that the pageHtml observer, with isJumping set,
                                                                                                        // can turn it into a list index on the new page.
                                                                                                        ayahPosition = position;
                                                                                                        loadAyahs();
                                                                                                    }
                                                                                                }

                                                                                            }
                                                                                        }
                                                                                    });

                                                                                    ayahAdapter.host = new OptionsHostImpl(this);

                                                                                    //download broadcast listener
                                                                                    downloadFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
                                                                                    this.downloadReceiver = new BroadcastReceiver() {
                                                                                        @Override
                                                                                        public void onReceive(Context context, Intent intent) {

                                                                                            // Handles every completion broadcast the filter
                                                                                            // matches. The seek bar stops spinning either way,
                                                                                            // and the file named by the current prefix and
                                                                                            // ayahId plays only if auto-play was not cancelled
                                                                                            // in the meantime.
                                                                                            views.seekBar.setIndeterminate(false);
                                                                                            if (isAutoPlay) {
                                                                                                try {
                                                                                                    playAudio(settings.downloadedFilePath(audioPrefix + ayahId + ".mp3"));

                                                                                                } catch (Exception error) {
                                                                                                    error.printStackTrace();
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    };

                                                                                    // From Android 14, for apps targeting it,
                                                                                    // registering a receiver at runtime requires an
                                                                                    // explicit export flag. The completion is sent by the
                                                                                    // system's download app, so the receiver is exported.
                                                                                    // Older targets use the two-argument form.
                                                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                                                                                        registerReceiver(this.downloadReceiver, downloadFilter, Context.RECEIVER_EXPORTED);
                                                                                    } else {
                                                                                        registerReceiver(this.downloadReceiver, downloadFilter);
                                                                                    }

                                                                                    // The first load of the saved unit starts after all
                                                                                    // observers are registered. Its HTML then arrives
                                                                                    // through the pageHtml observer.
                                                                                    loadAyahs();
                                                                                    // Each player listener gets the activity, so it can
                                                                                    // reach the same shared fields and views.
                                                                                    mediaPlayer.setOnPreparedListener(new MainPlaybackPreparedListener(this));
                                                                                    mediaPlayer.setOnErrorListener(new MainPlaybackErrorListener(this));
                                                                                    mediaPlayer.setOnCompletionListener(new MainPlaybackCompletionListener(this));

                                                                                    return;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null. id still holds that view's id, so the
        // message names the missing view.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }


    @Override
    public final void onResume() {
        // Reads the swipe and online settings on every resume, so a change made in settings
        // applies without reloading.
        this.swipeEnabled = this.settings.getBoolean("swp");
        this.isOnline = this.settings.getBoolean("isOnline");
        // Reloads only when a refresh was requested or when the Arabic font or font size setting
        // differs from the loaded one.
        if (refreshNeeded || !this.fontName.equals(this.settings.getFont()) || !this.fontSize.equals(this.settings.getFontSize())) {
            loadPreferences();
            loadAyahs();
            refreshNeeded = false;
        }
        // The player panel is shown again while audio is still playing.
        if (mediaPlayer.isPlaying()) {
            views.playerLayout.setVisibility(View.VISIBLE);
        }
        // When "scr" is 0 the screen is kept on, and for any other value the flag is cleared.
        if (settings.getInt("scr") == 0) {
            getWindow().addFlags(128);
        } else {
            getWindow().clearFlags(128);
        }
        // A change in the Urdu font setting alone renders the current rows again, without running
        // a new query.
        if (!settings.getUrduFont().equals(textSizeKey)) {
            textSizeKey = settings.getUrduFont();
            viewModel.renderAyahs(ayahs, fontSize, languageCode, htmlFont, textSizeKey);
        }

        super.onResume();
    }

    public final void setPlaybackSpeed(float f) {
        // Changes the speed of the current player at once. The same call in playAudio applies the
        // stored speed to each new ayah.
        this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(f));

    }

    @Override
    public final void onPause() {
        // Saves the unit and the ayah on screen, which loadPreferences reads back on the next
        // start.
        this.settings.putInt("idNo", this.pageIndex);
        this.settings.putInt("preAyat", this.ayahPosition);
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 0 is PERMISSION_GRANTED. An empty result, or a denial of the first permission, shows the
        // permission message and stops there.
        if (iArr.length <= 0 || iArr[0] != 0) {
            showMessage("آڈیو سننے کے لیے پرمیشن ضروری ہے۔");
            return;
        }
        if (this.views.playerLayout.getVisibility() == View.VISIBLE)
            this.views.playerLayout.setVisibility(View.GONE);

        // When the permission is granted, the player panel is hidden and the user is asked to tap
        // play again, because audio is not started from here.
        if (iArr[0] == 0) {
            showMessage("براہ مہربانی دوبارہ کلک کریں۔");

        }
    }


    /**
     * Callbacks that SwipeGestureListener calls after a horizontal fling, keeping the gesture code
     * separate from page navigation.
     */
    public interface SwipeCallback {
        void onSwipeRight();

        void onSwipeLeft();
    }

    /**
     * Inner and non-static, so its methods reach the activity's fields directly. Script calls
     * these methods off the main thread.
     */
    public final class JavascriptBridge {

        @JavascriptInterface
        public void gotoTop() {
            views.webView.scrollTo(0, 0);
        }

        @JavascriptInterface
        public void showBottom(String str) {
            MainActivity activity = MainActivity.this;
            int number = Integer.parseInt((str.substring(2)));
            activity.bottomSheet.setContentView(R.layout.bottom_sheet);
            TextView playAyatBtn = activity.bottomSheet.findViewById(R.id.tvPlayAyat);
            TextView shareAyatBtn = activity.bottomSheet.findViewById(R.id.tvShareAyat);
            TextView copyAyatBtn = activity.bottomSheet.findViewById(R.id.tvCopyAyat);
            TextView bookmarkBtn = activity.bottomSheet.findViewById(R.id.tvBookMark);
            TextView viewOptionsBtn = activity.bottomSheet.findViewById(R.id.tvVeiwOptions);

            bookmarkBtn.setOnClickListener(new BookmarkClickListener(activity, number));
            playAyatBtn.setOnClickListener(new PlayClickListener(activity, number));
            shareAyatBtn.setOnClickListener(new ShareClickListener(activity, number));
            copyAyatBtn.setOnClickListener(new CopyAyatClickListener(activity, number));
            viewOptionsBtn.setOnClickListener(new CloseClickListener(activity));

            Log.e("TAG", "ayat clicked: " + Integer.parseInt((str.substring(2))));

            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    bottomSheet.show();
                }
            });
        }

        @JavascriptInterface
        public void webScroll(String str) {
            final String[] split = str.split("_");
            ayahId = split[2];

            ayahPosition = Integer.parseInt(split[1]);
            runOnUiThread(new Runnable() {
                @Override
                @SuppressLint("SetTextI18n")
                public final void run() {
                    if (ayahs.size() > ayahPosition) {
                        int aNo = ayahs.get(ayahPosition).ayahNumber;
                        if (aNo < 1) {
                            aNo = 1;
                        }
                        views.ayahText.setText("آیت: " + aNo);

                        views.paraText.setText("پارہ: " + ayahs.get(ayahPosition).paraNumber);
                        surahNumberValue = ayahs.get(ayahPosition).suraNumber;
                        views.surahText.setText("سورہ: " + quranData.surahNames[surahNumberValue - 1]);
                    }
                }
            });
        }

        @JavascriptInterface
        public void gotoTopic(final String topicId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent gotoTopic = new Intent(MainActivity.this, ShowTopic.class);
                    gotoTopic.putExtra("id", Integer.parseInt(topicId));
                    gotoTopic.putExtra("topicNo", 0);
                    gotoTopic.putExtra("key", "t");
                    startActivity(gotoTopic);
                    Log.e("TAG", "clicked: " + topicId);
                }
            });
        }

        @JavascriptInterface
        public void showToast(String toast) {
            // Shows the string the page passed, after a fixed "clicked: " prefix, in a short
            // toast.
            Toast.makeText(MainActivity.this, "clicked: " + toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends every touch on the WebView to a GestureDetector and returns its result. Since onDown
     * returns false, a press is not consumed, and the WebView's own scrolling and taps still work.
     */
    public static final class SwipeTouchListener implements View.OnTouchListener {
        public final GestureDetector gestureDetector;

        public SwipeTouchListener(Context context, SwipeCallback listener) {
            this.gestureDetector = new GestureDetector(context, new SwipeGestureListener(listener));
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public final boolean onTouch(View view, MotionEvent motionEvent) {
            return this.gestureDetector.onTouchEvent(motionEvent);
        }

        public static final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
            public final SwipeCallback listener;

            public SwipeGestureListener(SwipeCallback listener) {
                this.listener = listener;
            }

            @Override
            public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
                try {
                    float diffY = motionEvent2.getY() - motionEvent.getY();
                    float diffX = motionEvent2.getX() - motionEvent.getX();
                    if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > 30.0f && Math.abs(velocityX) > 30.0f) {
                        if (diffX > 0.0f) {
                            this.listener.onSwipeRight();
                        } else {
                            this.listener.onSwipeLeft();
                        }
                        return true;
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
                return false;
            }

            @Override
            public final boolean onDown(MotionEvent motionEvent) {
                return false;
            }
        }
    }


    /**
     * What the view-by dialog hands its OK listener: the reader whose ayahs it reloads or redraws.
     */
    public static final class OptionsHostImpl implements AyahAdapter.OptionsHost {
        /**
         * Gives the dialog's OK handling the activity through this reference, so its fields and
         * load methods can be reached.
         */
        public final MainActivity mainActivity;

        public OptionsHostImpl(MainActivity mainActivity) {
            this.mainActivity = mainActivity;
        }
    }
}
