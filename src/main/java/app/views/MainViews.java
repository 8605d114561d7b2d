/*
 * Groups the activity_main views that MainActivity passes to its listeners, so they all share one
 * set of references instead of looking views up again. The fields are final and set only by the
 * constructor.
 */
package app.views;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The views of activity_main that MainActivity and its listeners use.
 */
public final class MainViews {
    public final DrawerLayout root;
    public final ImageView nextButton, repeatButton, speedButton, playButton, nextAyahButton, prevAyahButton,
            closeButton, prevButton;
    public final WebView webView;
    public final ProgressBar seekBar;
    public final LinearLayout playerLayout;
    public final TextView paraText, surahText, ayahText;

    /**
     * Eight ImageView parameters share one type, so swapping two at the call compiles but wires
     * the wrong button. Each parameter maps to the field in the same position, for example
     * imgPlRepeat to repeatButton and sppAyatNo to ayahText.
     */
    public MainViews(DrawerLayout root, ImageView imgNext, ImageView imgPlRepeat, ImageView imgPlSpeed,
                     ImageView imgPlay, ImageView imgPlayNext, ImageView imgPlayPrev, ImageView imgPlayerClose,
                     ImageView imgPrev, WebView webView, ProgressBar seekBar, LinearLayout playerLayout,
                     TextView spParah, TextView spSorah, TextView sppAyatNo) {
        this.root = root;
        this.nextButton = imgNext;
        this.repeatButton = imgPlRepeat;
        this.speedButton = imgPlSpeed;
        this.playButton = imgPlay;
        this.nextAyahButton = imgPlayNext;
        this.prevAyahButton = imgPlayPrev;
        this.closeButton = imgPlayerClose;
        this.prevButton = imgPrev;
        this.webView = webView;
        this.seekBar = seekBar;
        this.playerLayout = playerLayout;
        this.paraText = spParah;
        this.surahText = spSorah;
        this.ayahText = sppAyatNo;
    }
}
