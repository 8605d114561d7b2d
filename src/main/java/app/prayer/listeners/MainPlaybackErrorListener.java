/*
 * Shows a message when MainActivity's player reports an error; returning false makes MediaPlayer
 * call its completion listener next, if one is set.
 */
package app.prayer.listeners;

import android.media.MediaPlayer;

import com.dallelio.main.ui.MainActivity;

public final class MainPlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final MainActivity activity;

    public MainPlaybackErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.activity.showMessage("آڈیو فائل نہیں ملی۔"); // Audio file not found
        return false;
    }
}
