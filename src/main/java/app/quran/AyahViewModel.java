/*
 * Builds the HTML page that a web view shows for a list of ayahs, and drives sura navigation as an
 * Android view model. The constructor ties each instance to one shared QuranRepository, whose
 * ayahs, suraNavigation and error live data are seen by all view models, while pageHtml is per
 * instance. renderAyahs and renderAyahsWithHeader both walk an ayah list, append marks to the
 * Arabic text, build one container div per ayah, and publish the markup plus the script footer
 * through pageHtml. renderAyahs also reads topic links for each ayah from QuranDatabase when the
 * topic_index setting is on. openSura reads a sura's ayah count to drive navigation.
 */
package app.quran;

import android.database.Cursor;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.Ayah;
import app.model.TopicItem;
import app.prefs.AppSettings;
import app.prefs.QuranDatabase;
import app.prefs.QuranStrings;
import app.repository.QuranRepository;

import com.dallelio.main.dbms.MyApp;

import java.util.ArrayList;

public final class AyahViewModel extends ViewModel {
    /**
     * Shared repository set by the constructor; openSura writes to its suraNavigation and error
     * live data.
     */
    public QuranRepository repository;
    /**
     * Receives the complete page, body markup followed by pageFooter, each time a render method
     * runs. Because it uses setValue, the renderers must be called on the main thread.
     */
    public final MutableLiveData<String> pageHtml = new MutableLiveData<>();
    /**
     * Consulted once per renderAyahs call for the topic_index flag.
     */
    public AppSettings settings = AppSettings.getInstance(MyApp.context);
    /**
     * Supplies phrases, indexed by zero-based ayah number, and surahNames, indexed by sura number
     * minus one.
     */
    public QuranStrings quranData = QuranStrings.getInstance();
    public MutableLiveData<ArrayList<Ayah>> ayahs;
    public MutableLiveData<Integer> suraNavigation;
    public String pageFooter;
    /**
     * Topic database used by renderAyahs, which reopens it before each ayah's query and closes it
     * afterwards; openSura uses the repository's static database instead.
     */
    public QuranDatabase database;

    /**
     * The repository is a shared instance created on first use. ayahs and suraNavigation
     * are the repository's own fields, so every view model sees the same objects. pageHtml belongs
     * to this instance alone.
     */
    public AyahViewModel() {
        if (QuranRepository.instance == null) {
            QuranRepository.instance = new QuranRepository();
        }
        this.repository = QuranRepository.instance;
        this.ayahs = this.repository.ayahs;
        this.suraNavigation = this.repository.suraNavigation;
        // Closes the body and html tags and defines the JavaScript that the generated ids rely on.
        // myFunction forwards a clicked id such as 'T_3' to Android.showBottom, and bFunction
        // forwards a topic number to Android.gotoTopic. The jQuery scroll handler marks every div
        // above the scroll position as active and reports the id of the last one to
        // Android.webScroll.
        this.pageFooter = "</body> </html> <script>function myFunction(y) { Android.showBottom(y) } function bFunction(y) { Android.gotoTopic(y) } function scrollTo(element) {document.getElementById(element).scrollIntoView() } function notCall(event) {event.stopImmediatePropagation();return false; } function topFunction() {Android.gotoTop() }function mscroll() {Android.showToast('id')}</script><script type='text/javascript'>$(window).scroll(function() {var winTop = $(this).scrollTop();var $divs = $('div');var top = $.grep($divs, function(item) {return $(item).position().top <= winTop;});$divs.removeClass('active');$(top).addClass('active');var v = top[top.length-1].id;Android.webScroll(v);});</script> ";
        this.database = QuranDatabase.getInstance(MyApp.context);
    }

