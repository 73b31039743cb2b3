/*
 * Runs the username and password sign-in screen, and jumps straight to the main menu when
 * preferences show an existing session. A login validates both fields, then sends the credentials
 * with the stored device id to the security service. A success goes to terms of use or PIN
 * creation; three error codes open device-authorization screens, and other errors go to
 * handleError. The terms-of-use screen reports back through onActivityResult. The options menu and
 * a forgot dialog lead to registration, debug preferences and username or password recovery.
 */
package com.gallara.rxlocal.ui.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.auth.TermsOfUseActivity;
import com.gallara.rxlocal.preferences.RxLocalPreferenceActivity;
import com.gallara.rxlocal.security.SecurityPerson;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.service.contract.security.UserCredentials;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocal.ui.MainMenuActivity;
import com.gallara.rxlocal.ui.registration.StateListActivity;
import com.gallara.rxlocal.ui.ui.deviceAuth.DeviceAuthUnavailableActivity;
import com.gallara.rxlocal.ui.ui.deviceAuth.DeviceAuthVerifyIdentityActivity;
import com.gallara.rxlocalmobile.R;
import com.gallara.util.RxLocalLogger;
import com.gallara.util.deviceInfo.DeviceInfoProvider;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements OnEditorActionListener so the password field's keyboard Go action can start a login.
 */
public class LoginActivity extends BaseActivity implements TextView.OnEditorActionListener {
	@InjectView(R.id.editUsername)	EditText mEditUsername;
	@InjectView(R.id.editPassword)	EditText mEditPassword;

    @Inject SecurityService securityService;
	@Inject DeviceInfoProvider mDeviceInfoProvider;

	private static final String PASSWORD_KEY = "Password";
	private static final String USERNAME_KEY = "Username";

	private static final String SECURITY_TOKEN_KEY = "SecurityToken";
	private static final String LOGON_NAME_KEY = "LogonName";
	private static final String LOCATION_KEY = "Location";
    private static final String SITE_ID_KEY = "SiteID";

    private static final String REQUIRE_PIN_AUTH_KEY = "requirePinAuth";

    /**
     * Codes read from SecurityPerson.errorCodes; responses carrying any of them are routed to
     * dedicated screens instead of the generic error handler.
     */
    private static final int NO_EMAIL_OR_MOBILE_REGISTERED = 101;
    private static final int DEVICE_NOT_AUTHORIZED_FOR_ACCOUNT = 301;
    private static final int DEVICE_NOT_AUTHORIZED_FOR_RECORD = 302;

    /**
     * Request code matched in onActivityResult; it shares the value 101 with an error code, but
     * the two are only compared in separate places.
     */
    private static final int REQ_TERMS_OF_USE = 101;
    
    private static final int MENU_POS_REGISTER = 1;
    private static final int MENU_POS_FORGOT_USERNAME = 2;
    private static final int MENU_POS_FORGOT_PASS = 3;


    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(this);

		setContentView(R.layout.activity_login);
		// Views must be bound before the listeners below are added, and the app injection fills
		// securityService and mDeviceInfoProvider.
		ButterKnife.inject(this);
        RxLocalApp.from(this).inject(this);

		// The username field is formatted as a phone number while typing.
		mEditUsername.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		mEditPassword.setOnEditorActionListener(this);

