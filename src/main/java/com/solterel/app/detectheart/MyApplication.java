package com.solterel.app.detectheart;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; keeps the application context for code that has no context of its own.
 */
public class MyApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
