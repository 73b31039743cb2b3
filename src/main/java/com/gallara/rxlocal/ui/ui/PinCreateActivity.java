/*
 * Creates the PIN that ends a login: a valid PIN is stored, the logged-in flag is set and the main
 * menu opens. Its static getPin does the checking and is shared with ChangePinActivity.
 */
package com.gallara.rxlocal.ui.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocalmobile.R;

/**
 * The last step of a login: a 4-digit PIN typed twice. It is stored, the user is logged in and
 * the main menu opens.
 */
public class PinCreateActivity extends BaseActivity {
    private EditText mEditPin;
    private EditText mEditPinRepeat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "PinCreateActivity";
        // Same layout as ChangePinActivity, so the same editPin and editPinRepeat ids are found.
        setContentView(R.layout.activity_change_pin);
        mEditPin = (EditText) findViewById(R.id.editPin);
        mEditPinRepeat = (EditText) findViewById(R.id.editPinRepeat);
    }

    public void onSaveClick(View v) {
        String pin = getPin(this, mEditPin, mEditPinRepeat);
        if (pin == null)
            return;
        RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(this);
        // The PIN is stored before the logged-in flag is set, so a user marked logged in has a
        // PIN.
        prefs.setPinNumber(pin);
        prefs.setIsLoggedIn(true);
        goHome(HomeType.MainMenu);
    }

    /**
     * The PIN when it is 4 digits and the repeat matches it; else null, with the error shown on
     * the field at fault.
     */
    public static String getPin(Context context, EditText pinField, EditText repeatField) {
        String pin = pinField.getText().toString();
        // Exactly four ASCII digits: '1234' passes; '123', '12345' and '12a4' fail.
        if (!pin.matches("\\d{4}")) {
            pinField.setError(context.getString(R.string.pin_length_error));
            return null;
        }
        // The repeat is compared only after the PIN itself has passed, so at most one field gets
        // an error per call.
        if (!pin.equals(repeatField.getText().toString())) {
            repeatField.setError(context.getString(R.string.pin_match_error));
            return null;
        }
        return pin;
    }
}
