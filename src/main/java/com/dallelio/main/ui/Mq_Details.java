/*
 * Shows one of three kinds of right-to-left HTML pages in a WebView, chosen by the "key" intent
 * extra. "M" pages through one group's topics from muqadma_details with previous and next buttons.
 * "T" renders the tajveed3 rows selected by the static tajweedId. Any other value, including a
 * missing extra, renders every row of the intro table. Each path reads rows from QuranDatabase
 * between reopen() and close() and builds an HTML body styled with the theme, font and size
 * classes from AppSettings. It then sets that body on a ViewModel's content LiveData, whose
 * observer prefixes htmlHead and loads the page into the WebView.
 */
package com.dallelio.main.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.appbar.AppBarLayout;

import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import databinding.ActivityMqDetailsBinding;
import app.model.Ayah;
import app.model.TopicItem;

import app.quran.HtmlFooterViewModel;
import app.quran.HtmlPageViewModel;

import java.util.ArrayList;
import java.util.Objects;

import org.jbht.dallelio.R;

public class Mq_Details extends AppCompatActivity {

  /**
   * Read only in "T" mode to pick the tajveed3 rows by tID, so a caller must set it before
   * starting this activity; being static, the value survives from one instance to the next.
   */
  public static int tajweedId;

  public ActivityMqDetailsBinding binding;

  /**
   * groupNumber comes from the "gr" extra and chapterNumber from "ch", both defaulting to 1.
   * groupNumber selects the muqadma_details ID and is a 1-based index into titles; chapterNumber
   * is the topicID, moved by the navigation buttons.
   */
  public int groupNumber, chapterNumber;
  /**
   * Refreshed from chapterNumber at the start of every loadDetails call and used as the quoted
   * topicID in its query.
   */
  public String chapterNumberText;
  /**
   * Cleared and refilled by each loadDetails call, so it only ever holds the rows of the current
   * chapter.
   */
  public final ArrayList<Ayah> details = new ArrayList<>();//for details

  public final ArrayList<TopicItem> intros = new ArrayList<>();//for intros

  public QuranDatabase database;

  public AppSettings settings;

  public String bodyClass;
  public String sizeClass;
  public String textStyle;

  public String htmlHead;
  public String html;
  /**
   * Holds the "key" extra and is null when the extra is absent, which sends onCreate to the intro
   * branch.
   */
  public String mode;

  public ArrayList<String> titles;
  public ArrayList<TopicItem> topics;

  public ProgressDialog progressDialog;

  public HtmlFooterViewModel detailViewModel;
  public HtmlPageViewModel introViewModel;

  //for toast message

  public static void showToast(Mq_Details mThis, String message) {

    // Inflated with a null parent and set as a custom Toast view; the Toast uses the application
    // context and a short duration.
    View layout = mThis.getLayoutInflater().inflate(R.layout.toast_layout, null);
    TextView tv = layout.findViewById(R.id.tvToast);
    tv.setText(message);

    Toast toast = new Toast(mThis.getApplicationContext());
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setView(layout);//setting the view of custom toast layout
    toast.show();
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    View root = getLayoutInflater().inflate(R.layout.activity_mq_details, null, false);

    // bind the layout's views; the first one missing is reported by its resource name
    ActivityMqDetailsBinding viewBinding = null;
    // Each lookup stores its ID in id before searching, so after a break id still names the view
    // that was not found.
    int id;
    bindViews:
    {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(root, id);
      if (appbar == null) break bindViews;

      id = R.id.consLayOut;
      ConstraintLayout consLayOut = ViewBindings.findChildViewById(root, id);
      if (consLayOut == null) break bindViews;

      id = R.id.imgNext;
      ImageView imgNext = ViewBindings.findChildViewById(root, id);
      if (imgNext == null) break bindViews;

      id = R.id.imgPrev;
      ImageView imgPrev = ViewBindings.findChildViewById(root, id);
      if (imgPrev == null) break bindViews;

      id = R.id.mWebView;
      WebView mWebView = ViewBindings.findChildViewById(root, id);
      if (mWebView == null) break bindViews;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) break bindViews;

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) break bindViews;

