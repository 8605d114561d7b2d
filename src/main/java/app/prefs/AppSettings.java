/*
 * Keeps the app's settings in the private SharedPreferences file "disSetting" and offers a few
 * device helpers. Typed getters return a fixed default for a key that was never written, and the
 * put methods save in the background. downloadFile queues a file with the system DownloadManager
 * into a Dallelio subfolder of the public Download folder, and isFileDownloaded checks that same
 * path through downloadedFilePath. getInstance creates one shared instance from the first Context
 * it receives.
 */
package app.prefs;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public final class AppSettings {

    /**
     * Set only by getInstance, and then returned to every later caller.
     */
    public static AppSettings instance;
    public final Context context;
    public final SharedPreferences preferences;

    public AppSettings(Context context) {
        this.context = context;
        // Every getter and put method below reads or writes this one file, so keys are shared by
        // everything that uses this class.
        preferences = context.getSharedPreferences("disSetting", Context.MODE_PRIVATE);
    }

    /**
     * Creates the instance on the first call only; contexts passed on later calls are ignored.
     */
    public static AppSettings getInstance(Context ctx) {
        if (instance == null) {
            instance = new AppSettings(ctx);
        }
        return instance;
    }

    /**
     * Uses the context passed in, not the stored one, to start a chooser for a plain-text
     * ACTION_SEND with an empty subject.
     */
    public final void shareText(Context context, String text){
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If there is no active network, getActiveNetworkInfo returns null and the result is
        // false; otherwise the result is whether that network reports connected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }




    /**
     * A missing key reads as false; use getBooleanOrDefault to choose another default.
     */
    public final boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    /**
     * A missing key reads as 0; getIntOrDefault takes a caller-chosen default.
     */
    public final int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public final int getIntegerResource(String name) {
        // Looks up the resource by name at run time; an unknown name gives id 0, and getInteger
        // then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier(name, "integer", context.getPackageName());
        return context.getResources().getInteger(resourceId);
    }
    public final boolean getBooleanOrDefault(String key, boolean defVal) {
        return preferences.getBoolean(key, defVal);
    }
    public final int getIntOrDefault(String key, int defVal) {
        return preferences.getInt(key, defVal);
    }

    /**
     * Each getter here pairs a fixed key with the value returned until that key is stored; for
     * example, getTheme returns "day_mode" until "thm" is written.
     */
    public final String getFontSize() {
        return preferences.getString("fSize", "-nor");
    }

    public final String getFont() {
        return preferences.getString("font", "ARNEW");
    }

    public final String getUrduFont() {
        return preferences.getString("urFonts", "ur");
    }

    public final String getShowKey() {
        // The default matches the first showKey value that QuranDatabase.queryAyahs tests for, so
        // by default it reads the Arabic, translation and hashia columns.
        return preferences.getString("showKey", ", URNEW, HASHIA");
    }

    public final String getTheme() {
        return preferences.getString("thm", "day_mode");
    }

    public final String getViewKey() {
        return preferences.getString("viewKey", "pageNumber");
    }

    public final String getStringValue(String key){
        // A missing key returns the empty string.
        return preferences.getString(key,"");
    }

    public final String getStringOrDefault(String key, String defVal){
        return preferences.getString(key,defVal);
    }

    public final void putString(String key, String val) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        // apply() updates the in-memory values at once and writes to disk later, so the next
        // getter already sees the new value.
        editor.apply();
    }
    public final void putBoolean(String key, boolean val) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        editor.apply();
    }
    public final void putInt(String key, int val) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        editor.apply();
    }

    /**
     * Checks the file where downloadFile saves it.
     */
    public final boolean isFileDownloaded( String fileName) {

            // Only existence is tested, not size or download status.
            File file = new File(downloadedFilePath(fileName));

            return  file.exists();

    }

    /**
     * The path downloadFile saves fileName to: the Dallelio folder of the public Download folder.
     */
    public final String downloadedFilePath(String fileName) {
        // For example, fileName "a.pdf" resolves to the public Download folder plus
        // "Dallelio/a.pdf".
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Dallelio/" + fileName).getPath();
    }

    /**
     * Returns as soon as the request is queued; completion is not tracked here, so callers check
     * isFileDownloaded afterwards.
     */
    public final void downloadFile( String url, String fileName) {

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        request.setTitle(fileName);
        request.setDescription("Downloading");

        // A failure while setting the destination or queuing the request is printed and swallowed,
        // so the caller gets no signal.
        try {
            // This subfolder must stay the same as the one in downloadedFilePath, or
            // isFileDownloaded will look in the wrong place.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Dallelio/" +fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            manager.enqueue(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
