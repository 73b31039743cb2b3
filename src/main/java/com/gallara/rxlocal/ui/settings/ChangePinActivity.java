/*
 * Validates a PIN and its repeat with PinCreateActivity.getPin, stores the PIN in preferences and
 * closes with a confirmation; no server call is made.
 */
package com.gallara.rxlocal.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocal.ui.ui.PinCreateActivity;
import com.gallara.rxlocalmobile.R;

/**
 * A new 4-digit PIN, typed twice, replaces the stored one.
 */
public class ChangePinActivity extends BaseSecureActivity {
    @InjectView(R.id.editPin) EditText mEditPin;
    @InjectView(R.id.editPinRepeat) EditText mEditPinRepeat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ChangePinActivity";
        setContentView(R.layout.activity_change_pin);
        ButterKnife.inject(this);
    }

    public void onSaveClick(View v) {
        // getPin has already set the error on the field at fault when it returns null.
        String pin = PinCreateActivity.getPin(this, mEditPin, mEditPinRepeat);
        if (pin == null)
            return;
        // The new PIN overwrites the stored one at once; the old PIN is not asked for.
        RxLocalPrefs.getSharedPrefs(this).setPinNumber(pin);
        Toast.makeText(this, R.string.pin_changed, Toast.LENGTH_LONG).show();
        finish();
    }
}
