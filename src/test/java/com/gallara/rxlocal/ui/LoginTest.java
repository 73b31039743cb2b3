package com.gallara.rxlocal.ui;

import android.app.Activity;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.widget.EditText;
import android.widget.TextView;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.StandInTestCase;
import com.gallara.rxlocal.auth.TermsOfUseActivity;
import com.gallara.rxlocal.preferences.RxLocalPreferenceActivity;
import com.gallara.rxlocal.ui.ui.ForgotActivity;
import com.gallara.rxlocal.ui.ui.LoginActivity;
import com.gallara.rxlocal.ui.ui.PinCreateActivity;
import com.gallara.rxlocal.ui.ui.deviceAuth.DeviceAuthUnavailableActivity;
import com.gallara.rxlocal.ui.ui.deviceAuth.DeviceAuthVerifyIdentityActivity;
import com.gallara.rxlocalmobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.PharmacyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StandInTestCase {
    /** Logs in, answers the terms screen as the user chooses, and hands its result to login. */
    private Intent answerTerms(boolean accept) throws Exception {
        LoginActivity login = logIn("jsmith", "secret1");
        // Callers have already verified the device, so the first activity that login starts is the
        // terms screen.
        Intent termsIntent = awaitStarted(login);
        TermsOfUseActivity terms = open(termsIntent);
        // Polls until the accept button exists, since the terms view is not ready as soon as setup
        // returns.
        await(() -> terms.findViewById(R.id.accept) != null);
        terms.findViewById(accept ? R.id.accept : R.id.cancel).performClick();
        await(terms::isFinishing);
        // Robolectric does not deliver the terms result to login by itself, so its result code is
        // handed over here; login then starts the next screen.
        shadowOf(login).receiveResult(termsIntent, shadowOf(terms).getResultCode(), null);
        return awaitStarted(login);
    }

    @Test
    public void firstLoginVerifiesDeviceAcceptsTermsAndCreatesPin() throws Exception {
        verifyDevice();
        Intent pinIntent = answerTerms(true);
        PinCreateActivity pinCreate = open(pinIntent);
        ((EditText) pinCreate.findViewById(R.id.editPin)).setText("4321");
        ((EditText) pinCreate.findViewById(R.id.editPinRepeat)).setText("4321");
        pinCreate.onSaveClick(null);

        // The started activity is read straight after the save, so PIN creation must start the
        // main menu synchronously.
        assertEquals(MainMenuActivity.class.getName(), shadowOf(pinCreate).getNextStartedActivity().getComponent().getClassName());
        RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(app);
        assertTrue(prefs.getIsLoggedIn() && prefs.isPinValid("4321"));
        assertEquals("John Smith", prefs.getAuthorizedPatientsForDevice().get(0).patientName);
        // The terms id recorded on the server shows the acceptance reached the server, not only
        // local storage.
        assertEquals("terms-2026-01", server.account("jsmith").acceptedTermsId);
    }

    @Test
    public void pinCreationRejectsShortOrMismatchedPins() {
        // No login is needed, since the PIN rules are checked before anything is saved.
        PinCreateActivity pinCreate = Robolectric.buildActivity(PinCreateActivity.class).setup().get();
        EditText pin = pinCreate.findViewById(R.id.editPin);
        EditText repeat = pinCreate.findViewById(R.id.editPinRepeat);
        pin.setText("123");
        pinCreate.onSaveClick(null);
        assertEquals(pinCreate.getString(R.string.pin_length_error), pin.getError().toString());
        pin.setText("1234");
        repeat.setText("1235");
        pinCreate.onSaveClick(null);
        assertEquals(pinCreate.getString(R.string.pin_match_error), repeat.getError().toString());
        assertFalse(RxLocalPrefs.getSharedPrefs(app).getIsLoggedIn());
    }

    @Test
    public void emptyFieldsAreMarkedAndWrongPasswordShowsError() throws Exception {
        // Empty fields are rejected locally: both fields get the error, no toast appears and no
        // token is stored.
        LoginActivity login = logIn("", "");
        assertEquals(login.getString(R.string.empty_field_error), ((EditText) login.findViewById(R.id.editUsername)).getError().toString());
        assertEquals(login.getString(R.string.empty_field_error), ((EditText) login.findViewById(R.id.editPassword)).getError().toString());
        assertNull(ShadowToast.getLatestToast());
        assertNull(RxLocalPrefs.getSharedPrefs(app).getSecurityToken());

        // A second, separate login screen; its server error toast is the one the assert reads.
        logIn("jsmith", "wrong");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(login.getString(R.string.error_1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void declinedTermsLogOut() throws Exception {
        verifyDevice();
        Intent next = answerTerms(false);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(RxLocalPrefs.getSharedPrefs(app).getSecurityToken());
        assertEquals(server.url(), app.getAppConfig().getServiceUrl());
    }

    @Test
    public void wrongVerificationCodeShowsError() throws Exception {
        // Without verifyDevice first, login leads straight to identity verification.
        DeviceAuthVerifyIdentityActivity verify = open(awaitStarted(logIn("jsmith", "secret1")));
        ((EditText) verify.findViewById(R.id.text)).setText("wrong");
        verify.onSendClick(null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(verify.getString(R.string.error_3), ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the screen open for another try.
        assertFalse(verify.isFinishing());
    }

    @Test
    public void accountWithoutEmailOrPhoneCannotAuthorizeDevice() throws Exception {
        // With neither email nor phone on the account, login opens the unavailable screen instead
        // of verification.
        server.account("jsmith").email = null;
        server.account("jsmith").phone = null;
        Activity unavailable = open(awaitStarted(logIn("jsmith", "secret1")));
        assertTrue(unavailable instanceof DeviceAuthUnavailableActivity);
        assertTrue(((TextView) unavailable.findViewById(R.id.text)).getText().toString().contains("217-555-0100"));
    }

    @Test
    public void forgotPasswordSendsANewPasswordThatLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forgot).performClick();
        // Item 1 of the forgot dialog is the choice that opens ForgotActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ForgotActivity forgot = open(shadowOf(login).getNextStartedActivity());
        ((EditText) forgot.findViewById(R.id.text)).setText("jsmith");
        forgot.onSendClick(null);
        await(forgot::isFinishing);

        String message = server.outbox.get(0).text;
        // The new password is taken as the last space-separated word of the first outbox message.
        String password = message.substring(message.lastIndexOf(' ') + 1);
        Intent next = awaitStarted(logIn("jsmith", password));
        // The new password gets past the credential check to device verification, which this
        // device still needs.
        assertEquals(DeviceAuthVerifyIdentityActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void changedServiceUrlTakesEffectOnNextLogin() throws Exception {
        PharmacyServer other = new PharmacyServer(0);
        try {
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            RxLocalPreferenceActivity settings = Robolectric.buildActivity(RxLocalPreferenceActivity.class).setup().get();
            ((EditTextPreference) settings.findPreference("serviceUrl")).setText(other.url());
            // Pausing and resuming the login screen is what makes it pick up the URL changed in
            // settings.
            login.pause().resume();
            ((EditText) login.get().findViewById(R.id.editUsername)).setText("jsmith");
            ((EditText) login.get().findViewById(R.id.editPassword)).setText("secret1");
            login.get().findViewById(R.id.login).performClick();
            awaitStarted(login.get());
            // Login on an unverified device leaves one outbox message, so the counts show that
            // only the new server was called.
            assertEquals(1, other.outbox.size());
            assertEquals(0, server.outbox.size());
        } finally {
            other.stop();
        }
    }
}
