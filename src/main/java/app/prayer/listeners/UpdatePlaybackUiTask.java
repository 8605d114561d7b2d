/*
 * Runnable that calls MainActivity.updateProgress for the held activity; it is the MainActivity
 * counterpart of AudioUpdateTask.
 */
package app.prayer.listeners;

import com.dallelio.main.ui.MainActivity;

public final class UpdatePlaybackUiTask implements Runnable {
    public final MainActivity activity;

    public UpdatePlaybackUiTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.updateProgress(this.activity);
    }
}
