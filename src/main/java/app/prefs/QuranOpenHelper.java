/*
 * Makes the bundled SQLite asset "dallelio_51.db" available under the app's databases folder. The
 * constructor records that folder in the static dbPath, copies the asset there if no file exists,
 * and then opens it, so SQLiteOpenHelper compares the stored version with 4. onUpgrade only raises
 * upgradeNeeded and leaves the recopy to QuranDatabase. onCreate does nothing because the schema
 * comes from the asset.
 */
package app.prefs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class QuranOpenHelper extends SQLiteOpenHelper {

    private static final String dbName = "dallelio_51.db";

    // databases folder inside the app data directory
    public static String dbPath = "";

    public final Context context;
    public boolean upgradeNeeded = false;

    public QuranOpenHelper(Context context) {
        super(context, dbName, null, 4);

        // QuranDatabase reads this static path, so it is valid only after a helper has been
        // constructed.
        this.dbPath = context.getApplicationInfo().dataDir + "/databases/";

        Log.e("TAG", "db path: " + this.dbPath);

        this.context = context;

        prepareDatabase();

        // This open is the point where a stored version below 4 triggers onUpgrade.
        getReadableDatabase();

    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Only raises the flag; the existing tables are left as they are.
        if (newVersion > oldVersion) {

            upgradeNeeded = true;
        }
    }

    public final void copyDatabase() throws IOException {
        InputStream is = context.getAssets().open(dbName);
        OutputStream out = new FileOutputStream(dbPath + dbName);
        byte[] buffer = new byte[1024];
        int length;
        // Copies in 1 KB chunks until read returns 0 or -1, overwriting any file already at the
        // target.
        while ((length = is.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.flush();
        out.close();
        is.close();
    }

    public final void prepareDatabase() {
        if (!(new File(dbPath + dbName)).exists()) {
            // Opening and closing first makes SQLiteOpenHelper create the databases folder, so the
            // copy has a folder to write into.
            getReadableDatabase();
            close();

            try {
                copyDatabase();
            } catch (IOException e) {
                // The IOException becomes an unchecked Error, which propagates out of the
                // constructor.
                throw new Error("ErrorCopyingDataBase: " + e.toString());
            }
        } else {
            Log.e("DB", "db existing");
        }
    }

    @Override
    public final synchronized void close() {
        super.close();
    }
}
