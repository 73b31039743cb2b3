/*
 * Base for the app's screens. It holds at most one progress dialog and turns failures into long
 * toasts. ServiceCallback ties these together: any server answer first hides the dialog. A failed
 * call is then logged under the screen's TAG and shown as the network error, an answer flagged
 * isError shows its own error text, and only a good answer reaches onResult. Logging out clears
 * the stored session and restarts the task at the login screen.
 */
package com.gallara.rxlocal.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.Toast;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.service.contract.ServiceResult;
import com.gallara.rxlocal.ui.ui.LoginActivity;
import com.gallara.rxlocalmobile.R;
import com.gallara.util.RxLocalLogger;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * What every screen of the app shares: loading, errors, navigation and logging out.
 */
public class BaseActivity extends AppCompatActivity {
    public enum HomeType { Login, MainMenu }

    /**
     * Subclasses set this in onCreate so that logged errors name the screen.
     */
    protected String TAG = "BaseActivity";

    private ProgressDialog progressDialog;

    protected void showHomeAsUp() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void showLoading() {
        // Repeated calls keep the single open dialog, so one hideLoading closes it.
        if (progressDialog == null)
            progressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true);
    }

    protected void hideLoading() {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Reset even when no dialog was open, so the next showLoading opens a new one.
        progressDialog = null;
    }

    protected void handleError(ServiceResult result) {
        toastError(result.stringForErrors(this).trim());
    }

    protected void handleError(RetrofitError error) {
        RxLocalLogger.log(TAG + ": " + error);
        toastError(getString(R.string.network_error));
    }

    protected void goBack() {
        finish();
    }

    protected void goHome(HomeType homeType) {
        // Only Login opens LoginActivity, and any other HomeType opens MainMenuActivity.
        Intent i = new Intent(this, homeType == HomeType.Login ? LoginActivity.class : MainMenuActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen below, so back cannot return to a screen
        // of the previous session.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /** Shows the message on the field when it is not valid, and clears it when it is. */
    protected void SetValidation(EditText field, boolean isValid, String message) {
        field.setError(isValid ? null : message);
    }

    public void logOut() {
        logOut(false);
    }

    /** Clears the session and goes back to login; with confirm, asks the user first. */
    public void logOut(boolean confirm) {
        if (!confirm) {
            // The session is cleared before navigating, so the login screen starts with no
            // logged-in user.
            RxLocalPrefs.getSharedPrefs(this).clear();
            goHome(HomeType.Login);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirmed path calls logOut again without asking, and Cancel only
                        // closes the dialog.
                        logOut(false);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        // The transition has to be set right after startActivity to apply to that start.
        overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Hides the loading indicator when the server answers; shows the error of a failed call or of
     * an answer flagged isError, and hands every other answer to onResult.
     */
    protected abstract class ServiceCallback<T extends ServiceResult> implements Callback<T> {
        /**
         * Called only for answers whose isError is false, after the dialog is gone.
         */
        public abstract void onResult(T result);

        @Override
        public void success(T result, Response response) {
            hideLoading();
            // A successful HTTP answer can still carry an application error, which Retrofit
            // delivers here rather than to failure.
            if (result.isError)
                handleError(result);
            else
                onResult(result);
        }

        @Override
        public void failure(RetrofitError retrofitError) {
            hideLoading();
            handleError(retrofitError);
        }
    }

    public static String getActivityName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    protected void toastError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Takes a string resource and lets the caller choose the duration and the gravity, with zero
     * offsets.
     */
    protected void toastError(int messageId, int duration, int gravity) {
        Toast toast = Toast.makeText(this, messageId, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
