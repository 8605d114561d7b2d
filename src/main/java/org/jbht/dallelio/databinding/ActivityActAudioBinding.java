/*
 * Inflates activity_act_audio and looks up each view by id once in the private constructor, so
 * inflate is the only entry point. The audio screen reads these fields and sets its listeners on
 * them.
 */
package org.jbht.dallelio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.switchmaterial.SwitchMaterial;

import org.jbht.dallelio.R;

/**
 * The views of activity_act_audio.
 */
public final class ActivityActAudioBinding {
    public final View rootView;
    public final Toolbar toolbar;
    public final WebView audWebView;
    /**
     * The play or pause, next and previous controls; ActAudioTest clicks these to drive playback.
     */
    public final ImageView playPause, plNext, plPrev;
    public final SeekBar plSeekBar1;
    /**
     * The labels the screen writes the current ayah and sura into.
     */
    public final TextView tvAyat, tvSura;
    public final SwitchMaterial swArabi, swUrdu;

    private ActivityActAudioBinding(View root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        audWebView = root.findViewById(R.id.audWebView);
        playPause = root.findViewById(R.id.playPause);
        plNext = root.findViewById(R.id.plNext);
        plPrev = root.findViewById(R.id.plPrev);
        plSeekBar1 = root.findViewById(R.id.plSeekBar1);
        tvAyat = root.findViewById(R.id.tvAyat);
        tvSura = root.findViewById(R.id.tvSura);
        swArabi = root.findViewById(R.id.swArabi);
        swUrdu = root.findViewById(R.id.swUrdu);
    }

    public static ActivityActAudioBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attach set to false, so the caller sets getRoot as the
        // content view itself.
        return new ActivityActAudioBinding(inflater.inflate(R.layout.activity_act_audio, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
