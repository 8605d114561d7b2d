/*
 * Gives one shared access point to the bundled Quran SQLite database, which QuranOpenHelper copies
 * from the assets. At construction, if the helper reported a version upgrade, it deletes the
 * copied file, copies it again from the assets and then opens it writable. The query methods run
 * caller-supplied SQL and map each row into TopicItem, Ayah or String objects by column position,
 * so each one depends on the column order of its query. close and reopen both act on the same
 * database field.
 */
package app.prefs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Ayah;
import app.model.TopicItem;

import java.io.File;
import java.util.ArrayList;

public final class QuranDatabase {

    public static QuranDatabase instance;

    public final QuranOpenHelper helper;
    /**
     * close leaves this field pointing at a closed database, so call reopen before running more
     * queries.
     */
    public SQLiteDatabase database;

    public QuranDatabase(Context ctx) {
        helper = new QuranOpenHelper(ctx);

        // The helper's constructor sets this flag through onUpgrade when opening finds a stored
        // version below 4.
        if (helper.upgradeNeeded) {

            // Deleting the file makes prepareDatabase see it as missing and copy the bundled asset
            // again, which replaces the old data.
            File oldFile = new File(QuranOpenHelper.dbPath + "dallelio_51.db");

            if (oldFile.exists()) oldFile.delete();

            helper.prepareDatabase();
            helper.upgradeNeeded = false;
        }

        database = helper.getWritableDatabase();
    }

    public static QuranDatabase getInstance(Context context) {
        if (instance == null)
            instance = new QuranDatabase(context);
        return instance;
    }

    public final void close() {

        if (database != null) database.close();

    }

    public final ArrayList<TopicItem> queryTopicItems(String query) {
        ArrayList<TopicItem> tempArray = new ArrayList<>();
        Cursor cur1 = database.rawQuery(query, null);
        while (cur1.moveToNext()) {
            // Column 0 is read both as an int id and as text, and the second and fifth arguments
            // are fixed at 0; for example, row (12, "x") gives TopicItem(12, 0, "x", "12", 0).
            TopicItem tempItem = new TopicItem(cur1.getInt(0), 0, cur1.getString(1), cur1.getString(0), 0);
            tempArray.add(tempItem);
        }
        cur1.close();
        return tempArray;
    }

    /**
     * Reports through cb rather than a return value, on the calling thread: onResult if any rows
     * were mapped, otherwise onEmpty, which also covers a query that throws, because the exception
     * is caught before the check.
     */
    public final void queryAyahs(String sQuery, String showKey, ResultCallback cb) {
        ArrayList<Ayah> tempArray = new ArrayList<>();
        try {
            Cursor cur1 = database.rawQuery(sQuery, null);
            tempArray.clear();
            while (cur1.moveToNext()) {
                String id = cur1.getString(0);
                int pageNumber = cur1.getInt(1);
                int paraNumber = cur1.getInt(2);
                int suraNumber = cur1.getInt(3);
                int ayahNumber = cur1.getInt(4);

                String arabicText;
                String translation;
                String hashia;

                // The exact showKey string decides how many text columns are read: ", URNEW,
                // HASHIA" reads columns 5 to 7, ", URNEW" reads 5 and 6, and any other value reads
                // only 5 and leaves the rest empty. The query must select at least that many
                // columns.
                if (showKey.equals(", URNEW, HASHIA")) {
                    arabicText = cur1.getString(5);
                    translation = cur1.getString(6);
                    hashia = cur1.getString(7);

                } else {
                    if (showKey.equals(", URNEW")) {
                        arabicText = cur1.getString(5);
                        translation = cur1.getString(6);
                        hashia = "";
                    } else {
                        arabicText = cur1.getString(5);
                        translation = "";
                        hashia = "";
                    }
                }

                Ayah tempAyah = new Ayah(id, pageNumber, paraNumber, suraNumber,
                        ayahNumber, arabicText, translation, hashia, "", 0);

                tempArray.add(tempAyah);
            }
            cur1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tempArray.size() > 0) cb.onResult(tempArray);
        else cb.onEmpty();
    }


    public final void reopen() {
        database = helper.getWritableDatabase();
    }

    public final ArrayList<TopicItem> querySurahsWithFirstAyah(String query) {
        ArrayList<TopicItem> tempArray = new ArrayList<>();
        Cursor cur1 = database.rawQuery(query, null);
        while (cur1.moveToNext()) {
            int v1 = cur1.getInt(0);
            String v2 = cur1.getString(1);
            String v3 = cur1.getString(2);
            // For each row, finds the aNo of the lowest-ID holyquran row whose pNo equals column
            // 0; it stays 1 when there is no such row or when aNo is 0. For example, pNo 3 with a
            // first aNo of 0 gives 1.
            Cursor cur2 = database.rawQuery("select aNo from holyquran where pNo=" + v1 + " ORDER BY ID limit 1", null);
            int wa = 1;
            if (cur2.moveToNext()) {
                wa = cur2.getInt(0);
                if (wa == 0) wa = 1;
            }

            cur2.close();

            TopicItem tempItem = new TopicItem(v1, wa, v2, v3, 0);

            tempArray.add(tempItem);
        }
        cur1.close();
        return tempArray;
    }

    public final ArrayList<TopicItem> querySurahsWithRevelation(String query) {
        ArrayList<TopicItem> tempArray = new ArrayList<>();
        Cursor cur1 = database.rawQuery(query, null);
        while (cur1.moveToNext()) {
            int v1 = cur1.getInt(0);
            String v2 = cur1.getString(1);
            int v3 = cur1.getInt(2);
            String mz = cur1.getString(3);

            String revelation;

            // Calling equals on "1" also handles a null mz, which gets the first label.
            if (!("1".equals(mz))) revelation = "\u0645\u062f\u0646\u06cc";
            else revelation = "\u0645\u06a9\u06cc";

            int rukus = cur1.getInt(4);

            TopicItem tempItem = new TopicItem(v1, v3, v2, revelation, rukus);

            tempArray.add(tempItem);
        }
        cur1.close();
        return tempArray;
    }

    /**
     * Returns column 0 of each row; if the query throws, only the rows read before the error are
     * returned, and none if rawQuery itself failed.
     */
    public final ArrayList<String> queryStrings(String query) {
        ArrayList<String> tempArray = new ArrayList<>();
        try {
            Cursor cur1 = database.rawQuery(query, null);
            while (cur1.moveToNext()) {
                String item = cur1.getString(0);
                tempArray.add(item);
            }
            cur1.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempArray;
    }

    public final int queryFirstInt(String query) {
        // Returns 1, not 0, when the query gives no rows.
        int num = 1;
        Cursor cur1 = database.rawQuery(query, null);
        if (cur1.moveToNext()) num = cur1.getInt(0);
        cur1.close();
        return num;
    }

    public interface ResultCallback {

        void onResult(ArrayList<Ayah> tempArray);

        void onEmpty();

    }

}
