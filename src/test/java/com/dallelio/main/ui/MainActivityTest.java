/*
 * Robolectric tests that drive the Quran reader activity the way a user would and check its state
 * afterwards. Each test writes settings into the "disSetting" preferences file, then calls
 * start(). start() builds the activity, runs the main looper's queued tasks, and fires the
 * finished-page callback by hand. The tests then act through buttons, dialogs, menus, touch events
 * and the JavascriptBridge. They assert on the activity's fields (pageIndex, ayahs, ayahPosition,
 * ayahIndex, audioUrl), on the last HTML loaded into the WebView, on toasts and on the stored
 * preferences. The static helpers here are also used by MuqadmaTest.
 */
package com.dallelio.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.jbht.dallelio.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import app.repository.QuranRepository;
import app.topics.ContentAdapter;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The app's singletons outlive a test's application; each test starts with fresh ones. So
     * does AppCompat's list of live activities, which a night-mode switch recreates.
     */
    @Before
    public void freshSingletons() throws ReflectiveOperationException {
        AppSettings.instance = null;
        QuranDatabase.instance = null;
        QuranRepository.instance = null;
        // refreshNeeded is a static flag that the index and bookmark screens set to true. Clearing
        // it keeps a later assertTrue from passing on a value left by an earlier test.
        MainActivity.refreshNeeded = false;
        // The field is private, so it is read by reflection. If it were renamed, getDeclaredField
        // would throw NoSuchFieldException and setup would fail before any test ran.
        java.lang.reflect.Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
    }

    /**
     * This is the file the activity reads and writes; mode 0 is MODE_PRIVATE. Tests edit it before
     * start() and read it after actions.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("disSetting", 0);
    }

    static MainActivity start() {
        // setup() moves the activity through create, start and resume; the looper is idled
        // afterwards because work the activity posts is not run until then.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        pageFinished(activity);
        return activity;
    }

    /**
     * Robolectric's main looper is paused, so posted tasks such as dialogs and page loads run only
     * when this is called; tests call it after clicks and bridge calls.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Robolectric's WebView does not report a finished page; the reader sets its labels then. */
    static void pageFinished(MainActivity activity) {
        WebView webView = activity.views.webView;
        // The second argument is only the URL passed to the activity's own client. If the activity
        // set no client, getWebViewClient returns null and this throws.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
    }

    static String page(MainActivity activity) {
        // The reader draws each unit with loadDataWithBaseURL, and this returns only the latest
        // call. Its ids take the form A_<n>_<ayahId> for Arabic text and T_<n>_<ayahId> for
        // translation.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(activity.views.webView).getLastLoadDataWithBaseURL();
        return page.data;
    }

    static String toast() {
        // The app shows toasts with a custom view, so the text is read from its tvToast field.
        // Only the newest toast is read, so an action that shows none leaves the earlier text in
        // place.
        return ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    /**
     * A RecyclerView makes view holders only for laid-out rows. Without the scroll and layout,
     * findViewHolderForAdapterPosition returns null for a row such as 14.
     */
    static void clickDialogItem(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void layOut(RecyclerView list) {
        // An exact 1000 by 2000 size gives the list room to bind rows, since in these tests it is
        // not attached to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    /** Whether the download-complete receiver takes broadcasts from other apps, as the download app's. */
    static boolean downloadReceiverExported() {
        // The first receiver whose filter holds ACTION_DOWNLOAD_COMPLETE decides the result; with
        // none registered, the answer is false.
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                return (receiver.flags & Context.RECEIVER_EXPORTED) != 0;
            }
        }
        return false;
    }

    @Test
    public void firstStartOpensPage415() {
        MainActivity activity = start();
        // With no saved position, the reader opens page 415 with 12 entries. Entry 0 has id
        // 032000, and the page ids run from A_1_032001 to A_11_032011.
        assertEquals(415, activity.pageIndex);
        assertEquals(12, activity.ayahs.size());
        assertEquals("032000", activity.ayahs.get(0).ayahId);
        assertTrue(page(activity).contains("A_1_032001"));
        assertTrue(page(activity).contains("A_11_032011"));
        assertEquals("پارہ: 21", activity.views.paraText.getText().toString());
        assertEquals("آیت: 1", activity.views.ayahText.getText().toString());
    }

    @Test
    public void opensTheSavedSuraAndLabelsFollowTheScroll() {
        // "pre" marks a saved place. "viewKey" set to "sNo" with "idNo" 32 loads sura 32 as one
        // unit of 21 entries, and "preAyat" 3 sets the starting label.
        prefs().edit().putBoolean("pre", true).putString("viewKey", "sNo").putInt("idNo", 32).putInt("preAyat", 3).apply();
        MainActivity activity = start();
        assertEquals(21, activity.ayahs.size());
        assertEquals("آیت: 3", activity.views.ayahText.getText().toString());

        // webScroll takes the element id at the top of the view; the number after A_ becomes
        // ayahPosition, so A_7_032007 gives 7.
        activity.new JavascriptBridge().webScroll("A_7_032007");
        idle();
        assertEquals(7, activity.ayahPosition);
        assertEquals("آیت: 7", activity.views.ayahText.getText().toString());

        // an event from a longer page already gone leaves the labels as they are
        activity.new JavascriptBridge().webScroll("A_40_032040");
        idle();
        assertEquals("آیت: 7", activity.views.ayahText.getText().toString());
    }

    @Test
    public void nextAndPreviousUnitsByButtonAndFling() {
        // "swp" is turned on here, and the fling further down turns the page with it.
        prefs().edit().putBoolean("pre", true).putBoolean("swp", true).apply();
        MainActivity activity = start();
        // Page 415 ends with 032011, so next opens 416 at 032012. Two presses of previous then
        // reach 414, which starts at 031029.
        activity.views.nextButton.performClick();
        assertEquals(416, activity.pageIndex);
        assertEquals("032012", activity.ayahs.get(0).ayahId);
        activity.views.prevButton.performClick();
        activity.views.prevButton.performClick();
        assertEquals(414, activity.pageIndex);
        assertEquals("031029", activity.ayahs.get(0).ayahId);

        // a rightward fling on the page opens the next one
        long now = SystemClock.uptimeMillis();
        WebView webView = activity.views.webView;
        // A 300-pixel rightward move within 20 ms from 414 lands on 415, so this direction counts
        // as "next".
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 250, 300, 0));
        webView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 400, 300, 0));
        assertEquals(415, activity.pageIndex);

        // Pages 1 and 604 are the ends of the range. There the buttons only show a toast, and
        // pageIndex stays where it was.
        activity.pageIndex = 1;
        activity.views.prevButton.performClick();
        assertEquals("یہ پہلا صفحہ ہے", toast());
        activity.pageIndex = 604;
        activity.views.nextButton.performClick();
        assertEquals("یہ آخری صفحہ ہے", toast());
    }

    @Test
    public void viewByDialogRegroupsAtTheCurrentAyahOrRedraws() {
        prefs().edit().putBoolean("pre", true).putInt("preAyat", 5).apply();
        MainActivity activity = start();
        activity.ayahAdapter.showViewByOptions();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(R.id.rdBySura)).setChecked(true);
        // Choosing the sura grouping stores "sNo" and reuses pageIndex as the sura number 32. The
        // reader keeps ayahPosition 5 from the saved ayah.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("sNo", prefs().getString("viewKey", ""));
        assertEquals(32, activity.pageIndex);
        assertEquals(21, activity.ayahs.size());
        assertEquals(5, activity.ayahPosition);

        // only the display part changes: the loaded ayahs are drawn again without a new query
        activity.ayahAdapter.showViewByOptions();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(R.id.rdOnlyArabic)).setChecked(true);
        // Arabic-only is stored as an empty showKey, so T_ elements drop out of the redrawn page
        // while A_ elements stay.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", prefs().getString("showKey", null));
        assertFalse(page(activity).contains("T_1_032001"));
        assertTrue(page(activity).contains("A_1_032001"));
    }

    @Test
    public void ayahPickerScrollsOrLoadsThePageHoldingTheAyah() {
        MainActivity activity = start();
        activity.views.ayahText.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        RecyclerView list = dialog.findViewById(R.id.lvDropDown);
        // The picker shows 30 rows. Row 14 (032015) lies past page 415's last ayah 032011, so the
        // reader loads page 416 and points ayahPosition at that entry.
        assertEquals(30, list.getAdapter().getItemCount());
        clickDialogItem(list, 14);
        idle();
        assertEquals(416, activity.pageIndex);
        assertEquals("032015", activity.ayahs.get(activity.ayahPosition).ayahId);

        // translation only: the page's elements are T_
        prefs().edit().putString("showKey", "UR").apply();
        activity = start();
        activity.views.ayahText.performClick();
        idle();
        clickDialogItem(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.lvDropDown), 4);
        assertEquals("javascript:scrollTo('T_5_032005')", shadowOf(activity.views.webView).getLastLoadedUrl());
    }

    @Test
    public void ayahSheetBookmarksCopiesAndShares() {
        MainActivity activity = start();
        // showBottom opens the ayah sheet for an element id. Bookmarking writes the next bm key as
        // one underscore-joined record starting with page 415 and holding id 032002, and raises
        // bCounter.
        activity.new JavascriptBridge().showBottom("A_2");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvBookMark).performClick();
        assertEquals("415_32_2_032002_pageNumber_2", prefs().getString("bm1", ""));
        assertEquals(1, prefs().getInt("bCounter", 0));

        activity.new JavascriptBridge().showBottom("A_2");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCopyAyat).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.startsWith("32. سورۃ "));
        assertTrue(copied.contains("(2)"));
        assertTrue(copied.contains("سورہ 32 کی آیت 2 کا ترجمہ"));
        // Entry 0 has its own copy text, not a numbered ayah.
        activity.new JavascriptBridge().showBottom("A_0");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCopyAyat).performClick();
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("اللہ کے نام سے"));

        activity.new JavascriptBridge().showBottom("A_2");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareAyat).performClick();
        idle();
        android.app.Dialog share = ShadowDialog.getLatestDialog();
        ((RadioButton) share.findViewById(R.id.rdShareArabi)).setChecked(true);
        share.findViewById(R.id.btnShare).performClick();
        // The share chooser wraps the real send intent in EXTRA_INTENT. With Arabic only picked,
        // that text has no translation heading.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(sent.getStringExtra(Intent.EXTRA_TEXT).contains("ترجمہ"));

        // a part the page does not show cannot be shared
        prefs().edit().putString("showKey", ", URNEW").apply();
        activity.new JavascriptBridge().showBottom("A_2");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvShareAyat).performClick();
        share = ShadowDialog.getLatestDialog();
        assertFalse(share.findViewById(R.id.rdShareHashia).isEnabled());
        assertTrue(share.findViewById(R.id.rdShareTrans).isEnabled());
    }

    @Test
    public void ayahAudioPlaysFromTheSheetOnceAllowed() {
        MainActivity activity = start();
        activity.new JavascriptBridge().showBottom("A_3");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPlayAyat).performClick();
        // Without the audio permission, play only requests it with code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        activity.new JavascriptBridge().showBottom("A_3");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPlayAyat).performClick();
        // With the permission granted, A_3 plays entry 3, and its Arabic file path ends in
        // /032/A032003.mp3.
        assertEquals(3, activity.ayahIndex);
        assertTrue(activity.audioUrl.endsWith("/032/A032003.mp3"));
        assertEquals(android.view.View.VISIBLE, activity.views.playerLayout.getVisibility());

        // completion: Arabic then Urdu of each ayah ("aud" 0), then the next ayah, then the next page
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertTrue(activity.audioUrl.endsWith("/ur/032/U032003.mp3"));
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertTrue(activity.audioUrl.endsWith("/ar/032/A032004.mp3"));
        // Forcing the last entry makes the next completion move to page 416 and play that page's
        // first ayah, 032012, in Arabic.
        activity.ayahIndex = activity.ayahs.size() - 1;
        activity.reciterIndex = 1;
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertEquals(416, activity.pageIndex);
        assertTrue(activity.audioUrl.endsWith("/ar/032/A032012.mp3"));

        // Urdu only ("aud" 2): the next ayah is Urdu too
        prefs().edit().putInt("aud", 2).apply();
        activity.new JavascriptBridge().showBottom("A_3");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPlayAyat).performClick();
        activity.views.nextAyahButton.performClick();
        assertEquals(4, activity.ayahIndex);
        assertTrue(activity.audioUrl.endsWith("/ur/032/U" + activity.ayahs.get(4).ayahId + ".mp3"));
        // At entry 0, previous shows a toast and plays nothing else.
        activity.ayahIndex = 0;
        activity.views.prevAyahButton.performClick();
        assertEquals("یہ اس صفحہ کی پہلی آیت ہے۔", toast());
        // Repeat switches the player to looping; close hides the player bar.
        activity.views.repeatButton.performClick();
        assertTrue(activity.mediaPlayer.isLooping());
        activity.views.closeButton.performClick();
        assertEquals(android.view.View.GONE, activity.views.playerLayout.getVisibility());
    }

    @Test
    public void optionsMenuOpensEachScreen() {
        MainActivity activity = start();
        // Menu items start screens with extras: Donate sends key 2, and Audio sends the current
        // sura 32 as "s".
        shadowOf(activity).clickMenuItem(R.id.Menu_Donate);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Contact_us.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("key", 0));
        shadowOf(activity).clickMenuItem(R.id.Menu_Settings);
        assertEquals(ActSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.Menu_search);
        assertEquals(SearchWeb.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.Menu_audio);
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActAudio.class.getName(), intent.getComponent().getClassName());
        assertEquals(32, intent.getIntExtra("s", 0));
        // With bCounter unset, the bookmark item shows a toast and opens nothing.
        shadowOf(activity).clickMenuItem(R.id.Menu_mark);
        assertEquals("کوئی بک مارک شامل نہیں ہے۔", toast());
        // The theme item stores "night_mode" in "thm". That switch recreates the activity, which
        // is why the delegate list is cleared before each test.
        shadowOf(activity).clickMenuItem(R.id.Menu_theme);
        assertEquals("night_mode", prefs().getString("thm", ""));
    }

    @Test
    public void drawerOpensEachScreenWithTheKeyItReads() {
        MainActivity activity = start();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Each row holds the drawer item id, the activity it must start and the expected "key"
        // extra, or null when there is none. The size check makes any unlisted new item fail the
        // test.
        Object[][] items = {{R.id.nav_muqadma, Muqadma.class, "M"}, {R.id.nav_tajweed, Muqadma.class, "T"},
                {R.id.nav_intro, Mq_Details.class, "I"}, {R.id.nav_prayer_settings, SettingsPrayerTimesActivity.class, null},
                {R.id.nav_prayer_timings, PrayerTimingsActivity.class, null}, {R.id.nav_tasbeeh, TasbeehActivity.class, null},
                {R.id.nav_contact, Contact_us.class, 1}, {R.id.nav_apps, Contact_us.class, 3}, {R.id.nav_pdf, Contact_us.class, 4},
                {R.id.nav_about, Contact_us.class, 5}, {R.id.nav_privacy, Contact_us.class, 6}};
        assertEquals(items.length, menu.size());
        for (Object[] item : items) {
            // The drawer is opened without animation so each item is clicked from an open drawer;
            // the handler is expected to report false.
            activity.views.root.openDrawer(GravityCompat.START, false);
            assertFalse(menu.performIdentifierAction((Integer) item[0], 0));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
            assertEquals(item[2], intent.getExtras() == null ? null : intent.getExtras().get("key"));
            // the drawer slides shut as the next frames draw
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // computeScroll advances the drawer's settle animation once the clock has moved, so
            // the drawer can close.
            activity.views.root.computeScroll();
            idle();
            assertFalse(activity.views.root.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void topicButtonOpensTheTopicsAyahs() {
        MainActivity activity = start();
        // The reader page holds a topic button calling bFunction('1'). The bridge's gotoTopic("1")
        // starts ShowTopic, whose page lists 002002 and 032002 and not 032003.
        assertTrue(page(activity).contains("bFunction('1')"));
        activity.new JavascriptBridge().gotoTopic("1");
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowTopic.class.getName(), intent.getComponent().getClassName());

        ShowTopic topic = Robolectric.buildActivity(ShowTopic.class, intent).setup().get();
        idle();
        String html = shadowOf(topic.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("A_0_002002"));
        assertTrue(html.contains("A_1_032002"));
        assertFalse(html.contains("032003"));
    }

    @Test
    public void oldSettingsAreMigratedOnce() {
        // Old-format values are rewritten: "qt" becomes ", URNEW", "bySura" becomes "sNo", and
        // "preSura" moves to "idNo". A bookmark drops its third field and has byPara renamed pNo,
        // and bCounter becomes 2 from the one bm2 entry.
        prefs().edit().putString("showKey", "qt").putString("viewKey", "bySura").putInt("preSura", 2)
                .putString("bm2", "a_b_c_d_e_byPara_g").apply();
        start();
        assertEquals(", URNEW", prefs().getString("showKey", ""));
        assertEquals("sNo", prefs().getString("viewKey", ""));
        assertEquals(2, prefs().getInt("idNo", 0));
        assertEquals("a_b_d_e_pNo_g", prefs().getString("bm2", ""));
        assertEquals(2, prefs().getInt("bCounter", 0));
        assertTrue(prefs().getBoolean("pre", false));
    }

    @Test
    public void contentIndexStoresTheChosenSuraAndTheReaderReopensThere() {
        prefs().edit().putBoolean("pre", true).apply();
        MainActivity activity = start();
        // Tapping the sura label opens the index with v "s", which lists 114 rows. Picking row 0
        // stores sura 1, sets refreshNeeded and finishes the index.
        activity.views.surahText.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("s", intent.getStringExtra("v"));

        Content content = Robolectric.buildActivity(Content.class, intent).setup().get();
        assertEquals(114, content.contentList.getAdapter().getItemCount());
        clickDialogItem(content.contentList, 0);
        assertTrue(content.isFinishing());
        assertEquals(1, prefs().getInt("idNo", 0));
        assertTrue(MainActivity.refreshNeeded);

        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        // v "p" with the para tab lists 30 rows.
        content = Robolectric.buildActivity(Content.class, new Intent().putExtra("v", "p")).setup().get();
        content.paraTab.performClick();
        assertEquals(30, content.contentList.getAdapter().getItemCount());

        // shown again as radio rows, the list gets rows of that layout
        layOut(content.contentList);
        // Reloading the same items with these arguments switches to radio rows, and row 0 comes
        // back checked.
        content.indexAdapter.setItems(new ArrayList<>(content.indexAdapter.items), "a", 0);
        layOut(content.contentList);
        assertTrue(((ContentAdapter.ItemHolder) content.contentList.findViewHolderForAdapterPosition(0)).radioButton.isChecked());
    }

    @Test
    public void readerPlayerTakesDownloadsUpdatesWhilePlayingAndIsReleased() {
        // Every media source reports a 1000 ms duration and no preparation delay, so prepare
        // succeeds at once and the player can report playing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_AUDIO");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        idle();
        assertTrue(downloadReceiverExported());
        activity.new JavascriptBridge().showBottom("A_3");
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvPlayAyat).performClick();
        idle();
        assertTrue(activity.mediaPlayer.isPlaying());

        // paused, the update then due schedules no other; resumed, they start again
        activity.views.playButton.performClick();
        activity.progressRunnable.run();
        assertFalse(activity.handler.hasCallbacks(activity.progressRunnable));
        activity.views.playButton.performClick();
        assertTrue(activity.handler.hasCallbacks(activity.progressRunnable));

        // Tearing the activity down removes pending progress updates and releases the player,
        // which leaves it in the END state.
        controller.pause().stop().destroy();
        assertFalse(activity.handler.hasCallbacks(activity.progressRunnable));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }
}
