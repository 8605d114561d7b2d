/*
 * Robolectric tests for the chapter, tajweed, intro and bookmark screens, reusing
 * MainActivityTest's setup, preference and looper helpers. A "key" extra picks what Muqadma lists
 * and what Mq_Details draws: "M" lists chapters, null lists tajweed rules, and "B" lists bookmarks
 * from the bm entries. Clicking a row in Muqadma starts Mq_Details with the same key plus group
 * and chapter numbers. Mq_Details renders HTML into its WebView, and its next and previous buttons
 * move between chapters within one group.
 */
package com.dallelio.main.ui;

import static com.dallelio.main.ui.MainActivityTest.idle;
import static com.dallelio.main.ui.MainActivityTest.prefs;
import static com.dallelio.main.ui.MainActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListView;

import org.jbht.dallelio.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MuqadmaTest {

    @Before
    public void fresh() throws ReflectiveOperationException {
        // The reader tests' reset is reused, so these screens also start with fresh singletons and
        // a cleared refreshNeeded flag.
        new MainActivityTest().freshSingletons();
    }

    static Muqadma open(String key) {
        return Robolectric.buildActivity(Muqadma.class, new Intent().putExtra("key", key)).setup().get();
    }

    static String page(Mq_Details details) {
        idle();
        // The page is loaded by posted work, so the looper is idled before the last loaded HTML is
        // read.
        return shadowOf(details.binding.webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void muqadmaChaptersOpenAndPageWithinTheirGroup() {
        Muqadma muqadma = open("M");
        ExpandableListView list = muqadma.binding.topicsList;
        assertEquals(9, list.getExpandableListAdapter().getGroupCount());
        assertEquals(3, list.getExpandableListAdapter().getChildrenCount(0));
        list.expandGroup(0);
        // With group 0 expanded, flat position 2 is its second child. The intent carries gr 1 and
        // ch 2, so both numbers start at 1.
        list.performItemClick(null, 2, 0);
        Intent intent = shadowOf(muqadma).getNextStartedActivity();
        assertEquals("M", intent.getStringExtra("key"));
        assertEquals(1, intent.getIntExtra("gr", 0));
        assertEquals(2, intent.getIntExtra("ch", 0));

        Mq_Details details = Robolectric.buildActivity(Mq_Details.class, intent).setup().get();
        assertTrue(page(details).contains("<strong>باب 1.2 کا عنوان</strong>"));
        assertTrue(page(details).contains("<span div class='ar_q ar_main-nor'> عربی </span>"));
        // chapter 1.3's title row holds no subheading and no second text
        details.binding.nextButton.performClick();
        assertTrue(page(details).contains("<strong>باب 1.3 کا عنوان</strong>"));
        // At chapter 3, the last of group 1's three, next keeps chapterNumber at 3 and shows a
        // toast built around the group title.
        details.binding.nextButton.performClick();
        assertEquals(3, details.chapterNumber);
        assertEquals("\u06cc\u06c1 " + details.titles.get(0)
                + " \u06a9\u0627 \u0622\u062e\u0631\u06cc \u0645\u0648\u0636\u0648\u0639 \u06c1\u06d2", toast());
        // Three presses of previous go from 3 to 1. The third press, made at chapter 1, shows the
        // other boundary toast.
        details.binding.prevButton.performClick();
        details.binding.prevButton.performClick();
        details.binding.prevButton.performClick();
        assertEquals(1, details.chapterNumber);
        assertEquals("\u06cc\u06c1 " + details.titles.get(0)
                + " \u06a9\u0627 \u067e\u06c1\u0644\u0627 \u0645\u0648\u0636\u0648\u0639 \u06c1\u06d2", toast());
    }

    @Test
    public void tajweedRuleOpensItsPage() {
        Muqadma muqadma = open(null);
        assertEquals(6, muqadma.binding.tajveedList.getAdapter().getCount());
        // The tajweed list has 6 rules. Row position 2 opens the page for rule 3 alone, since rows
        // count from 0 and rules from 1.
        muqadma.binding.tajveedList.performItemClick(null, 2, 2);
        Intent intent = shadowOf(muqadma).getNextStartedActivity();
        assertEquals("T", intent.getStringExtra("key"));
        Mq_Details details = Robolectric.buildActivity(Mq_Details.class, intent).setup().get();
        String html = page(details);
        assertTrue(html.contains("قاعدہ 3 کی وضاحت"));
        assertFalse(html.contains("قاعدہ 2 کی وضاحت"));
    }

    @Test
    public void introPageShowsItsRowsAndFooter() {
        Mq_Details details = Robolectric.buildActivity(Mq_Details.class, new Intent().putExtra("key", "I")).setup().get();
        String html = page(details);
        assertTrue(html.contains("<strong>تعارف (نمونہ)</strong>"));
        assertTrue(html.contains("مفسر کا تعارف۔"));
        assertTrue(html.contains("mufassir.jpg"));
    }

    @Test
    public void bookmarksOpenDeleteAndClear() {
        prefs().edit().putInt("bCounter", 3).putString("bm1", "2_2_2_002002_pageNumber_2")
                .putString("bm2", "32_32_5_032005_sNo_5").putString("bm3", "415_32_7_032007_pageNumber_7").apply();
        Muqadma muqadma = open("B");
        ExpandableListView list = muqadma.binding.topicsList;
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // Each bookmark is one group. Group 1 comes from bm2 and is labelled with its ayah 5 and
        // the sura name.
        assertEquals("5\u202a - As-Sajdah", list.getExpandableListAdapter().getGroup(1));
        assertTrue(list.getExpandableListAdapter().getChild(1, 0).toString().contains("٥ (عثمانی)"));

        // long-press on the first bookmark, confirmed: the later ones move down a slot
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, ExpandableListView.getPackedPositionForGroup(0));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("32_32_5_032005_sNo_5", prefs().getString("bm1", ""));
        assertEquals("415_32_7_032007_pageNumber_7", prefs().getString("bm2", ""));
        assertEquals("", prefs().getString("bm3", "x"));
        assertEquals(2, prefs().getInt("bCounter", 0));

        muqadma = open("B");
        list = muqadma.binding.topicsList;
        list.expandGroup(0);
        // Flat position 1 is the first child of the new group 0, the former bm2. Opening it writes
        // sura 32, ayah 5 and "sNo" for the reader, and sets refreshNeeded.
        list.performItemClick(null, 1, 0);
        assertEquals(32, prefs().getInt("idNo", 0));
        assertEquals(5, prefs().getInt("preAyat", 0));
        assertEquals("sNo", prefs().getString("viewKey", ""));
        assertTrue(MainActivity.refreshNeeded);

        muqadma = open("B");
        // Clear, once confirmed, sets bCounter to 0 and blanks every bm entry.
        shadowOf(muqadma).clickMenuItem(R.id.Menu_Clear);
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, prefs().getInt("bCounter", -1));
        assertEquals("", prefs().getString("bm1", "x"));
        assertEquals("", prefs().getString("bm2", "x"));
    }
}
