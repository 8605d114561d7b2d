package app.prayer.listeners;

import android.os.Build;
import android.view.View;

import com.dallelio.main.ui.MainActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Starts auto-play from the tapped ayah once media permission is granted; otherwise it asks for
 * permission.
 */
public final class PlayClickListener
        implements View.OnClickListener {

    public final MainActivity activity;

    public final int index;

    public PlayClickListener(MainActivity activity, int index) {
        super();
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        boolean permissionGranted = true;
        MainActivity activity = this.activity;

        // API 33+ checks READ_MEDIA_AUDIO and older versions check storage write access; 0 means
        // granted.
        if (Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(
                    this.activity,
                    "android.permission.READ_MEDIA_AUDIO"
            ) != 0) {
                permissionGranted = false;
            }
        } else {
            int hasWritePermission = ContextCompat.checkSelfPermission(
                    this.activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            );

            if (hasWritePermission != 0) {
                permissionGranted = false;
            }
        }

        // Without permission the sheet closes and request code 100 is sent; the tap itself is not
        // repeated here.
        if (!permissionGranted) {
            this.activity.bottomSheet.cancel();
            activity = this.activity;

            if (Build.VERSION.SDK_INT >= 33) {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{"android.permission.READ_MEDIA_AUDIO"},
                        100
                );
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"
                        },
                        100
                );
            }
        } else {
            // Current playback is stopped before switching to the new ayah.
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }

            if (activity.views.playerLayout.getVisibility() == View.GONE) {
                activity.views.playerLayout.setVisibility(View.VISIBLE);
            }

            activity.ayahIndex = this.index;
            // The "aud" setting picks the scroll mode. Mode 2 starts with reciterIndex 1 and every
            // other mode with 0, matching what the completion listener plays in each mode.
            activity.scrollIndex = activity.settings.getInt("aud");

            if (activity.scrollIndex == 2) {
                activity.reciterIndex = 1;
            } else {
                activity.reciterIndex = 0;
            }

            activity.bottomSheet.cancel();
            activity.audioUrl = "http://audio-host.example/media/ayaat/ar/";
            // isAutoPlay must be set before playCurrentAudio, or the prepared listener will not
            // start the player.
            activity.isAutoPlay = true;

            activity.playCurrentAudio();
        }
    }
}