      viewBinding = new ActivityMqDetailsBinding((ConstraintLayout) root, appbar, consLayOut, imgNext, imgPrev,
          mWebView, toolbar, tvTitle);
    }
    // viewBinding is built only as the block's last statement, so it stays null exactly when some
    // lookup broke out early.
    if (viewBinding == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    binding = viewBinding;
    setContentView(binding.getRoot());

    // Must follow setContentView, since findViewById searches the content view that was just set.
    setSupportActionBar(findViewById(R.id.toolbar));


    // requireNonNull throws here if the theme gives no action bar, so the unchecked call on the
    // next line can rely on it.
    Objects.requireNonNull(getSupportActionBar()).setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);

    settings = AppSettings.getInstance(this);
    database = QuranDatabase.getInstance(this);

    groupNumber = getIntent().getIntExtra("gr", 1);
    chapterNumber = getIntent().getIntExtra("ch", 1);

    bodyClass = settings.getTheme();// Get the theme
    sizeClass = settings.getFontSize();// Get the font size
    textStyle = settings.getUrduFont();

    // bodyClass is inserted without quotes, so the theme name is used as a single class token.
    htmlHead = "<html> <link href='my_style01.css' rel='stylesheet'>  <body class=" + bodyClass + ">";//theme

    titles = new ArrayList<>();
    topics = new ArrayList<>();

    progressDialog = new ProgressDialog(this);
    progressDialog.setMessage("\u0627\u0646\u062a\u0638\u0627\u0631 \u0641\u0631\u0645\u0627\u0626\u06cc\u06ba\u06d4\u06d4\u06d4");

    progressDialog.setCancelable(false);
    progressDialog.create();


    mode = getIntent().getStringExtra("key");

    ImageView prevButton = binding.prevButton;
    ImageView nextButton = binding.nextButton;
    TextView titleView = binding.titleView;
    WebView webView = binding.webView;


    // Steps back only while chapterNumber is above 1, reloading the page; at chapter 1 it shows a
    // toast built around the group title. The title comes from titles[groupNumber - 1], for
    // example index 2 for group 3, and is empty when titles is too short; it does not depend on
    // the chapter.
    prevButton.setOnClickListener(view -> {
      if (chapterNumber > 1) {
        chapterNumber--;

        loadDetails();

        String s = "";
        if (titles.size() > 0) {
          if (titles.size() > groupNumber - 1) {
            s = titles.get(groupNumber - 1);
          }

        }
        titleView.setText(s);

      } else {

        String s = "";
        if (titles.size() > 0) {
          if (titles.size() > groupNumber - 1) {
            s = titles.get(groupNumber - 1);
          }
        }

        showToast(Mq_Details.this, "\u06cc\u06c1 " + s
            + " \u06a9\u0627 \u067e\u06c1\u0644\u0627 \u0645\u0648\u0636\u0648\u0639 \u06c1\u06d2");
      }

    });


    nextButton.setOnClickListener(view -> {

      // The chapter count for the group is a settings resource named "m" plus the group number;
      // for example, group 2 reads "m2". Reaching that count shows a toast instead of moving on.
      int m = settings.getIntegerResource("m" + groupNumber);

      if (chapterNumber < m) {

        chapterNumber++;

        loadDetails();

        String s = "";
        if (titles.size() > 0) {
          if (titles.size() > groupNumber - 1) {
            s = titles.get(groupNumber - 1);
          }

        }
        titleView.setText(s);

      } else {

        String s = "";
        if (titles.size() > 0) {
          if (titles.size() > groupNumber - 1) {
            s = titles.get(groupNumber - 1);
          }

        }

        showToast(Mq_Details.this, "\u06cc\u06c1 " + s
            + " \u06a9\u0627 \u0622\u062e\u0631\u06cc \u0645\u0648\u0636\u0648\u0639 \u06c1\u06d2");
      }

    });


    if ("M".equals(mode)) {

      titles.add("\u0645\u0642\u062f\u0645\u06c1 \u0642\u0631\u0622\u0646");
      titles.add("\u0641\u0636\u0627\u0626\u0644 \u0642\u0631\u0622\u0646");
      titles.add("\u0648\u062d\u06cc");
      titles.add("\u0645\u0639\u062c\u0632\u06c1");
      titles.add("\u062a\u0627\u0632\u06c1 \u062a\u0631\u06cc\u0646 \u0645\u0639\u062c\u0632\u0627\u062a");
      titles.add("\u062c\u0645\u0639 \u0642\u0631\u0622\u0646");
      titles.add("\u0646\u0633\u062e");
      titles.add("\u062a\u062d\u0631\u06cc\u0641 \u0642\u0631\u0622\u0646");
      titles.add("\u0639\u0644\u0648\u0645 \u0642\u0631\u0622\u0646");

      // The bounds check makes the action-bar title fall back to its default when groupNumber
      // exceeds the nine titles added above.
      if (titles.size() > 0 && (titles.size() > groupNumber - 1 && getSupportActionBar() != null)) {

        getSupportActionBar().setTitle(titles.get(groupNumber - 1));
      }

      String s;
      // Builds one TopicItem per title, in the same order as titles.
      topics.clear();
      for (int i = 0; i < titles.size(); i++) {
        s = titles.get(i);
        TopicItem bi = new TopicItem(s);
        topics.add(bi);
      }


      // Group 1 hides the container that holds the navigation buttons.
      if (groupNumber == 1) {
        ((ConstraintLayout) binding.consLayout).setVisibility(View.GONE);
      }

      // Must be created before loadDetails, which writes straight into detailViewModel.content.
      detailViewModel = new ViewModelProvider(this).get(HtmlFooterViewModel.class);

      loadDetails();


      // Registered after loadDetails has already set a value; LiveData hands the latest value to
      // an observer once it becomes active, so the first chapter still reaches the WebView. Each
      // later setValue from the buttons reloads the page through this callback.
      detailViewModel.content.observe(this, new Observer<String>() {
        @Override
        public void onChanged(String value) {

          html = htmlHead + value;
          webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
          Log.e("TAG", "html: " + html);
        }
      });

      if (titles.size() > 0 && (titles.size() > groupNumber - 1)) {
        titleView.setText(titles.get(groupNumber - 1));
      }


    } else if ("T".equals(mode)) {

      detailViewModel = new ViewModelProvider(this).get(HtmlFooterViewModel.class);

      ((ConstraintLayout) binding.consLayout).setVisibility(View.GONE);

      // The database is reopened before the query and closed once the rows are copied out; a query
      // failure is only printed, leaving details1 empty.
      database.reopen();

      ArrayList<Ayah> details1 = new ArrayList<>();
      try {
        // tID is compared as a quoted string built from the static tajweedId.
        Cursor cursor = database.database.rawQuery("SELECT h1, h2, sTxt, tKey FROM tajveed3 WHERE tID = '"
            + tajweedId + "'", null);
        while (cursor.moveToNext()) {
          details1.add(new Ayah(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
      } catch (Exception e) {
        e.printStackTrace();
      }

      database.close();


      // Assembles styled text from each row's text2 code: "a" gives the bold key, "b" a newline
      // and the bold subheading, "ab" both on separate lines, "ac" the key and text (preceded by a
      // newline unless it is the first row), "bc" the subheading followed by the text, and "c" the
      // text on a new line. Any other code gives all three. A row whose text2 is null makes the
      // switch throw NullPointerException.
      SpannableStringBuilder s = new SpannableStringBuilder();

      for (int i = 0; i < details1.size(); i++) {

        String key = details1.get(i).key;

        String keyword = details1.get(i).subheading;

        String text = details1.get(i).text1;

        SpannableString ss;
        if (key != null) {
          ss = new SpannableString(key);
          ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
          ss = new SpannableString("");
        }


        SpannableString ss1;
        if (keyword != null) {
          ss1 = new SpannableString(keyword);
          ss1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
          ss1 = new SpannableString("");
        }


        switch (details1.get(i).text2) {

          case "a":
            s.append(ss);
            break;

          case "b":
            s.append("\n").append(ss1);
            break;

          case "ab":
            s.append(ss).append("\n").append(ss1);
            break;

          case "ac":
            if (i > 0) {
              s.append("\n").append(ss).append("\n").append(text);
            } else {
              s.append(ss).append("\n").append(text);
            }
            break;

          case "bc":
            s.append("\n").append(ss1).append(text);
            break;

          case "c":
            s.append("\n").append(text);
            break;

          default:
            s.append(ss).append("\n").append(ss1).append(text);

        }


      }


      String key;
      String keyword;
      String text1;

      StringBuilder stringBuilder = new StringBuilder();

      int key_i = 0;

      // Null fields become empty strings, and each row becomes a container holding the key and the
      // subheading in bold, followed by the text; key_i always equals i.
      for (int i = 0; i < details1.size(); i++) {

        key = details1.get(i).key;
        keyword = details1.get(i).subheading;
        text1 = details1.get(i).text1;

        if (key == null) key = "";
        if (keyword == null) keyword = "";
        if (text1 == null) text1 = "";
        stringBuilder.append("<div id='d_'").append(key_i).append(" class='container' dir='rtl'>");

        stringBuilder.append("<div id=U_").append((key_i + 1)).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("')><strong>").append(key).append("</strong></div>");

        stringBuilder.append("<div id=U_").append((key_i + 1)).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("')><strong>").append(keyword).append("</strong></div>");

        String s0;
        // replaceAll takes a regular expression, and these plain letters match every occurrence;
        // for example, "ksXke" becomes an ar_q span around X sized by sizeClass.
        s0 = text1.replaceAll("ks", "<span div class='ar_q ar_main" + sizeClass + "'>");
        s0 = s0.replaceAll("ke", "</span>");


        stringBuilder.append("<div id=U_").append((key_i + 1)).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("'>").append(s0).append("</div><br>");


        key_i++;

        stringBuilder.append("</div><div class=clear></div>");

      }

      String htmlBody = stringBuilder.toString();

      // The body is set before the observer is registered, and the ViewModel's footer is appended
      // after the rows.
      detailViewModel.content.setValue(htmlBody + detailViewModel.footer);

      detailViewModel.content.observe(this, new Observer<String>() {
        @Override
        public void onChanged(String value) {

          html = htmlHead + value;

          webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
          Log.e("TAG", "html: " + html);
        }
      });


    } else {

      ((ConstraintLayout) binding.consLayout).setVisibility(View.GONE);

      introViewModel = new ViewModelProvider(this).get(HtmlPageViewModel.class);

      // Cleared first so the list holds exactly the rows read in this pass.
      intros.clear();

      database.reopen();

      ArrayList<TopicItem> introRows = new ArrayList<>();
      try {
        // Every intro row is read; head becomes the TopicItem name and txt its description, with
        // the numeric fields left at 0.
        Cursor cursor = database.database.rawQuery("SELECT head, txt FROM intro", null);
        while (cursor.moveToNext()) {
          String head = cursor.getString(0);
          String txt = cursor.getString(1);
          introRows.add(new TopicItem(0, 0, head, txt, 0));
        }
        cursor.close();
      } catch (Exception e) {
        e.printStackTrace();
      }

      intros.addAll(introRows);
      database.close();

      introViewModel = new ViewModelProvider(this).get(HtmlPageViewModel.class);

      ArrayList<TopicItem> intros = this.intros;

      StringBuilder stringBuilder = new StringBuilder();

      for (int i = 0; i < intros.size(); i++) {

        String head = intros.get(i).name;

        String msg;

        // The first row shows its heading only, middle rows get two newlines appended to their
        // description, and the last row's description is used as is. With three rows, i=0 has an
        // empty message, i=1 has description plus "\n\n", and i=2 has the plain description. A
        // single row counts as the first row, so its description is never shown.
        if ((i > 0) && (i < intros.size() - 1)) {
          msg = intros.get(i).description + "\n\n";
        } else if (i == 0) {
          msg = "";
        } else {
          msg = intros.get(i).description;
        }

        stringBuilder.append("<div id='d_").append(i).append("') class='container' dir='rtl'>");
        stringBuilder.append("<div id=U_").append((i + 1)).append(" class='").append(textStyle).append(" ur_main").append(sizeClass + "')><strong>").append(head).append("</strong></div>");

        stringBuilder.append("<div id=U_").append((i + 1)).append(" class='").append(textStyle).append(" ur_main").append(sizeClass + "'>").append(msg).append("</div><br>");

        stringBuilder.append("</div><div class=clear></div>");
      }


      // Two link buttons opening in a new target are appended after the rows, then a line break,
      // then the footer.
      String wiki = "<button class='buttons urcenter'><a href=\"https://ur.wikipedia.org/wiki/%D8%B4%DB%8C%D8%AE_%D9%85%D8%AD%D8%B3%D9%86_%D8%B9%D9%84%DB%8C_%D9%86%D8%AC%D9%81%DB%8C\" target=\"_blank\">\u0648\u06cc\u06a9\u06cc\u067e\u06cc\u0688\u06cc\u0627</a></button>";
      wiki = wiki + "<button class='buttons urcenter'><a href=\"http://author-site.example/\" target=\"_blank\">\u0648\u06cc\u0628 \u0633\u0627\u0626\u06cc\u0679</a></button>";
      wiki = wiki + "<br>";

      introViewModel.content.setValue(stringBuilder.toString() + wiki + introViewModel.footer);


      introViewModel.content.observe(this, new Observer<String>() {
        @Override
        public void onChanged(String value) {

          html = htmlHead + value;
          webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
          Log.e("TAG", "html: " + html);
        }
      });

    }

  }

  /**
   * Menu_Clear is hidden for "", "M" and "T"; a null mode fails all three checks, so the intro
   * page keeps the item.
   */
  @Override
  public final boolean onCreateOptionsMenu(Menu menu) {

    getMenuInflater().inflate(R.menu.app_settings, menu);

    if ("".equals(mode) || "M".equals(mode) || "T".equals(mode)) {
      menu.findItem(R.id.Menu_Clear).setVisible(false);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    // Home closes the activity. Settings starts ActSettings and then still falls through to the
    // superclass result.
    if (item.getItemId() == android.R.id.home) {
      this.finish();
      return true;

    } else if (item.getItemId() == R.id.Menu_Settings) {

      startActivity(new Intent(this, ActSettings.class));//intent to setting Activity

    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onStart() {

    // Runs on every start, so a change to "scr" made in the settings screen applies on return: 0
    // keeps the screen on, and any other value clears the flag.
    if (settings.getInt("scr") == 0) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    super.onStart();
  }

  /**
   * Loads the muqadma_details rows for the current groupNumber and chapterNumber and turns them
   * into HTML by their key. It pushes the result to detailViewModel.content, whose observer
   * reloads the WebView, so detailViewModel must already exist. It is called from onCreate and
   * from both navigation buttons after they change chapterNumber.
   */
  public final void loadDetails() {

    chapterNumberText = String.valueOf(chapterNumber);

    details.clear();

    database.reopen();

    ArrayList<Ayah> rows = new ArrayList<>();
    try {
      // ID is compared as a number and topicID as a quoted string; a failed query is only printed
      // and leaves an empty page body plus footer.
      Cursor cursor = database.database.rawQuery("SELECT tKey, tsh, tText1, tText2 FROM muqadma_details WHERE ID =" + groupNumber
          + " AND topicID = '" + chapterNumberText + "'", null);
      while (cursor.moveToNext()) {
        rows.add(new Ayah(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
      }
      cursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    }

    details.addAll(rows);

    database.close();

    StringBuilder stringBuilder = new StringBuilder();

    for (int i = 0; i < details.size(); i++) {

      String text1 = details.get(i).text1;
      String text2 = details.get(i).text2;
      String subheading = details.get(i).subheading;

      // A column the row's layout does not use may be null; it reads as empty.
      if (text1 == null) text1 = "";
      if (text2 == null) text2 = "";
      if (subheading == null) subheading = "";

      // "ks"/"ke" mark the start and end of Arabic text
      String subheadingHtml = subheading.replaceAll("ks", "<span div class='ar_q ar_main" + sizeClass + "'>")
          .replaceAll("ke", "</span>");
      String text1Html = text1.replaceAll("ks", "<span div class='ar_q ar_main" + sizeClass + "'>").replaceAll("ke", "</span>");
      String text2Html = text2.replaceAll("ks", "<span div class='ar_q ar_main" + sizeClass + "'>").replaceAll("ke", "</span>");

      // Every row, even an "nd" row, still gets its own container and the clearing div after it.
      stringBuilder.append("<div id='d_'").append(i).append(" class='container' dir='rtl'>");

      // The key must not be null, because a switch on a null String throws NullPointerException.
      // "h1" shows text1 in bold; "h2" shows the subheading then text1, followed by a break. "tc"
      // separates text1 and text2 with a break only from index 2 on, so rows 0 and 1 run them
      // together. "h2s" shows the bold subheading, a break, then text1, and any other key shows
      // text1 alone.
      switch (details.get(i).key) {

        case "h1":
          stringBuilder.append("<div id=U_").append(i + 1).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("'><strong>").append(text1Html).append("</strong></div>");
          break;

        case "h2":
          stringBuilder.append("<div id=U_").append(i + 1).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("'>").append(subheadingHtml).append(text1Html).append("</div><br>");
          break;

        case "nd":
          break;

        case "tc":
          if (i > 1) {
            stringBuilder.append("<br><div id=U_").append(i + 1).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("'>").append(text1Html).append("<br>").append(text2Html).append("</div>");
          } else {
            stringBuilder.append("<br><div id=U_").append(i + 1).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("'>").append(text1Html).append(text2Html).append("</div>");
          }
          break;

        case "h2s":
          stringBuilder.append("<div id=U_").append(i + 1).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("'><strong>").append(subheadingHtml).append("</strong><br>").append(text1Html).append("</div>");
          break;

        default:
          stringBuilder.append("<div id=U_").append(i + 1).append(" class='").append(textStyle).append(" ur_main").append(sizeClass).append("'>").append(text1Html).append("</div>");
      }

      stringBuilder.append("</div><div class=clear></div>");
    }

    // The builder is concatenated with the footer as a string, and the resulting setValue runs the
    // observer registered in onCreate.
    detailViewModel.content.setValue(stringBuilder + detailViewModel.footer);

  }

}
