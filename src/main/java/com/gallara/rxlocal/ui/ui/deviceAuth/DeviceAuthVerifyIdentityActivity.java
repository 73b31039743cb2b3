/*
 * Takes the code typed into the reused forgot layout and sends it with the stored security token
 * and device id to the security service. A result replaces the stored patient list with the
 * answer's patients, shows a confirmation and closes.
 */
package com.gallara.rxlocal.ui.ui.deviceAuth;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.service.contract.deviceAuth.DeviceAuthValidationResponse;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocalmobile.R;

import javax.inject.Inject;

/**
 * The server sent a code to the account's e-mail or phone. Once the code is typed in, the device
 * is authorized, the account's patients are stored and the user logs in again.
 */
public class DeviceAuthVerifyIdentityActivity extends BaseActivity {
    @Inject SecurityService securityService;

    private EditText mEditCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "DeviceAuthVerifyIdentityActivity";
        // The forgot layout is reused for its label and single text field; only the label text is
        // changed.
        setContentView(R.layout.activity_forgot);
        RxLocalApp.from(this).inject(this);
        ((TextView) findViewById(R.id.label)).setText(R.string.verify_identity_label);
        mEditCode = (EditText) findViewById(R.id.text);
    }

    public void onSendClick(View v) {
        final RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(this);
        // The code is trimmed but not checked; an empty code is still sent.
        String code = mEditCode.getText().toString().trim();
        showLoading();
        securityService.validateDeviceAuthorization(prefs.getSecurityToken(), prefs.getDeviceId(), code,
                new ServiceCallback<DeviceAuthValidationResponse>() {
            @Override
            public void onResult(DeviceAuthValidationResponse result) {
                // Replacing the patient list here is what lets PatientListActivity show the
                // authorized patients when it next resumes.
                prefs.setAuthorizedPatientListForDevice(result.patients);
                Toast.makeText(DeviceAuthVerifyIdentityActivity.this, R.string.device_verified, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
