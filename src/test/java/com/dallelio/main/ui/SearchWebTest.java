/*
 * Robolectric tests of the search screen over the sample data: plain, exact and root searches,
 * result paging, opening a tapped result, and the highlight helpers. start() resets singletons,
 * makes AsyncTask work run inline, and builds SearchWeb. search() types a query, taps go, drains
 * the looper and then calls the page-finished callback by hand, because the shadow WebView loads
 * nothing. page() returns the last HTML handed to the web view, which is where results and their
 * marks are checked.
 */
package com.dallelio.main.ui;

import static com.dallelio.main.ui.MainActivityTest.clickDialogItem;
import static com.dallelio.main.ui.MainActivityTest.idle;
import static com.dallelio.main.ui.MainActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import org.jbht.dallelio.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.quran.QuranSearchViewModel;

@RunWith(RobolectricTestRunner.class)
public class SearchWebTest {

    SearchWeb web;

    @Before
    public void start() throws ReflectiveOperationException {
        new MainActivityTest().freshSingletons();
        // the search task runs in place of a background thread, its result on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        web = Robolectric.buildActivity(SearchWeb.class).setup().get();
    }

    String page() {
        return shadowOf(web.binding.sWebView).getLastLoadDataWithBaseURL().data;
    }

    void search(String text) {
        // submit is false so that only the go button starts the search, the path every test
        // drives.
        web.binding.searchView.setQuery(text, false);
        web.binding.tvGo.performClick();
        idle();
        WebView view = web.binding.sWebView;
        // The screen's own WebViewClient is told the page has loaded, so whatever it does at that
        // point happens as part of each search.
        shadowOf(view).getWebViewClient().onPageFinished(view, "file:///android_asset/");
    }

    @Test
    public void textSearchPagesMarksAndReportsMisses() {
        // An empty query only toasts, and no search runs.
        search("");
        assertEquals("سرچ کے لیے کوئی لفظ تحریر کریں۔", toast());

        // the Arabic kaf is folded to the Urdu one that ARSIMPLE holds
        search("كتاب");
        assertEquals(2, web.results.size());
        assertEquals("002002", web.results.get(0).ayahId);
        // The matched word is marked as stored, with its diacritics, although the query had none.
        assertTrue(page().contains("<mark>كِتَابِ</mark>"));
        // The paging bar stays hidden while all results fit on one page.
        assertEquals(View.GONE, web.binding.pageCons.getVisibility());

        // every sample translation holds this word: 25 a page
        search("آیت");
        // 38 results at 25 a page makes two pages, shown as "1/2".
        assertEquals(38, web.results.size());
        assertEquals("صفحہ 1/2", web.binding.pageTitle.getText().toString());
        web.binding.imgNext.performClick();
        // Result indexes continue across pages, so page two starts at index 25 and holds no index
        // 24.
        assertTrue(page().contains("myFunction('25')"));
        assertFalse(page().contains("myFunction('24')"));
        web.binding.imgPrev.performClick();
        // The first prev returns to page one, and the second toasts that this is already the first
        // page.
        web.binding.imgPrev.performClick();
        assertEquals("یہ پہلا صفحہ ہے", toast());

        // typed with آ, folded as the plain text holds it
        search("الآیۃ الکتاب");
        // Both words of the query are folded before matching, and two ayahs match.
        assertEquals(2, web.results.size());

        // a later search with commentary only reads each part where its own query put it
        web.binding.chkTrans.setChecked(false);
        search("حاشیہ");
        // Only the commentary part is searched. Translation comes back as an empty string, not
        // null.
        assertEquals(20, web.results.size());
        assertTrue(web.results.get(0).hashia.contains("حاشیہ"));
        assertEquals("", web.results.get(0).translation);

        search("غیرموجود");
        // A miss is reported in the total-results view, with the query quoted.
        assertEquals("'غیرموجود' نہیں ملا۔", web.binding.tvTotalResults.getText().toString());

        web.binding.chkArabi.setChecked(false);
        web.binding.chkTrans.setChecked(false);
        web.binding.chkHashia.setChecked(false);
        // With all three scopes off, the screen toasts and runs no search.
        search("کتاب");
        assertEquals("متن، ترجمہ، حاشیہ میں سے کم از کم ایک آپشن منتخب کریں۔", toast());
    }

    @Test
    public void exactSearchGoesThroughTheFullTextTable() {
        // The match-case box sends the search through the full-text path.
        web.binding.chkMatchCase.setChecked(true);
        web.binding.chkTrans.setChecked(false);
        search("حاشیہ");
        assertEquals(20, web.results.size());
        assertTrue(web.results.get(0).hashia.contains("حاشیہ"));

        web.binding.chkTrans.setChecked(true);
        search("الكتاب");
        assertEquals(2, web.results.size());
        // Results come in ayah order, so the second match is the later ayah.
        assertEquals("032002", web.results.get(1).ayahId);
    }

    @Test
    public void rootSearchListsTheAyahsOfTheChosenRoot() {
        web.binding.chkRoot.setChecked(true);
        // Checking the root box shows the root-search panel.
        assertEquals(View.VISIBLE, web.binding.rootSearch.getVisibility());
        web.binding.tvChar.performClick();
        RecyclerView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown);
        // The letter picker offers two letters, and row 0 sets the letter shown.
        assertEquals(2, list.getAdapter().getItemCount());
        clickDialogItem(list, 0);
        assertEquals("ك", web.binding.tvChar.getText().toString());
        web.binding.tvRoot.performClick();
        list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.lvDropDown);
        clickDialogItem(list, 0);
        // Picking a root runs the search through the looper, hence idle() before the results are
        // read.
        idle();
        assertEquals(2, web.rootResults.size());
        assertTrue(page().contains("<mark>الْكِتَابِ</mark>"));
    }

    @Test
    public void tappingAResultShowsThatAyahMarked() {
        search("كتاب");
        // goNext is what the page's script calls. The row index comes as a string, and the call
        // starts ShowResult.
        web.new JsBridge().goNext("1");
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(ShowResult.class.getName(), intent.getComponent().getClassName());

        ShowResult result = Robolectric.buildActivity(ShowResult.class, intent).setup().get();
        idle();
        String html = shadowOf(result.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("السُّورَةِ ٣٢"));
        assertTrue(html.contains("<mark>كِتَابِ</mark>"));

        // a query with a bracket is matched as the letters typed
        search("نمونہ)");
        web.new JsBridge().goNext("0");
        result = Robolectric.buildActivity(ShowResult.class, shadowOf(web).getNextStartedActivity()).setup().get();
        idle();
        assertTrue(shadowOf(result.webView).getLastLoadDataWithBaseURL().data.contains("<mark>نمونہ)</mark>"));
    }

    @Test
    public void markingGoesOnPastTheClosingTag() throws InterruptedException {
        QuranSearchViewModel model = new QuranSearchViewModel();
        String[] marked = new String[2];
        // Marking runs on its own thread with a 10-second join. A highlight that never ends leaves
        // the array entries null and fails the asserts instead of hanging the run. Daemon status
        // keeps such a thread from holding the JVM open.
        Thread marking = new Thread(() -> {
            marked[0] = model.highlight("a", "a b a");
            marked[1] = web.highlightTerm("a", "a b a");
        });
        marking.setDaemon(true);
        marking.start();
        marking.join(10000);
        // Both helpers must find the second "a", which comes after the first inserted </mark>.
        assertEquals("<mark>a</mark> b <mark>a</mark>", marked[0]);
        assertEquals("<mark>a</mark> b <mark>a</mark>", marked[1]);
    }
}
