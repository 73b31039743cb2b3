/*
 * Validates one trimmed e-mail field and sends it with the stored security token to the security
 * service. On a result it shows a confirmation and closes.
 */
package com.gallara.rxlocal.ui.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.service.contract.ServiceResult;
import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocalmobile.R;

import javax.inject.Inject;

/**
 * A new e-mail address for the account, sent to the server.
 */
public class ChangeInfoActivity extends BaseSecureActivity {
    @Inject SecurityService securityService;
    @InjectView(R.id.editEmail) EditText mEditEmail;
    @InjectView(R.id.scrollView) ScrollView mScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ChangeInfoActivity";
        setContentView(R.layout.activity_change_info);
        ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);
    }

    public void onSaveClick(View v) {
        String email = mEditEmail.getText().toString().trim();
        // SetValidation gets the field's validity on every save, not only on failure, together
        // with the empty-field message.
        SetValidation(mEditEmail, !email.isEmpty(), getString(R.string.empty_field_error));
        // Only blank input stops here; the text is not checked to be an e-mail address.
        if (email.isEmpty())
            return;
        // The loading indicator is shown only after validation passes, so an empty save makes no
        // request.
        showLoading();
        // The trimmed value is sent, so spaces around the address are dropped.
        securityService.changeInfo(RxLocalPrefs.getSharedPrefs(this).getSecurityToken(), email, new ServiceCallback<ServiceResult>() {
            @Override
            public void onResult(ServiceResult result) {
                Toast.makeText(ChangeInfoActivity.this, R.string.info_changed, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }
}
