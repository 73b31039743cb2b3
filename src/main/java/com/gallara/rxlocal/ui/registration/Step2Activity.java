/*
 * Runs the second registration screen. It reads a RegistrationParcel from the launching Intent and
 * checks the username and password fields locally. It then asks SecurityService whether the
 * username is free, and only a unique name leads on to Step3Activity, which gets the same parcel
 * with the credentials filled in. onCreate fills the view fields through ButterKnife.inject and
 * the service through RxLocalApp's injector before anything reads them.
 */
package com.gallara.rxlocal.ui.registration;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.register.RegistrationParcel;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.service.contract.security.UsernameUniqueResult;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocal.ui.EmptyTextValidator;
import com.gallara.rxlocalmobile.R;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class Step2Activity extends BaseActivity {

    /**
     * Intent extra key used both to read the incoming parcel and to pass it on to Step3Activity.
     */
    private static final String ARG_REGISTRATION = "registrationArg";

    @Inject
    SecurityService mSecurityService;

    @InjectView(R.id.editUsername)
    EditText mEditUsername;

    @InjectView(R.id.editPassword)
    EditText mEditPassword;

    @InjectView(R.id.editpasswordRepeat)
    EditText mEditpasswordRepeat;

    private RegistrationParcel registrationArg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_step2);
        // Views must be injected before the listeners below are attached to them.
        ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);
        showHomeAsUp();
        getSupportActionBar().setSubtitle(R.string.create_your_account);
        registrationArg = getIntent().getParcelableExtra(ARG_REGISTRATION);

        // One shared validator instance handles the editor action of all three fields.
        EmptyTextValidator validator = new EmptyTextValidator(getResources().getString(R.string.empty_field_error));
        mEditUsername.setOnEditorActionListener(validator);
        mEditPassword.setOnEditorActionListener(validator);
        mEditpasswordRepeat.setOnEditorActionListener(validator);
    }

    /**
     * Returns true only when the username is non-empty, the password has non-whitespace text and
     * the repeat field matches it exactly. For example, password "abc" with repeat "abd" marks the
     * repeat field with the mismatch error and returns false.
     */
    protected boolean Validate() {

        boolean result = true;

        boolean usernameValid = false;
        String username = mEditUsername.getText().toString();
        // Only an exactly empty username fails; whitespace-only text counts as filled.
        if (username != null && !username.equalsIgnoreCase(""))
            usernameValid = true;
        SetValidation(mEditUsername, usernameValid, getString(R.string.empty_field_error));
        result &= usernameValid;

        boolean passwordValid = false;
        String password = mEditPassword.getText().toString();
        if (password != null && !password.trim().equalsIgnoreCase(""))
            passwordValid = true;

        // The error flag goes on the repeat field when the password is filled and on the password
        // field when it is blank, so each call updates only one of the two.
        if (passwordValid) {
            passwordValid = password.equals(mEditpasswordRepeat.getText().toString());
            SetValidation(mEditpasswordRepeat, passwordValid, getString(R.string.password_match_error));
        }
        else
            SetValidation(mEditPassword, passwordValid, getString(R.string.empty_field_error));

        result &= passwordValid;

        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem mi = menu.add(Menu.NONE,Menu.NONE, Menu.NONE, R.string.next).setIcon(R.drawable.ic_next);
        MenuItemCompat.setShowAsAction(mi, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                goHome(HomeType.Login);
            }
            break;

            // Any item other than Up, including the Next action added in onCreateOptionsMenu,
            // triggers loadNext.
            default: {
                loadNext();
            }
        }
        return true;
    }

    /**
     * Does nothing when validation fails. Otherwise it stores the entered credentials in the
     * parcel before the network call, so that loadStep3 forwards them.
     */
    public void loadNext() {
        if (Validate()) {
            registrationArg.username = mEditUsername.getText().toString();
            registrationArg.password = mEditPassword.getText().toString();
            showLoading();
            mSecurityService.registerAccountStep2(registrationArg.username, new Callback<UsernameUniqueResult>() {
                @Override
                public void success(UsernameUniqueResult usernameUniqueResult, Response response) {
                    // Loading is hidden before branching, so every outcome of the response clears
                    // it.
                    hideLoading();
                    if (usernameUniqueResult.isError)
                        handleError(usernameUniqueResult);
                    else if (usernameUniqueResult.isUsernameUnique)
                        loadStep3();
                    else
                        toastError(getString(R.string.error_2));
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    hideLoading();
                    handleError(retrofitError);
                }
            });
        }
    }

    public void loadStep3() {
        Intent i = new Intent(this, Step3Activity.class);
        i.putExtra(ARG_REGISTRATION, registrationArg);
        startActivity(i);
    }
}
