/*
 * Plays recitation audio one ayah at a time and shows that ayah's Arabic text or Urdu translation
 * as HTML in a WebView. The rows of the chosen sura are read from the database into the ayahs
 * list, and the sura number, ayah index and audio mode fields drive the label, the rendered text
 * and the audio file name. To play an ayah, the code opens a downloaded file, streams the remote
 * URL, or starts a download whose completion broadcast then plays the file. MediaPlayer listeners
 * and a repeating Handler task keep the seek bar moving. The sura and ayah are saved in onDestroy
 * and restored in onCreate.
 */
package com.dallelio.main.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.jbht.dallelio.R;
import org.jbht.dallelio.databinding.ActivityActAudioBinding;

import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import app.prayer.listeners.AudioCompletionListener;
import app.prayer.listeners.AudioErrorListener;
import app.prayer.listeners.AudioUpdateTask;
import app.prayer.listeners.PlaybackPreparedListener;
import app.model.Ayah;
import app.model.TopicItem;

import java.util.ArrayList;
import java.util.Objects;

public class ActAudio extends AppCompatActivity implements View.OnClickListener {

    /**
     * Rows of the current sura in ID order. Each loadSura replaces them, and ayatIndex is a
     * zero-based index into this list.
     */
    public final ArrayList<Ayah> ayahs = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;
    public ActivityActAudioBinding binding;
    public String ayahQuery;
    public boolean urduMode, online;
    /**
     * audioMode is 0 with both switches on, 1 for Arabic only and 2 for Urdu only. Only mode 2
     * sets urduMode, so mode 0 shows and plays Arabic.
     */
    public int suraNumber, ayatIndex, audioMode;
    public MediaPlayer mediaPlayer;
    public AppSettings prefs;
    public Handler handler;
    public AudioUpdateTask progressUpdater;
    /**
     * filePrefix holds "/A" or "/U" while the URL is built, then "A_" or "U_" for the local file
     * name, which the download receiver reuses. extraColumns is appended to the SELECT list and is
     * also passed to queryAyahs.
     */
    public String ayahCode, htmlHead, htmlTail, htmlContent, filePrefix = "", bodyClass, urduClass, extraColumns = ", URNEW";

    public final ArrayList<TopicItem> ayatItems = new ArrayList<>();
    public final ArrayList<TopicItem> suraItems = new ArrayList<>();
    public BroadcastReceiver downloadReceiver;
    public AyahAdapter suraPicker;
    public QuranDatabase database;
    /**
     * autoPlay is set once play is requested, and it makes Next, Prev and a finished download
     * start playback. wasPaused makes the play button resume the clip instead of loading it again.
     */
    public boolean autoPlay = false, wasPaused = false;

    // moves the seek bar to the current position and, while playing, schedules the next update in
    // place of any still pending
    public static void updateProgress(ActAudio audio) {
        // Progress is the player position in milliseconds, which the seek bar listener passes
        // straight back to seekTo.
        audio.binding.plSeekBar1.setProgress(audio.mediaPlayer.getCurrentPosition());
        // Removing the pending task first keeps only one update queued, even when this method is
        // called from several places.
        audio.handler.removeCallbacks(audio.progressUpdater);
        if (audio.mediaPlayer.isPlaying()) {
            // The task repeats every second while playing. Once the clip is paused or finished, no
            // new task is posted and the updates stop.
            audio.progressUpdater = new AudioUpdateTask(audio);
            audio.handler.postDelayed(audio.progressUpdater, 1000L);
        }
    }

