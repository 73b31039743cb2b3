/*
 * Shows the debug preference screen on AppConfig's preference file and listens for changes while
 * the activity lives. Only a change to the service URL key rebuilds the object graph.
 */
package com.gallara.rxlocal.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.gallara.rxlocal.AppConfig;
import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocalmobile.R;

/**
 * Debug settings: the service URL that AppConfig reads. A change rebuilds the object graph, so
 * the services talk to the new URL.
 */
public class RxLocalPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before addPreferencesFromResource, or the screen's keys would be read and
        // written in the default preferences file.
        getPreferenceManager().setSharedPreferencesName(AppConfig.PREFS_NAME);
        addPreferencesFromResource(R.xml.preferences);
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // This pairs with the registration in onCreate, so no change after the screen is destroyed
        // reaches this activity.
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (AppConfig.SERVICE_URL_KEY.equals(key))
            RxLocalApp.from(this).reloadObjectGraph();
    }
}
