/*
 * Shows pickup and delivery choices for a list of prescriptions and submits them as a refill.
 * onCreate takes the prescriptions, the recent-submission count and any earlier
 * PickupOptionsResult from saved state or from the launching Intent. It then either redraws that
 * result or asks refillService for one. The result, kept in mResult, fills the labels, decides
 * whether delivery is offered and picks the one menu item shown. That item is either a refresh
 * that repeats the fetch, or a submit that sends a RefillRequest and opens MainMenuActivity on
 * success. The radio group moves a ViewFlipper between the pickup page (0) and the delivery page
 * (1) with slide animations.
 */
package com.gallara.rxlocal.ui.refill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.prescription.Prescription;
import com.gallara.rxlocal.service.RefillService;
import com.gallara.rxlocal.service.contract.patient.PickupOptionsRequest;
import com.gallara.rxlocal.service.contract.patient.PickupOptionsResult;
import com.gallara.rxlocal.service.contract.refill.RefillRequest;
import com.gallara.rxlocal.service.contract.refill.RefillResponse;
import com.gallara.rxlocal.ui.BaseSecureActivity;
import com.gallara.rxlocal.ui.MainMenuActivity;
import com.gallara.rxlocalmobile.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Loads and presents pickup information for the user.
 */
public class PickupOptionsActivity extends BaseSecureActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * This key serves both the launching Intent extra read in loadIntentExtras and the saved-state
     * bundle, so callers and onSaveInstanceState must agree on it. The count key below is used the
     * same way.
     */
    public static final String ARG_PRESCRIPTIONS = "prescription";
    public static final String ARG_RECENTLY_SUBMITTED_COUNT = "recentlySubmittedRxCount";
    /**
     * Only saved state uses this key; a result never arrives through the Intent.
     */
    private static final String ARG_PICKUP_OPTIONS_RESULT = "pickupOptionsResult";

    /**
     * The menu holds one item at a time, and
     * onOptionsItemSelected switches on these values.
     */
    private final int MENU_ID_REFILL = 2;
    private final int MENU_ID_REFRESH = 3;

    @Inject RefillService refillService;
    @InjectView(R.id.radioPickup) RadioButton mRadioPickup;
    @InjectView(R.id.radioDelivery) RadioButton mRadioDelivery;
    @InjectView(R.id.radioGroup) RadioGroup mRadioGroup;
    @InjectView(R.id.txtEarliest) TextView mTxtEarliest;
    @InjectView(R.id.txtPickupTime) TextView mTxtPickupTime;
    @InjectView(R.id.txtDelivery) TextView mTxtDelivery;
    @InjectView(R.id.txtDeliveryAddress) TextView mTxtDeliveryAddress;
    @InjectView(R.id.txtCall) TextView mTxtCall;
    @InjectView(R.id.txtPhoneNumber) TextView mTxtPhoneNumber;
    @InjectView(R.id.txtInaccuracyWarning) TextView mTxtInaccuracyWarning;
    @InjectView(R.id.viewFlipper) ViewFlipper mViewFlipper;
    @InjectView(R.id.txtQuestionsOrComments) TextView mTxtQuestionsOrComments;
    @InjectView(R.id.comments) EditText mComments;
    @InjectView(R.id.imgArrowCue) ImageView mImgArrowCue;
    @InjectView(R.id.txtLoadError) TextView mTxtLoadError;
    @InjectView(R.id.txtPrescriptionCount) TextView mTxtPrescriptionCount;
    @InjectView(R.id.txtRecentlySubmittedWarning) TextView mTxtRecentlySubmittedWarning;

    /**
     * Null until a non-error result arrives or is restored. onCreateOptionsMenu switches on it,
     * and submitRefills reads its pickup time and phone number. The menu offers submit only once
     * this is set.
     */
    private PickupOptionsResult mResult;
    private ArrayList<Prescription> prescriptions; // Passed into Activity
    private int recentlySubmittedRxCount;

    /**
     * The page the ViewFlipper is taken to be showing: 0 for pickup and 1 for delivery, matching
     * onCheckedChanged. switchLayoutStateTo moves it one step at a time.
     */
    private int currentLayoutState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "PickupOptionsActivity";
        // The layout must be set before ButterKnife.inject(this), because the view fields are
        // looked up in it. Any missing view throws there. refillService must be in place before
        // fetchPickupOptions runs further down.
        setContentView(R.layout.activity_pickup_options);
        RxLocalApp.from(this).inject(this);
        ButterKnife.inject(this);
        showHomeAsUp();

        // After a restart the saved values win over the Intent. Prescriptions restored here keep
        // loadIntentExtras from running below. The warning can be drawn at this point because the
        // views are already bound.
        if (savedInstanceState != null) {
            mResult = savedInstanceState.getParcelable(ARG_PICKUP_OPTIONS_RESULT);
            prescriptions = savedInstanceState.getParcelableArrayList(ARG_PRESCRIPTIONS);
            recentlySubmittedRxCount = savedInstanceState.getInt(ARG_RECENTLY_SUBMITTED_COUNT);
            loadRecentlySubmittedRxCount();
        }

        // Starts on the pickup page each time onCreate runs.
        currentLayoutState = 0;

        mTxtInaccuracyWarning.setMovementMethod(new ScrollingMovementMethod());
        // The activity itself handles checks, and moves the flipper in onCheckedChanged.
        mRadioGroup.setOnCheckedChangeListener(this);

        if (null == prescriptions){
            loadIntentExtras();
        }

        // prescriptions must be non-null here; it comes from saved state or the Intent. For
        // example, three prescriptions fill n_refills_selected with 3.
        mTxtPrescriptionCount.setText(String.format(this.getString(R.string.n_refills_selected), prescriptions.size()));

        // A restored result is redrawn without a network call. Otherwise the controls stay hidden
        // while fetchPickupOptions runs.
        if (mResult == null){
            ToggleControls(false);
            fetchPickupOptions();
        } else {
            ToggleControls(true);
            loadResult(mResult);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
        // The count is always written, but the result and the list only when present. When either
        // is absent, onCreate reads null and refetches or rereads the Intent.
        savedInstanceState.putInt(ARG_RECENTLY_SUBMITTED_COUNT, recentlySubmittedRxCount);
        if (mResult != null)
            savedInstanceState.putParcelable(ARG_PICKUP_OPTIONS_RESULT, mResult);
        if (prescriptions != null)
            savedInstanceState.putParcelableArrayList(ARG_PRESCRIPTIONS, prescriptions);
    }

    @SuppressLint("NewApi")
    private void ToggleControls(boolean enabled) {
        mRadioGroup.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        mTxtEarliest.setVisibility(enabled ? View.VISIBLE :  View.INVISIBLE);
        mTxtPrescriptionCount.setVisibility(enabled ? View.VISIBLE :  View.INVISIBLE);
        mImgArrowCue.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        mTxtLoadError.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
        mTxtQuestionsOrComments.setEnabled(enabled);

    }
    
    private void fetchPickupOptions(){
        // The error cue is hidden while a request is in flight. A failing callback shows it again
        // through ToggleControls(false).
        mImgArrowCue.setVisibility(View.INVISIBLE);
        mTxtLoadError.setVisibility(View.INVISIBLE);

        PickupOptionsRequest req = new PickupOptionsRequest();
        req.securityToken = RxLocalPrefs.getSharedPrefs(this).getSecurityToken();
        req.prescriptions = this.prescriptions;
        showLoading();

        // Both paths call hideLoading first to balance the showLoading above. A reply flagged
        // isError is handled like a transport failure. mResult then stays null, so the refresh
        // item remains in the menu.
        Callback<PickupOptionsResult> cb = new Callback<PickupOptionsResult>() {
            @Override
            public void success(PickupOptionsResult pickupOptionsResult, Response response) {
                hideLoading();
                if (pickupOptionsResult.isError) {
                    ToggleControls(false);
                    handleError(pickupOptionsResult);
                } else {
                    ToggleControls(true);
                    loadResult(pickupOptionsResult);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoading();
                ToggleControls(false);
                handleError(retrofitError);
            }
        };

        refillService.getPickupOptions(req, cb);
    }

    protected void loadResult(PickupOptionsResult pickupOptionsResult){
        // The result is stored first, because the menu rebuilt at the end reads mResult to swap
        // refresh for submit.
        mResult = pickupOptionsResult;
        // GONE removes the delivery choice from the layout entirely when delivery is not offered.
        mRadioDelivery.setVisibility(mResult.isDeliveryAvailable() ? View.VISIBLE : View.GONE);

        // Formats a medium date with a short time in the device locale.
        DateFormat sdtf = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.SHORT);
        String pickupTime = sdtf.format(mResult.getPickupTime());
        mTxtPickupTime.setText(pickupTime);
        mTxtPhoneNumber.setText(mResult.getDeliveryPhoneNumber());
        // Values a, b, c and d become "a \n b, c  d". That is two lines, with the second starting
        // with a space and two spaces before the zip code.
        String addressBlock = String.format("%s \n %s, %s  %s", mResult.getDeliveryAddress(),
                mResult.getDeliveryCity(), mResult.getDeliveryStateCode(), mResult.getDeliveryZipCode());
        mTxtDeliveryAddress.setText(addressBlock);

        // A null or empty disclaimer leaves whatever text the warning view already has.
        if (mResult.getDeliveryDisclaimer() != null && mResult.getDeliveryDisclaimer().length() > 0) {
            mTxtInaccuracyWarning.setText(mResult.getDeliveryDisclaimer());
        }

        supportInvalidateOptionsMenu();
    }

    protected void loadIntentExtras(){
        // A missing count extra defaults to 0, which hides the warning.
        prescriptions = getIntent().getParcelableArrayListExtra(ARG_PRESCRIPTIONS);
        recentlySubmittedRxCount = getIntent().getIntExtra(ARG_RECENTLY_SUBMITTED_COUNT, 0);
        loadRecentlySubmittedRxCount();
    }

    private void loadRecentlySubmittedRxCount(){
        // For example, a count of 2 fills recently_filled_warning with 2 and shows it. Zero or
        // below hides the warning but keeps its space.
        if (recentlySubmittedRxCount > 0) {
            mTxtRecentlySubmittedWarning.setText(String.format(this.getString(R.string.recently_filled_warning), recentlySubmittedRxCount));
            mTxtRecentlySubmittedWarning.setVisibility(View.VISIBLE);
        } else {
            mTxtRecentlySubmittedWarning.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
       // Pickup maps to page 0 and delivery to page 1. Any other id leaves the flipper where it
       // is.
       if (checkedId == R.id.radioPickup){
            switchLayoutStateTo(0);
        } else if (checkedId == R.id.radioDelivery){
            switchLayoutStateTo(1);
        }
    }

    // region action bar menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Exactly one item is added on each build: refresh while no result is loaded, and submit
        // once one is. supportInvalidateOptionsMenu in loadResult triggers the rebuild.
        if (mResult == null) {
            MenuItem mi = menu.add(Menu.NONE, MENU_ID_REFRESH, Menu.NONE, R.string.refresh);
            MenuItemCompat.setShowAsAction(mi, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
        } else {
            MenuItem mi = menu.add(Menu.NONE, MENU_ID_REFILL, Menu.NONE, R.string.submit_refill);
            MenuItemCompat.setShowAsAction(mi, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
            menu.findItem(MENU_ID_REFILL).setEnabled(mResult != null);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // user selected the refill button
            case MENU_ID_REFILL:
                submitRefills();
                break;

            case MENU_ID_REFRESH:
                fetchPickupOptions();
                break;

            case android.R.id.home:
                goBack();
                break;
        }

        // The base class still receives every item, including home after goBack has run, and its
        // answer is returned.
        return super.onOptionsItemSelected(item);
    }

    // endregion

    public void switchLayoutStateTo(int switchTo) {
        // Moves one page per step. Going from 0 to 1 runs one showNext, with the new page sliding
        // in from the right. Going from 1 to 0 runs one showPrevious, sliding in from the left.
        // Equal values do nothing.
        while (currentLayoutState != switchTo) {
            if (currentLayoutState > switchTo) {
                currentLayoutState = currentLayoutState - 1;
                mViewFlipper.setInAnimation(inFromLeftAnimation());
                mViewFlipper.setOutAnimation(outToRightAnimation());
                mViewFlipper.showPrevious();
            } else {
                currentLayoutState = currentLayoutState + 1;
                mViewFlipper.setInAnimation(inFromRightAnimation());
                mViewFlipper.setOutAnimation(outToLeftAnimation());
                mViewFlipper.showNext();
            }
        }
    }

    private void loadRefillResponse(RefillResponse response) {
        Intent i = new Intent(this, MainMenuActivity.class);
        // The extras are added only for a non-null response. isPickup reflects the radio state at
        // the moment the reply arrives, not when submit was pressed.
        if (response != null) {
            i.putExtra(MainMenuActivity.INTENT_EXTRA_PICKUP_TIME, response.pickupTime);
            i.putExtra(MainMenuActivity.INTENT_EXTRA_IS_PICKUP, mRadioPickup.isChecked());
        }
        this.startActivity(i);
    }

    private void submitRefills() {
        // Builds the request from the loaded result and the current controls, so mResult must
        // already be set.
        RxLocalPrefs prefs = RxLocalPrefs.getSharedPrefs(PickupOptionsActivity.this);

        RefillRequest request = new RefillRequest(getApplicationContext(), prefs.getSecurityToken());
        request.comments = mComments.getText().toString();
        // The pickup time sent is the one from the loaded result that was shown, not a time
        // entered by the user.
        request.pickupTimeGiven = mResult.getPickupTime();
        request.isPickup = mRadioPickup.isChecked();
        request.phoneNumber = mResult.getDeliveryPhoneNumber();
        request.prescriptions = this.prescriptions;

        showLoading();

        refillService.submitRefill(request, new Callback<RefillResponse>() {
            @Override
            public void success(RefillResponse refillResponse, Response response) {
                hideLoading();
                // An error keeps the user on this screen; only success leaves for
                // MainMenuActivity.
                if (refillResponse.isError) {
                    handleError(refillResponse);
                } else {
                    loadRefillResponse(refillResponse);
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                hideLoading();
                handleError(retrofitError);
            }
        });

    }

    // region Animation

    protected Animation inFromRightAnimation() {
        // Slides from one full parent width to the right into place over 300 ms, speeding up as it
        // goes. It pairs with outToLeftAnimation for forward moves.
        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
                Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        inFromRight.setDuration(300);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    protected Animation outToLeftAnimation() {
        // Slides from its place to one parent width to the left, the outgoing half of a forward
        // move.
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        outtoLeft.setDuration(300);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    protected Animation inFromLeftAnimation() {
        // Slides from one parent width to the left into place. It pairs with outToRightAnimation
        // for backward moves.
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,   0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromLeft.setDuration(300);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    protected Animation outToRightAnimation() {
        // Slides from its place to one parent width to the right, the outgoing half of a backward
        // move.
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,  0.0f
        );
        outtoRight.setDuration(300);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    // endregion
}
