/*
 * Carries the search result screen's views as final fields handed in by the caller. Nothing is
 * inflated or looked up here. getRoot returns the top layout typed as ConstraintLayout, not View.
 */
package databinding;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of activity_search_result, bound by SearchWeb.
 */
public final class SearchBinding {
    public final ConstraintLayout rootView;
    public final CheckBox chkArabi, chkHashia, chkMatchCase, chkRoot, chkTrans, commanS;
    public final ImageView goBack, goRootBack, imgNext, imgPrev;
    public final ConstraintLayout norSearch, pageCons;
    public final TextView pageTitle;
    public final ConstraintLayout rootSearch;
    public final WebView sWebView;
    /**
     * This is the androidx.appcompat SearchView, not android.widget.SearchView.
     */
    public final SearchView searchView;
    public final TextView tvChar, tvGo, tvRoot, tvTotalResults;

    /**
     * Takes 21 views by position. Many share a type: six CheckBox, four ImageView, four
     * ConstraintLayout and five TextView. A misordered call therefore still compiles and silently
     * binds the wrong view, so keep callers in step with this order.
     */
    public SearchBinding(ConstraintLayout rootView, CheckBox chkArabi, CheckBox chkHashia, CheckBox chkMatchCase,
                         CheckBox chkRoot, CheckBox chkTrans, CheckBox commanS, ImageView goBack, ImageView goRootBack,
                         ImageView imgNext, ImageView imgPrev, ConstraintLayout norSearch, ConstraintLayout pageCons,
                         TextView pageTitle, ConstraintLayout rootSearch, WebView sWebView, SearchView searchView,
                         TextView tvChar, TextView tvGo, TextView tvRoot, TextView tvTotalResults) {
        this.rootView = rootView;
        this.chkArabi = chkArabi;
        this.chkHashia = chkHashia;
        this.chkMatchCase = chkMatchCase;
        this.chkRoot = chkRoot;
        this.chkTrans = chkTrans;
        this.commanS = commanS;
        this.goBack = goBack;
        this.goRootBack = goRootBack;
        this.imgNext = imgNext;
        this.imgPrev = imgPrev;
        this.norSearch = norSearch;
        this.pageCons = pageCons;
        this.pageTitle = pageTitle;
        this.rootSearch = rootSearch;
        this.sWebView = sWebView;
        this.searchView = searchView;
        this.tvChar = tvChar;
        this.tvGo = tvGo;
        this.tvRoot = tvRoot;
        this.tvTotalResults = tvTotalResults;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
