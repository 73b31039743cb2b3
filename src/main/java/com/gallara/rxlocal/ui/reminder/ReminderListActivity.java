/*
 * Shows the reminders from the app's ReminderManager in a plain list and adds new ones through a
 * dialog with a free-text field. After each save the adapter is rebuilt from the manager, so the
 * list shows what the manager returns after the change.
 */
package com.gallara.rxlocal.ui.reminder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.reminder.ReminderManager;
import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocalmobile.R;

/**
 * The user's reminders; the menu adds one.
 */
public class ReminderListActivity extends BaseSecureActivity {
    /**
     * Taken from the application object, so the list and the dialog share one manager.
     */
    private ReminderManager reminderManager;
    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ReminderListActivity";
        setContentView(R.layout.activity_list);
        setTitle(R.string.reminders);
        reminderManager = RxLocalApp.from(this).getReminderManager();
        listView = (ListView) findViewById(R.id.listView);
        showReminders();
    }

    /**
     * Replaces the adapter rather than updating it, so whatever getReminders returns after a
     * change is shown.
     */
    private void showReminders() {
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, reminderManager.getReminders()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mi = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.add_reminder);
        MenuItemCompat.setShowAsAction(mi, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A new field for each dialog; the final reference lets the save listener read it.
        final EditText text = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.add_reminder)
                .setView(text)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed as typed, without trimming or any check.
                        reminderManager.addReminder(text.getText().toString());
                        showReminders();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
        return true;
    }
}
