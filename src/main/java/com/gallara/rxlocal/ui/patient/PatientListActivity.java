/*
 * Splits the patients stored in preferences into an authorized list, which can be tapped, and a
 * pending list, which can't, and rebuilds both on every resume. A tap fetches that patient's
 * prescriptions, counts the recently submitted ones and passes both to the pickup options screen.
 * The menu's single item opens the add-patient screen, whose stored answer this screen picks up
 * when it resumes.
 */
package com.gallara.rxlocal.ui.patient;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.prescription.Prescription;
import com.gallara.rxlocal.service.RefillService;
import com.gallara.rxlocal.service.contract.deviceAuth.DeviceAuthValidationResponseDetail;
import com.gallara.rxlocal.service.contract.patient.PrescriptionsResult;
import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocal.ui.refill.PickupOptionsActivity;
import com.gallara.rxlocalmobile.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The account's patients on this device: a tap on an authorized one refills that patient's
 * prescriptions; pending ones are listed apart. The menu adds a patient.
 */
public class PatientListActivity extends BaseSecureActivity implements AdapterView.OnItemClickListener {
    @Inject RefillService refillService;
    @InjectView(R.id.patientList) ListView listView;
    @InjectView(R.id.patientPendingAuthlist) ListView listViewPending;

    /**
     * Authorized patients in the same order as the names shown in listView, so a click position
     * indexes straight into it; rebuilt on each resume.
     */
    private final List<DeviceAuthValidationResponseDetail> authorizedPatients = new ArrayList<DeviceAuthValidationResponseDetail>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "PatientListActivity";
        setContentView(R.layout.activity_patient_list);
        ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);
        // Only the authorized list gets a click listener; pending names are shown but do nothing
        // on a tap.
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so that patients from an earlier resume are not kept or doubled.
        authorizedPatients.clear();
        List<String> authorizedNames = new ArrayList<String>();
        List<String> pendingNames = new ArrayList<String>();
        for (DeviceAuthValidationResponseDetail patient : RxLocalPrefs.getSharedPrefs(this).getAuthorizedPatientsForDevice()) {
            // For example, patients A (authorized), B (pending) and C (authorized) give listView
            // A, C and authorizedPatients A, C, so position 1 is C.
            if (patient.isAuthorized) {
                authorizedPatients.add(patient);
                authorizedNames.add(patient.patientName);
            } else {
                pendingNames.add(patient.patientName);
            }
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, authorizedNames));
        listViewPending.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, pendingNames));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showLoading();
        refillService.getPrescriptions(RxLocalPrefs.getSharedPrefs(this).getSecurityToken(),
                authorizedPatients.get(position).patientId, new ServiceCallback<PrescriptionsResult>() {
            @Override
            public void onResult(PrescriptionsResult result) {
                // For three prescriptions flagged true, false, true the count is 2.
                int recentlySubmitted = 0;
                for (Prescription prescription : result.prescriptions)
                    recentlySubmitted += prescription.recentlySubmitted ? 1 : 0;
                Intent i = new Intent(PatientListActivity.this, PickupOptionsActivity.class);
                i.putParcelableArrayListExtra(PickupOptionsActivity.ARG_PRESCRIPTIONS, result.prescriptions);
                i.putExtra(PickupOptionsActivity.ARG_RECENTLY_SUBMITTED_COUNT, recentlySubmitted);
                startActivity(i);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only one menu item is added, so onOptionsItemSelected does not check which item was
        // chosen.
        MenuItem mi = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.add_patient);
        MenuItemCompat.setShowAsAction(mi, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        startActivity(new Intent(this, PatientAddActivity.class));
        return true;
    }
}
