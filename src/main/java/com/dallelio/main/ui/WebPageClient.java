package com.dallelio.main.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// WebViewClient that keeps URL loading inside the WebView
public final class WebPageClient extends WebViewClient {

    /**
     * Overrides the String overload, which the default WebResourceRequest overload delegates to,
     * so both paths return false.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false; // Load the URL in the WebView
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
