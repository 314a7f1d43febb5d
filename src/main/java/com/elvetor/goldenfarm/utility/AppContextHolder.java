package com.elvetor.goldenfarm.utility;

import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own. The Application
 * initialises it once at start-up.
 */
public class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private Context context;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
