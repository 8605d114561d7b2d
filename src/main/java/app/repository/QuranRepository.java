/*
 * Holds the shared QuranDatabase and five LiveData channels that view models post to and screens
 * observe. Each channel stays empty until something posts to it.
 */
package app.repository;

import androidx.lifecycle.MutableLiveData;

import com.dallelio.main.dbms.MyApp;

import java.util.ArrayList;

import app.model.Ayah;
import app.prefs.QuranDatabase;

/**
 * The one repository the view models share: the database and the live data the screens observe.
 */
public final class QuranRepository {

    public static QuranRepository instance;
    public static QuranDatabase database;

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<Ayah>> ayahs = new MutableLiveData<>();
    public final MutableLiveData<String> error = new MutableLiveData<>();
    public final MutableLiveData<Integer> suraNavigation = new MutableLiveData<>();
    public final MutableLiveData<Ayah> ayah = new MutableLiveData<>();

    public QuranRepository() {
        // This reads MyApp.context, so MyApp.onCreate must have run first. Every new repository
        // replaces the static database.
        database = QuranDatabase.getInstance(MyApp.context);
    }
}
