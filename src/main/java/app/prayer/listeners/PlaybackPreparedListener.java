package app.prayer.listeners;

import android.media.MediaPlayer;
import android.widget.ImageButton;
import android.widget.SeekBar;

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
        ActAudio activity = this.audio;

        // Without auto-play, the prepared player is left unstarted and the UI is unchanged.
        if (!activity.autoPlay) {
            return;
        }

        ((SeekBar) this.audio.binding.seekBar).setIndeterminate(false);
        ((SeekBar) this.audio.binding.seekBar).setMax(this.audio.mediaPlayer.getDuration());

        // Started only after the seek bar range is set to the duration in milliseconds, so the
        // first progress update fits that range.
        this.audio.mediaPlayer.start();

        ActAudio.updateProgress(this.audio);

        ImageButton img = (ImageButton) this.audio.binding.playButton;
        img.setImageResource(R.drawable.ic_pause);
    }
}
