/*
 * Checks the PIN lock and logout paths. Covered are unlocking with the right PIN, logout after two
 * wrong ones, the logout menu and the requirePinAuth extra. Also covered are the lock timeout on
 * return to a screen and the redirect for a logged-out user. Each test starts logged in with PIN
 * 1234, and assertLoggedOut is shared with MainMenuTest.
 */
package com.gallara.rxlocal.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.StandInTestCase;
import com.gallara.rxlocal.ui.ui.LoginActivity;
import com.gallara.rxlocal.ui.ui.PinLoginActivity;
import com.gallara.rxlocalmobile.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PinLockTest extends StandInTestCase {
    private RxLocalPrefs prefs;

    /**
     * Runs after the base class setup, so prefs comes from the freshly reset instance.
     */
    @Before
    public void logInWithPin() {
        prefs = RxLocalPrefs.getSharedPrefs(app);
        prefs.setPinNumber("1234");
        prefs.setIsLoggedIn(true);
    }

    /**
     * Setting all four digits at once is enough to trigger the PIN check.
     */
    private static void typePin(PinLoginActivity pinLogin, String pin) {
        ((EditText) pinLogin.findViewById(R.id.txtMaster)).setText(pin);
    }

    static void assertLoggedOut(android.app.Activity from, RxLocalPrefs prefs) {
        Intent login = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set so the secure screens are removed from the back
        // stack behind login.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(prefs.getIsLoggedIn());
        // A new RxLocalPrefs proves the logged-out state was written to storage, not only to this
        // instance.
        assertFalse(new RxLocalPrefs(from).getIsLoggedIn());
    }

    @Test
    public void rightPinUnlocksAfterOneWrongOne() {
        // Locks the app first, so the test can check that the right PIN clears the lock.
        prefs.setLockStatus(true, "MainMenuActivity");
        PinLoginActivity pinLogin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        typePin(pinLogin, "1111");
        assertEquals(pinLogin.getString(R.string.pin_incorrect_error), ShadowToast.getTextOfLatestToast());
        // A wrong PIN empties the digit fields for the next try.
        assertEquals("", ((EditText) pinLogin.findViewById(R.id.editPinChar1)).getText().toString());
        assertFalse(pinLogin.isFinishing());
        typePin(pinLogin, "1234");
        assertTrue(pinLogin.isFinishing());
        assertFalse(prefs.getIsLocked());
    }

    @Test
    public void twoWrongPinsLogOut() {
        PinLoginActivity pinLogin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        typePin(pinLogin, "1111");
        typePin(pinLogin, "2222");
        assertLoggedOut(pinLogin, prefs);
    }

    @Test
    public void logoutMenuAsksFirst() {
        PinLoginActivity pinLogin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        shadowOf(pinLogin).clickMenuItem(R.id.logout);
        // Choosing logout only shows a confirm dialog; the user stays logged in until it is
        // accepted.
        assertTrue(prefs.getIsLoggedIn());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertLoggedOut(pinLogin, prefs);
    }

    @Test
    public void requirePinAuthOpensPinScreen() {
        Intent intent = new Intent(app, MainMenuActivity.class).putExtra("requirePinAuth", true);
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
        assertEquals(PinLoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockTimeoutOpensPinScreenButShortAbsenceDoesNot() throws Exception {
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        menu.pause().stop();
        assertTrue(prefs.getIsLocked());
        menu.restart().start().resume();
        // Returning within the timeout unlocks without starting the PIN screen.
        assertNull(shadowOf(menu.get()).getNextStartedActivity());
        assertFalse(prefs.getIsLocked());

        menu.pause().stop();
        Method save = RxLocalPrefs.class.getDeclaredMethod("savePreference", String.class, String.class);
        save.setAccessible(true);
        // Writes lockTimeSeconds through the private savePreference with a value LOCK_TIMEOUT_MS
        // plus one second before now, so the next resume treats the timeout as passed.
        save.invoke(prefs, "lockTimeSeconds", Long.toString(System.currentTimeMillis() - BaseSecureActivity.LOCK_TIMEOUT_MS - 1000));
        menu.restart().start().resume();
        assertEquals(PinLoginActivity.class.getName(), shadowOf(menu.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secureScreenSendsLoggedOutUserToLogin() {
        prefs.clear();
        // After clear the user is logged out, so the secure menu redirects to login and finishes
        // itself.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
