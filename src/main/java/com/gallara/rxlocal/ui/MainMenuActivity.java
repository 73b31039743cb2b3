/*
 * Shows the main menu with the action bar hidden. When the activity is started with a pickup time,
 * it opens a dialog saying when the refill will be ready. Each menu handler starts the matching
 * contact, patient, reminder or settings screen. All but settings log the choice first. Only the
 * settings button is bound through ButterKnife.
 */
package com.gallara.rxlocal.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallara.rxlocal.ui.patient.PatientListActivity;
import com.gallara.rxlocal.ui.reminder.ReminderListActivity;
import com.gallara.rxlocal.ui.settings.SettingsActivity;
import com.gallara.rxlocalmobile.R;
import com.gallara.util.RxLocalLogger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainMenuActivity extends BaseSecureActivity {
    private final int MENU_POS_LOGOUT = 4;
    private final int MENU_POS_CHANGE_INFO = 2;
    private final int MENU_POS_CHANGE_STORE = 3;
    public static final String INTENT_EXTRA_PICKUP_TIME = "PickupTime";
    public static final String INTENT_EXTRA_IS_PICKUP = "IsPickup";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);

        setTitle(R.string.template_app_name);

        // Injection has to come after setContentView, because the settings button is looked up in
        // the inflated layout.
        ButterKnife.inject(this);
        getSupportActionBar().hide();

        long pickupTimeMillis = getIntent().getLongExtra(INTENT_EXTRA_PICKUP_TIME, 0);
        // IsPickup defaults to true, so a caller that supplies only a pickup time still gets the
        // alert. A time of 0 or less, which includes a missing extra, shows nothing.
        boolean isPickup = getIntent().getBooleanExtra(INTENT_EXTRA_IS_PICKUP, true);

        if(isPickup && pickupTimeMillis > 0) {
            Date pickupTime = new Date(pickupTimeMillis);
            showPickupTimeAlert(pickupTime);
        }
    }

    private void showPickupTimeAlert(Date pickup) {
        // The date in MM/dd/yyyy and the 12-hour time in h:mm a are joined with a space, then
        // placed into the refill_ready_at template.
        String pickupDate = new SimpleDateFormat("MM/dd/yyyy").format(pickup);
        String pickupTime = new SimpleDateFormat("h:mm a").format(pickup);

        String message = String.format(getString(R.string.refill_ready_at), String.format("%s %s", pickupDate, pickupTime));

        AlertDialog.Builder alert = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.refill_was_submitted))
                .setMessage(message)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
        alert.show();
    }

    public void onContactClick(View v) {
        Intent i = new Intent(this, ContactActivity.class);
        RxLocalLogger.log("Contact Us selected on main menu.");
        startActivity(i);
    }

    public void onRefillClick(View v) {
        Intent i = new Intent(this, PatientListActivity.class);
        RxLocalLogger.log("Refills selected on main menu.");
        startActivity(i);
    }

    public void onRemindersClick(View v) {
        RxLocalLogger.log("Reminders selected on main menu.");
        Intent i = new Intent(this, ReminderListActivity.class);
        startActivity(i);
    }

    /**
     * MainMenuActivity$$ViewInjector attaches this method to btnSettings. It opens settings
     * without logging, unlike the other menu handlers.
     */
    @OnClick(R.id.btnSettings)
    public void onSettingsClick(View v) {

        Intent i = new Intent(this, SettingsActivity.class);
        startActivity(i);
    }
}
