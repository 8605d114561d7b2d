/*
 * Once MainActivity's player has prepared a file, starts it only while isAutoPlay is set. It
 * scrolls the web view to the current ayah, sizes the seek bar to the track and starts the
 * progress refresh.
 */
package app.prayer.listeners;

import android.media.MediaPlayer;

import com.dallelio.main.ui.MainActivity;

import org.jbht.dallelio.R;

public final class MainPlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MainActivity activity;

    public MainPlaybackPreparedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!this.activity.isAutoPlay) {
            return;
        }

        this.activity.views.seekBar.setIndeterminate(false);

        // Ayah 0 is not scrolled to. Otherwise reciterIndex 0 targets an A_ anchor and any other
        // value a T_ anchor, so ayah 4 with index 1 runs scrollTo('T_4').
        if (this.activity.ayahIndex > 0) {
            if (this.activity.reciterIndex == 0) {
                this.activity.views.webView.loadUrl(
                        "javascript:scrollTo('A_" + this.activity.ayahIndex + "')"
                );
            } else {
                this.activity.views.webView.loadUrl(
                        "javascript:scrollTo('T_" + this.activity.ayahIndex + "')"
                );
            }
        }

        this.activity.views.seekBar.setMax(this.activity.mediaPlayer.getDuration());
        this.activity.mediaPlayer.start();

        MainActivity.updateProgress(this.activity);

        this.activity.views.playButton.setImageResource(R.drawable.ic_pause);
    }
}
