package com.dallelio.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        WebView webView = activity.views.webView;
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
        return activity;
    }

    @Test
    public void firstStartOpensPage415() {
        MainActivity activity = start();
        assertEquals(415, activity.pageIndex);
        assertEquals(12, activity.ayahs.size());
        assertEquals("032000", activity.ayahs.get(0).ayahId);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(activity.views.webView).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("A_1_032001"));
        assertTrue(page.data.contains("A_11_032011"));
        assertEquals("پارہ: 21", activity.views.paraText.getText().toString());
        assertEquals("آیت: 1", activity.views.ayahText.getText().toString());
    }
}
