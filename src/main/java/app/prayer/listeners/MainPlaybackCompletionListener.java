/*
 * Decides what MainActivity plays after an ayah's audio ends. With setupStage above 1 the same
 * file is started again. Otherwise the player steps through the ayah list by the mode in
 * scrollIndex, moves on to the next unit when the list runs out, and stops autoplay after the last
 * unit.
 */
package app.prayer.listeners;

import android.media.MediaPlayer;
import android.view.View;

import com.dallelio.main.ui.MainActivity;

import org.jbht.dallelio.R;

public final class MainPlaybackCompletionListener
        implements MediaPlayer.OnCompletionListener {

    public final MainActivity activity;

    public MainPlaybackCompletionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (activity.setupStage > 1) {
            // start on a completed MediaPlayer plays the same file again from its beginning.
            activity.mediaPlayer.start();
        } else {
            activity.views.playButton.setImageResource(R.drawable.ic_play);

            int scrollMode = activity.scrollIndex;

            // Mode 0 plays reciterIndex 0 then 1 for each ayah: from ayah 3 with index 0 it next
            // plays ayah 3 with index 1, then ayah 4 with index 0. Mode 1 uses only 0, and other
            // modes use only 1.
            if (scrollMode == 0) {
                if (activity.reciterIndex == 0) {
                    activity.reciterIndex = 1;
                } else {
                    activity.reciterIndex = 0;
                    activity.ayahIndex++;
                }
            } else if (scrollMode == 1) {
                activity.reciterIndex = 0;
                activity.ayahIndex++;
            } else {
                activity.reciterIndex = 1;
                activity.ayahIndex++;
            }

            if (activity.ayahIndex < activity.ayahs.size()) {
                activity.playCurrentAudio();
            } else {
                int maxUnit = activity.settings.getIntegerResource(
                        activity.viewKey
                );

                if (activity.pageIndex < maxUnit) {
                    activity.pageIndex++;
                    activity.ayahIndex = 0;

                    activity.loadAyahs();
                    activity.playCurrentAudio();
                } else {
                    activity.isAutoPlay = false;
                    activity.views.playerLayout.setVisibility(View.GONE);

                    activity.showMessage(
                            "آخری " + activity.unitLabel + " مکمل ہوا۔"
                    );
                }
            }
        }
    }
}
