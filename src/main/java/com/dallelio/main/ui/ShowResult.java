/*
 * Shows one search hit in a WebView. onCreate reads the result's row offset and the section flags
 * from the intent, finds that row's ayah id in mTable of the private myDB database, and asks the
 * view model to load it. The loaded ayah comes back through repository.ayah into buildResults. The
 * HTML that buildResults produces arrives on results and is loaded under the themed page head.
 */
package com.dallelio.main.ui;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import org.jbht.dallelio.R;

import java.util.Objects;

import app.prefs.AppSettings;
import app.quran.QuranSearchViewModel;

/**
 * One search result: the ayah at the tapped position of the results SearchWeb wrote to mTable,
 * with the query marked in the parts that were searched.
 */
public class ShowResult extends AppCompatActivity {
    public QuranSearchViewModel viewModel;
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
        String key = getIntent().getStringExtra("key");
        String position = getIntent().getStringExtra("id");
        // Extras a, b and c default to true, so a caller that sets none passes true for all three
        // to buildResults.
        boolean arabic = getIntent().getBooleanExtra("a", true);
        boolean urdu = getIntent().getBooleanExtra("b", true);
        boolean hashia = getIntent().getBooleanExtra("c", true);
        // The base URL given below makes the relative my_style01.css resolve in the app's assets.
        String head = "<html> <link href='my_style01.css' rel='stylesheet'> <body class=" + settings.getTheme() + ">";

        viewModel = new ViewModelProvider(this).get(QuranSearchViewModel.class);
        viewModel.results.observe(this, html -> {
            // Empty HTML is skipped, so the page keeps whatever it showed before.
            if (!html.isEmpty()) {
                webView.loadDataWithBaseURL("file:///android_asset/", head + html, "text/html", "UTF-8", null);
            }
        });
        viewModel.repository.ayah.observe(this, ayah -> {
            if (ayah != null) {
                viewModel.buildResults(ayah, key, settings.getFontSize(), settings.getUrduFont(), arabic, urdu, hashia);
            }
        });

        // mTable holds the ayah ids of the last search in result order.
        SQLiteDatabase resultsDb = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        // The id extra is a zero-based offset into the results ordered by id, so 0 picks the first
        // hit. The extra must be present, because a null bind value makes rawQuery throw.
        Cursor cursor = resultsDb.rawQuery("SELECT aID FROM mTable ORDER BY id LIMIT 1 OFFSET ?", new String[]{position});
        String ayahId = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        resultsDb.close();
        // No row at that offset leaves the page blank.
        if (ayahId != null) {
            viewModel.loadAyah(ayahId);
        }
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
