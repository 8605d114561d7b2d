/*
 * Stores the application context in a static field during onCreate, so code without a context can
 * reach it. The field is null before onCreate runs.
 */
package com.dallelio.main.dbms;

import android.app.Application;
import android.content.Context;

/**
 * The application. Keeps its context for the view models, which have none of their own.
 */
public class MyApp extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
