package app.prayer.listeners;

import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.SeekBar;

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
        super();
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        SeekBar seekBar = (SeekBar) this.activity.binding.seekBar;
        seekBar.setProgress(0);

        ImageButton img = (ImageButton) this.activity.binding.playButton;
        img.setImageResource(R.drawable.ic_play);

        ActAudio activity = this.activity;
        if (!activity.isAutoPlay) {
            return;
        }

        // Mode 0 plays isTranslation false then true for the same ayah before moving on; mode 1
        // keeps it false; other modes keep it true.
        if (activity.audioMode == 0) {
            if (!this.activity.isTranslation) {
                this.activity.isTranslation = true;
            } else {
                this.activity.isTranslation = false;
                this.activity.ayahIndex++;
            }

        } else if (activity.audioMode == 1) {
            this.activity.isTranslation = false;
            this.activity.ayahIndex++;
        } else {
            this.activity.isTranslation = true;
            this.activity.ayahIndex++;
        }

        if (this.activity.ayahIndex < this.activity.ayahs.size()) {
            this.activity.playCurrentAudio();
        } else {
            // After the last ayah, moves to the next sura up to 114 and restarts at ayah 0, with
            // isTranslation true only in mode 2.
            if (this.activity.suraNumber < 114) {
                this.activity.suraNumber++;
                this.activity.ayahIndex = 0;
                this.activity.isTranslation = (this.activity.audioMode == 2);

                QuranDatabase db = this.activity.database;

                db.open();
                // The callback replaces the list in place, and an empty result keeps the old list.
                // playCurrentAudio sees the new list only if the callback has already run.
                this.activity.database.queryAyahs(this.activity.queryColumns, this.activity.queryOrder, new QuranDatabase.ResultCallback() {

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
                this.activity.playCurrentAudio();

            } else {
                // After sura 114, auto-play is switched off and a message is shown.
                this.activity.isAutoPlay = false;
                this.activity.showMessage("آخری سورہ مکمل ہوا");
            }
        }
    }
}
