/*
 * Starts MainActivity's ayah playback from the held list position once the needed permission is
 * held. Without it, the bottom sheet is closed, the permission is requested, and nothing plays on
 * that tap. With it, any current playback is stopped and the player panel is shown. The ayah,
 * audio mode, reciter index, base address and autoplay flag are then set before playCurrentAudio
 * runs.
 */
package app.prayer.listeners;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.dallelio.main.ui.MainActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PlayClickListener
        implements View.OnClickListener {

    public final MainActivity activity;

    public final int index;

    public PlayClickListener(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        boolean permissionGranted = true;

        // API 33+ checks READ_MEDIA_AUDIO and older versions check storage write access.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    this.activity,
                    Manifest.permission.READ_MEDIA_AUDIO
            ) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
            }
        } else {
            int hasWritePermission = ContextCompat.checkSelfPermission(
                    this.activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );

            if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
            }
        }

        if (!permissionGranted) {
            this.activity.bottomSheet.cancel();

            // Both requests use code 100, which the activity's permission result will carry; the
            // older branch asks for read as well as write storage access.
            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.READ_MEDIA_AUDIO},
                        100
                );
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        100
                );
            }
        } else {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }

            if (activity.views.playerLayout.getVisibility() == View.GONE) {
                activity.views.playerLayout.setVisibility(View.VISIBLE);
            }

            activity.ayahIndex = this.index;
            // The aud setting picks the mode that MainPlaybackCompletionListener reads on each
            // completion, and the reciter index set below is where that mode starts: mode 2 starts
            // and stays at 1, and other modes start at 0.
            activity.scrollIndex = activity.settings.getInt("aud");

            if (activity.scrollIndex == 2) {
                activity.reciterIndex = 1;
            } else {
                activity.reciterIndex = 0;
            }

            activity.bottomSheet.cancel();
            activity.audioUrl = "http://audio-host.example/media/ayaat/ar/";
            // isAutoPlay must be true here, since the prepared listener returns without starting
            // playback when it is false.
            activity.isAutoPlay = true;

            activity.playCurrentAudio();
        }
    }
}
