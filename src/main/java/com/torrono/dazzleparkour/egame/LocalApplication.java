package com.torrono.dazzleparkour.egame;

import android.app.Application;
import android.content.Context;

/**
 * The game's Application: keeps the application context for code that has no context of its own.
 */
public class LocalApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
