/*
 * Loads every ayah linked to one index topic and shows them in a WebView. onCreate opens the
 * shared QuranDatabase, sets the toolbar title from moz_fehrist, and joins moz_ayaat to holyquran
 * to build Ayah rows in id order. It then closes the database and hands the list to AyahViewModel,
 * and the observer loads its pageHtml under the themed head.
 */
package com.dallelio.main.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import org.jbht.dallelio.R;

import java.util.ArrayList;
import java.util.Objects;

import app.model.Ayah;
import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import app.quran.AyahViewModel;

/**
 * The ayahs of one topic of the index (moz_fehrist), each under its sura and ayah header.
 */
public class ShowTopic extends AppCompatActivity {
    public AyahViewModel viewModel;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.wvShow);
        webView.getSettings().setJavaScriptEnabled(true);

        AppSettings settings = AppSettings.getInstance(this);
        // The topic id arrives as an int extra and becomes the string bind argument. A missing
        // extra gives 0.
        String topicId = String.valueOf(getIntent().getIntExtra("id", 0));
        String head = "<html> <head><link href='my_style01.css' rel='stylesheet'> <script src='file:///android_asset/jquery.min.js' type='text/javascript'></script></head> <body class=" + settings.getTheme() + ">";

        QuranDatabase database = QuranDatabase.getInstance(this);
        // The database is reopened before the queries and closed once both cursors have been read
        // and closed.
        database.reopen();
        Cursor title = database.database.rawQuery("SELECT Topic FROM moz_fehrist WHERE moz_id = ?", new String[]{topicId});
        if (title.moveToFirst()) {
            // With no matching topic, the toolbar keeps its default title.
            getSupportActionBar().setTitle(title.getString(0));
        }
        title.close();
        ArrayList<Ayah> ayahs = new ArrayList<>();
        // getFont() supplies the name of the column read as the ayah text, so the chosen font
        // decides which column fills position 5.
        Cursor cursor = database.database.rawQuery("SELECT ID, pageNumber, pNo, holyquran.sNo, aNo, " + settings.getFont()
                + ", URNEW, HASHIA, hizb FROM holyquran INNER JOIN moz_ayaat ON moz_ayaat.ayatID = holyquran.ID"
                + " WHERE moz_ayaat.SNo = ? ORDER BY ID", new String[]{topicId});
        while (cursor.moveToNext()) {
            // Rows use the ten-value Ayah form with an empty extra, and column 8, hizb, becomes
            // marker.
            ayahs.add(new Ayah(cursor.getString(0), cursor.getInt(1), cursor.getInt(2), cursor.getInt(3),
                    cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), "",
                    cursor.getInt(8)));
        }
        cursor.close();
        database.close();

        viewModel = new ViewModelProvider(this).get(AyahViewModel.class);
        viewModel.pageHtml.observe(this, html ->
                webView.loadDataWithBaseURL("file:///android_asset/", head + html, "text/html", "UTF-8", null));
        // htmlF, defaulting to "ar", is passed through unchanged together with the font size and
        // the Urdu font.
        viewModel.renderAyahsWithHeader(ayahs, settings.getFontSize(),
                settings.preferences.getString("htmlF", "ar"), settings.getUrduFont());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