    /**
     * Renders each ayah according to displayMode and publishes the result to pageHtml. sizeSuffix
     * is appended to the ar_main, ur_main and ur_h class names. textLang and translationLang
     * become class names on the Arabic and translation blocks, and marker-based marks apply only
     * when textLang is "ar". An empty list publishes the footer alone.
     */
    public final void renderAyahs(ArrayList<Ayah> ayahList, String sizeSuffix, String displayMode, String textLang, String translationLang) {
        StringBuilder allAyahsHtml = new StringBuilder();
        ArrayList<TopicItem> topics = new ArrayList<>();
        // Read once per call, so a changed setting takes effect on the next render; the default
        // true shows topics unless they are turned off.
        boolean isDisplayTopic = this.settings.getBooleanOrDefault("topic_index", true);
        for (int i = 0; i < ayahList.size(); i++) {
            String phrase = "";
            String text = ayahList.get(i).arabicText;
            String ayahKey = ayahList.get(i).ayahId;
            int suraNo = ayahList.get(i).suraNumber;
            int ayahNo = ayahList.get(i).ayahNumber;
            // Zero-pads the sura number to three digits to form the asset file name: 7 gives 007,
            // 42 gives 042, and 114 stays 114.
            String suraName = suraNo < 10 ? "00" + suraNo : suraNo < 100 ? "0" + suraNo : "" + suraNo;
            // Text containing the checked mark gets one of two end characters: the four listed
            // ayah keys get the first and every other such ayah gets the second. Text without the
            // mark is left unchanged.
            if (!text.contains("\u065b")) {
            } else {
                if ("032015".equals(ayahKey) || "041038".equals(ayahKey) || "053062".equals(ayahKey) || "096019".equals(ayahKey)) {
                    text = text.concat("\u06ef");
                } else {
                    text = text.concat("\u06e9");
                }
            }
            // Marker handling runs only for Arabic text; for other languages the text keeps only
            // the suffix added above.
            if ("ar".equals(textLang)) {
                int marker = ayahList.get(i).marker;
                if (marker == 1) {
                    String[] phrases = this.quranData.phrases;
                    // The pre-decrement turns the one-based ayah number into an index, so ayah 5
                    // reads phrases[4]. An index past the array end leaves phrase empty, and
                    // ayahNo is not read again after this.
                    if (phrases.length > --ayahNo && phrases.length > 0) {
                        phrase = phrases[ayahNo];
                    }
                    // Wraps occurrences of the phrase in a span with class para; the same phrase
                    // is also added as an extra class on the main block below.
                    text = text.replaceAll("\\" + phrase, " <span class='para'>" + phrase + "</span>");
                } else if (marker == 2) {
                    // Markers 2, 3 and 4 each append a space and their own fixed two-character
                    // mark; any other marker value adds nothing.
                    text = text.concat(" \u06de\u0659");
                } else if (marker == 3) {
                    text = text.concat(" \u06de\u0612");
                } else if (marker == 4) {
                    text = text.concat(" \u06de\u0613");
                }
            }
            String translation = ayahList.get(i).translation;
            String commentary = ayahList.get(i).hashia;
            // Outer container for the ayah. Its id uses the list index, not the ayah key, and it
            // is closed together with the clear div at the end of the loop.
            allAyahsHtml.append("<div id='A_");
            allAyahsHtml.append(i);
            allAyahsHtml.append("') class='container' dir='rtl'>");
            // A sura-name image is drawn whenever the ayah number is 0, and also on ayah 1 of
            // suras 1 and 9. For example, sura 2 ayah 0 takes the inner branch and gets an image,
            // sura 2 ayah 1 takes the same branch without one, and sura 9 ayah 1 falls to the else
            // branch and gets an image.
            if (!(suraNo == 1 || suraNo == 9) || ayahList.get(i).ayahNumber != 1) {
                if (ayahList.get(i).ayahNumber == 0) {
                    allAyahsHtml.append("<img class=sname_image src=file:///android_asset/snames/");
                    allAyahsHtml.append(suraName);
                    allAyahsHtml.append(".png alt=suraname>");
                }
            } else {
                allAyahsHtml.append("<img class=sname_image src=file:///android_asset/snames/");
                allAyahsHtml.append(suraName);
                allAyahsHtml.append(".png alt=suraname>");
            }
            // Joins the topic index to the ayah links for this ayah key, ordered by SNo. Each row
            // becomes a TopicItem whose number and name fill a topic button.
            String query = "select moz_id, mz_hsn, Topic from moz_fehrist inner join moz_ayaat on moz_id=SNo where moz_ayaat.ayatID=? order by sNo";
            // Cleared for every ayah so the previous ayah's buttons never carry over, including
            // when topics are turned off.
            topics.clear();
            if (isDisplayTopic) {
                // The database is reopened and closed around every ayah's query, so a page of n
                // ayahs opens it n times.
                this.database.reopen();
                ArrayList<TopicItem> topicList = new ArrayList<>();
                Cursor cursor = this.database.database.rawQuery(query, new String[]{ayahKey});
                while (cursor.moveToNext()) {
                    topicList.add(new TopicItem(cursor.getInt(0), cursor.getInt(1), cursor.getString(2)));
                }
                cursor.close();
                topics.addAll(topicList);
                this.database.close();
            }
            // Pick the layout for the chosen display mode
            int mode = -1;
            // Only these exact strings select a layout. Any other value leaves mode at -1, and the
            // ayah gets only its container and image, with no text blocks.
            switch (displayMode) {
                case "UR":
                    mode = 0;
                    break;
                case ", URNEW":
                    mode = 1;
                    break;
                case ", URNEW, HASHIA":
                    mode = 2;
                    break;
                case "":
                    mode = 3;
                    break;
                default:
                    break;
            }
            String closingTag;
            // Mode 0 writes the translation only, followed by topic buttons and a rule.
            if (mode == 0) {
                allAyahsHtml.append("<div id=T_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("_");
                allAyahsHtml.append(ayahKey);
                allAyahsHtml.append(" onclick=myFunction('T_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("') class='");
                allAyahsHtml.append(translationLang);
                allAyahsHtml.append(" ur_main");
                allAyahsHtml.append(sizeSuffix);
                allAyahsHtml.append(" ");
                allAyahsHtml.append(phrase);
                allAyahsHtml.append("'>");
                allAyahsHtml.append(translation);
                allAyahsHtml.append("</div>");
                if (topics.size() > 0) {
                    allAyahsHtml.append("<div class=btn-group>");
                    for (int k = 0; k < topics.size(); k++) {
                        allAyahsHtml.append("<button onclick=bFunction('");
                        allAyahsHtml.append(topics.get(k).number);
                        allAyahsHtml.append("')>");
                        allAyahsHtml.append(topics.get(k).name);
                        allAyahsHtml.append("</button>");
                    }
                    closingTag = "</div>";
                    allAyahsHtml.append(closingTag);
                }
                // Rule separating this ayah's blocks; it is appended whether or not topic buttons
                // were written.
                closingTag = "<hr>";
                allAyahsHtml.append(closingTag);
            } else if (mode == 1) {
                allAyahsHtml.append("<div id=A_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("_");
                allAyahsHtml.append(ayahKey);
                allAyahsHtml.append(" onclick=myFunction('A_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("') class='");
                allAyahsHtml.append(textLang);
                allAyahsHtml.append(" ar_main");
                allAyahsHtml.append(sizeSuffix);
                allAyahsHtml.append(" ");
                allAyahsHtml.append(phrase);
                allAyahsHtml.append("'>");
                allAyahsHtml.append(text);
                allAyahsHtml.append("</div>");
                if (topics.size() > 0) {
                    allAyahsHtml.append("<div class=btn-group>");
                    for (int l = 0; l < topics.size(); l++) {
                        allAyahsHtml.append("<button onclick=bFunction('");
                        allAyahsHtml.append(topics.get(l).number);
                        allAyahsHtml.append("')>");
                        allAyahsHtml.append(topics.get(l).name);
                        allAyahsHtml.append("</button>");
                    }
                    closingTag = "</div>";
                    allAyahsHtml.append(closingTag);
                }
                // closingTag holds "<hr>" from here on and is reused to close the translation
                // block below.
                closingTag = "<hr>";
                allAyahsHtml.append(closingTag);
                allAyahsHtml.append("<div id=T_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("_");
                allAyahsHtml.append(ayahKey);
                allAyahsHtml.append(" onclick=myFunction('T_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("') class='");
                allAyahsHtml.append(translationLang);
                allAyahsHtml.append(" ur_main");
                allAyahsHtml.append(sizeSuffix);
                allAyahsHtml.append("'>");
                allAyahsHtml.append(translation);
                allAyahsHtml.append("</div>");
                allAyahsHtml.append(closingTag);
            } else if (mode == 2) {
                allAyahsHtml.append("<div id=A_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("_");
                allAyahsHtml.append(ayahKey);
                allAyahsHtml.append(" onclick=myFunction('A_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("') class='");
                allAyahsHtml.append(textLang);
                allAyahsHtml.append(" ar_main");
                allAyahsHtml.append(sizeSuffix);
                allAyahsHtml.append(" ");
                allAyahsHtml.append(phrase);
                allAyahsHtml.append("'>");
                allAyahsHtml.append(text);
                allAyahsHtml.append("</div>");
                if (topics.size() > 0) {
                    allAyahsHtml.append("<div class=btn-group>");
                    for (int l = 0; l < topics.size(); l++) {
                        allAyahsHtml.append("<button onclick=bFunction('");
                        allAyahsHtml.append(topics.get(l).number);
                        allAyahsHtml.append("')>");
                        allAyahsHtml.append(topics.get(l).name);
                        allAyahsHtml.append("</button>");
                    }
                    closingTag = "</div>";
                    allAyahsHtml.append(closingTag);
                }
                closingTag = "<hr>";
                allAyahsHtml.append(closingTag);
                // A missing commentary becomes empty so the replacements below can run and the
                // commentary block is skipped.
                if (commentary == null) {
                    commentary = "";
                }
                // Square brackets become Arabic-styled spans and backslashes are removed. With
                // sizeSuffix "_m", "a [b] c" becomes "a  <span class='ar ar_main_m'>b </span> c".
                String commentaryHtml = commentary.replaceAll("\\[", " <span class='ar ar_main" + sizeSuffix + "'>").replaceAll("]", " </span>").replaceAll("\\\\", "");
                String translationHtml = translation.replaceAll("\\[", " <span class='ar ar_main" + sizeSuffix + "'>").replaceAll("]", " </span>").replaceAll("\\\\", "");
                allAyahsHtml.append("<div id=T_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("_");
                allAyahsHtml.append(ayahKey);
                allAyahsHtml.append(" onclick=myFunction('T_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("') class='");
                allAyahsHtml.append(translationLang);
                allAyahsHtml.append(" ur_main");
                allAyahsHtml.append(sizeSuffix);
                allAyahsHtml.append("'>");
                allAyahsHtml.append(translationHtml);
                allAyahsHtml.append("</div>");
                allAyahsHtml.append(closingTag);
                // The commentary block's id carries the ayah key like the other blocks, but its
                // click handler passes only H_ plus the index.
                if (!commentaryHtml.isEmpty()) {
                    String elementId = i + "_" + ayahKey;
                    allAyahsHtml.append("<div id=H_");
                    allAyahsHtml.append(elementId);
                    allAyahsHtml.append(" onclick=myFunction('H_");
                    allAyahsHtml.append(i);
                    allAyahsHtml.append("') class='");
                    allAyahsHtml.append(translationLang);
                    allAyahsHtml.append(" ur_h");
                    allAyahsHtml.append(sizeSuffix);
                    allAyahsHtml.append("'>");
                    allAyahsHtml.append(commentaryHtml);
                    allAyahsHtml.append("</div>");
                    allAyahsHtml.append(closingTag);
                }
            } else if (mode == 3) {
                allAyahsHtml.append("<div id=A_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("_");
                allAyahsHtml.append(ayahKey);
                allAyahsHtml.append(" onclick=myFunction('A_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("') class='");
                allAyahsHtml.append(textLang);
                allAyahsHtml.append(" ar_main");
                allAyahsHtml.append(sizeSuffix);
                allAyahsHtml.append(" ");
                allAyahsHtml.append(phrase);
                allAyahsHtml.append("'>");
                allAyahsHtml.append(text);
                allAyahsHtml.append("</div>");
                if (topics.size() > 0) {
                    allAyahsHtml.append("<div class=btn-group>");
                    for (int l = 0; l < topics.size(); l++) {
                        allAyahsHtml.append("<button onclick=bFunction('");
                        allAyahsHtml.append(topics.get(l).number);
                        allAyahsHtml.append("')>");
                        allAyahsHtml.append(topics.get(l).name);
                        allAyahsHtml.append("</button>");
                    }
                    allAyahsHtml.append("</div>");
                }
                allAyahsHtml.append("<hr>");
            }
            // Closes the container opened at the top of the loop and adds the clearing div.
            allAyahsHtml.append("</div><div class=clear></div>");
        }
        // Publishes once after all ayahs, so observers get a single complete page rather than
        // partial output.
        this.pageHtml.setValue(allAyahsHtml + this.pageFooter);
    }

    /**
     * Reads the ayah count for a sura. If several rows match, the last one wins. A count of 1 or
     * less, including no matching row, goes to error instead of suraNavigation.
     */
    public final void openSura(int suraNo) {
        // Uses the repository's static database rather than this.database, and reopens it before
        // the query.
        QuranRepository.database.reopen();
        Cursor cursor = QuranRepository.database.database.rawQuery("select Ayaat from holyquran_sura where lstSuraNo = '" + suraNo + "'", null);
        int ayahCount = 0;
        while (cursor.moveToNext()) {
            ayahCount = cursor.getInt(0);
        }
        cursor.close();
        if (ayahCount > 1) {
            repository.suraNavigation.setValue(ayahCount);
        } else {
            repository.error.setValue("Error");
        }
    }

    /**
     * Renders every ayah in one fixed layout: a centered sura and ayah header, the Arabic text,
     * the bracket-processed translation and, when present, the commentary, each followed by a
     * rule. Unlike renderAyahs, it reads no topics, adds no phrase span for marker 1, and draws no
     * sura-name images.
     */
    public final void renderAyahsWithHeader(ArrayList<Ayah> ayahList, String sizeSuffix, String textLang, String translationLang) {
        StringBuilder allAyahsHtml = new StringBuilder();
        for (int i = 0; i < ayahList.size(); i++) {
            String text = ayahList.get(i).arabicText;
            String ayahKey = ayahList.get(i).ayahId;
            // Same end-character rule as renderAyahs: the four listed keys get one character and
            // other ayahs containing the mark get the other.
            if (!text.contains("\u065b")) {
            } else {
                if ("032015".equals(ayahKey) || "041038".equals(ayahKey) || "053062".equals(ayahKey) || "096019".equals(ayahKey)) {
                    text = text.concat("\u06ef");
                } else {
                    text = text.concat("\u06e9");
                }
            }
            if ("ar".equals(textLang)) {
                int marker = ayahList.get(i).marker;
                if (marker == 2) {
                    text = text.concat(" \u06de\u0659");
                } else if (marker == 3) {
                    text = text.concat(" \u06de\u0612");
                } else if (marker == 4) {
                    text = text.concat(" \u06de\u0613");
                }
            }
            String translation = ayahList.get(i).translation;
            String commentary = ayahList.get(i).hashia;
            allAyahsHtml.append("<div id='A_");
            allAyahsHtml.append(i);
            allAyahsHtml.append("') class='container' dir='rtl'>");
            // The key's first three characters are the sura number and the rest is the ayah
            // number, so "002255" gives sura 2 and ayah 255. A key shorter than three characters,
            // or one with non-digits, throws here.
            int suraNumber = Integer.parseInt(ayahKey.substring(0, 3));
            int ayahNumber = Integer.parseInt(ayahKey.substring(3));
            // An ayah number above 0 gives a header with the sura number, the name and the ayah
            // number; 0 gives the sura number and name only. surahNames is read at suraNumber - 1,
            // so sura 1 uses index 0.
            String header = ayahNumber > 0 ? suraNumber + " \u0633\u0648\u0631\u06c3 " + this.quranData.surahNames[suraNumber - 1] + "\u060c \u0622\u06cc\u062a " + ayahNumber : suraNumber + "\u0633\u0648\u0631\u06c3 " + this.quranData.surahNames[suraNumber - 1];
            if (commentary == null) {
                commentary = "";
            }
            // Same bracket and backslash processing as mode 2 of renderAyahs.
            String commentaryHtml = commentary.replaceAll("\\[", " <span class='ar ar_main" + sizeSuffix + "'>").replaceAll("]", " </span>").replaceAll("\\\\", "");
            String translationHtml = translation.replaceAll("\\[", " <span class='ar ar_main" + sizeSuffix + "'>").replaceAll("]", " </span>").replaceAll("\\\\", "");
            allAyahsHtml.append("<div class=center>");
            allAyahsHtml.append(header);
            allAyahsHtml.append("</div>");
            allAyahsHtml.append("<div id=A_");
            allAyahsHtml.append(i + "_" + ayahKey);
            allAyahsHtml.append(" onclick=myFunction('A_");
            allAyahsHtml.append(i);
            allAyahsHtml.append("') class='");
            allAyahsHtml.append(textLang);
            allAyahsHtml.append(" ar_main");
            allAyahsHtml.append(sizeSuffix);
            allAyahsHtml.append("'>");
            allAyahsHtml.append(text);
            allAyahsHtml.append("</div>");
            allAyahsHtml.append("<hr>");
            allAyahsHtml.append("<div id=T_");
            allAyahsHtml.append(i + "_" + ayahKey);
            allAyahsHtml.append(" onclick=myFunction('T_");
            allAyahsHtml.append(i);
            allAyahsHtml.append("') class='");
            allAyahsHtml.append(translationLang);
            allAyahsHtml.append(" ur_main");
            allAyahsHtml.append(sizeSuffix);
            allAyahsHtml.append("'>");
            allAyahsHtml.append(translationHtml);
            allAyahsHtml.append("</div>");
            allAyahsHtml.append("<hr>");
            // The commentary block is written only when the processed text is non-empty, which
            // also covers a null hashia turned into an empty string above.
            if (!commentaryHtml.isEmpty()) {
                String elementId = i + "_" + ayahKey;
                allAyahsHtml.append("<div id=H_");
                allAyahsHtml.append(elementId);
                allAyahsHtml.append(" onclick=myFunction('H_");
                allAyahsHtml.append(i);
                allAyahsHtml.append("') class='");
                allAyahsHtml.append(translationLang);
                allAyahsHtml.append(" ur_h");
                allAyahsHtml.append(sizeSuffix);
                allAyahsHtml.append("'>");
                allAyahsHtml.append(commentaryHtml);
                allAyahsHtml.append("</div>");
                allAyahsHtml.append("<hr>");
            }
            allAyahsHtml.append("</div><div class=clear></div>");
        }
        // Replaces the whole page in pageHtml, using the same footer as renderAyahs.
        this.pageHtml.setValue(allAyahsHtml + this.pageFooter);
    }

}
