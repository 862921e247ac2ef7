package com.qx.commonlib.base;

import android.app.Application;
import android.content.Context;

/** Keeps the application context for code that has none of its own. */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this has run.
        context = this;
    }

    public static Context getContext() {
        return context;
    }
}