    //------------- play controls ------------------
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.playPause:
                //&&&&&&&&&&& check external storage permission for android 13-Tiramisu (33) or above &&&&&&&&&&&&&&&&&&&&
                boolean isStoragePermissionGranted;
                // Android 13 replaced broad storage access with READ_MEDIA_AUDIO, so the
                // permission checked depends on the API level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    isStoragePermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                } else {
                    isStoragePermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }
                if (!isStoragePermissionGranted) {
                    //&&&&&&&&&&& If permission denied then again request for it &&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Request code 100. onRequestPermissionsResult only asks the user to tap
                        // play again; it does not start playback.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 100);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
                    }
                } else {
                    if (mediaPlayer.isPlaying()) {
                        // Marks the pause so the next tap resumes from the same position instead
                        // of loading the clip again.
                        wasPaused = true;
                        mediaPlayer.pause();
                        binding.playPause.setImageResource(R.drawable.ic_baseline_play_circle_24);
                    } else {
                        if (wasPaused) {
                            wasPaused = false;
                            mediaPlayer.start();
                            // Restarts the one-second seek bar updates, which stopped when
                            // playback paused.
                            updateProgress(this);
                            binding.playPause.setImageResource(R.drawable.ic_baseline_pause_circle_24);
                        } else {
                            // Nothing is paused, so the current ayah's file is fetched or opened
                            // from the start.
                            playCurrentAyah();
                        }
                    }
                }
                break;

            case R.id.plNext:
                // Moving stops at the last row. The player is stopped before the index moves, so
                // the old clip cannot keep playing under the new text.
                if (ayatIndex < (ayahs.size() - 1)) {
                    stopPlayback();
                    ayatIndex++;
                    updateAyahView();
                    if (autoPlay) {
                        playCurrentAyah();
                    }
                } else {
                    showMessage("یہ آخری آیت ہے۔");
                }
                break;

            case R.id.plPrev:
                // Mirror of Next, bounded by index 0.
                if (ayatIndex > 0) {
                    stopPlayback();
                    ayatIndex--;
                    updateAyahView();
                    if (autoPlay) {
                        playCurrentAyah();
                    }
                } else {
                    showMessage("یہ پہلی آیت ہے۔");
                }
                break;
            case R.id.tvSura:
                stopPlayback();
                // The sura picker uses zero-based positions, so sura 1 is position 0. Tag "s"
                // sends the pick to the sura branch of the selection listener.
                suraPicker.showSpinner(suraItems, suraNumber - 1, "s");
                break;

            case R.id.tvAyat:
                stopPlayback();
                // Clearing autoPlay means Next and Prev will not start audio until play is tapped
                // again.
                autoPlay = false;
                int limit = 0, currentslct = 0;
                // For suras other than 1 and 9, the list holds one extra leading row at index 0
                // that the picker does not offer. So the picker lists size minus one numbers and
                // the selection shifts down by one. Example: sura 2 with 287 rows lists 1 to 286,
                // and index 5 preselects position 4. Sura 1 with 7 rows lists 1 to 7, and index 3
                // preselects position 3.
                if (suraNumber == 1 || suraNumber == 9) {
                    limit = ayahs.size();
                    currentslct = ayatIndex;
                } else {
                    limit = ayahs.size() - 1;
                    currentslct = ayatIndex - 1;
                }
                ayatItems.clear();
                for (int c = 1; c <= limit; c++) {
                    TopicItem mtTopic = new TopicItem(c, 0, "", "", 0);
                    ayatItems.add(mtTopic);
                }
                // At the extra leading row the shifted selection is -1, so it is clamped to the
                // first position.
                int selection = (currentslct >= 0 ? currentslct : 0);
                suraPicker.showSpinner(ayatItems, selection, "a");
                break;
        }
    }

    //&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&&
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityActAudioBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // requireNonNull fails fast if the layout's toolbar gave no action bar, before the
        // unchecked calls below.
        Objects.requireNonNull(actionBar).setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        //&&&&&&&&&&&&&&&&&&&&&&&&&&&
        suraPicker = new AyahAdapter(this);
        // ------------------
        database = QuranDatabase.getInstance(this);
        // Settings must be read before htmlHead is built and before loadSura, since both use the
        // theme and font classes read here.
        prefs = AppSettings.getInstance(this);
        bodyClass = prefs.getTheme();
        urduClass = prefs.getUrduFont();
        //--------------------------
        mediaPlayer = new MediaPlayer();
        Looper looper = getMainLooper();
        // The Handler runs on the main looper, so progress updates touch the seek bar on the UI
        // thread.
        handler = new Handler(looper);
        //---------------------------
        htmlHead = new StringBuilder("<html> <link href='my_style01.css' rel='stylesheet'>  <body class=").append(bodyClass).append(">").toString();
        htmlTail = "</body> </html> ";

        // Restores the position saved in onDestroy, defaulting to sura 1 at its first row.
        suraNumber = prefs.getIntOrDefault("aud_sura", 1);
        ayatIndex = prefs.getIntOrDefault("aud_ayat", 0);
        audioMode = prefs.getInt("aud");
        urduMode = audioMode == 2;

        //--------------------------- Web view client -----------------------------
        binding.audWebView.getSettings().setJavaScriptEnabled(true);
        binding.audWebView.getSettings().setDomStorageEnabled(true);
        // Page scripts reach JsBridge as the global object Android.
        binding.audWebView.addJavascriptInterface(new JsBridge(), "Android");
        binding.audWebView.setWebChromeClient(new WebChromeClient());
        binding.audWebView.setWebViewClient(new AudioWebViewClient());
        //--------------------------- ---------- -----------------------------
        database.reopen();
        suraItems.clear();
        // The label and pickers treat the row at position n as sura n plus one.
        suraItems.addAll(database.querySurahsWithRevelation("SELECT lstSuraNo, SuraName, Ayaat, mk, rakoo FROM holyquran_sura"));
        // Every query in this class reopens the database before it runs and closes it afterwards.
        database.close();
        //----------------------------- --------------------------

        loadSura(suraNumber);
        //---------------------------
        binding.playPause.setOnClickListener(this);
        binding.plPrev.setOnClickListener(this);
        binding.plNext.setOnClickListener(this);
        binding.tvAyat.setOnClickListener(this);
        binding.tvSura.setOnClickListener(this);
        //-------------------------
        if (suraItems.size() > 0 && suraItems.size() > (suraNumber - 1)) {
            binding.tvSura.setText(new StringBuilder("سورۃ: ").append(suraItems.get(suraNumber - 1).name).toString());
        }
        //---------------------------
        binding.plSeekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the thumb is released, not on every drag step. Progress units
                // are milliseconds.
                int posinsec = seekBar.getProgress();
                mediaPlayer.seekTo(posinsec);
            }
        });
        //--------------------------------------------------------
        suraPicker.setItemSelectionListener((selectedIndex, tag) -> {
            // Tag "a" means an ayah was picked. Any other tag means a sura was picked, with a
            // zero-based index. Either way play starts the picked ayah, not a paused clip.
            stopPlayback();
            // Cleared so the play button loads the new ayah instead of resuming the old, stopped
            // clip.
            wasPaused = false;
            if ("a".equals(tag)) {
                // Reverses the shift made in the ayah picker: for sura 2, position 4 becomes index
                // 5.
                if (suraNumber == 1 || suraNumber == 9) {
                    ayatIndex = selectedIndex;
                } else {
                    ayatIndex = selectedIndex + 1;
                }
            } else {
                binding.playPause.setImageResource(R.drawable.ic_baseline_play_circle_24);
                suraNumber = selectedIndex + 1;
                // loadSura renders with the old ayatIndex. The reset to 0 below and the
                // updateAyahView call at the end then redraw the first row.
                loadSura(suraNumber);
                if (suraItems.size() > 0 && suraItems.size() > selectedIndex) {
                    binding.tvSura.setText(new StringBuilder("سورۃ: ").append(suraItems.get(selectedIndex).name).toString());
                }
                ayatIndex = 0;
                urduMode = audioMode == 2;
            }
            updateAyahView();
        });
        //--------------------------------------------------------
        mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
        mediaPlayer.setOnErrorListener(new AudioErrorListener(this));
        mediaPlayer.setOnCompletionListener(new AudioCompletionListener(this));
        updateAyahView();
        //--------------------------------------------------------
        binding.swArabi.setChecked(audioMode == 0 || audioMode == 1);
        binding.swUrdu.setChecked(audioMode == 0 || audioMode == 2);
        //----------------------------------------------------------
        binding.swArabi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Keeps at least one switch on: turning Arabic off while Urdu is also off checks
            // Arabic again and sets mode 1. Example: with Urdu on, turning Arabic on gives mode 0,
            // and turning Arabic off then gives mode 2.
            if (isChecked || binding.swUrdu.isChecked()) {
                audioMode = isChecked ? 0 : 2;
            } else {
                binding.swArabi.setChecked(true);
                audioMode = 1;
                showMessage("کم سے کم ایک آپشن کا انتخاب ضروری ہے۔");
            }
            // Saved at once, so the options callback and the next onCreate read the same mode.
            prefs.putInt("aud", audioMode);
            urduMode = audioMode == 2;
            updateAyahView();
        });
        //----------------------------------------------------------
        binding.swUrdu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked || binding.swArabi.isChecked()) {
                // Mirror of the Arabic switch: with Arabic on, turning Urdu off leaves Arabic
                // only, mode 1.
                audioMode = isChecked ? 0 : 1;
            } else {
                binding.swUrdu.setChecked(true);
                audioMode = 2;
                showMessage("کم سے کم ایک آپشن کا انتخاب ضروری ہے۔");
            }
            prefs.putInt("aud", audioMode);
            urduMode = audioMode == 2;
            updateAyahView();
        });
        //&&&&&&&&&&&&&&&&&&&  Register BroadcastReceiver to track download completion &&&&&&&&&&&&&&&
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Create a BroadcastReceiver to handle download completion events
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("TAG", new StringBuilder("Download finish: /storage/emulated/0/download/Dallelio/").append(filePrefix).append(ayahCode).append(".mp3").toString());
                binding.plSeekBar1.setIndeterminate(false);
                // Any completed download triggers this. The file played is the one named by the
                // current filePrefix and ayahCode, which playCurrentAyah set before starting the
                // download. When autoPlay is cleared, as onPause does, nothing plays.
                if (autoPlay) {
                    try {
                        playFile(prefs.downloadedFilePath(filePrefix + ayahCode + ".mp3"));
                    } catch (Exception e) {
                        Toast.makeText(context, new StringBuilder("Error: ").append(e.toString()).toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        // Register the BroadcastReceiver, exported: the system's download app sends the completion
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
            // From Android 14, apps that target it must give an export flag for receivers
            // registered at runtime. Exported lets the system download service deliver the
            // broadcast.
            registerReceiver(downloadReceiver, intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(downloadReceiver, intentFilter);
        }
        //&&&&&&&&&&&&&&&&&&&&&&&&&&&
        Log.e("TAG", "onCreate");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.app_settings, menu);
        // Shares the settings menu resource but hides the clear item on this screen.
        menu.findItem(R.id.Menu_Clear).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.Menu_Settings) {
            stopPlayback();
            // The callback rereads the mode and the online flag after the options dialog has
            // changed them. urduMode is again true only for mode 2.
            suraPicker.showAudioOptions(value -> {
                audioMode = prefs.getInt("aud");
                urduMode = !(audioMode == 0 || audioMode == 1);
                updateAyahView();
                online = prefs.getBoolean("isOnline");
            });
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //&&&&&&&&&&&&&&&&&&&&&&&&&&
        // If request is cancelled, the result arrays are empty.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            showMessage("پلے بٹن پر دوبارہ کلک کریں");
        }
    }

    @Override
    public void onPause() {
        // Cleared first so that a download finishing while the activity is in the background does
        // not start playback.
        autoPlay = false;
        stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Reread on each resume because the options dialog can change it. When it is false,
        // playCurrentAyah streams the URL instead of downloading the file.
        online = prefs.getBoolean("isOnline");
        int screenMode = prefs.getInt("scr");
        // Screen mode 0 keeps the display on while this screen is shown.
        if (screenMode == 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregister the BroadcastReceiver, end the progress updates and release the player
        // when done to avoid leaks
        unregisterReceiver(downloadReceiver);
        handler.removeCallbacks(progressUpdater);
        mediaPlayer.release();
        // Saved here and restored in onCreate.
        prefs.putInt("aud_sura", suraNumber);
        prefs.putInt("aud_ayat", ayatIndex);
        super.onDestroy();
    }

    //&&&&&&&&&&&&&& setup &&&&&&&&&
    public final void loadSura(int sura) {
        // The sura number is appended as an int. extraColumns widens the selected columns, and
        // queryAyahs receives the same string.
        ayahQuery = new StringBuilder("select ID, pageNumber, pNo, sNo, aNo, ARNEW").append(extraColumns).append(" from holyquran where sNo =").append(sura).append(" ORDER BY ID").toString();
        database.reopen();
        database.queryAyahs(ayahQuery, extraColumns, new QuranDatabase.ResultCallback() {
            @Override
            public void onResult(ArrayList<Ayah> list) {
                // Replaces the whole list. On an empty result the old rows stay and only a message
                // is shown.
                ayahs.clear();
                ayahs.addAll(list);
            }

            @Override
            public void onEmpty() {
                Toast.makeText(ActAudio.this, "براہ مہربانی دوبارہ کوشش کریں۔", Toast.LENGTH_SHORT).show();
            }
        });
        database.close();

        // If ayatIndex is out of range for the new sura, htmlContent keeps its previous value and
        // the old page is loaded again.
        if (!urduMode) {
            if (ayahs.size() > 0 && ayahs.size() > ayatIndex) {
                String mtStringA = ayahs.get(ayatIndex).arabicText;
                htmlContent = new StringBuilder().append(htmlHead).append("<div class='ar ar_main-nor'>").append(mtStringA).append("</div>").append(htmlTail).toString();
            }
        } else {
            if (ayahs.size() > 0 && ayahs.size() > ayatIndex) {
                String mtStringU = ayahs.get(ayatIndex).translation;
                htmlContent = new StringBuilder().append(htmlHead).append("<div class='").append(urduClass).append(" ur_main-nor'>").append(mtStringU).append("</div>").append(htmlTail).toString();
            }
        }
        binding.audWebView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);
    }

    public final void playCurrentAyah() {
        // Does nothing when the index is outside the loaded rows.
        if (ayahs.size() > 0 && ayahs.size() > ayatIndex) {
            // Set before any branch, so the download receiver plays the file once it arrives. It
            // is cleared again below if there is no network.
            autoPlay = true;
            String filePath;
            if (!urduMode) {
                filePrefix = "/A";
                filePath = "http://dallelio.com/media/ayaat/ar/";
            } else {
                filePrefix = "/U";
                filePath = "http://dallelio.com/media/ayaat/ur/";
            }
//*****************************
            updateAyahView();
//*****************************
            ayahCode = ayahs.get(ayatIndex).ayahId;
//-----------------
            String completeUrl;
            // Sura numbers are padded to three digits in the URL: sura 7 gives 007, sura 45 gives
            // 045 and sura 114 stays 114. Each is followed by /A or /U, the ayah id and .mp3.
            if (suraNumber < 10) {
                completeUrl = new StringBuilder(filePath).append("00").append(suraNumber).append(filePrefix).append(ayahCode).append(".mp3").toString();
            } else if (suraNumber < 100) {
                completeUrl = new StringBuilder(filePath).append("0").append(suraNumber).append(filePrefix).append(ayahCode).append(".mp3").toString();
            } else {
                completeUrl = new StringBuilder(filePath).append(suraNumber).append(filePrefix).append(ayahCode).append(".mp3").toString();
            }

            //*******************************************************
            if (!urduMode) {
                // The local file name uses A_ or U_ instead of the URL's folder prefix, and the
                // download receiver builds the same name from these fields.
                filePrefix = "A_";
            } else {
                filePrefix = "U_";
            }
            //**************************
            if (prefs.isFileDownloaded(filePrefix + ayahCode + ".mp3")) {
                String publicFilePath = prefs.downloadedFilePath(filePrefix + ayahCode + ".mp3");
                playFile(publicFilePath);
            } else if (!online) {
                playFile(completeUrl);
            } else {
                // Check internet connectivity
                String fileName = new StringBuilder().append(filePrefix).append(ayahCode).append(".mp3").toString();
                if (prefs.isNetworkAvailable()) {
                    // Stays indeterminate until the download receiver clears it.
                    binding.plSeekBar1.setIndeterminate(true);
                    prefs.downloadFile(completeUrl, fileName);
                } else {
                    // With no network, autoPlay is cleared so that Next and Prev do not try to
                    // play.
                    autoPlay = false;
                    binding.playPause.setImageResource(R.drawable.ic_play);
                    showMessage("براہ مہربانی اپنا انٹرنیٹ کنیکشن چیک کریں۔");
                }
            }
        }
    }

    public final void playFile(String mtPath) {
        try {
            // Reset returns the player to idle from any state, including after stop() or an error,
            // which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mtPath);
            // Returns at once, and the prepared listener receives the ready player. The seek bar
            // stays indeterminate until then.
            mediaPlayer.prepareAsync();
            binding.plSeekBar1.setIndeterminate(true);
            Log.e("TAG", "Now playing:" + mtPath);
        } catch (Exception e) {
            // Failures are only logged; autoPlay and the button icon are left as they were.
            Log.e("TAG", new StringBuilder("Unable to play: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    public final void stopPlayback() {
        // Stops only a playing clip. A paused one stays paused, and wasPaused stays set.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            binding.playPause.setImageResource(R.drawable.ic_baseline_play_circle_24);
        }
    }
//&&&&&&&&&&  small toast with custom layout to show important messages in urdu &&&&&&&&&&&&&&&&&&&&&

    public final void showMessage(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        // Use null instead of a custom ViewGroup for attaching the layout
        View layout = inflater.inflate(R.layout.toast_layout, null);
        // Find the TextView in the custom layout
        TextView txt = layout.findViewById(R.id.tvToast);
        txt.setText(msg);
        // Create and display the Toast
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

//&&&&&&&&&&&&&&&&&&&&&&& update the ayat label and the html of the current ayat &&&&&&&&&&&&&&&&&&&&&

    public final void updateAyahView() {

        // Label numbering: in suras 1 and 9 it is the index plus one. Elsewhere, the extra leading
        // row and row 1 both show 1. Example: in sura 2, index 0 and index 1 both show 1, and
        // index 5 shows 5.
        if (suraNumber == 1 || suraNumber == 9) {
            binding.tvAyat.setText(new StringBuilder("آیت: ").append((ayatIndex + 1)).toString());
        } else {
            if (ayatIndex == 0) {
                binding.tvAyat.setText(new StringBuilder("آیت: ").append((ayatIndex + 1)).toString());
            } else {
                binding.tvAyat.setText(new StringBuilder("آیت: ").append(ayatIndex).toString());
            }
        }

        // Rendering is skipped when the index is past the loaded rows, which leaves the old page
        // in place.
        if (ayatIndex < ayahs.size() && ayahs.size() > 0) {
            if (!urduMode) {
                String mtStringA = ayahs.get(ayatIndex).arabicText;
                htmlContent = new StringBuilder().append(htmlHead).append("<div class='ar ar_main-nor'>").append(mtStringA).append("</div>").append(htmlTail).toString();
            } else {
                String mtStringU = ayahs.get(ayatIndex).translation;
                htmlContent = new StringBuilder().append(htmlHead).append("<div class='").append(urduClass).append(" ur_main-nor'>").append(mtStringU).append("</div>").append(htmlTail).toString();
            }
            binding.audWebView.loadDataWithBaseURL("file:///android_asset/", htmlContent, "text/html", "UTF-8", null);
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public void showBottom(String msg) {
        }

        @JavascriptInterface
        public void webScroll(String msg) {
        }

        @JavascriptInterface
        public void showToast(String msg) {
            // Only logs the message; no toast is shown.
            Log.e("TAG", "toast: " + msg);
        }

        @JavascriptInterface
        public void gotoTop() {
        }
    }
}
