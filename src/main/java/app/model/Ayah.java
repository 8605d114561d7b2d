/*
 * An immutable row value built by either of two constructors. Each constructor fills the fields
 * that only the other form uses with fixed defaults: zero or an empty string.
 */
package app.model;

/**
 * One row read for display: an ayah of holyquran (ten-value form) or a topic or chapter row
 * (four-value form).
 */
public final class Ayah {

    // the ayah id, 'SSSAAA'
    public final String ayahId;
    public final int pageNumber;
    public final int paraNumber;
    public final int suraNumber;
    public final int ayahNumber;
    public final String arabicText;
    public final String translation;
    public final String hashia;
    // the hizb column
    public final int marker;
    // four-value form
    public final String key;
    public final String subheading;
    public final String text1, text2;

    public Ayah(String id, int page, int para, int sura, int ayahNo, String text, String translation,
                String hashia, String extra, int marker) {
        // key mirrors the id, so code that reads key works for both forms.
        this.ayahId = id;
        this.pageNumber = page;
        this.paraNumber = para;
        this.suraNumber = sura;
        this.ayahNumber = ayahNo;
        this.arabicText = text;
        this.translation = translation;
        this.hashia = hashia;
        this.marker = marker;
        this.key = id;
        this.subheading = "";
        this.text1 = this.text2 = "";
    }

    public Ayah(String key, String subheading, String text1, String text2) {
        this.key = key;
        this.subheading = subheading;
        this.text1 = text1;
        this.text2 = text2;
        this.ayahId = key;
        this.pageNumber = 0;
        this.paraNumber = 0;
        this.suraNumber = 0;
        this.ayahNumber = 0;
        // text1 and text2 are also copied into arabicText and translation, so a renderer that
        // reads only those two fields shows four-value rows too.
        this.arabicText = text1;
        this.translation = text2;
        this.hashia = "";
        this.marker = 0;
    }
}
