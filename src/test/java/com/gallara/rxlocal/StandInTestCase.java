/*
 * Base for the UI tests. Before each test it clears cached static instances and starts a
 * PharmacyServer. It points the app's service URL at that server and rebuilds the object graph;
 * after the test it stops the server. The helpers build on each other: logIn fills the login
 * screen and clicks, awaitStarted polls for the next activity, and open builds it. verifyDevice
 * completes device verification with the code the server sent, and signIn then records terms on
 * the server and sets a PIN.
 */
package com.gallara.rxlocal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.gallara.rxlocal.reminder.ReminderManager;
import com.gallara.rxlocal.ui.ui.LoginActivity;
import com.gallara.rxlocal.ui.ui.deviceAuth.DeviceAuthVerifyIdentityActivity;
import com.gallara.rxlocalmobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.PharmacyServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: the stand-in server on a free port, the service URL pointed at it, the
 * static instances reset, and a wait for Retrofit callbacks on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {
    protected PharmacyServer server;
    protected RxLocalApp app;

    @Before
    public void startStandIn() throws Exception {
        // Nulls every static field whose type is its own class, so no instance cached by an
        // earlier test survives into this one.
        for (Class<?> c : new Class<?>[] {RxLocalPrefs.class, ReminderManager.class})
            for (Field f : c.getDeclaredFields())
                if (f.getType() == c) { f.setAccessible(true); f.set(null, null); }
        // Port 0 leaves the choice of a free port to the system.
        server = new PharmacyServer(0);
        app = (RxLocalApp) RuntimeEnvironment.getApplication();
        app.getSharedPreferences(AppConfig.PREFS_NAME, 0).edit().putString(AppConfig.SERVICE_URL_KEY, server.url()).commit();
        app.reloadObjectGraph();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (a server answer has landed). */
    protected void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of draining the main looper and sleeping 10 ms, about five seconds,
        // before the final assert fails with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Waits for the activity to start another one, and returns that intent. */
    protected Intent awaitStarted(Activity from) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // The array keeps the first intent found, because getNextStartedActivity removes it and a
        // later poll would return null.
        await(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Types the credentials on a new login screen and logs in. */
    protected LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editUsername)).setText(username);
        ((EditText) login.findViewById(R.id.editPassword)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    /** The seed account's first login on this device: the code the stand-in sent authorizes it. */
    protected void verifyDevice() throws Exception {
        DeviceAuthVerifyIdentityActivity verify = open(awaitStarted(logIn("jsmith", "secret1")));
        // The newest outbox message is assumed to end with the code; its last six characters are
        // typed into the verification field.
        String message = server.outbox.get(server.outbox.size() - 1).text;
        ((EditText) verify.findViewById(R.id.text)).setText(message.substring(message.length() - 6));
        verify.onSendClick(null);
        await(verify::isFinishing);
    }

    /** The seed account logged in on this device, terms accepted and PIN 1234 set. */
    protected RxLocalPrefs signIn() throws Exception {
        verifyDevice();
        server.account("jsmith").acceptedTermsId = "terms-2026-01";
        awaitStarted(logIn("jsmith", "secret1"));
        RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(app);
        // The PIN and logged-in flag are written directly instead of going through the PIN
        // creation screen.
        prefs.setPinNumber("1234");
        prefs.setIsLoggedIn(true);
        return prefs;
    }

    /** Opens the screen that the intent names, created, started and resumed. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The class is looked up by the intent's component name, so open works for any activity an
        // intent names; the cast to T is unchecked and fails at the caller if the type differs.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }
}
