/*
 * Holds the details screen's views as final fields. The caller passes them in already found, so
 * nothing is looked up here. getRoot exposes the outer layout to be set as content.
 */
package databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The views of activity_mq_details, bound by Mq_Details.
 */
public final class ActivityMqDetailsBinding {
    public final ConstraintLayout rootView;
    public final AppBarLayout appbar;
    public final ConstraintLayout consLayout;
    public final ImageView nextButton;
    public final ImageView prevButton;
    public final WebView webView;
    public final Toolbar toolbar;
    public final TextView titleView;

    /**
     * Parameter names differ from the fields they fill (consLayOut to consLayout, imgNext to
     * nextButton, mWebView to webView, tvTitle to titleView). The two ImageView arguments share a
     * type, so swapping them still compiles and binds next and previous the wrong way round.
     */
    public ActivityMqDetailsBinding(ConstraintLayout rootView, AppBarLayout appbar, ConstraintLayout consLayOut,
                                    ImageView imgNext, ImageView imgPrev, WebView mWebView, Toolbar toolbar,
                                    TextView tvTitle) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.consLayout = consLayOut;
        this.nextButton = imgNext;
        this.prevButton = imgPrev;
        this.webView = mWebView;
        this.toolbar = toolbar;
        this.titleView = tvTitle;
    }

    /**
     * Typed as View, although rootView is a ConstraintLayout.
     */
    public View getRoot() {
        return rootView;
    }
}
