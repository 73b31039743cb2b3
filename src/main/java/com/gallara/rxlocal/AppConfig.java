/*
 * Reads the service URL from its own preferences file and falls back to the default_service_url
 * string resource when none is stored. ServiceModule builds its REST adapter from this value, and
 * the debug settings screen writes it.
 */
package com.gallara.rxlocal;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallara.rxlocalmobile.R;

/**
 * The app's settings that are not the user's: where the pharmacy's server is. They live in their
 * own preferences file, so logging out (which clears the default one) keeps them.
 */
public class AppConfig {
    public static final String PREFS_NAME = "appConfig";
    public static final String SERVICE_URL_KEY = "serviceUrl";

    private final Context context;

    public AppConfig(Context context) {
        // Only the application context is kept, so holding an AppConfig never keeps an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    public String getServiceUrl() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(SERVICE_URL_KEY, context.getString(R.string.default_service_url));
    }
}
