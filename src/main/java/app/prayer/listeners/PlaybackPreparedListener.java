/*
 * ActAudio's counterpart of MainPlaybackPreparedListener: while autoPlay is set, a prepared file
 * gets a determinate seek bar sized to its duration, starts playing, begins the progress refresh
 * and shows the pause icon.
 */
package app.prayer.listeners;

import android.media.MediaPlayer;

import com.dallelio.main.ui.ActAudio;

import org.jbht.dallelio.R;

public final class PlaybackPreparedListener
        implements MediaPlayer.OnPreparedListener {

    public final ActAudio audio;

    public PlaybackPreparedListener(ActAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!this.audio.autoPlay) {
            return;
        }

        this.audio.binding.plSeekBar1.setIndeterminate(false);
        this.audio.binding.plSeekBar1.setMax(this.audio.mediaPlayer.getDuration());

        this.audio.mediaPlayer.start();

        ActAudio.updateProgress(this.audio);

        this.audio.binding.playPause.setImageResource(R.drawable.ic_pause);
    }
}
