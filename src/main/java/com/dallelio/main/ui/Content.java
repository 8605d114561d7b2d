/*
 * Shows an index of suras or paras and turns a tapped entry into a reading position for the main
 * screen. The chosen number is converted into the unit named by the stored "viewKey": para, sura
 * or page. The converted value is saved as "idNo", and the ayah offset inside that unit as
 * "preAyat". MainActivity is then flagged to refresh and the activity finishes. The two tabs swap
 * the list between suras and paras, and the database is reopened and closed around every query.
 */
package com.dallelio.main.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import app.topics.ContentAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.model.TopicItem;

import java.util.ArrayList;
import java.util.Objects;

import org.jbht.dallelio.R;

public class Content extends AppCompatActivity {

    public AppSettings preferences;
    public RecyclerView contentList;
    public ContentAdapter indexAdapter;
    public QuranDatabase database;
    public ArrayList<TopicItem> items = new ArrayList<>();
    /**
     * mode is "s" or "p" from the "v" extra and decides both the list shown and how a tap is
     * converted. viewKey is the unit the reader currently pages by.
     */
    public String mode, query, viewKey;
    /**
     * Defaults to 1 when the intent has no "id" extra. It doubles as the 1-based row the list
     * scrolls to and as the converted target after a tap.
     */
    public int selectedId;
    public TextView suraTab, paraTab;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);

        database = QuranDatabase.getInstance(this);
        preferences = AppSettings.getInstance(this);
        new ArrayList<TopicItem>();
        mode = getIntent().getStringExtra("v");
        selectedId = getIntent().getIntExtra("id",1);
        viewKey = preferences.getStringValue("viewKey");

        contentList = findViewById(R.id.rvContent);
        contentList.setHasFixedSize(true);
        contentList.setLayoutManager(new LinearLayoutManager(this));

        suraTab = findViewById(R.id.tabSura);
        paraTab = findViewById(R.id.tabPara);

        indexAdapter = new ContentAdapter();
        indexAdapter.listener = new ContentAdapter.OnItemSelectedListener() {
            // sNo starts as the 1-based number of the tapped entry and is then overwritten with
            // the ayah offset that is stored as "preAyat".
            int sNo;
            @Override
            public void onItemSelected(int position, String tag) {
                // position is 0-based, so the fifth row gives number 5.
                sNo = position+1;
                switch (mode){
                    case "p":           // it is para mode
                        // The list unit matches the reading unit, so the target is the entry
                        // itself with no offset.
                        if("pNo".equals(viewKey)){
                            selectedId = position+1;
                            sNo = 0;
                        }else if("sNo".equals(viewKey)){
                            database.reopen();
                            // Finds the sura holding the first row (by ID) of the chosen para. It
                            // then counts that sura's rows lying in earlier paras, which is how
                            // far into the sura the para begins.
                            selectedId = database.queryFirstInt("select sNo from holyquran where pNo = "+sNo+" ORDER BY ID limit 1");
                            sNo = database.queryFirstInt("SELECT count(pNo) FROM holyquran where sNo = "+selectedId+" and pNo < "+sNo+" ORDER BY ID");
                            database.close();
                        }else {
                            database.reopen();
                            // Same conversion by page: the page where the para starts, then the
                            // number of rows on that page that belong to earlier paras.
                            selectedId = database.queryFirstInt("select pageNumber from holyquran where pNo = "+sNo+" ORDER BY ID limit 1");
                            sNo = database.queryFirstInt("SELECT count(pNo) FROM holyquran where pageNumber = "+selectedId+" and pNo < "+sNo+" ORDER BY ID");
                            database.close();
                        }
                        break;
                    case "s":           // it is sura mode
                        if("sNo".equals(viewKey)){
                            selectedId = position+1;
                            sNo = 0;
                        }else if("pNo".equals(viewKey)){
                            database.reopen();
                            // Finds the para where the sura starts, then counts rows in that para
                            // from lower sura numbers to get the offset.
                            selectedId = database.queryFirstInt("select pNo from holyquran where sNo = "+sNo+" ORDER BY ID limit 1");
                            sNo = database.queryFirstInt("SELECT count(pNo) FROM holyquran where pNo = "+selectedId+" and sNo < "+sNo+" ORDER BY ID");
                            database.close();
                        }else {
                            database.reopen();
                            // The page where the sura starts, then the number of rows on that page
                            // from earlier suras.
                            selectedId = database.queryFirstInt("select pageNumber from holyquran where sNo = "+sNo+" ORDER BY ID limit 1");
                            sNo = database.queryFirstInt("SELECT count(pageNumber) FROM holyquran where pageNumber = "+selectedId+" and sNo < "+sNo+" ORDER BY ID");
                            database.close();
                        }
                        break;
                }
                // Both values must be written before the refresh flag is read by MainActivity.
                preferences.putInt("preAyat", sNo);
                preferences.putInt("idNo", selectedId);
                MainActivity.refreshNeeded = true;
                finish();
            }
        };
        contentList.setAdapter(indexAdapter);


        // mode must be non-null here, so the intent has to carry a "v" extra.
        if(mode.equals("s")) {
            suraTab.setSelected(true);
            paraTab.setSelected(false);
            query = "SELECT lstSuraNo, SuraName, Ayaat, mk, rakoo FROM holyquran_sura";
            database.reopen();
            items = database.querySurahsWithRevelation(query);
            database.close();
            indexAdapter.setItems(items, "s", 0);
        }else if(mode.equals("p")){
            suraTab.setSelected(false);
            paraTab.setSelected(true);
            // Para rows are joined to the sura table by matching ParaNoArabic with lstSuraNo.
            query = "SELECT lstParaNo, ParaName, SuraName FROM holyquran_para join holyquran_sura on holyquran_para.ParaNoArabic=holyquran_sura.lstSuraNo";
            database.reopen();
            items = database.querySurahsWithFirstAyah(query);
            database.close();
            indexAdapter.setItems(items, "p", 0);
        }
        // Scroll the list to the selected entry: row selectedId - 1, with no offset.
        ((LinearLayoutManager) contentList.getLayoutManager()).scrollToPositionWithOffset(selectedId - 1, 0);

        // Switching tabs reloads the list but does not scroll. Because mode changes, later taps
        // are converted using the new list type.
        suraTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suraTab.setSelected(true);
                paraTab.setSelected(false);
                mode="s";
                query = "SELECT lstSuraNo, SuraName, Ayaat, mk, rakoo FROM holyquran_sura";
                database.reopen();
                items.clear();
                items = database.querySurahsWithRevelation(query);
                database.close();
                indexAdapter.setItems(items, "s", 0);
            }
        });

        paraTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                suraTab.setSelected(false);
                paraTab.setSelected(true);
                mode="p";
                query = "SELECT lstParaNo, ParaName, SuraName FROM holyquran_para join holyquran_sura on holyquran_para.ParaNoArabic=holyquran_sura.lstSuraNo";
                database.reopen();
                items.clear();
                items = database.querySurahsWithFirstAyah(query);
                database.close();
                indexAdapter.setItems(items, "p", 0);
            }
        });
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        // A stored "scr" of 0 keeps the screen on while this index is visible.
        if(preferences.getInt("scr") == 0){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onStart();
    }
}
