/*
 * An immutable list row. The shorter constructors chain to the full one, filling description with
 * an empty string and the counts they lack with zero.
 */
package app.model;

/**
 * One row of a list: a sura, para, page, topic or heading.
 */
public final class TopicItem {

    public final int number;
    public final int verses;
    public final String name;
    public final String description;
    public final int rukus;

    public TopicItem(int number, int verses, String name, String description, int rukus) {
        this.number = number;
        this.verses = verses;
        this.name = name;
        this.description = description;
        this.rukus = rukus;
    }

    public TopicItem(int number, int verses, String name) {
        this(number, verses, name, "", 0);
    }

    public TopicItem(String name) {
        this(0, 0, name, "", 0);
    }
}
