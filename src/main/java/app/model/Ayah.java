package app.model;

/**
 * One row read for display: an ayah of holyquran (ten-value form) or a topic or chapter row
 * (four-value form). The screens read the same value under the names their code grew with, so
 * each value is kept under each of those names.
 */
public final class Ayah {

    // the ayah id, 'SSSAAA'
    public final String f, ayahId, ayahKey, ayatId, code;
    public final int pageNumber, page;
    public final int b, para, paraNumber;
    public final int c, sura, suraNo, suraNumber;
    public final int d, ayahNumber, ayahNo, nameFlag;
    public final String g, text, arabicText, arabic, ar;
    public final String h, translation, urduText, ur;
    public final String i, hashia, commentary;
    // the hizb column
    public final int marker;
    // four-value form
    public final String key, topicId;
    public final String subheading, title;
    public final String text1, text2;

    public Ayah(String id, int page, int para, int sura, int ayahNo, String text, String translation,
                String hashia, String extra, int marker) {
        this.f = this.ayahId = this.ayahKey = this.ayatId = this.code = id;
        this.pageNumber = this.page = page;
        this.b = this.para = this.paraNumber = para;
        this.c = this.sura = this.suraNo = this.suraNumber = sura;
        this.d = this.ayahNumber = this.ayahNo = this.nameFlag = ayahNo;
        this.g = this.text = this.arabicText = this.arabic = this.ar = text;
        this.h = this.translation = this.urduText = this.ur = translation;
        this.i = this.hashia = this.commentary = hashia;
        this.marker = marker;
        this.key = this.topicId = id;
        this.subheading = this.title = "";
        this.text1 = this.text2 = "";
    }

    public Ayah(String key, String subheading, String text1, String text2) {
        this.key = this.topicId = key;
        this.subheading = this.title = subheading;
        this.text1 = text1;
        this.text2 = text2;
        this.f = this.ayahId = this.ayahKey = this.ayatId = this.code = key;
        this.pageNumber = this.page = 0;
        this.b = this.para = this.paraNumber = 0;
        this.c = this.sura = this.suraNo = this.suraNumber = 0;
        this.d = this.ayahNumber = this.ayahNo = this.nameFlag = 0;
        this.g = this.text = this.arabicText = this.arabic = this.ar = text1;
        this.h = this.translation = this.urduText = this.ur = text2;
        this.i = this.hashia = this.commentary = "";
        this.marker = 0;
    }
}
