/*
 * Shows a message and logs the what and extra codes when ActAudio's player reports an error;
 * returning false makes MediaPlayer go on to call its completion listener, if one is set.
 */
package app.prayer.listeners;

import android.media.MediaPlayer;
import android.util.Log;

import com.dallelio.main.ui.ActAudio;

public final class AudioErrorListener
        implements MediaPlayer.OnErrorListener {

    public final ActAudio audio;

    public AudioErrorListener(ActAudio audio) {
        this.audio = audio;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        this.audio.showMessage("یہ آیت نہیں ملی۔");

        Log.e(
                "TAG",
                "Unable toplay: " + what + " : " + extra);

        return false;
    }
}
