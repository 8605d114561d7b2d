/*
 * Robolectric tests for the ayah audio player screen. They cover where it opens, the sura and ayah
 * pickers, play, pause, next and previous, the language switches and settings dialog, downloading
 * when online, and what happens as each ayah finishes. Each test starts from fresh singletons and
 * a media player that reports 1000 ms for any source. Dialogs, toasts, preferences and idle come
 * from MainActivityTest helpers.
 */
package com.dallelio.main.ui;

import static com.dallelio.main.ui.MainActivityTest.clickDialogItem;
import static com.dallelio.main.ui.MainActivityTest.idle;
import static com.dallelio.main.ui.MainActivityTest.prefs;
import static com.dallelio.main.ui.MainActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import java.io.File;

import androidx.recyclerview.widget.RecyclerView;

import org.jbht.dallelio.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ActAudioTest {

    @Before
    public void fresh() throws ReflectiveOperationException {
        // Resets singletons so state from an earlier test does not carry over; it is also called
        // mid-test to reopen the screen from scratch.
        new MainActivityTest().freshSingletons();
        // Every data source reports a 1000 ms duration and no preparation delay, so prepare
        // completes without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    static String page(ActAudio audio) {
        // The HTML most recently loaded into the web view, searched below for ayah text.
        return shadowOf(audio.binding.audWebView).getLastLoadDataWithBaseURL().data;
    }

    static void assertSource(ActAudio audio, String path) {
        // Compares the player's data source with the one that the given path or address would
        // produce.
        assertEquals(DataSource.toDataSource(path), shadowOf(audio.mediaPlayer).getDataSource());
    }

    static ActAudio start() {
        // Grants the audio read permission first, so playing does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        return Robolectric.buildActivity(ActAudio.class).setup().get();
    }

    @Test
    public void opensAtTheSavedSuraAndAyah() throws ReflectiveOperationException {
        ActAudio first = start();
        // With no saved position the screen opens at sura 1, ayah 1, and the page holds that
        // ayah's text.
        assertEquals("آیت: 1", first.binding.tvAyat.getText().toString());
        assertTrue(page(first).contains("نَصُّ الْآيَةِ ١ مِنَ السُّورَةِ ١"));

        fresh();
        // A saved sura 32, ayah 3 and aud 2 reopen the screen there. aud 2 is also the value the
        // language test gets by turning the Arabic switch off, and the page shows the text for
        // that mode.
        prefs().edit().putInt("aud_sura", 32).putInt("aud_ayat", 3).putInt("aud", 2).apply();
        ActAudio audio = start();
        assertEquals("سورۃ: As-Sajdah", audio.binding.tvSura.getText().toString());
        assertEquals("آیت: 3", audio.binding.tvAyat.getText().toString());
        assertTrue(page(audio).contains("سورہ 32 کی آیت 3 کا ترجمہ"));
    }

    @Test
    public void suraAndAyahPickers() {
        ActAudio audio = start();
        audio.binding.tvSura.performClick();
        // The picker is a RecyclerView inside the latest dialog, with one row per sura.
        RecyclerView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown);
        assertEquals(114, list.getAdapter().getItemCount());
        // Rows are zero-based, so row 31 is sura 32, whose ayah list begins with id 032000.
        clickDialogItem(list, 31);
        assertEquals(32, audio.suraNumber);
        assertEquals("032000", audio.ayahs.get(0).ayahId);

        // suras other than 1 and 9 start with an unlisted row, so item n is ayah n + 1
        audio.binding.tvAyat.performClick();
        list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown);
        assertEquals(20, list.getAdapter().getItemCount());
        clickDialogItem(list, 4);
        assertEquals(5, audio.ayatIndex);
        assertEquals("آیت: 5", audio.binding.tvAyat.getText().toString());
    }

    @Test
    public void playPauseResumeNextAndPrevious() {
        ActAudio audio = Robolectric.buildActivity(ActAudio.class).setup().get();
        audio.binding.playPause.performClick();
        // Without the permission, the first click only requests it with code 100, and nothing
        // plays.
        assertEquals(100, shadowOf(audio).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        audio.binding.playPause.performClick();
        // After the grant, the same click sets the first ayah's Arabic file as the source.
        assertSource(audio, "http://dallelio.com/media/ayaat/ar/001/A001001.mp3");
        // Lets the prepare step finish, so playback has actually started before the check.
        idle();
        assertTrue(audio.mediaPlayer.isPlaying());
        audio.binding.playPause.performClick();
        assertFalse(audio.mediaPlayer.isPlaying());
        // the seek bar update then due schedules no other; resumed, they start again
        audio.progressUpdater.run();
        assertFalse(audio.handler.hasCallbacks(audio.progressUpdater));
        audio.binding.playPause.performClick();
        assertTrue(audio.mediaPlayer.isPlaying());
        assertTrue(audio.handler.hasCallbacks(audio.progressUpdater));

        audio.binding.plNext.performClick();
        // Next moves the index from 0 to 1 and plays the second ayah straight away.
        assertEquals(1, audio.ayatIndex);
        assertSource(audio, "http://dallelio.com/media/ayaat/ar/001/A001002.mp3");
        audio.binding.plPrev.performClick();
        // Two steps back from index 1: the first returns to 0, and the second hits the lower bound
        // and only shows a toast.
        audio.binding.plPrev.performClick();
        assertEquals("یہ پہلی آیت ہے۔", toast());
        // Sura 1 has seven entries, so index 6 is the last one and next only shows a toast.
        audio.ayatIndex = 6;
        audio.binding.plNext.performClick();
        assertEquals("یہ آخری آیت ہے۔", toast());

        // paused, then another ayah picked: play starts the picked ayah
        idle();
        audio.binding.playPause.performClick();
        audio.binding.tvAyat.performClick();
        // Row 4 is index 4, ayah 5, because sura 1 has no unlisted row.
        clickDialogItem(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown), 4);
        audio.binding.playPause.performClick();
        assertSource(audio, "http://dallelio.com/media/ayaat/ar/001/A001005.mp3");
    }

    @Test
    public void languageSwitchesAndAudioOptions() {
        ActAudio audio = start();
        audio.binding.tvSura.performClick();
        // Row 1 picks sura 2, and row 1 of its ayah list is ayah 2 because of the unlisted row.
        clickDialogItem(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown), 1);
        audio.binding.tvAyat.performClick();
        clickDialogItem(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown), 1);
        // Turning Arabic off stores aud 2 and reloads the page in that mode.
        audio.binding.swArabi.setChecked(false);
        assertEquals(2, prefs().getInt("aud", -1));
        assertTrue(page(audio).contains("سورہ 2 کی آیت 2 کا ترجمہ"));
        audio.binding.playPause.performClick();
        // In this mode, play takes the Urdu file of sura 2, ayah 2.
        assertSource(audio, "http://dallelio.com/media/ayaat/ur/002/U002002.mp3");
        audio.binding.swArabi.setChecked(true);
        // Turning Arabic back on clears urduMode.
        assertFalse(audio.urduMode);
        audio.binding.swArabi.setChecked(false);
        audio.binding.swUrdu.setChecked(false);
        // Unchecking the only switch still on is undone with a toast, and aud stays 2.
        assertTrue(audio.binding.swUrdu.isChecked());
        assertEquals("کم سے کم ایک آپشن کا انتخاب ضروری ہے۔", toast());
        assertEquals(2, prefs().getInt("aud", -1));

        shadowOf(audio).clickMenuItem(R.id.Menu_Settings);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(R.id.rdAr)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rdOffline)).setChecked(true);
        // The negative button discards the dialog's choices, so aud and isOnline keep their
        // earlier values.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, prefs().getInt("aud", -1));
        assertFalse(prefs().getBoolean("isOnline", false));

        shadowOf(audio).clickMenuItem(R.id.Menu_Settings);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(R.id.rdAr)).setChecked(true);
        ((RadioButton) dialog.findViewById(R.id.rdOffline)).setChecked(true);
        // The positive button applies the dialog: aud becomes 1 and urduMode is off.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, prefs().getInt("aud", -1));
        assertTrue(prefs().getBoolean("isOnline", false));
        assertFalse(audio.urduMode);
    }

    @Test
    public void downloadsWhenOnlineAndPlaysTheFileOnCompletion() throws java.io.IOException {
        // Set before start, so the screen reads it when it is created.
        prefs().edit().putBoolean("isOnline", true).apply();
        ActAudio audio = start();
        assertTrue(MainActivityTest.downloadReceiverExported());
        // Online, the first play queues one download of the ayah file.
        audio.binding.playPause.performClick();
        DownloadManager manager = (DownloadManager) audio.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals("http://dallelio.com/media/ayaat/ar/001/A001001.mp3",
                shadowOf(shadowOf(manager).getRequest(0)).getUri().toString());
        // Sent only to this package, the broadcast plays the role of the download manager; after
        // idle, the player is set to the saved file.
        audio.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(audio.getPackageName()));
        idle();
        // the file played is the one the download saved, and the next play finds it there
        File saved = new File(shadowOf(shadowOf(manager).getRequest(0)).getDestination().getPath());
        assertSource(audio, saved.getPath());
        saved.getParentFile().mkdirs();
        saved.createNewFile();
        audio.stopPlayback();
        audio.playCurrentAyah();
        // The count staying at 1 shows that the file already on disk prevented a second download.
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertSource(audio, saved.getPath());
    }

    @Test
    public void completionMovesByModeThenToTheNextSuraAndStopsAfter114() {
        // ActController keeps the ActivityController, so the lifecycle can be driven to destroy at
        // the end.
        ActController controller = new ActController();
        ActAudio audio = controller.audio;
        audio.binding.playPause.performClick();
        idle();
        // Completing the Arabic ayah in the starting mode plays the same ayah in Urdu next.
        shadowOf(audio.mediaPlayer).invokeCompletionListener();
        assertTrue(audio.urduMode);
        assertSource(audio, "http://dallelio.com/media/ayaat/ur/001/U001001.mp3");
        // Completing the Urdu one advances to the next ayah, in Arabic.
        shadowOf(audio.mediaPlayer).invokeCompletionListener();
        assertEquals(1, audio.ayatIndex);
        assertSource(audio, "http://dallelio.com/media/ayaat/ar/001/A001002.mp3");

        // At the last ayah of sura 1 in Urdu, completion moves to sura 2 and starts at its
        // unlisted row 002000.
        audio.ayatIndex = 6;
        audio.urduMode = true;
        shadowOf(audio.mediaPlayer).invokeCompletionListener();
        assertEquals(2, audio.suraNumber);
        assertEquals("002000", audio.ayahs.get(0).ayahId);
        assertSource(audio, "http://dallelio.com/media/ayaat/ar/002/A002000.mp3");

        // Assigning the field runs no code, so ayahs still holds the previous list. Completing at
        // sura 114 turns autoPlay off and shows a toast.
        audio.suraNumber = 114;
        audio.ayatIndex = audio.ayahs.size() - 1;
        audio.urduMode = true;
        shadowOf(audio.mediaPlayer).invokeCompletionListener();
        assertFalse(audio.autoPlay);
        assertEquals("آخری سورہ مکمل ہوا", toast());

        // An error from the player ends in a toast.
        shadowOf(audio.mediaPlayer).invokeErrorListener(1, 0);
        assertEquals("یہ آیت نہیں ملی۔", toast());

        audio.suraNumber = 32;
        audio.ayatIndex = 4;
        // Running the lifecycle down to destroy saves the sura and ayah index, removes pending
        // seek bar updates and releases the player to its END state.
        controller.controller.pause().stop().destroy();
        assertEquals(32, prefs().getInt("aud_sura", 0));
        assertEquals(4, prefs().getInt("aud_ayat", 0));
        assertFalse(audio.handler.hasCallbacks(audio.progressUpdater));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(audio.mediaPlayer).getState());
    }

    /**
     * Builds the screen with the permission already granted and keeps both the controller and the
     * activity.
     */
    static final class ActController {
        final ActivityController<ActAudio> controller;
        final ActAudio audio;

        ActController() {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
            controller = Robolectric.buildActivity(ActAudio.class).setup();
            audio = controller.get();
        }
    }
}
