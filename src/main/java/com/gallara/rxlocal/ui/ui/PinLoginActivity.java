/*
 * Unlocks the app with a four-character PIN. Characters typed into txtMaster are mirrored as dots
 * in four boxes. When the text reaches length four, it is checked against the PIN in preferences.
 * A match clears the lock status and closes the screen. The first mismatch vibrates and empties
 * the input; the second one logs out.
 */
package com.gallara.rxlocal.ui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.ui.BaseActivity;
import com.gallara.rxlocalmobile.R;
import com.gallara.util.RxLocalLogger;

public class PinLoginActivity extends BaseActivity implements TextWatcher {
	@InjectView(R.id.pin_login_layout) LinearLayout layout;
	@InjectView(R.id.txtMaster) EditText txtMaster;
	@InjectView(R.id.editPinChar1) EditText editPinChar1;
	@InjectView(R.id.editPinChar2) EditText editPinChar2;
	@InjectView(R.id.editPinChar3) EditText editPinChar3;
	@InjectView(R.id.editPinChar4) EditText editPinChar4;

	RxLocalPrefs prefs;
	InputMethodManager imm;
	/**
	 * First failure moves this from 0 to 1; a failure while it is 1 forces logout.
	 */
	int tryCount = 0;

	public PinLoginActivity() {
		TAG = "PinLoginActivity";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pin_login);
		ButterKnife.inject(this);

		prefs = RxLocalPrefs.getSharedPrefs(this);
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		// Keeps the soft keyboard up when the window shows, since PIN entry needs it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		// The activity is its own watcher; its callbacks below drive the dots and the PIN check.
		txtMaster.addTextChangedListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// noop
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.logout_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
        case R.id.logout:
        	logOut(true);
        	break;
		}
		return true;
	}
	
	@OnClick({R.id.txtMaster, R.id.editPinChar1, R.id.editPinChar2, R.id.editPinChar3, R.id.editPinChar4, R.id.pin_login_layout})
	public void onTouch(View v) {
		showImeKeyboard();
	}

	private void showImeKeyboard(){
		imm.showSoftInput(txtMaster, InputMethodManager.SHOW_IMPLICIT);
	}
	
	private void hideImeKeyboard() {
		imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
	}
	
	private void processPin(String pin) {
		if(prefs.isPinValid(pin)) { // success
			// Clears the lock status under this activity's name before closing.
			RxLocalPrefs.getSharedPrefs(this).setLockStatus(false, getActivityName(this));
			finish();
			this.overridePendingTransition(0, android.R.anim.fade_out);
			hideImeKeyboard();
            RxLocalLogger.log("PIN login successful.");
		} else { // failure
			if(tryCount == 1){
                RxLocalLogger.log("Failed PIN login and logout was forced");
				toastError("FAIL. Logging out.");
				logOut();
			} else {
                RxLocalLogger.log("PIN was incorrect.");
				toastError(R.string.pin_incorrect_error,	Toast.LENGTH_SHORT, Gravity.TOP);
				
				tryCount++;
				Vibrator v = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(300);
				
				// Clearing fires the watcher again, which blanks all four dots; afterTextChanged
				// then sees length 0, so no check runs.
				txtMaster.setText("");
			}
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// Only length exactly 4 triggers a check, e.g. typing 1, 2, 3, 4 checks "1234" on the
		// fourth key.
		if(s.length() == 4){
			processPin(s.toString());
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Box n shows a dot once at least n characters are typed; two characters fill boxes 1 and
		// 2 and blank 3 and 4.
		String pin = txtMaster.getText().toString();
		char[] characters = pin.toCharArray();
		String dot = "\u25CF";

        editPinChar1.setText(characters.length > 0 ? dot : "");
        editPinChar2.setText(characters.length > 1 ? dot : "");
        editPinChar3.setText(characters.length > 2 ? dot : "");
        editPinChar4.setText(characters.length > 3 ? dot : "");
	}
}
