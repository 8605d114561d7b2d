/*
 * Loads one ayah by ID from the holyquran table and renders an ayah as an HTML page with search
 * matches marked. Construction creates the shared QuranRepository on first use and takes its ayah
 * LiveData, so what loadAyah posts reaches observers of ayah. loadAyah sets repository.loading
 * around a query on the reopened database and closes the database afterwards. buildResults turns
 * an ayah's Arabic text, translation and footnote into three clickable paragraphs, wraps matches
 * in mark tags and posts the page plus footer to results.
 */
package app.quran;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.prefs.QuranDatabase;
import app.model.Ayah;
import app.repository.QuranRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QuranSearchViewModel extends ViewModel {
    public final QuranRepository repository;
    public final MutableLiveData<Ayah> ayah;

    public final MutableLiveData<String> results = new MutableLiveData<>();
    public final String footer = "<script> function myFunction(y) { Android.showBottom(y) } " +
            "function scrollTo(element) {document.getElementById(element).scrollIntoView() }" +
            "function notCall(event) {event.stopImmediatePropagation();return false;} " +
            "function topFunction() {Android.gotoTop() }</script> </body> </html>";

    {
        // Whichever instance is built first creates the repository; later ones reuse it, and ayah
        // points at the repository's LiveData as read here.
        if (QuranRepository.instance == null) {
            QuranRepository.instance = new QuranRepository();
        }
        repository = QuranRepository.instance;

        ayah = repository.ayah;

        results.setValue("");
    }

    public final void loadAyah(String arId) {

        String sqlQuery = "SELECT ID, pageNumber, pNo, sNo, aNo, ARNEW, URNEW, HASHIA " +
                "FROM holyquran WHERE ID=?";

        // loading is set true before the query and false after it, also when the query throws,
        // because the exception is caught before those last steps.
        repository.loading.setValue(true);

        QuranDatabase quranDatabase = QuranRepository.database;
        // Each call reopens the database here and closes it at the end, so calls do not rely on an
        // open connection left behind.
        quranDatabase.reopen();

        Ayah loadedAyah = null;
        SQLiteDatabase db = quranDatabase.database;
        try {
            Cursor c = db.rawQuery(sqlQuery, new String[]{arId});
            // Only the first row is read; with no row, loadedAyah stays null and that null is
            // posted to ayah.
            if (c.moveToNext()) {
                String id = c.getString(0);
                int pageNumber = c.getInt(1);
                int pNo = c.getInt(2);
                int sNo = c.getInt(3);
                int aNo = c.getInt(4);
                String arText = c.getString(5);
                String urText = c.getString(6);
                String hashiaText = c.getString(7);
                // A null HASHIA becomes "", and the last two constructor arguments are always ""
                // and 0.
                loadedAyah = new Ayah(
                        id, pageNumber, pNo, sNo, aNo, arText, urText, hashiaText == null ? "" : hashiaText, "", 0
                );
            }
            c.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        repository.ayah.setValue(loadedAyah);
        repository.loading.setValue(false);
        QuranRepository.database.close();
    }

    public final void buildResults(Ayah ayah, String query,
                                   String modeSuffix, String urduClass,
                                   boolean highlightAr, boolean highlightUr, boolean highlightHash) {
        StringBuilder sb = new StringBuilder();

        String ar = ayah.arabicText;
        String ur = ayah.translation;
        // A null footnote is treated as empty, so the replacements below never see null.
        String hash = ayah.hashia == null ? "" : ayah.hashia;
        List<String> positions = new ArrayList<>();
        sb.append("<div id=div_m class='container' dir='rtl'>");
        // In the footnote, each [ opens an Arabic span styled like the main text and each ] closes
        // it, and backslashes are removed; with an empty modeSuffix, "see [xy]" becomes "see
        // <span class='ar ar_main'>xy </span>".
        String hash_new = hash.replaceAll("\\[", " <span class='ar ar_main" + modeSuffix + "'>")
                .replaceAll("]", " </span>")
                .replaceAll("\\\\", "");
        if (highlightUr) {
            ur = highlight(query, ur);
        }
        if (highlightHash) {
            hash_new = highlight(query, hash_new);
        }
        String ar_new = ar;
        if (highlightAr) {
            // Each query character, taken literally, may be followed by any run of combining
            // marks, so "ab" becomes \Qa\E(\p{M})*\Qb\E(\p{M})* and matches the letters with
            // their diacritics.
            char[] qchars = query.toCharArray();
            StringBuilder sb2 = new StringBuilder();
            for (char c : qchars) {
                sb2.append(Pattern.quote(String.valueOf(c)));
                sb2.append("(\\p{M})*");
            }
            String rgx = sb2.toString();
            Matcher m = Pattern.compile(rgx).matcher(ar_new);

            // positions holds the matched text of each hit in order, not its index.
            while (m.find()) {
                positions.add(m.group());
            }
            if (!positions.isEmpty()) {
                String firstMatch = positions.get(0);
                // Each pass inserts the 6-character opening tag at matchIndex, steps past it and
                // the match, inserts the closing tag, then searches for the next match text from
                // there. For "abXab" and "ab", this gives "<mark>ab</mark>X<mark>ab</mark>": the
                // second search starts at 8 and finds "ab" at 16.
                int matchIndex = ar_new.indexOf(firstMatch);
                for (int i = 0; positions.size() > i; i++) {
                    int afterOpenTag = matchIndex + 6;
                    String head = ar_new.substring(0, matchIndex);
                    String tail = ar_new.substring(matchIndex);
                    String opened = head + "<mark>" + tail;
                    matchIndex = afterOpenTag + positions.get(i).length();
                    String marked = opened.substring(0, matchIndex);
                    String rest = opened.substring(matchIndex);
                    ar_new = marked + "</mark>" + rest;
                    if (positions.size() > i + 1) {
                        matchIndex = ar_new.indexOf(positions.get(i + 1), matchIndex);
                    }
                }
            }
        }
        // Each paragraph gets its own id and an onclick that calls myFunction with that id, which
        // the footer script hands to Android.showBottom; classes join urduClass or the Arabic
        // class with modeSuffix.
        sb.append("<p id=A_1").append(" onclick=myFunction('A_1')").append(" class='ar ar_main").append(modeSuffix).append("'>").append(ar_new).append("</p>");
        sb.append("<p id=T_1").append(" onclick=myFunction('T_1')").append(" class='").append(urduClass).append(" ur_main").append(modeSuffix).append("'>").append(ur).append("</p>");
        sb.append("<p id=H_1").append(" onclick=myFunction('H_1')").append(" class='").append(urduClass).append(" ur_h").append(modeSuffix).append("'>").append(hash_new).append("</p>");
        sb.append("</div>");
        sb.append("<div class=clear></div></div>");
        // The footer's script and closing body and html tags follow the built markup; the log
        // below shows the markup without the footer.
        results.setValue(sb + footer);
        Log.e("TAG", "html string: " + sb.toString());

    }

    /**
     * Wraps every literal, case-sensitive occurrence of query. The next search starts past the
     * inserted closing tag, so "abab" with "ab" gives "<mark>ab</mark><mark>ab</mark>".
     */
    public final String highlight(String query, String text) {
        String replaceText = text;
        for (int index = replaceText.indexOf(query); index > -1;
             index = replaceText.indexOf(query, query.length() + index + 7)) {
            String head = replaceText.substring(0, index);
            String tail = replaceText.substring(index);
            String opened = head + "<mark>" + tail;
            // After this step, index points at the first query character inside the new tag,
            // because the opening tag is 6 characters long; the loop update then adds the 7
            // characters of the closing tag.
            index += 6;
            int end = query.length() + index;
            String marked = opened.substring(0, end);
            String rest = opened.substring(end);
            replaceText =  marked + "</mark>" + rest;
        }
        return replaceText;
    }
}
