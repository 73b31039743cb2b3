/*
 * One screen serves both recovery requests: the ForgotType read from the intent picks the label,
 * the service call and the confirmation text. The value is trimmed and checked for blank before
 * any request. The same callback is shared by both calls and closes the screen on a result.
 */
package com.gallara.rxlocal.ui.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.service.contract.ServiceResult;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocalmobile.R;

import javax.inject.Inject;

/**
 * Asks the server to send a forgotten username to the account's e-mail, or to send a new
 * password, as the intent's "forgotType" says.
 */
public class ForgotActivity extends BaseActivity {
    /**
     * Passed in the intent as a Serializable under the key 'forgotType'.
     */
    public enum ForgotType { Username, Password }

    @Inject SecurityService securityService;
    @InjectView(R.id.label) TextView label;
    @InjectView(R.id.text) EditText text;

    private ForgotType forgotType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ForgotActivity";
        setContentView(R.layout.activity_forgot);
        ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);
        // Any value other than Username, including a missing extra, is handled as Password by
        // every branch below.
        forgotType = (ForgotType) getIntent().getSerializableExtra("forgotType");
        label.setText(forgotType == ForgotType.Username ? R.string.forgot_username_label : R.string.forgot_password_label);
    }

    public void onSendClick(View v) {
        String value = text.getText().toString().trim();
        // The field gets its validity on each send, together with the empty-field message.
        SetValidation(text, !value.isEmpty(), getString(R.string.empty_field_error));
        if (value.isEmpty())
            return;
        showLoading();
        // Built once and given to whichever call runs, so both paths end the same way.
        ServiceCallback<ServiceResult> callback = new ServiceCallback<ServiceResult>() {
            @Override
            public void onResult(ServiceResult result) {
                Toast.makeText(ForgotActivity.this, forgotType == ForgotType.Username
                        ? R.string.username_sent : R.string.password_sent, Toast.LENGTH_LONG).show();
                finish();
            }
        };
        if (forgotType == ForgotType.Username)
            securityService.forgotUsername(value, callback);
        else
            securityService.forgotPassword(value, callback);
    }
}
