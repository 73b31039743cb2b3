/*
 * Shows one message built from a string resource, with the stored store's phone number filled in.
 */
package com.gallara.rxlocal.ui.ui.deviceAuth;

import android.os.Bundle;
import android.widget.TextView;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.location.RxLocalLocation;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocalmobile.R;

/**
 * The account has no e-mail or mobile number to send a verification code to, so this device can't
 * be authorized here: the user is asked to call the store.
 */
public class DeviceAuthUnavailableActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "DeviceAuthUnavailableActivity";
        // Reuses the plain message layout that ContactActivity also shows.
        setContentView(R.layout.activity_message);
        RxLocalLocation location = RxLocalPrefs.getSharedPrefs(this).getLocation();
        // When no store is stored, the message is built with an empty phone instead of failing on
        // a null location.
        String phone = location != null ? location.phoneNumber : "";
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.device_auth_unavailable, phone));
    }
}
