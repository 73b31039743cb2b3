/*
 * Checks the main menu and the screens reached from it: the pickup alert, button targets,
 * reminders, PIN and password changes, store change and logout from settings. Tests that need no
 * server set the logged-in flag so the secure screens open. Tests that call the server run signIn
 * first.
 */
package com.gallara.rxlocal.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.StandInTestCase;
import com.gallara.rxlocal.ui.patient.PatientListActivity;
import com.gallara.rxlocal.ui.registration.ChangeStoreActivity;
import com.gallara.rxlocal.ui.reminder.ReminderListActivity;
import com.gallara.rxlocal.ui.settings.ChangePasswordActivity;
import com.gallara.rxlocal.ui.settings.ChangePinActivity;
import com.gallara.rxlocal.ui.settings.SettingsActivity;
import com.gallara.rxlocal.ui.ui.PinLoginActivity;
import com.gallara.rxlocal.ui.ui.PinCreateActivity;
import com.gallara.rxlocalmobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuTest extends StandInTestCase {
    /**
     * Marks the user logged in so the menu does not redirect to login, then starts it with the
     * pickup time and pickup flag as extras.
     */
    private MainMenuActivity mainMenu(long pickupTime, boolean isPickup) {
        RxLocalPrefs.getSharedPrefs(app).setIsLoggedIn(true);
        Intent intent = new Intent(app, MainMenuActivity.class)
                .putExtra(MainMenuActivity.INTENT_EXTRA_PICKUP_TIME, pickupTime)
                .putExtra(MainMenuActivity.INTENT_EXTRA_IS_PICKUP, isPickup);
        return Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
    }

    @Test
    public void pickupAlertShowsOnlyForPickup() {
        // A fixed instant; the expected text uses the same pattern and default time zone, so the
        // check holds in any zone.
        Date pickup = new Date(1790000000000L);
        mainMenu(pickup.getTime(), false);
        // The menu built with isPickup false must show no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        mainMenu(pickup.getTime(), true);
        String expected = new SimpleDateFormat("MM/dd/yyyy h:mm a").format(pickup);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(expected));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainMenuActivity menu = mainMenu(0, true);
        // Buttons are taken as the settings button's siblings in layout order; other children are
        // skipped.
        ViewGroup buttons = (ViewGroup) menu.findViewById(R.id.btnSettings).getParent();
        List<String> opened = new ArrayList<String>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button) {
                buttons.getChildAt(i).performClick();
                // Each click must start its activity at once, and the list must match exactly, so
                // adding or reordering a button breaks this test.
                opened.add(shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            }
        }
        assertEquals(Arrays.asList(ContactActivity.class.getName(), PatientListActivity.class.getName(),
                ReminderListActivity.class.getName(), SettingsActivity.class.getName()), opened);
    }

    @Test
    public void reminderAddedIsListedAgain() {
        RxLocalPrefs.getSharedPrefs(app).setIsLoggedIn(true);
        ReminderListActivity reminders = Robolectric.buildActivity(ReminderListActivity.class).setup().get();
        // Menu item 0 opens a dialog whose view is an EditText for the reminder text.
        shadowOf(reminders).clickMenuItem(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Take Lisinopril at 8");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work posted by the positive button finishes before prefs are
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        // A reminder that is still listed after clear() and a fresh screen was stored somewhere
        // clear() does not touch.
        RxLocalPrefs.getSharedPrefs(app).clear();
        RxLocalPrefs.getSharedPrefs(app).setIsLoggedIn(true);
        ListView list = Robolectric.buildActivity(ReminderListActivity.class).setup().get().findViewById(R.id.listView);
        assertEquals("Take Lisinopril at 8", list.getAdapter().getItem(0));
    }

    @Test
    public void changedPinUnlocksAndOldOneDoesNot() {
        RxLocalPrefs.getSharedPrefs(app).setIsLoggedIn(true);
        RxLocalPrefs.getSharedPrefs(app).setPinNumber("1234");
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.editPin)).setText("9876");
        ((EditText) change.findViewById(R.id.editPinRepeat)).setText("9876");
        change.onSaveClick(null);
        assertTrue(change.isFinishing());

        // The PIN screen checks as text is set, with no click; the old PIN leaves it open and the
        // new one finishes it.
        PinLoginActivity pinLogin = Robolectric.buildActivity(PinLoginActivity.class).setup().get();
        ((EditText) pinLogin.findViewById(R.id.txtMaster)).setText("1234");
        assertFalse(pinLogin.isFinishing());
        ((EditText) pinLogin.findViewById(R.id.txtMaster)).setText("9876");
        assertTrue(pinLogin.isFinishing());
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        signIn();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) change.findViewById(R.id.editNewPassword)).setText("new-secret");
        ((EditText) change.findViewById(R.id.editNewPasswordRepeat)).setText("other");
        change.onSaveClick(null);
        assertEquals(change.getString(R.string.password_match_error), ((EditText) change.findViewById(R.id.editNewPasswordRepeat)).getError());
        ((EditText) change.findViewById(R.id.editNewPasswordRepeat)).setText("new-secret");
        change.onSaveClick(null);
        // Waits until the server has accepted the new password before logging out locally.
        await(change::isFinishing);

        RxLocalPrefs.getSharedPrefs(app).setIsLoggedIn(false);
        Intent next = awaitStarted(logIn("jsmith", "new-secret"));
        // With the device verified and terms accepted by signIn, login with the new password goes
        // on to PIN creation.
        assertEquals(PinCreateActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changedStoreShowsOnContact() throws Exception {
        signIn();
        ChangeStoreActivity change = Robolectric.buildActivity(ChangeStoreActivity.class).setup().get();
        ListView stores = change.findViewById(R.id.listView);
        await(() -> stores.getAdapter() != null);
        // Picking list item 1 must make the server record store 102 for the account.
        shadowOf(stores).performItemClick(1);
        await(change::isFinishing);
        assertEquals("102", server.account("jsmith").storeId);
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // A new ContactActivity built after the change must start its text with the new store's
        // name.
        assertTrue(((TextView) contact.findViewById(R.id.text)).getText().toString().startsWith("Lakeside Pharmacy"));
    }

    @Test
    public void settingsLogOutClearsTheSession() {
        RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(app);
        prefs.setIsLoggedIn(true);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Settings list row 4 is logout, which asks for confirmation before acting.
        shadowOf((ListView) settings.get().findViewById(R.id.listView)).performItemClick(4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reuses PinLockTest's checks: the login intent, the cleared task flag, and the logged-out
        // flag both in memory and in storage.
        PinLockTest.assertLoggedOut(settings.get(), prefs);
    }
}
