/*
 * Covers RxLocalPrefs storage and ServiceResult error text without calling the server. The first
 * test writes each kind of value and checks that no raw default-preference value shows it in plain
 * form. It then reads every value back through a second instance and clears them. The second test
 * checks how error codes become message lines.
 */
package com.gallara.rxlocal;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gallara.rxlocal.location.RxLocalLocation;
import com.gallara.rxlocal.security.SecurityToken;
import com.gallara.rxlocal.service.contract.ServiceResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @Test
    public void prefsAreEncryptedAndReadBackByANewInstance() {
        RxLocalPrefs prefs = new RxLocalPrefs(RuntimeEnvironment.getApplication());
        SecurityToken token = new SecurityToken();
        token.token = "tok-123";
        prefs.setSecurityToken(token);
        prefs.setLogonName("jsmith");
        RxLocalLocation location = new RxLocalLocation();
        location.phoneNumber = "217-555-0100";
        prefs.setLocation(location);
        prefs.setIsLoggedIn(true);
        prefs.setPinNumber("1234");

        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Every raw value in the default preferences is checked, so a setter that stored the logon
        // name or token in plain text, or stored a bare "1", fails here.
        for (Object value : stored.getAll().values())
            assertFalse(value.toString().contains("jsmith") || value.toString().contains("tok-123") || value.equals("1"));

        // A new instance has nothing cached in memory, so these reads prove the values survive the
        // trip through storage and decryption.
        RxLocalPrefs again = new RxLocalPrefs(RuntimeEnvironment.getApplication());
        assertEquals("tok-123", again.getSecurityToken().token);
        assertEquals("jsmith", again.getLogonName());
        assertEquals("217-555-0100", again.getLocation().phoneNumber);
        assertTrue(again.getIsLoggedIn());
        assertTrue(again.isPinValid("1234"));
        assertFalse(again.isPinValid("1243"));

        again.clear();
        RxLocalPrefs cleared = new RxLocalPrefs(RuntimeEnvironment.getApplication());
        // Both the instance that cleared and a fresh one built afterwards must report logged out.
        assertFalse(again.getIsLoggedIn() || cleared.getIsLoggedIn());
        assertNull(cleared.getSecurityToken());
    }

    @Test
    public void stringForErrorsJoinsKnownCodesThenTheExtraText() {
        ServiceResult result = new ServiceResult();
        // Three codes yield only two message lines in the expected text, so one of them adds
        // nothing; the extra text follows after an empty line.
        result.errorCodes = Arrays.asList(1, -1, 42);
        result.errorAdditionalText = "Try later.";
        assertEquals("The username or password is wrong.\nYour session has expired. Please log in again.\n\nTry later.",
                result.stringForErrors(RuntimeEnvironment.getApplication()));
    }
}
