/*
 * Enforces login and PIN unlock for every screen that extends it, unless a subclass returns false
 * from isSecure. onCreate sends a user who is not logged in to LoginActivity and honors a one-time
 * extra that asks for the PIN. onPause locks the app unless the screen is finishing. onResume
 * lifts the lock, or opens the PIN screen once the lock is older than LOCK_TIMEOUT_MS.
 */
package com.gallara.rxlocal.ui;

import android.content.Intent;
import android.os.Bundle;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.ui.ui.PinLoginActivity;

import java.util.Date;

/**
 * A screen only for a logged-in user who has unlocked the app with the PIN. Leaving the screen
 * locks the app; coming back after the lock timeout asks for the PIN again.
 */
public class BaseSecureActivity extends BaseActivity {
    /**
     * Five minutes: 5 × 60 × 1000 = 300000 ms.
     */
    public static final long LOCK_TIMEOUT_MS = 5 * 60 * 1000;
    private static final String REQUIRE_PIN_AUTH_KEY = "requirePinAuth";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!isSecure())
            return;
        if (!RxLocalPrefs.getSharedPrefs(this).getIsLoggedIn()) {
            goHome(HomeType.Login);
        } else if (getIntent().getBooleanExtra(REQUIRE_PIN_AUTH_KEY, false)) {
            // The extra is removed so that this intent asks for the PIN only once.
            getIntent().removeExtra(REQUIRE_PIN_AUTH_KEY);
            startActivity(new Intent(this, PinLoginActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(this);
        if (!isSecure() || !prefs.getIsLocked())
            return;
        // With the lock set at t, resuming at t + 301000 ms is past 300000, so the PIN screen
        // opens; resuming at t + 299000 just lifts the lock.
        if (new Date().getTime() - prefs.getLockedTime() > LOCK_TIMEOUT_MS)
            startActivity(new Intent(this, PinLoginActivity.class));
        else
            prefs.setLockStatus(false, getActivityName(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing screen does not set the lock, so finishing back to another screen of the app
        // is not treated as leaving.
        if (isSecure() && !isFinishing())
            RxLocalPrefs.getSharedPrefs(this).setLockStatus(true, getActivityName(this));
    }

    /** Whether this screen needs a logged-in, unlocked user. */
    protected boolean isSecure() {
        return true;
    }
}
