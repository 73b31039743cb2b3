/*
 * Collects three trimmed fields and sends them with the stored security token to the refill
 * service. On a result it replaces the stored patient list with the one the server answers, then
 * closes. Injection must run in onCreate before onSaveClick can reach refillService or the fields.
 */
package com.gallara.rxlocal.ui.patient;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.service.RefillService;
import com.gallara.rxlocal.service.contract.deviceAuth.DeviceAuthValidationResponse;
import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocalmobile.R;

import javax.inject.Inject;

/**
 * Adds a patient to the account by last name, an Rx number and date of birth. The server adds a
 * matching patient as pending and answers the account's patients, which are stored.
 */
public class PatientAddActivity extends BaseSecureActivity {
    @Inject RefillService refillService;
    @InjectView(R.id.editLastName) EditText mEditLastName;
    @InjectView(R.id.editRxNumber) EditText mEditRxNumber;
    @InjectView(R.id.editDateOfBirth) EditText mEditDateOfBirth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "PatientAddActivity";
        setContentView(R.layout.activity_patient_add);
        // ButterKnife binds the three fields to views of the layout just set, so it must follow
        // setContentView.
        ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);
    }

    public void onSaveClick(View v) {
        final RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(this);
        showLoading();
        // No field is checked here; empty values are sent as empty strings after trimming.
        refillService.addPatient(prefs.getSecurityToken(), mEditLastName.getText().toString().trim(),
                mEditRxNumber.getText().toString().trim(), mEditDateOfBirth.getText().toString().trim(),
                new ServiceCallback<DeviceAuthValidationResponse>() {
            @Override
            public void onResult(DeviceAuthValidationResponse result) {
                // The whole stored list is replaced by the answer, so the list screen shows the
                // new pending patient when it next resumes.
                prefs.setAuthorizedPatientListForDevice(result.patients);
                finish();
            }
        });
    }
}
