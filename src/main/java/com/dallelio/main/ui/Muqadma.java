/*
 * Runs one of three screens, picked by the "key" extra. "M" builds an expandable topic list from
 * the m_sub_topic table, grouped under fixed headings; tapping a subtopic opens Mq_Details with
 * 1-based group and child numbers. "B" shows bookmarks kept in preferences as slots "bm1".."bmN",
 * where "bCounter" holds N and each slot is an underscore-separated record. Tapping a bookmark
 * restores its position for MainActivity, and long-pressing one deletes it after confirmation. Any
 * other key, null included, lists fixed tajweed rules that open Mq_Details. The bookmark menu can
 * also clear every bookmark.
 */
package com.dallelio.main.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import app.topics.TopicExpandableAdapter;
import app.topics.TopicListAdapter;
import androidx.appcompat.app.AppCompatActivity;
import bindings.MuqadmaBinding;
import app.model.Ayah;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.jbht.dallelio.R;

public class Muqadma extends AppCompatActivity {
    public AppSettings preferences;
    public QuranDatabase database;
    public ArrayList<String> ruleNames;
    /**
     * Raw lists of group titles. topicVerses maps each title to the list of child strings shown
     * under it.
     */
    public ArrayList topicNames;
    public HashMap topicVerses;
    public TopicExpandableAdapter topicsAdapter;
    public MuqadmaBinding binding;
    public AyahAdapter ayahAdapter;
    /**
     * Mirrors "bCounter" and is kept in step with it when a bookmark is deleted.
     */
    public int bookmarkCount;
    public final ArrayList<Ayah> topics = new ArrayList<>();
    /**
     * -1 means no group is open yet.
     */
    public int expandedGroup = -1;
    public String mode;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent because the root itself becomes the content view.
        View rootView = getLayoutInflater().inflate(R.layout.activity_muqadma, null, false);
        // Bind the layout's views, remembering the id of the first one that is missing
        int missingId = R.id.appbar;
        ConstraintLayout rootLayout = null;
        ExpandableListView topicsList = null;
        ListView tajveedList = null;
        Toolbar toolbarView = null;
        // Each lookup only runs if the previous view was found. missingId is advanced just before
        // every lookup, so it names the first view that is absent.
        AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.appbar);
        if (appbar != null) {
            missingId = R.id.elvTopics;
            topicsList = (ExpandableListView) ViewBindings.findChildViewById(rootView, R.id.elvTopics);
            if (topicsList != null) {
                missingId = R.id.lvTajveed;
                tajveedList = (ListView) ViewBindings.findChildViewById(rootView, R.id.lvTajveed);
                if (tajveedList != null) {
                    // The root is cast only once the three required children exist.
                    rootLayout = (ConstraintLayout) rootView;
                    missingId = R.id.toolbar;
                    toolbarView = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                }
            }
        }
        // toolbarView is assigned only in the innermost branch, so a null here covers a failure at
        // any earlier step.
        if (toolbarView == null) {
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new MuqadmaBinding(rootLayout, appbar, topicsList, tajveedList, rootLayout, toolbarView);
        setContentView(rootLayout);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);

        database = QuranDatabase.getInstance(this);
        preferences = AppSettings.getInstance(this);
        ayahAdapter = new AyahAdapter(this);
        // A missing extra leaves mode null, which falls through to the tajweed branch.
        mode = getIntent().getStringExtra("key");

        if("M".equals(mode)){   // mode = muqadma
            Log.e("TAG", "DB open");
            binding.tajveedList.setVisibility(View.GONE);
            binding.topicsList.setVisibility(View.VISIBLE);
            database.reopen();
            ArrayList<Ayah> rows = new ArrayList<>();
            try {
                // Rows are read in table order; grouping below assumes rows with the same tID are
                // adjacent. A failing query is caught and printed, leaving topics empty or partly
                // filled.
                Cursor cursor = database.database.rawQuery("SELECT tID, sTopics FROM m_sub_topic", null);
                while (cursor.moveToNext()) {
                    rows.add(new Ayah(cursor.getString(0), cursor.getString(1), "", ""));
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            topics.addAll(rows);
            database.close();
            String topicName = "";
            ArrayList child = new ArrayList<>();
            topicNames = new ArrayList();
            topicVerses = new HashMap();

            // Nine fixed headings are handed out in order: the j-th distinct topic id takes the
            // j-th heading.
            topicNames.add("\u0645\u0642\u062f\u0645\u06c1 \u0642\u0631\u0622\u0646");
            topicNames.add("\u0641\u0636\u0627\u0626\u0644 \u0642\u0631\u0622\u0646");
            topicNames.add("\u0648\u062d\u06cc");
            topicNames.add("\u0645\u0639\u062c\u0632\u06c1");
            topicNames.add("\u062a\u0627\u0632\u06c1 \u062a\u0631\u06cc\u0646 \u0645\u0639\u062c\u0632\u0627\u062a");
            topicNames.add("\u062c\u0645\u0639 \u0642\u0631\u0622\u0646");
            topicNames.add("\u0646\u0633\u062e");
            topicNames.add("\u062a\u062d\u0631\u06cc\u0641 \u0642\u0631\u0622\u0646");
            topicNames.add("\u0639\u0644\u0648\u0645 \u0642\u0631\u0622\u0646");

            // The first row seeds the first group; the loop therefore starts from index 1.
            if(topics.size() > 0) {
                child.add(topics.get(0).subheading);
                topicName = topics.get(0).key;
            }

            // Start a new group under the next topic name whenever the topic id changes
            for(int i=1, j=0; i<topics.size(); i++){
                // For keys 1, 1, 2 the first two subheadings collect together. When key 2 appears,
                // that list is stored under heading 0, j becomes 1 and a new list starts.
                if(!topicName.equals(topics.get(i).key)){
                    topicVerses.put(topicNames.get(j), child);
                    topicName = topics.get(i).key;
                    j++;
                    child = new ArrayList();
                    child.add(topics.get(i).subheading);
                }else{
                    child.add(topics.get(i).subheading);
                }
            }
            // The group still being built is stored under the last heading. With no rows this is
            // an empty list.
            topicVerses.put(topicNames.get(topicNames.size() - 1), child);
            topicsAdapter = new TopicExpandableAdapter(this, topicNames, topicVerses, "M");
            binding.topicsList.setAdapter(topicsAdapter);

            // Keeps at most one group open by collapsing the one recorded earlier.
            binding.topicsList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Collapse the previously expanded group if it's different from the current group
                    if (expandedGroup != -1 && groupPosition != expandedGroup) {
                        binding.topicsList.collapseGroup(expandedGroup);
                    }
                    expandedGroup = groupPosition;
                }
            });
            binding.topicsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Log.e("TAG", "group: "+groupPosition + ", child: "+childPosition);
                    Intent mq = new Intent(Muqadma.this, Mq_Details.class);
                    mq.putExtra("key", "M");
                    // Group and child are sent 1-based.
                    mq.putExtra("gr", groupPosition+1);
                    mq.putExtra("ch", childPosition+1);
                    startActivity(mq);
                    return false;
                }
            });

        }else if("B".equals(mode)){     // mode = bookmarks
            int recordNo;
            binding.tajveedList.setVisibility(View.GONE);
            binding.topicsList.setVisibility(View.VISIBLE);
            topicNames = new ArrayList();
            topicVerses = new HashMap();
            // Each slot splits on "_" into fields. Field 0 is the id restored as "idNo", 1 the
            // sura number, 2 the offset, 3 the row ID of the verse, 4 the viewKey and 5 the number
            // shown in the title.
            bookmarkCount = preferences.getInt("bCounter");
            if(bookmarkCount > 0) {
                database.reopen();
                for (int i = 1; i <= bookmarkCount; i++) {
                    String ayah = preferences.getStringValue("bm" + i);
                    String[] split = ayah.split("_");
                    int sno = Integer.parseInt(split[1]);
                    String book_name = "";
                    // If several rows match, the last SuraName wins; with none the name stays
                    // empty.
                    Cursor cur = database.database.rawQuery("select SuraName from holyquran_sura where lstSuraNo = '" + sno + "'", null);
                    while(cur.moveToNext()){
                        book_name = cur.getString(0);
                    }
                    cur.close();
                    recordNo = Integer.parseInt(split[5]);
                    // A stored number of 0 is shown as 1.
                    if(recordNo == 0) recordNo = 1;
                    topicNames.add(recordNo+"\u202a - "+book_name);
                    String id = split[3];
                    ArrayList verses = new ArrayList();
                    cur = database.database.rawQuery("select ARUTHMANI from holyquran where ID = ?", new String[]{id});
                    String verse = "";
                    while (cur.moveToNext()){
                        verse = cur.getString(0);
                    }
                    cur.close();
                    verses.add(verse);
                    // The title just added is the key. A duplicate title replaces the earlier
                    // verse list in the map.
                    topicVerses.put(topicNames.get(i - 1), verses);
                }
                database.close();
            }

            topicsAdapter = new TopicExpandableAdapter(this, topicNames, topicVerses, "B");
            binding.topicsList.setAdapter(topicsAdapter);
            binding.topicsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    // Groups were built in slot order, so group n maps to slot "bm"+(n+1).
                    String ayah = preferences.getStringValue("bm"+(groupPosition+1));
                    String[] split = ayah.split("_");
                    preferences.putInt("idNo", Integer.parseInt(split[0]));
                    preferences.putInt("preAyat", Integer.parseInt(split[2]));
                    // The saved viewKey is restored too, so idNo is read in the same unit it was
                    // saved in.
                    preferences.putString("viewKey", split[4]);
                    MainActivity.refreshNeeded = true;
                    finish();
                    return false;
                }
            });
            binding.topicsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Gets the packed position representation of the item
                    final int groupPos, childPos;
                    long packedPosition = id;
                    final int itemType = ExpandableListView.getPackedPositionType(packedPosition);
                    // Long-pressing a verse is not consumed; only group titles offer deletion.
                    if (itemType == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                        childPos = ExpandableListView.getPackedPositionChild(packedPosition);
                        groupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
                        return false;
                    } else if (itemType == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                        groupPos = ExpandableListView.getPackedPositionGroup(packedPosition);
                        String message = "\u06a9\u06cc\u0627 \u0622\u067e \u0648\u0627\u0642\u0639\u06cc \u06cc\u06c1 \u0628\u06a9 \u0645\u0627\u0631\u06a9 \u0688\u0644\u06cc\u0679 \u06a9\u0631\u0646\u0627 \u0686\u0627\u06c1\u062a\u06d2 \u06c1\u06cc\u06ba\u061f";
                        ayahAdapter.showConfirmation(new AyahAdapter.ResultCallback() {
                            @Override
                            public void onResult(String result) {
                                // Deleting the last slot just blanks it. Otherwise the later slots
                                // shift down one: with four bookmarks, deleting group 1 copies bm3
                                // to bm2 and bm4 to bm3, and the loop ends at i = 5, so bm4 is
                                // blanked. The count then drops to 3.
                                topicNames.remove(groupPos);
                                if(bookmarkCount-1 == groupPos){
                                    preferences.putString("bm"+bookmarkCount,"");
                                    bookmarkCount--;
                                }else{
                                    // Shift the following bookmarks down by one and clear the last slot
                                    String ayah = "";
                                    int i;
                                    for(i=(groupPos+2); i<= bookmarkCount; i++){
                                        ayah = preferences.getStringValue("bm"+i);
                                        preferences.putString("bm"+(i-1), ayah);
                                    }
                                    preferences.putString("bm"+(i-1),"");
                                    bookmarkCount--;
                                }
                                preferences.putInt("bCounter",bookmarkCount);
                                binding.topicsList.setAdapter(topicsAdapter);
                                // The activity restarts with its own intent so the list is rebuilt
                                // from the updated slots.
                                finish();
                                startActivity(getIntent());
                            }
                        }, message);
                        // Returning true marks the long-press as handled.
                        return true;
                    }
                    return false;
                }
            });
        }else{      // mode = tajveed
            binding.topicsList.setVisibility(View.GONE);
            binding.tajveedList.setVisibility(View.VISIBLE);
            // Six fixed rule titles; a tapped row's 1-based number selects the rule in Mq_Details.
            ruleNames = new ArrayList<>();
            ruleNames.add("\u062a\u062c\u0648\u06cc\u062f \u06a9\u06cc \u062a\u0639\u0631\u06cc\u0641 \u0627\u0648\u0631 \u062d\u0631\u06a9\u0627\u062a");
            ruleNames.add("\u0644\u062d\u0646");
            ruleNames.add("\u0645\u062e\u0627\u0631\u062c");
            ruleNames.add("\u0635\u0641\u0627\u062a");
            ruleNames.add("\u0646\u0648\u0646 \u0633\u0627\u06a9\u0646 \u0627\u0648\u0631 \u062a\u0646\u0648\u06cc\u0646 \u06a9\u06d2 \u0627\u062d\u06a9\u0627\u0645");
            ruleNames.add("\u0648\u0642\u0641 \u06a9\u06d2 \u0627\u062d\u06a9\u0627\u0645");

            TopicListAdapter listAdapter = new TopicListAdapter(this, ruleNames);
            binding.tajveedList.setAdapter(listAdapter);
            binding.tajveedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passed through a static field rather than an extra, so it must be set before
                    // the activity starts.
                    Mq_Details.tajweedId = position+1;
                    Intent mq = new Intent(Muqadma.this, Mq_Details.class);
                    mq.putExtra("key", "T");
                    startActivity(mq);
                }
            });
        }
        Log.e("TAG", "muqadma oncreate");
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_settings, menu);
        // Clear is only shown on the bookmark screen.
        if(!"B".equals(mode)) menu.findItem(R.id.Menu_Clear).setVisible(false);
        Log.e("TAG", "muqadma optioncrreated");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        if(item.getItemId() == R.id.Menu_Settings){
            startActivity(new Intent(this, ActSettings.class));
        }else if(item.getItemId() == R.id.Menu_Clear){
            // With no bookmarks, a toast is shown instead of the confirmation.
            if(preferences.getInt("bCounter") < 1) {
                showToast("\u0644\u0633\u0679 \u067e\u06c1\u0644\u06d2 \u0633\u06d2 \u062e\u0627\u0644\u06cc \u06c1\u06d2");
            }else {
                // this code use to execute delete record
                String message = "\u06a9\u06cc\u0627 \u0622\u067e \u0648\u0627\u0642\u0639\u06cc \u0644\u0633\u0679 \u0688\u0644\u06cc\u0679 \u06a9\u0631\u0646\u0627 \u0686\u0627\u06c1\u062a\u06d2 \u06c1\u06cc\u06ba\u061f";
                ayahAdapter.showConfirmation(new AyahAdapter.ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        // this code use to execute delete record
                        preferences.putInt("bCounter", 0);
                        // Blanks slots bm1 to bm20 whatever the current count.
                        for (int i = 1; i <= 20; i++)
                            preferences.putString("bm" + i, "");
                        topicNames.clear(); topicVerses.clear();
                        showToast("\u0644\u0633\u0679 \u0688\u0644\u06cc\u0679 \u06a9\u0631 \u062f\u06cc \u06af\u0626\u06cc\u06d4");
                        finish();
                    }
                }, message);
            }
        }
        Log.e("TAG", "muqadma option selected");
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        // Here a stored "scr" of 1 keeps the screen on.
        if(preferences.getInt("scr") == 1){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        Log.e("TAG", "muqadma onstart");
        super.onStart();
    }

    /**
     * Shows a short toast that uses the app's own layout, with the message placed in its tvToast
     * text view.
     */
    public final void showToast(String message){
        View custom = getLayoutInflater().inflate(R.layout.toast_layout, null);
        TextView tv = custom.findViewById(R.id.tvToast);
        tv.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(custom);
        toast.show();
    }
}
