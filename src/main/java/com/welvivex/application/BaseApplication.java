package com.welvivex.application;

import android.app.Application;

/**
 * The app's application object, reachable from code that has no Context of its own.
 */
public class BaseApplication extends Application
{
    private static BaseApplication instance;

    public static BaseApplication getInstance()
    {
        // Null until onCreate has run, or when another Application class is in use.
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }
}