		// An existing session skips the form; loadMainActivity also finishes this activity.
		if(prefs.getIsLoggedIn()){
			loadMainActivity();
		}
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Repeats the dependency injection from onCreate on every resume.
		RxLocalApp.from(this).inject(this);
	}

	/**
	 * Swallowing back keeps the user on this screen.
	 */
	@Override
	public void onBackPressed() {
		// noop
	}

	private void loadMainActivity(){
		Intent i = new Intent(this, MainMenuActivity.class);
		
		// finish below removes this screen, so the main menu replaces it rather than stacking over
		// it.
		i.putExtra(REQUIRE_PIN_AUTH_KEY, true);
		startActivity(i, android.R.anim.fade_in, 0);
		finish();
	}
	private void loadDeviceAuthVerifyIdentityActivity(){
        Intent i = new Intent(this, DeviceAuthVerifyIdentityActivity.class);
        startActivity(i);
    }

    private void loadTermsOfUse(){
        Intent i = new Intent(this, TermsOfUseActivity.class);
        // The outcome arrives in onActivityResult under REQ_TERMS_OF_USE.
        startActivityForResult(i, REQ_TERMS_OF_USE);
    }

	private void loadPinCreation(){
		Intent i = new Intent(this, PinCreateActivity.class);
		startActivity(i);
	}

    private void loadDeviceAuthUnavailable() {
        Intent i = new Intent(this, DeviceAuthUnavailableActivity.class);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)    {
        // Other request codes are ignored; any result but RESULT_OK, a cancel included, logs out.
        switch(requestCode) {
            case REQ_TERMS_OF_USE:
                if (resultCode == Activity.RESULT_OK) {
                    loadPinCreation();
                } else {
                    logOut();
                }
                break;
        }

    }


    /**
     * Token, logon name, location and the terms flag are saved before branching, even for error
     * responses. NO_EMAIL_OR_MOBILE_REGISTERED is checked first, so errorCodes [301, 101] opens
     * the unavailable screen. An error with none of the three codes opens nothing but still clears
     * the form.
     */
    protected void processLoginResult(SecurityPerson person) {
        RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(this);
        prefs.setSecurityToken(person.securityToken);
        prefs.setLogonName(person.logonName);
        prefs.setLocation(person.location);
        prefs.setRequiresAcceptanceOfTermsOfUse(person.requiresAcceptanceOfTermsOfUse);
        if(!person.isError) {
            if(person.requiresAcceptanceOfTermsOfUse) {
                loadTermsOfUse();
            } else {
                loadPinCreation();
            }
        } else {
            if(person.errorCodes.contains(NO_EMAIL_OR_MOBILE_REGISTERED)) {
                loadDeviceAuthUnavailable();
            } else if(person.errorCodes.contains(DEVICE_NOT_AUTHORIZED_FOR_ACCOUNT)
                || person.errorCodes.contains(DEVICE_NOT_AUTHORIZED_FOR_RECORD))
            {
                loadDeviceAuthVerifyIdentityActivity();
            }
        }

        // Runs on every branch, so the entered credentials never stay in the fields.
        clear();
    }

	private void clear() {
		mEditUsername.setText(null);
		mEditPassword.setText(null);
		mEditUsername.requestFocus();		
	}

	

	public void login() {
		// An empty field stops here before any loading indicator or network call.
		if(!validateForm()) return;

        showLoading();

        // Both callbacks hide the loading indicator shown above before doing anything else.
        Callback<SecurityPerson> cb = new Callback<SecurityPerson>() {
            @Override
            public void success(SecurityPerson securityPerson, Response response) {
                hideLoading();
                // Error responses still reach processLoginResult when they carry a device code.
                // For example, isError with [302] opens identity verification, while [500] goes to
                // handleError.
                if(!securityPerson.isError ||
                    securityPerson.errorCodes.contains(NO_EMAIL_OR_MOBILE_REGISTERED) ||
                    securityPerson.errorCodes.contains(DEVICE_NOT_AUTHORIZED_FOR_ACCOUNT) ||
                    securityPerson.errorCodes.contains(DEVICE_NOT_AUTHORIZED_FOR_RECORD)){
                    processLoginResult(securityPerson);
                } else {
                    handleError(securityPerson);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoading();
                handleError(retrofitError);
            }
        };

        String username = mEditUsername.getText().toString();
        String password = mEditPassword.getText().toString();
        String deviceID = RxLocalPrefs.getSharedPrefs(this).getDeviceId();
        // No site id is sent from this screen.
        String siteID = null;

        UserCredentials creds = new UserCredentials(username, password, deviceID, siteID);
		// The result comes back asynchronously through cb.
		securityService.validateCredentials(creds, cb);
	}


	public void forgot() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		
		CharSequence[] items = {getString(R.string.username), getString(R.string.password)};
		// Item 0 starts checked; choosing an item acts at once and closes the dialog, with 0 for
		// username and 1 for password, matching the items order.
		adb.setSingleChoiceItems(items, 0, 
				new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						switch(which){
						case 0:
							forgotUsername();
							break;
						case 1:
							forgotPassword();
							break;
						}
						dialog.cancel();
					}
				});
		// A null listener lets Cancel simply dismiss the dialog.
		adb.setNegativeButton(R.string.cancel, null);
		adb.setTitle(R.string.forgot_my_username_or_password);
		adb.show();
	}

	private void signUp() {
		Intent i = new Intent(this, StateListActivity.class);
        RxLocalLogger.log("Sign Up: Choosing locations");
		startActivity(i);
	}

	private void forgotPassword() {
		Intent i = new Intent(this, ForgotActivity.class);
		// Both recoveries open the same activity and differ only in the forgotType extra.
		i.putExtra("forgotType", ForgotActivity.ForgotType.Password);
		startActivity(i);
	}

	private void forgotUsername() {
		Intent i = new Intent(this, ForgotActivity.class);
		i.putExtra("forgotType", ForgotActivity.ForgotType.Username);
		startActivity(i);
	}

	/**
	 * Both fields go through SetValidation even when the first is empty, so every empty field is
	 * reported at once. Comparing to "" only rejects empty text, so a value of spaces passes. For
	 * example, an empty username and a filled password return false.
	 */
	public boolean validateForm()
	{
		boolean isAllValid = true;
		boolean isUsernameValid =
				!mEditUsername.getText().toString().equalsIgnoreCase("");
		SetValidation(mEditUsername, isUsernameValid, getString(R.string.empty_field_error));

		isAllValid &= isUsernameValid;

		boolean isPasswordValid =
				!mEditPassword.getText().toString().equalsIgnoreCase("");
		SetValidation(mEditPassword, isPasswordValid, getString(R.string.empty_field_error));

		return isAllValid &= isPasswordValid;
	}



	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the Go action logs in; returning false also leaves the event to the default
		// handling.
		if(actionId == EditorInfo.IME_ACTION_GO){
			login();
		}
		return false;
	}

    @OnClick(R.id.login)
    public void onLoginClick(View view) {
        login();
    }

    @OnClick(R.id.forgot)
    public void onForgotClick(View view) {
        forgot();
    }

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.login_menu, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	public void loadPreferences(){
		Intent i = new Intent(this, RxLocalPreferenceActivity.class);
		startActivity(i);
	}
	
	/**
	 * Every item returns true, even one that neither case handles.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
        case R.id.register:
        	signUp();
        	break;
    case R.id.debug_settings:
    	loadPreferences();
    	break;
		}
		return true;
	}

}
