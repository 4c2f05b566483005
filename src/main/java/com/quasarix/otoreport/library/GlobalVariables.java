/*
 * Application subclass that keeps the last activity passed to setCurrentActivity. MainActivity
 * casts the application context to this class, so the manifest must name it as the application.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;

/** The application class: remembers the activity in front. */
public class GlobalVariables extends Application {
    private Activity currentActivity;

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
