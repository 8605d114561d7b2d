package app.model;

/**
 * One row of a list: a sura, para, page, topic or heading. The screens read the same value under
 * the names their code grew with, so each value is kept under each of those names.
 */
public final class TopicItem {

    public final int number, id;
    public final int verses;
    public final String name, title, head, suraName;
    public final String description, txt, d;
    public final int rukus;

    public TopicItem(int number, int verses, String name, String description, int rukus) {
        this.number = this.id = number;
        this.verses = verses;
        this.name = this.title = this.head = this.suraName = name;
        this.description = this.txt = this.d = description;
        this.rukus = rukus;
    }

    public TopicItem(int number, int verses, String name) {
        this(number, verses, name, "", 0);
    }

    public TopicItem(String name) {
        this(0, 0, name, "", 0);
    }
}
