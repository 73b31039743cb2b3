/*
 * Robolectric tests drive the refill screens against the PharmacyServer held in server. The first
 * test opens pickup options for the first patient, checks the loaded fields and the
 * delivery/pickup switch, and submits. It then compares the refill the server recorded with the
 * extras sent to the main menu, and checks that a second visit shows the recently-submitted
 * warning. The second test saves a patient twice, first with a date of birth that is refused and
 * then with one that is accepted. The third stops the server so the load fails, then brings up a
 * new server on the same port and loads again through the refresh menu item.
 */
package com.gallara.rxlocal.ui;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.StandInTestCase;
import com.gallara.rxlocal.prescription.Prescription;
import com.gallara.rxlocal.ui.patient.PatientAddActivity;
import com.gallara.rxlocal.ui.patient.PatientListActivity;
import com.gallara.rxlocal.ui.refill.PickupOptionsActivity;
import com.gallara.rxlocalmobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.PharmacyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RefillTest extends StandInTestCase {
    /**
     * The tests expect these to be the ids PickupOptionsActivity gives its submit and refresh menu
     * items; the findItem title checks in the third test depend on that.
     */
    private static final int MENU_REFILL = 2;
    private static final int MENU_REFRESH = 3;

    /**
     * Clicks row 0 and builds the activity from the intent that awaitStarted returns. It then
     * waits for the pickup time text to be non-empty and treats that as the sign the options have
     * loaded, so later reads of other fields don't race the load.
     */
    private PickupOptionsActivity pickupOptionsOfFirstPatient() throws Exception {
        PatientListActivity patients = Robolectric.buildActivity(PatientListActivity.class).setup().get();
        shadowOf((ListView) patients.findViewById(R.id.patientList)).performItemClick(0);
        PickupOptionsActivity options = open(awaitStarted(patients));
        await(() -> ((TextView) options.findViewById(R.id.txtPickupTime)).length() > 0);
        return options;
    }

    /**
     * Each call builds a fresh menu and lets the activity fill it, so the titles show the
     * activity's state at that moment, such as before and after a load.
     */
    private static Menu menuOf(PickupOptionsActivity options) {
        Menu menu = new RoboMenu(options);
        options.onCreateOptionsMenu(menu);
        return menu;
    }

    private static String text(PickupOptionsActivity options, int id) {
        return ((TextView) options.findViewById(id)).getText().toString();
    }

    @Test
    public void refillIsSubmittedForPickupAndShownOnMainMenu() throws Exception {
        signIn();
        PickupOptionsActivity options = pickupOptionsOfFirstPatient();
        // The count is formatted into the activity's own string resource, so the check doesn't
        // depend on the wording; 2 is the number of prescriptions expected for the first patient.
        assertEquals(String.format(options.getString(R.string.n_refills_selected), 2), text(options, R.id.txtPrescriptionCount));
        assertTrue(text(options, R.id.txtDeliveryAddress).startsWith("77 Oak St"));
        assertEquals("217-555-0100", text(options, R.id.txtPhoneNumber));
        // No refill has been submitted yet in this test, so the warning must stay hidden here; the
        // second visit below expects it shown.
        assertEquals(View.INVISIBLE, options.findViewById(R.id.txtRecentlySubmittedWarning).getVisibility());

        ViewFlipper flipper = options.findViewById(R.id.viewFlipper);
        // Delivery must flip to child 1 and pickup back to child 0, which checks the switch in
        // both directions.
        options.findViewById(R.id.radioDelivery).performClick();
        assertEquals(1, flipper.getDisplayedChild());
        options.findViewById(R.id.radioPickup).performClick();
        assertEquals(0, flipper.getDisplayedChild());

        ((EditText) options.findViewById(R.id.comments)).setText("Side door please");
        // A bare RoboMenuItem is passed straight to onOptionsItemSelected, so only its id matters.
        options.onOptionsItemSelected(new RoboMenuItem(MENU_REFILL));
        Intent menu = awaitStarted(options);
        // Index 0 assumes no earlier refill is recorded on this server.
        PharmacyServer.Refill refill = server.refills.get(0);
        assertEquals(MainMenuActivity.class.getName(), menu.getComponent().getClassName());
        // The main menu must get exactly the pickup time the server stored; 0 is only the default
        // for a missing extra.
        assertEquals(refill.pickupTime, menu.getLongExtra(MainMenuActivity.INTENT_EXTRA_PICKUP_TIME, 0));
        assertEquals("Side door please", refill.comments);
        assertEquals(2, refill.rxNumbers.size());

        // Both prescriptions were in the refill just submitted, so the warning must now be visible
        // with 2 formatted in.
        PickupOptionsActivity again = pickupOptionsOfFirstPatient();
        assertEquals(View.VISIBLE, again.findViewById(R.id.txtRecentlySubmittedWarning).getVisibility());
        assertEquals(String.format(again.getString(R.string.recently_filled_warning), 2), text(again, R.id.txtRecentlySubmittedWarning));
    }

    @Test
    public void addedPatientIsPendingAndUnknownOneIsRefused() throws Exception {
        signIn();
        PatientAddActivity add = Robolectric.buildActivity(PatientAddActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.editLastName)).setText("Smith");
        ((EditText) add.findViewById(R.id.editRxNumber)).setText("2000001");
        ((EditText) add.findViewById(R.id.editDateOfBirth)).setText("01/01/1990");
        // The first date of birth is expected to be refused with the error_5 toast, leaving the
        // activity open.
        add.onSaveClick(null);
        // This is awaited because the server's answer arrives after onSaveClick returns.
        await(() -> add.getString(R.string.error_5).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.editDateOfBirth)).setText("09/30/1963");
        add.onSaveClick(null);
        // The corrected date of birth is expected to be accepted, after which the activity
        // finishes itself.
        await(add::isFinishing);
        // A new list screen reloads from the server: one patient is expected in the main list, and
        // the added "Mary Smith" in the pending list.
        PatientListActivity patients = Robolectric.buildActivity(PatientListActivity.class).setup().get();
        assertEquals(1, ((ListView) patients.findViewById(R.id.patientList)).getAdapter().getCount());
        assertEquals("Mary Smith", ((ListView) patients.findViewById(R.id.patientPendingAuthlist)).getAdapter().getItem(0));
    }

    @Test
    public void failedLoadShowsErrorAndRefreshLoads() throws Exception {
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        server.stop();
        // The flag is set directly instead of calling signIn(), since the server is already
        // stopped.
        RxLocalPrefs.getSharedPrefs(app).setIsLoggedIn(true);
        // A prescription with only an Rx number is enough for the activity to start a load, which
        // must fail.
        Prescription rx = new Prescription();
        rx.rxNumber = "1000001";
        ArrayList<Prescription> prescriptions = new ArrayList<Prescription>();
        prescriptions.add(rx);
        Intent intent = new Intent(app, PickupOptionsActivity.class).putParcelableArrayListExtra(PickupOptionsActivity.ARG_PRESCRIPTIONS, prescriptions);
        PickupOptionsActivity options = Robolectric.buildActivity(PickupOptionsActivity.class, intent).setup().get();
        await(() -> options.findViewById(R.id.txtLoadError).getVisibility() == View.VISIBLE);
        assertEquals(options.getString(R.string.refresh), menuOf(options).findItem(MENU_REFRESH).getTitle());

        // A new PharmacyServer holds none of the old instance's tokens, so signIn() runs again
        // against it, after the flag set above is cleared.
        server = new PharmacyServer(port);
        RxLocalPrefs.getSharedPrefs(app).setIsLoggedIn(false);
        signIn();
        options.onOptionsItemSelected(new RoboMenuItem(MENU_REFRESH));
        // Refresh must both hide the error and fill the pickup time. Once loaded, the menu is
        // expected to offer submit_refill in place of refresh.
        await(() -> options.findViewById(R.id.txtLoadError).getVisibility() == View.INVISIBLE
                && ((TextView) options.findViewById(R.id.txtPickupTime)).length() > 0);
        assertEquals(options.getString(R.string.submit_refill), menuOf(options).findItem(MENU_REFILL).getTitle());
    }
}
