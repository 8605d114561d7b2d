/*
 * Wraps ActAudio.updateProgress for the held activity as a Runnable, so the refresh can go
 * wherever a Runnable is taken.
 */
package app.prayer.listeners;

import com.dallelio.main.ui.ActAudio;

public final class AudioUpdateTask implements Runnable {
    public final ActAudio audio;

    public AudioUpdateTask(ActAudio audio) {
        this.audio = audio;
    }

    @Override
    public void run() {
        ActAudio.updateProgress(audio);
    }
}
