/*
 * Stores all reminders as one JSON array of strings under a single key, and each add reads the
 * whole list, appends to it and writes it back. One shared instance serves the process, built from
 * the application context on the first request.
 */
package com.gallara.rxlocal.reminder;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the user's reminders in a preferences file of their own, so that logging out keeps them.
 */
public class ReminderManager {
    private static final String PREFS_NAME = "reminders";
    private static final String REMINDERS_KEY = "reminders";

    private static ReminderManager sharedReminderManager = null;

    private final SharedPreferences prefs;

    private ReminderManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static ReminderManager getInstance(Context context) {
        if (sharedReminderManager == null)
            sharedReminderManager = new ReminderManager(context.getApplicationContext());
        return sharedReminderManager;
    }

    public List<String> getReminders() {
        List<String> reminders = new Gson().fromJson(prefs.getString(REMINDERS_KEY, null),
                new TypeToken<ArrayList<String>>() {}.getType());
        // With nothing stored, Gson gives null for a null string, so an empty mutable list is
        // returned and callers can always add to it.
        return reminders != null ? reminders : new ArrayList<String>();
    }

    public void addReminder(String text) {
        List<String> reminders = getReminders();
        reminders.add(text);
        // commit writes before returning, and appending keeps insertion order, so with ["A"]
        // stored, adding "B" stores ["A","B"].
        prefs.edit().putString(REMINDERS_KEY, new Gson().toJson(reminders)).commit();
    }
}
