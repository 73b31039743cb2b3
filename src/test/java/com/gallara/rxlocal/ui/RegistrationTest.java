/*
 * Robolectric tests of registration run from the state list through the store list, step 2
 * (username and passwords) and step 3 (email), ending at login and device verification. The step2
 * helper starts Step2Activity directly with a RegistrationParcel for "IL" and store "101". This
 * lets the second test check step 2's field errors and the taken-username answer without the
 * screens before it.
 */
package com.gallara.rxlocal.ui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.gallara.rxlocal.StandInTestCase;
import com.gallara.rxlocal.register.RegistrationParcel;
import com.gallara.rxlocal.ui.registration.ChangeStoreActivity;
import com.gallara.rxlocal.ui.registration.StateListActivity;
import com.gallara.rxlocal.ui.registration.Step2Activity;
import com.gallara.rxlocal.ui.registration.Step3Activity;
import com.gallara.rxlocal.ui.ui.LoginActivity;
import com.gallara.rxlocal.ui.ui.deviceAuth.DeviceAuthVerifyIdentityActivity;
import com.gallara.rxlocalmobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends StandInTestCase {
    /**
     * Fills the three fields and calls loadNext(), then returns the activity so the caller can
     * read field errors, toasts or the next started activity.
     */
    private Step2Activity step2(String username, String password, String repeat) {
        RegistrationParcel registration = new RegistrationParcel();
        registration.stateCode = "IL";
        registration.storeId = "101";
        Intent intent = new Intent(app, Step2Activity.class).putExtra(ChangeStoreActivity.ARG_REGISTRATION, registration);
        Step2Activity step2 = Robolectric.buildActivity(Step2Activity.class, intent).setup().get();
        ((EditText) step2.findViewById(R.id.editUsername)).setText(username);
        ((EditText) step2.findViewById(R.id.editPassword)).setText(password);
        ((EditText) step2.findViewById(R.id.editpasswordRepeat)).setText(repeat);
        step2.loadNext();
        return step2;
    }

    @Test
    public void newUserRegistersThroughAllStepsAndCanLogIn() throws Exception {
        StateListActivity states = Robolectric.buildActivity(StateListActivity.class).setup().get();
        // Row 12 is expected to be a state with exactly two stores; picking index 1 must end in
        // storeId "102" on the saved account, as checked below.
        shadowOf((ListView) states.findViewById(R.id.listView)).performItemClick(12);
        ChangeStoreActivity stores = open(shadowOf(states).getNextStartedActivity());
        ListView storeList = stores.findViewById(R.id.listView);
        // The store list fills only after the server answers, so the adapter is awaited before it
        // is counted.
        await(() -> storeList.getAdapter() != null);
        assertEquals(2, storeList.getAdapter().getCount());
        shadowOf(storeList).performItemClick(1);

        Step2Activity step2 = open(shadowOf(stores).getNextStartedActivity());
        ((EditText) step2.findViewById(R.id.editUsername)).setText("ann");
        ((EditText) step2.findViewById(R.id.editPassword)).setText("pw-ann");
        ((EditText) step2.findViewById(R.id.editpasswordRepeat)).setText("pw-ann");
        step2.loadNext();
        Step3Activity step3 = open(awaitStarted(step2));
        ((EditText) step3.findViewById(R.id.editEmail)).setText("ann@example.com");
        step3.onSaveClick(null);
        // Saving step 3 must lead to LoginActivity; the new account is then looked up on the
        // server by username.
        assertEquals(LoginActivity.class.getName(), awaitStarted(step3).getComponent().getClassName());
        assertEquals("102", server.account("ann").storeId);

        // The new account has no authorized device yet, so login is expected to go on to device
        // verification.
        Intent next = awaitStarted(logIn("ann", "pw-ann"));
        assertEquals(DeviceAuthVerifyIdentityActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void step2ChecksPasswordsAndUsernameBeforeGoingOn() throws Exception {
        // A password of only a space counts as empty, and a mismatch is flagged on the repeat
        // field. Neither case may show a toast, which the null check after both confirms.
        Step2Activity blank = step2("bob", " ", " ");
        assertEquals(blank.getString(R.string.empty_field_error), ((EditText) blank.findViewById(R.id.editPassword)).getError());
        Step2Activity mismatch = step2("bob", "pw1", "pw2");
        assertEquals(mismatch.getString(R.string.password_match_error), ((EditText) mismatch.findViewById(R.id.editpasswordRepeat)).getError());
        assertNull(ShadowToast.getLatestToast());

        // "jsmith" is expected to be taken: an error_2 toast appears, no next step starts, and the
        // earlier "bob" attempts created no account.
        Step2Activity taken = step2("jsmith", "pw1", "pw1");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(taken.getString(R.string.error_2), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(taken).getNextStartedActivity());
        assertNull(server.account("bob"));
    }
}
