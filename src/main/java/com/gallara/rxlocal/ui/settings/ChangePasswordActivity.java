/*
 * Checks that the new password is not blank and that both fields match. It then sends the password
 * inside a ChangePasswordRequest with the stored security token, and a result shows a confirmation
 * and closes. Both checks run before returning, so both fields get their validation on one tap.
 */
package com.gallara.rxlocal.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.service.contract.ServiceResult;
import com.gallara.rxlocal.service.contract.security.ChangePasswordRequest;
import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocalmobile.R;

import javax.inject.Inject;

/**
 * A new password, typed twice, is sent to the server.
 */
public class ChangePasswordActivity extends BaseSecureActivity {
    @Inject SecurityService securityService;
    @InjectView(R.id.editNewPassword) EditText mEditNewPassword;
    @InjectView(R.id.editNewPasswordRepeat) EditText mEditNewPasswordRepeat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ChangePasswordActivity";
        setContentView(R.layout.activity_change_password);
        ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);
    }

    public void onSaveClick(View v) {
        // The password is not trimmed: spaces count when it is sent and when it is compared with
        // the repeat.
        String password = mEditNewPassword.getText().toString();
        // Blank means empty after trimming, so '   ' fails here even though the untrimmed text is
        // kept.
        boolean isPasswordValid = !password.trim().isEmpty();
        SetValidation(mEditNewPassword, isPasswordValid, getString(R.string.empty_field_error));
        // Compared exactly, so 'abc' and 'abc ' do not match.
        boolean isRepeatValid = password.equals(mEditNewPasswordRepeat.getText().toString());
        SetValidation(mEditNewPasswordRepeat, isRepeatValid, getString(R.string.password_match_error));
        if (!isPasswordValid || !isRepeatValid)
            return;
        showLoading();
        // The request carries only the token and the new password; no current password is asked
        // for.
        ChangePasswordRequest request = new ChangePasswordRequest(RxLocalPrefs.getSharedPrefs(this).getSecurityToken(), password);
        securityService.changePassword(request, new ServiceCallback<ServiceResult>() {
            @Override
            public void onResult(ServiceResult result) {
                Toast.makeText(ChangePasswordActivity.this, R.string.password_changed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
