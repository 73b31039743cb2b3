/*
 * Fills the email and phone of the registration parcel passed along from the earlier steps and
 * sends the whole parcel to the security service. On a result it shows a confirmation and goes to
 * the login home. It extends BaseActivity, so no login is needed.
 */
package com.gallara.rxlocal.ui.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.register.RegistrationParcel;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.service.contract.ServiceResult;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocalmobile.R;

import javax.inject.Inject;

/**
 * The last registration step: e-mail and phone, where the server sends verification codes. It
 * creates the account and returns to login.
 */
public class Step3Activity extends BaseActivity {
    @Inject SecurityService mSecurityService;
    @InjectView(R.id.editEmail) EditText mEditEmail;
    @InjectView(R.id.editPhone) EditText mEditPhone;

    private RegistrationParcel registrationArg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "Step3Activity";
        setContentView(R.layout.activity_register_step3);
        ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);
        // Read with ChangeStoreActivity's key, the one the registration steps put the parcel
        // under.
        registrationArg = getIntent().getParcelableExtra(ChangeStoreActivity.ARG_REGISTRATION);
    }

    public void onSaveClick(View v) {
        // Both values are trimmed; neither is checked before sending.
        registrationArg.email = mEditEmail.getText().toString().trim();
        registrationArg.phone = mEditPhone.getText().toString().trim();
        showLoading();
        mSecurityService.registerAccountStep3(registrationArg, new ServiceCallback<ServiceResult>() {
            @Override
            public void onResult(ServiceResult result) {
                Toast.makeText(Step3Activity.this, R.string.account_created, Toast.LENGTH_LONG).show();
                // Leaves through goHome with the login home rather than finish, which would only
                // return to the previous step.
                goHome(HomeType.Login);
            }
        });
    }
}
