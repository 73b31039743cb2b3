/*
 * Reads the account's store from the shared preferences once, when the screen is created, and
 * shows it as six lines of text on the message layout.
 */
package com.gallara.rxlocal.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.location.RxLocalLocation;
import com.gallara.rxlocalmobile.R;

/**
 * The account's store: its name, address and phone.
 */
public class ContactActivity extends BaseSecureActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ContactActivity";
        // When the base class has already begun finishing the activity during super.onCreate,
        // nothing is laid out and the store is not read.
        if (isFinishing())
            return;
        setContentView(R.layout.activity_message);
        setTitle(R.string.contact);
        RxLocalLocation store = RxLocalPrefs.getSharedPrefs(this).getLocation();
        ((TextView) findViewById(R.id.text)).setText(String.format("%s\n%s\n%s, %s  %s\n%s", store.name,
                store.address, store.city, store.stateCode, store.zipCode, store.phoneNumber));
    }
}
