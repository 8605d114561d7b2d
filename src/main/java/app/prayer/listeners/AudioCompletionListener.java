package app.prayer.listeners;

import android.media.MediaPlayer;

import com.dallelio.main.ui.ActAudio;

import java.util.ArrayList;

import app.model.Ayah;
import app.prefs.QuranDatabase;
import org.jbht.dallelio.R;

/**
 * Drives auto-play on the audio screen: resets the seek bar and button, then picks the next clip
 * by audio mode.
 */
public final class AudioCompletionListener
        implements MediaPlayer.OnCompletionListener {

    public final ActAudio activity;

    public AudioCompletionListener(ActAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.binding.plSeekBar1.setProgress(0);

        this.activity.binding.playPause.setImageResource(R.drawable.ic_play);

        if (!activity.autoPlay) {
            return;
        }

        // Mode 0 plays urduMode false then true for the same ayah before moving on; mode 1
        // keeps it false; other modes keep it true.
        if (activity.audioMode == 0) {
            if (!this.activity.urduMode) {
                this.activity.urduMode = true;
            } else {
                this.activity.urduMode = false;
                this.activity.ayatIndex++;
            }

        } else if (activity.audioMode == 1) {
            this.activity.urduMode = false;
            this.activity.ayatIndex++;
        } else {
            this.activity.urduMode = true;
            this.activity.ayatIndex++;
        }

        if (this.activity.ayatIndex < this.activity.ayahs.size()) {
            this.activity.playCurrentAyah();
        } else {
            // After the last ayah, moves to the next sura up to 114 and restarts at ayah 0, with
            // urduMode true only in mode 2.
            if (this.activity.suraNumber < 114) {
                this.activity.suraNumber++;
                this.activity.ayatIndex = 0;
                this.activity.urduMode = (this.activity.audioMode == 2);

                this.activity.database.reopen();
                // The callback replaces the list in place, and an empty result keeps the old list.
                // playCurrentAyah sees the new list only if the callback has already run.
                // The stored query names the sura it was built for; it now names the next one.
                this.activity.ayahQuery = this.activity.ayahQuery.replace(" sNo =" + (this.activity.suraNumber - 1) + " ", " sNo =" + this.activity.suraNumber + " ");
                this.activity.database.queryAyahs(this.activity.ayahQuery, this.activity.extraColumns, new QuranDatabase.ResultCallback() {

                    @Override
                    public void onResult(ArrayList<Ayah> ayahs) {
                        AudioCompletionListener.this.activity.ayahs.clear();
                        AudioCompletionListener.this.activity.ayahs.addAll(
                                ayahs);
                    }

                    @Override
                    public void onEmpty() {
                    }
                });

                this.activity.database.close();
                this.activity.playCurrentAyah();

            } else {
                // After sura 114, auto-play is switched off and a message is shown.
                this.activity.autoPlay = false;
                this.activity.showMessage("آخری سورہ مکمل ہوا");
            }
        }
    }
}
