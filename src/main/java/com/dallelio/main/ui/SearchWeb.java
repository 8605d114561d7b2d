/*
 * Searches a Quran text database by word or by root and shows the matches as paged HTML in a
 * WebView. startSearch turns the option checkboxes and the typed text into sqlQuery. A SearchTask
 * then runs it on a worker thread in one of three ways: a LIKE query, an FTS4 phrase match
 * followed by one lookup per id, or a root-word join. It fills results or rootResults, writes
 * their ids into a private temporary table, and cuts the entries into HTML pages of 25 with
 * buildResultPages. onPostExecute loads the first page, the WebViewClient updates the count and
 * page label when loading ends, and tapping an entry calls back through JsBridge to open
 * ShowResult. The public fields are the state these steps hand to each other, so they must be set
 * before the step that reads them runs.
 */
package com.dallelio.main.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import org.jbht.dallelio.R;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import app.prefs.QuranStrings;

import databinding.SearchBinding;

import app.model.Ayah;
import app.model.TopicItem;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchWeb extends AppCompatActivity {

    /**
     * Log tag used by every log call in the activity.
     */
    private static final String TAG = "TAG";

    /**
     * Holds the views looked up in onCreate; every listener and WebView callback reaches the UI
     * through it.
     */
    public SearchBinding binding;
    /**
     * Every use of this helper, in the chooser taps and in SearchTask, is bracketed by reopen()
     * and close().
     */
    public QuranDatabase dbHelper;
    public AppSettings prefs;
    /**
     * Shows the alphabet and root lists; the selection listener set in onCreate receives the
     * chosen position with the flag "c" or "r" passed to showSpinner.
     */
    public AyahAdapter chooserAdapter;
    public QuranStrings quranData;

    /**
     * Private database opened in onCreate; its mTable receives the ids of the latest results and
     * is dropped in onDestroy.
     */
    public SQLiteDatabase tempDb;

    /**
     * Not cancelable; shown while a search runs and while a page loads, and dismissed only in
     * onPageFinished.
     */
    public ProgressDialog progressDialog;

    /**
     * These mirror the four option checkboxes; startSearch, SearchTask, buildResultPages and
     * goNext read these fields rather than the views.
     */
    public boolean searchArabic, searchUrdu, searchHashia, matchCase;
    /**
     * Word-search matches. doInBackground replaces this list with a new one, while rootResults is
     * cleared and refilled in place; positions in both match the indices that buildResultPages
     * writes into each entry's onclick.
     */
    public ArrayList<Ayah> results = new ArrayList<>();
    public ArrayList<Ayah> rootResults = new ArrayList<>();
    public ArrayList<TopicItem> alphabets = new ArrayList<>();
    public ArrayList<TopicItem> roots = new ArrayList<>();
    /**
     * One HTML string per result page, each ending with htmlFooter; htmlHead is prepended only
     * when a page is loaded.
     */
    public ArrayList<String> pages = new ArrayList<>();
    /**
     * columns is the list of text columns that startSearch adds to the select, in the order
     * SearchTask reads them from the cursor.
     */
    public String htmlHead, htmlFooter, bodyClass, translationClass, columns;
    /**
     * sqlQuery is built by startSearch and run by SearchTask; searchTerm and normalizedTerm are
     * quote-escaped forms of the typed text; query holds the box text but buildResultPages and
     * goNext overwrite it.
     */
    public String rootName = "", sqlQuery = "", searchTerm = "", normalizedTerm = "", query = "", currentHtml = "";
    public String ayatFoundText;
    /**
     * alphabetId and rootId come from the chooser; after buildResultPages, pageBreaks is one less
     * than the number of pages; pageIndex selects the page on screen.
     */
    public int alphabetId = 1, rootId = 1, pageBreaks = 0, pageIndex = 0;
    /**
     * startSearch sets lastSearchOk to false and a mode switch sets it back to true, so
     * onPageFinished shows the not-found text only after a search has run.
     */
    public boolean rootMode = false, lastSearchOk = true;

    /**
     * Kept so that onDestroy can cancel a search that is still running.
     */
    public SearchTask searchTask = null;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root view becomes the content view once the binding is
        // built.
        View root = getLayoutInflater().inflate(R.layout.activity_search_result, null, false);
        CheckBox chkArabi = requireView(root, R.id.chkArabi);
        CheckBox chkHashia = requireView(root, R.id.chkHashia);
        CheckBox chkMatchCase = requireView(root, R.id.chkMatchCase);
        CheckBox chkRoot = requireView(root, R.id.chkRoot);
        CheckBox chkTrans = requireView(root, R.id.chkTrans);
        CheckBox commanS = requireView(root, R.id.commanS);
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        ImageView goBack = requireView(root, R.id.goBack);
        ImageView goRootBack = requireView(root, R.id.goRootBack);
        ImageView imgNext = requireView(root, R.id.imgNext);
        ImageView imgPrev = requireView(root, R.id.imgPrev);
        // This lookup and the one for searhProgress keep no reference; they only make onCreate
        // fail through requireView if the layout lacks those ids.
        requireView(root, R.id.layoutHeadings);
        ConstraintLayout norSearch = requireView(root, R.id.norSearch);
        ConstraintLayout pageCons = requireView(root, R.id.pageCons);
        TextView pageTitle = requireView(root, R.id.pageTitle);
        ConstraintLayout rootSearch = requireView(root, R.id.rootSearch);
        WebView sWebView = requireView(root, R.id.sWebView);
        SearchView searchView = requireView(root, R.id.searchView);
        requireView(root, R.id.searhProgress);
        TextView tvChar = requireView(root, R.id.tvChar);
        TextView tvGo = requireView(root, R.id.tvGo);
        TextView tvRoot = requireView(root, R.id.tvRoot);
        TextView tvTotalResults = requireView(root, R.id.tvTotalResults);
        binding = new SearchBinding(rootLayout, chkArabi, chkHashia, chkMatchCase, chkRoot, chkTrans, commanS,
                goBack, goRootBack, imgNext, imgPrev, norSearch, pageCons, pageTitle, rootSearch, sWebView,
                searchView, tvChar, tvGo, tvRoot, tvTotalResults);
        setContentView(rootLayout);
        Log.e(TAG, "onCreate call");

        dbHelper = QuranDatabase.getInstance(this);
        prefs = AppSettings.getInstance(this);
        chooserAdapter = new AyahAdapter(this);
        quranData = QuranStrings.getInstance();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait");
        progressDialog.setCancelable(false);
        progressDialog.create();

        // The checkbox states are set before any listener is attached further down, so no listener
        // fires here; the matching fields are then set by hand.
        binding.chkArabi.setChecked(true);
        binding.chkTrans.setChecked(true);
        binding.chkHashia.setChecked(true);
        binding.chkMatchCase.setChecked(false);

        searchHashia = true;
        searchUrdu = true;
        searchArabic = true;
        matchCase = false;
        // The font preference becomes the CSS class of the translation and hashia paragraphs in
        // buildResultPages.
        translationClass = prefs.getUrduFont();
        columns = "ARNEW";
        bodyClass = prefs.getTheme();
        htmlHead = "<html> <link href='my_style01.css' rel='stylesheet'> <body class=" + bodyClass + ">";
        // myFunction hands a tapped entry's index to goNext on the object registered as "Android"
        // below; every page and the empty page end with this footer.
        htmlFooter = "<hr class=hrline> <script> function myFunction(y) { Android.goNext(y) } function scrollTo(element) {" +
                "document.getElementById(element).scrollIntoView() }function notCall(event) {" +
                "event.stopImmediatePropagation();" + "return false;} function topFunction() {Android.gotoTop() } </script></body> </html>";
        currentHtml = "";
        ayatFoundText = "آیات میں آیا ہے۔";

        binding.searchView.setQueryHint("سرچ");
        binding.searchView.setIconified(false);

        // temporary table that holds the ids of the current results
        tempDb = openOrCreateDatabase("myDB", MODE_PRIVATE, null);
        // Each row gets an autoincrement id and one result id of up to six characters; the table
        // lives until onDestroy drops it.
        tempDb.execSQL("CREATE TABLE IF NOT EXISTS mTable (id INTEGER PRIMARY KEY AUTOINCREMENT, aID VARCHAR(6));");

        // size the search button to the height of the search view once it is laid out
        ViewTreeObserver vto = binding.searchView.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first so the sizing runs once, on the first
                    // layout pass.
                    binding.searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int height = binding.searchView.getHeight();
                    int width = binding.searchView.getWidth();
                    Log.e(TAG, "height is: " + height);
                    Log.e(TAG, "width is: " + width);
                    // Both dimensions use the height, so a search view 120 pixels high gives a 120
                    // by 120 button.
                    binding.tvGo.setHeight(height);
                    binding.tvGo.setWidth(height);
                }
            });
        }

        // set listener to search option checkboxes
        binding.chkArabi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchArabic = isChecked;
            }
        });
        binding.chkTrans.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchUrdu = isChecked;
            }
        });
        binding.chkHashia.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                searchHashia = isChecked;
            }
        });
        binding.chkMatchCase.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                matchCase = isChecked;
            }
        });


        binding.chkRoot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking root mode unchecks the word-search box; that uncheck calls its listener
                // with false, which does nothing. Unchecking either box changes nothing, so the
                // mode switches only when a box gets checked.
                if (isChecked) {
                    binding.commanS.setChecked(false);
                    binding.norSearch.setVisibility(View.GONE);
                    binding.rootSearch.setVisibility(View.VISIBLE);

                    // Results and chooser labels are reset and an empty page is loaded; with no
                    // results and lastSearchOk true, onPageFinished shows the default label and
                    // hides the paging bar.
                    results.clear();
                    rootResults.clear();
                    binding.tvChar.setText("ا");
                    binding.tvRoot.setText("آدم");
                    rootMode = true;
                    lastSearchOk = true;

                    currentHtml = htmlHead + htmlFooter;
                    binding.sWebView.loadDataWithBaseURL("file:///android_asset/", currentHtml, "text/html", "UTF-8", null);
                }
            }
        });

        binding.commanS.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the root listener: it returns to word search and resets the same
                // state.
                if (isChecked) {
                    binding.chkRoot.setChecked(false);
                    binding.norSearch.setVisibility(View.VISIBLE);
                    binding.rootSearch.setVisibility(View.GONE);

                    rootResults.clear();
                    results.clear();
                    binding.tvChar.setText("ا");
                    binding.tvRoot.setText("آدم");
                    rootMode = false;
                    lastSearchOk = true;

                    currentHtml = htmlHead + htmlFooter;
                    binding.sWebView.loadDataWithBaseURL("file:///android_asset/", currentHtml, "text/html", "UTF-8", null);
                }
            }
        });

        // choose a root alphabet
        binding.tvChar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alphabet list is reloaded on every tap; the flag "c" tells the selection
                // listener that an alphabet was picked.
                dbHelper.reopen();
                alphabets.clear();
                alphabets.addAll(dbHelper.queryTopicItems("SELECT alphabet_id, alphabet FROM dk_holyquran_root_alphabets"));
                dbHelper.close();
                chooserAdapter.showSpinner(alphabets, 0, "c");
            }
        });

        // choose a root of the selected alphabet
        binding.tvRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dbHelper.reopen();
                roots.clear();
                ArrayList<TopicItem> list = new ArrayList<>();
                Cursor cursor = dbHelper.database.rawQuery("SELECT root_id, root FROM dk_holyquran_roots WHERE alphabet_id="
                        + alphabetId, null);
                while (cursor.moveToNext()) {
                    // Each root becomes a TopicItem whose number is root_id, read back as rootId
                    // when the root is chosen.
                    list.add(new TopicItem(cursor.getInt(0), 0, cursor.getString(1), "", 0));
                }
                cursor.close();
                roots.addAll(list);
                dbHelper.close();
                chooserAdapter.showSpinner(roots, 0, "r");
            }
        });


        // button has listener to initiate search or get results
        binding.tvGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field must be set before startSearch, which tests web.query for emptiness
                // rather than its argument.
                query = binding.searchView.getQuery().toString();
                startSearch(SearchWeb.this, query);

            }
        });
        // Both callbacks return false and start nothing, so typing or submitting from the keyboard
        // never searches; only tvGo does.
        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });


        // item chosen in the alphabet/root chooser
        chooserAdapter.setItemSelectionListener(new AyahAdapter.ItemSelectionListener() {
            @Override
            public void onItemSelected(int selectedItemPosition, String flag) {
                if ("c".equals(flag)) {
                    // The alphabet id is taken as list position plus one, so the third item gives
                    // alphabetId 3 for the roots query.
                    alphabetId = selectedItemPosition + 1;
                    if (alphabets.size() > selectedItemPosition) {
                        binding.tvChar.setText(alphabets.get(selectedItemPosition).name);
                    }
                    // Picking an alphabet clears the root choice and the old root results but does
                    // not search.
                    binding.tvRoot.setText("انتخاب");
                    binding.tvTotalResults.setText("نتائج");
                    rootResults.clear();
                } else if ("r".equals(flag)) {
                    if (roots.size() > selectedItemPosition) {
                        // If the position is outside the loaded list, rootId and rootName keep
                        // their previous values and the search runs for the earlier root.
                        rootId = roots.get(selectedItemPosition).number;
                        rootName = roots.get(selectedItemPosition).name;
                    }
                    binding.tvRoot.setText(rootName);
                    // In root mode startSearch ignores the query argument and builds its SQL from
                    // rootId.
                    startSearch(SearchWeb.this, "");
                }
            }
        });

        binding.goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });
        binding.goRootBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        binding.imgNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pageIndex stays between 0 and pages.size() - 1; with 3 pages, tapping next on
                // index 2 only shows a message and loads nothing.
                if (pageIndex < pages.size() - 1) {
                    pageIndex++;
                    currentHtml = htmlHead + pages.get(pageIndex);
                    binding.sWebView.loadDataWithBaseURL("file:///android_asset/", currentHtml, "text/html", "UTF-8", null);
                } else {
                    showMessage("یہ آخری صفحہ ہے");
                }
            }
        });
        binding.imgPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page title is refreshed by onPageFinished after this load, not here.
                if (pageIndex > 0) {
                    pageIndex--;
                    if(pages.size()>pageIndex){
                        currentHtml = htmlHead + pages.get(pageIndex);
                    }
                    binding.sWebView.loadDataWithBaseURL("file:///android_asset/", currentHtml, "text/html", "UTF-8", null);
                } else {
                    showMessage("یہ پہلا صفحہ ہے");
                }
            }
        });


        // JavaScript is needed for the footer script, and the bridge name "Android" must match the
        // calls written in htmlFooter.
        binding.sWebView.getSettings().setJavaScriptEnabled(true);
        binding.sWebView.getSettings().setDomStorageEnabled(true);
        binding.sWebView.addJavascriptInterface(new JsBridge(), "Android");

        binding.sWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                Log.e(TAG, "webViewProgress: " + progress);
                // The WebView reports progress from 0 to 100, shown in the dialog message.
                progressDialog.setMessage("پیج لوڈ ہو رہا ہے۔۔۔ %" + progress);
            }
        });

        binding.sWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every load, page turns included, shows the dialog; only onPageFinished dismisses
                // it.
                progressDialog.show();
                progressDialog.setMessage("پیج لوڈنگ ہو رہا ہے۔۔۔");
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load any followed link itself.
                return false;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                int cLength = 0;
                String ayatFound;
                // The count text uses rootName in root mode and the typed text otherwise, with the
                // size of the list that belongs to the mode.
                if (rootMode) {
                    cLength = rootResults.size();
                    ayatFound = "'" + rootName + "'  (" + cLength + ") " + ayatFoundText;
                } else {
                    cLength = results.size();
                    ayatFound = "'" + query + "' (" + cLength + ") " + ayatFoundText;
                }
                if (cLength > 0) {
                    binding.tvTotalResults.setText(ayatFound);
                    // With 60 results pageBreaks is 2 and the first page reads 1/3; with 25 or
                    // fewer pageBreaks stays 0 and the paging bar is hidden.
                    if (pageBreaks > 0) {
                        binding.pageCons.setVisibility(View.VISIBLE);
                        binding.pageTitle.setText("صفحہ " + (pageIndex + 1) + "/" + (pageBreaks+1));
                    } else {
                        binding.pageCons.setVisibility(View.GONE);
                    }
                } else {
                    binding.pageCons.setVisibility(View.GONE);
                    if (lastSearchOk) {
                        binding.tvTotalResults.setText("نتائج");
                    } else {
                        binding.tvTotalResults.setText("'" + (rootMode ? rootName : query) + "' نہیں ملا۔");
                    }
                }
                Log.e(TAG, "rounds: " + pageBreaks);
                super.onPageFinished(view, url);
            }
        });

    }

    // finds a child view of the inflated layout or fails with the name of the missing id
    private static <T extends View> T requireView(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }


    // runs the search off the UI thread and builds the result pages
    @SuppressLint("StaticFieldLeak")
    public final class SearchTask extends AsyncTask<String, String, String> {
        /**
         * Runs on the UI thread before the background work; the dialog shown here stays up until a
         * page finishes loading.
         */
        @Override
        public final void onPreExecute() {
            progressDialog.setMessage("تلاش جاری ہے۔۔۔");
            progressDialog.show();
            Log.e(TAG, "onPreExecute");
            super.onPreExecute();
        }



        /**
         * Runs on a worker thread and picks one of three paths by rootMode and matchCase; each
         * fills a list, stores the ids in mTable and builds the pages. It always returns null, and
         * the display work happens in onPostExecute.
         */
        @Override
        public final String doInBackground(String... strings) {
            // clear previous temp database content

            tempDb.delete("mTable", "", null);
            // Paired with the close() after both paths.
            dbHelper.reopen();


            if (!rootMode) {
                results.clear();
                if (!matchCase) {
                    // LIKE search over the selected columns
                    String ayatQuery = sqlQuery;
                    // The flags are read once so every row is handled with the same choice of
                    // columns.
                    boolean urdu = searchUrdu;
                    boolean hashia = searchHashia;
                    ArrayList<Ayah> list = new ArrayList<>();
                    try {
                        // Columns as startSearch selects them: 0 ID, 1 pageNumber, 2 pNo, 3 sNo, 4
                        // aNo, 5 SuraName, 6 ARNEW, then URNEW and HASHIA only when checked. With
                        // Urdu off and Hashia on, hashia therefore sits at index 7, which the
                        // branch below handles.
                        Cursor cursor = dbHelper.database.rawQuery(ayatQuery, null);
                        while (cursor.moveToNext()) {
                            String id = cursor.getString(0);
                            int pageNumber = cursor.getInt(1);
                            int pNo = cursor.getInt(2);
                            int sNo = cursor.getInt(3);
                            int aNo = cursor.getInt(4);
                            String arabic = cursor.getString(6);
                            String suraName = cursor.getString(5);
                            String translation;
                            String hashiaText;
                            if (urdu && hashia) {
                                translation = cursor.getString(7);
                                hashiaText = cursor.getString(8);
                            } else if (urdu) {
                                translation = cursor.getString(7);
                                hashiaText = "";
                            } else if (hashia) {
                                hashiaText = cursor.getString(7);
                                translation = "";
                            } else {
                                translation = "";
                                hashiaText = "";
                            }
                            list.add(new Ayah(id, pageNumber, pNo, sNo, aNo, arabic, translation, hashiaText, suraName, 0));
                        }
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    results = list;
                } else {
                    // exact phrase search through the full text index
                    searchTerm = "\"" + searchTerm + "\"";
                    Log.e(TAG, "Search trem: " + searchTerm);
                    String arabicTerm = normalizedTerm;
                    String term = searchTerm;
                    String baseQuery = sqlQuery;
                    boolean arabic = searchArabic;
                    boolean urdu = searchUrdu;
                    boolean hashia = searchHashia;
                    ArrayList<String> ids = new ArrayList<>();
                    ArrayList<Ayah> list = new ArrayList<>();
                    // Conditions are joined the same way as in startSearch; Arabic off with Urdu
                    // and Hashia on gives "SELECT ID FROM QuranSearch WHERE URNEW MATCH '...' or
                    // HASHIA MATCH '...'".
                    String ftsQuery = "SELECT ID FROM QuranSearch WHERE";
                    if (arabic) {
                        ftsQuery = "SELECT ID FROM QuranSearch WHERE ARSIMPLE MATCH '" + arabicTerm + "'";
                    }
                    if (urdu) {
                        if (arabic) {
                            ftsQuery = ftsQuery + " or URNEW MATCH '" + term + "'";
                        } else {
                            ftsQuery = ftsQuery + " URNEW MATCH '" + term + "'";
                        }
                    }
                    if (hashia) {
                        if (!arabic && !urdu) {
                            ftsQuery = ftsQuery + " HASHIA MATCH '" + term + "'";
                        } else {
                            ftsQuery = ftsQuery + " or HASHIA MATCH '" + term + "'";
                        }
                    }
                    try {
                        // The FTS4 table is created on first need and copied from holyquran only
                        // while it is empty, so later searches reuse it.
                        dbHelper.database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS QuranSearch USING fts4 (ID, ARSIMPLE, ARNEW, URNEW, HASHIA)");
                        Cursor cursor = dbHelper.database.rawQuery("SELECT ID FROM QuranSearch LIMIT 1", null);
                        if (!cursor.moveToNext()) {
                            dbHelper.database.execSQL("INSERT INTO QuranSearch SELECT ID, ARSIMPLE, ARNEW, URNEW, HASHIA FROM holyquran");
                            Log.e("DBS", "data inserted");
                        } else {
                            Log.e("DBS", "data data already exists");
                        }
                        cursor.close();
                        Cursor idCursor = dbHelper.database.rawQuery(ftsQuery, null);
                        ids.clear();
                        while (idCursor.moveToNext()) {
                            ids.add(idCursor.getString(0));
                        }
                        idCursor.close();
                        list.clear();
                        for (int i = 0; i < ids.size(); i++) {
                            // In this mode sqlQuery ends in "where ", because startSearch adds no
                            // condition when matchCase is set; appending the ID test fetches one
                            // row per FTS hit, in the order the ids came back.
                            String ayatQuery = baseQuery + "ID = '" + ids.get(i) + "'";
                            Cursor ayatCursor = dbHelper.database.rawQuery(ayatQuery, null);
                            if (ayatCursor.moveToNext()) {
                                String id = ayatCursor.getString(0);
                                int pageNumber = ayatCursor.getInt(1);
                                int pNo = ayatCursor.getInt(2);
                                int sNo = ayatCursor.getInt(3);
                                int aNo = ayatCursor.getInt(4);
                                String arabicText = ayatCursor.getString(6);
                                String suraName = ayatCursor.getString(5);
                                String translation;
                                String hashiaText;
                                if (urdu && hashia) {
                                    translation = ayatCursor.getString(7);
                                    hashiaText = ayatCursor.getString(8);
                                } else if (urdu) {
                                    translation = ayatCursor.getString(7);
                                    hashiaText = "";
                                } else if (hashia) {
                                    hashiaText = ayatCursor.getString(7);
                                    translation = "";
                                } else {
                                    translation = "";
                                    hashiaText = "";
                                }
                                list.add(new Ayah(id, pageNumber, pNo, sNo, aNo, arabicText, translation, hashiaText, suraName, 0));
                            }
                            ayatCursor.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    results = list;
                }
                // store the ids of the results in the temporary table
                for (int i = 0; i < results.size(); i++) {
                    String id = results.get(i).ayahId;
                    tempDb.execSQL("INSERT INTO mTable (aID) VALUES ('" + id + "')");
                }
                // The query field is passed as the term, and buildResultPages sets it again for
                // each entry.
                buildResultPages(results, query, translationClass);
            } else {
                rootResults.clear();
                // The root query returns the ayah text at index 6 and the matched word at index 7.
                String rootQuery = sqlQuery;
                ArrayList<Ayah> list = new ArrayList<>();
                try {
                    Cursor cursor = dbHelper.database.rawQuery(rootQuery, null);
                    while (cursor.moveToNext()) {
                        String id = cursor.getString(0);
                        int pageNumber = cursor.getInt(1);
                        int pNo = cursor.getInt(2);
                        int sNo = cursor.getInt(3);
                        int aNo = cursor.getInt(4);
                        String arabic = cursor.getString(6);
                        String suraName = cursor.getString(5);
                        // The matched root word goes into the translation slot of Ayah, where
                        // buildResultPages and goNext read it.
                        String word = cursor.getString(7);
                        list.add(new Ayah(id, pageNumber, pNo, sNo, aNo, arabic, word, "", suraName, 0));
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Filled in place, unlike the word-search path, which swaps in a new list.
                rootResults.addAll(list);
                for (int i = 0; i < rootResults.size(); i++) {
                    String id = rootResults.get(i).ayahId;
                    tempDb.execSQL("INSERT INTO mTable (aID) VALUES ('" + id + "')");
                }
                buildResultPages(rootResults, query, translationClass);
            }

           // Closes the connection for all three paths after the pages are built.
           dbHelper.close();
            Log.e(TAG, "doInBackground");
            return null;
        }
        /**
         * Back on the UI thread: loads the first page, resetting pageIndex to 0, when the active
         * list has entries; otherwise it loads the empty head and footer, and onPageFinished shows
         * the not-found text.
         */
        @Override
        public final void onPostExecute(String string1) {
            currentHtml = htmlHead + htmlFooter;
            if (!rootMode) {
                if (results.size() > 0) {
                    pageIndex = 0;
                    if(pages.size()>pageIndex){
                        currentHtml = htmlHead + pages.get(pageIndex);
                    }
                }
            } else {
                if (rootResults.size() > 0) {
                    pageIndex = 0;
                    if(pages.size()>pageIndex){
                        currentHtml = htmlHead + pages.get(pageIndex);
                    }
                }
            }
            binding.sWebView.loadDataWithBaseURL("file:///android_asset/", currentHtml, "text/html", "UTF-8", null);
        }
    }

    /**
     * Validates the input, builds sqlQuery and columns from the mode and options, then starts a
     * fresh SearchTask. In word mode it returns with a message and no task when the box is blank
     * or all three text options are off.
     */
    public static void startSearch(SearchWeb web, String query) {
        web.lastSearchOk = false;
        if (!web.rootMode) {
            // build an sql query to get data based on search criteria
            if (web.searchArabic || web.searchUrdu || web.searchHashia) {
                String whereClause = "";
                // Tests the field, not the argument; tvGo sets both to the same text.
                if ("".equals(web.query) || "".equals(web.query.trim())) {
                    web.showMessage("سرچ کے لیے کوئی لفظ تحریر کریں۔");
                    return;
                }
                web.binding.searchView.clearFocus();

                web.searchTerm = query;
                // normalizedTerm is matched against ARSIMPLE, so several letter variants are
                // folded into single forms, each replacement working on the result of the one
                // before; searchTerm keeps the typed letters for URNEW and HASHIA.
                web.normalizedTerm = query;
                web.normalizedTerm=web.normalizedTerm.replaceAll("أ","ا");
                web.normalizedTerm=web.normalizedTerm.replaceAll("إ","ا");
                web.normalizedTerm=web.normalizedTerm.replaceAll("ا","ا");
                web.normalizedTerm=web.normalizedTerm.replaceAll("ي","ی");
                web.normalizedTerm=web.normalizedTerm.replaceAll("ه","ہ");
                web.normalizedTerm=web.normalizedTerm.replaceAll("ھ","ہ");
                web.normalizedTerm=web.normalizedTerm.replaceAll("آ","ا");
                web.normalizedTerm=web.normalizedTerm.replaceAll("ك","ک");
                web.normalizedTerm=web.normalizedTerm.replaceAll("ة","ۃ");
                // escape quotes so the terms stay inside the SQL string literals
                web.searchTerm=web.searchTerm.replace("'","''");
                web.normalizedTerm=web.normalizedTerm.replace("'","''");

                // Each condition after the first is joined with "or". When Arabic is off, the
                // first condition starts with a space instead. The columns start afresh with ARNEW
                // and each checked part, in the order SearchTask reads them.
                web.columns = "ARNEW";
                if (web.searchArabic) {
                    whereClause = "ARSIMPLE like '%" + web.normalizedTerm + "%'";
                }
                // With Arabic off and Urdu and Hashia on, columns become "ARNEW, URNEW, HASHIA"
                // and the clause " URNEW like '%t%' or HASHIA like '%t%'".
                if (web.searchUrdu) {
                    web.columns = web.columns + ", URNEW";
                    if (web.searchArabic) {
                        whereClause = whereClause + " or URNEW like '%" + web.searchTerm + "%'";
                    } else {
                        whereClause = whereClause + " URNEW like '%" + web.searchTerm + "%'";
                    }
                }
                if (web.searchHashia) {
                    web.columns = web.columns + ", HASHIA";
                    if (web.searchArabic || web.searchUrdu) {
                        whereClause = whereClause + " or HASHIA like '%" + web.searchTerm + "%'";
                    } else {
                        whereClause = whereClause + " HASHIA like '%" + web.searchTerm + "%'";
                    }
                }
                // The join supplies SuraName; the text stops at "where " so either a clause or a
                // per-id condition can follow.
                web.sqlQuery = "select ID, holyquran.pageNumber, pNo, sNo, aNo, SuraName, " + web.columns + " from holyquran INNER JOIN " +
                        "holyquran_sura on holyquran.sNo=holyquran_sura.lstSuraNo where ";
                // With matchCase set nothing is added here and SearchTask appends an ID test for
                // each FTS hit.
                if (!web.matchCase) {
                    web.sqlQuery = web.sqlQuery + whereClause + " ORDER BY ID";
                }
            } else {
                web.showMessage("متن، ترجمہ، حاشیہ میں سے کم از کم ایک آپشن منتخب کریں۔");
                return;
            }

        } else {
            // One row per matching holyquran_rootwords row, so an ayah linked to the root twice
            // appears twice in rootResults.
            web.sqlQuery = "SELECT hq.ID, hq.pageNumber, pNo, sNo, aNo, SuraName, ayat, word_arabic " +
                    "FROM holyquran AS hq " +
                    "INNER JOIN holyquran_sura AS sr on hq.sNo=sr.lstSuraNo " +
                    "INNER JOIN holyquran_rootwords AS hr on hr.ayatid=hq.ID " +
                    "WHERE root_id=" + web.rootId + " ORDER BY hq.ID";
            Log.e("TAG","q: "+web.sqlQuery);
        }

        // A new task each time, since an AsyncTask instance can execute only once.
        web.searchTask = web.new SearchTask();
        web.searchTask.execute();
    }

    // interface class to connect js and java
    public final class JsBridge {
        /**
         * Called by page script on a WebView thread, so the work is posted to the UI thread.
         * position is the entry's index across all pages, the same as its list index; an index
         * outside the list does nothing, and text that is not a number makes parseInt throw.
         */
        @JavascriptInterface
        public void goNext(final String position) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent i = new Intent(SearchWeb.this, ShowResult.class);
                    Ayah entry;
                    if (!rootMode) {
                        if (results.size() > 0 && results.size() > Integer.parseInt(position)) {
                            entry = results.get(Integer.parseInt(position));
                            i.putExtra("key", query);
                        } else {
                            return;
                        }
                    } else {
                        if (rootResults.size() > 0 && rootResults.size() > Integer.parseInt(position)) {
                            entry = rootResults.get(Integer.parseInt(position));
                            // In root mode the matched root word becomes query and is sent as the
                            // "key" extra.
                            query = entry.translation;
                            i.putExtra("key", query);
                        } else {
                            return;
                        }
                    }
                    Log.e(TAG,"A: "+entry.toString());
                    // "id" carries the index as a string, and "a", "b" and "c" carry the three
                    // text option flags.
                    i.putExtra("id", position);
                    i.putExtra("a", searchArabic);
                    i.putExtra("b", searchUrdu);
                    i.putExtra("c", searchHashia);
                    startActivity(i);
                }
            });

        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(SearchWeb.this, toast, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Checked on every start, so a changed preference applies on return: "scr" equal to 0 keeps
     * the screen on, any other value clears the flag.
     */
    @Override
    public final void onStart() {
        int scr = prefs.getInt("scr");
        if (scr == 0) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        super.onStart();
    }



    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate standard options menu
        getMenuInflater().inflate(R.menu.search_results, menu);
        return true;
    }

    /**
     * Shows a short toast with a custom layout; used for input checks and the paging limits.
     */
    public final void showMessage(String message){
        LayoutInflater li =getLayoutInflater();
        View layout = li.inflate(R.layout.toast_layout,null);
        TextView t = layout.findViewById(R.id.tvToast);
        t.setText(message);
        Toast toast =new Toast(getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Wraps each match of the letters of regex in mark tags and returns the new text; m is cleared
     * and refilled with the matched strings. Each letter is quoted, so the term is literal, and
     * each may be followed by combining marks; "ab" becomes \Qa\E(\p{M})*\Qb\E(\p{M})*.
     */
    public final String highlightMatches(ArrayList<String> m, String text, String regex){
        m.clear();
        char[] letters = regex.toCharArray();
        StringBuilder sb = new StringBuilder();
        // each letter may be followed by any number of diacritic marks
        for (char c : letters) {
            sb.append(Pattern.quote(String.valueOf(c))).append("(\\p{M})*");
        }
        Pattern pattern = Pattern.compile(sb.toString());
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            m.add(matcher.group());
        }
        if(!m.isEmpty()){
            // Each insertion adds 6 characters before a match and 7 after it, and the next search
            // starts past the current match; for "xab" and "ab" the result is "x<mark>ab</mark>".
            int index = text.indexOf(m.get(0));
            for(int j=0; m.size()>j;j++){
                String s1 = text.substring(0, index) + "<mark>" + text.substring(index);
                index += 6;
                int end = index + m.get(j).length();
                text = s1.substring(0, end) + "</mark>" + s1.substring(end);
                if(m.size()>j+1) {
                    index = text.indexOf(m.get(j + 1), index + m.get(j).length());
                }
            }
        }
        return text;
    }

    /**
     * Turns each entry into an HTML block and groups the blocks into pages of 25, each ending with
     * htmlFooter. Sets query for every entry, so the field holds the last value used when the loop
     * ends.
     */
    public final void buildResultPages(ArrayList<Ayah> dataList, String searchTerm, String translationClass){
        StringBuilder htmlBuilder = new StringBuilder();
        ArrayList<String> match = new ArrayList<>();
        //this array will store all pages of results, page breaked by 25 results
        pages.clear();

        int index = 0, size = dataList.size(), counter = 0;
        pageBreaks = 0;
        while (index < size) {
            counter++;
            String ot = dataList.get(index).arabicText;
            // Root entries get their stored word marked exactly; word-search entries get the
            // letters-with-marks match only when Arabic was searched, using the typed term rather
            // than normalizedTerm.
            if (rootMode) {
                query = dataList.get(index).translation; // holds the matched root word
                ot = highlightTerm(query, ot); // return the html after highlighting the matched search term
            } else {
                query = searchTerm;
                if(searchArabic)
                   ot = highlightMatches(match, ot, searchTerm); // return the html after highlighting the matched search terms
            }
            String p = dataList.get(index).ayahId;  // ID of ayat

            // Entries whose Arabic text contains that character get an end mark appended; the four
            // listed ids get a different one from the rest.
            if (ot.contains("\u065b")) {
                if ("032015".equals(p)
                        || "041038".equals(p)
                        || "053062".equals(p)
                        || "096019".equals(p)
                        ) {
                    ot = ot + "ۯ";
                } else {
                    ot = ot + "۩";
                }
            }
            // The first three digits of the id are the sura and the rest the ayah, so "002255"
            // gives sura 2, ayah 255 and the name at surahNames[1]; an ayah number of 0 leaves the
            // ayah out of the label.
            int surahId = Integer.parseInt(p.substring(0, 3));
            int ayatId = Integer.parseInt(p.substring(3));
            String ayat;
            if (ayatId > 0) {
                ayat = ""+(index+1) + " | " + surahId + " سورۃ " + quranData.surahNames[surahId - 1] + "، آیت " + ayatId;
            } else {
                ayat = ""+(index+1) + " | " + surahId + "سورۃ " + quranData.surahNames[surahId - 1];
            }

            // The overall index, not the position on the page, goes into onclick, so goNext finds
            // the entry in the full list from any page.
            htmlBuilder.append("<div id='d_'" + index + " class='container' dir='rtl'>" +
                    "<div id=" + p + " onclick=myFunction('" + index + "')>" +
                    "<p class=center>" + ayat + "</p>" +

                    //text for arabic ayat
                    "<p id=A_" + index + " class='ar ar_main" + "-nor" + "'>" + ot + "</p>");

            if (!rootMode) {
                String ut = dataList.get(index).translation;

                // The translation is marked only if it contains query exactly; with Urdu off it is
                // dropped.
                if (searchUrdu) {
                    if (ut.contains(query))
                        ut = highlightTerm(query, ut);
                } else {
                    ut = "";
                }

                //hashia text
                String ht = dataList.get(index).hashia;
                // A missing hashia counts as empty; bracketed parts become spans styled as Arabic
                // text and backslashes are removed.
                if(ht==null){
                    ht="";
                }
                ht=ht.replaceAll("\\[", " <span class='ar ar_main-nor'>");
                ht=ht.replaceAll("]", " </span>");
                ht=ht.replaceAll("\\\\", "");

                if(searchHashia) {
                    ht = highlightMatches(match, ht, query);
                }

                //text for translation
                htmlBuilder.append("<p id=T_" + index + " class='" + translationClass + " ur_main" + "-nor" + "'>" + ut + "</p>");

                //text for hashia
                htmlBuilder.append("<p id=H_" + index + " class='" + translationClass + " ur_h" + "-nor" + "'>" + ht  + "</p>");
            }
            htmlBuilder.append("</div>" + "</div><div class=clear></div>");

            Log.e(TAG, "getHtml item: " + index + "/" + size);

            // 60 entries give pages of 25, 25 and 10 with pageBreaks 2; exactly 50 give two pages
            // with pageBreaks 1, since no break is counted after the last entry.
            if(counter==25){ // results per page
                pages.add(htmlBuilder+htmlFooter);
                index++;
                if(index<size) {
                    pageBreaks++;
                    htmlBuilder.setLength(0);
                }
                counter=0;
            }else{
                index++;
            }
        }
        // Adds the last, partly filled page; when the size is a multiple of 25 counter is 0 here,
        // and an empty list yields no pages.
        if(counter>0 && counter<25){
            pages.add(htmlBuilder+htmlFooter);
        }
    }

    /**
     * Marks every occurrence of term in text. For example, with text "abcab" and term "ab", the
     * first pass gives "<mark>ab</mark>cab". The next search starts at 15, past "</mark>", and
     * finds the second "ab" at 16.
     */
    public final String highlightTerm(String term, String text) {
        int index = text.indexOf(term);
        while (index > -1) {
            String s1 = text.substring(0, index) + "<mark>" + text.substring(index);
            index += 6;
            int end = index + term.length();
            text = s1.substring(0, end) + "</mark>" + s1.substring(end);
            index = text.indexOf(term, index + term.length() + 7);
        }
        return text;
    }

    /**
     * Drops the result table, cancels a search still running, then closes the private database.
     */
    @Override
    public final void onDestroy() {
        tempDb.execSQL("DROP TABLE IF EXISTS mTable");
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancel(true);
            Log.e(TAG, "async task stopped");
        }
        tempDb.close();
        super.onDestroy();
    }

}
