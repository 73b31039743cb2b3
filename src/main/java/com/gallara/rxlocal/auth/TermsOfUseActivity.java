/*
 * Fetches the terms once for a fresh start and shows them in a TermsOfUseFragment, which reports
 * back through the accept, decline and error callbacks. Accepting sends the term's id with the
 * stored security token. Only an answer without an error clears the local flag that terms must be
 * accepted, sets RESULT_OK and finishes. Server errors are shown by ServiceCallback, and the
 * screen stays open with a canceled result.
 */
package com.gallara.rxlocal.auth;

import android.os.Bundle;

import com.gallara.rxlocal.RxLocalApp;
import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.service.SecurityService;
import com.gallara.rxlocal.service.contract.ServiceResult;
import com.gallara.rxlocal.service.contract.security.TermsOfUseRequiredResponse;
import com.gallara.rxlocal.ui.BaseActivity;

import javax.inject.Inject;

/**
 * Gets the current terms of use from the server and shows them. Accepting records the acceptance
 * on the server and ends with RESULT_OK; declining ends with RESULT_CANCELED.
 */
public class TermsOfUseActivity extends BaseActivity implements TermsOfUseFragment.OnTermsResponseListener {
    @Inject SecurityService securityService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "TermsOfUseActivity";
        RxLocalApp.from(this).inject(this);
        // Canceled is the default, so leaving by back or after a failed call never reports an
        // acceptance.
        setResult(RESULT_CANCELED);
        // On recreation the fragment manager restores the fragment, so the terms are not fetched
        // again.
        if (savedInstanceState != null)
            return;
        showLoading();
        securityService.getTermsOfUse(RxLocalPrefs.getSharedPrefs(this).getSecurityToken(), new ServiceCallback<TermsOfUseRequiredResponse>() {
            @Override
            public void onResult(TermsOfUseRequiredResponse terms) {
                getSupportFragmentManager().beginTransaction()
                        .replace(android.R.id.content, TermsOfUseFragment.newInstance(terms))
                        .commit();
            }
        });
    }

    @Override
    public void onTermsAccepted(String termId) {
        showLoading();
        securityService.acceptTermsOfUse(RxLocalPrefs.getSharedPrefs(this).getSecurityToken(), termId, new ServiceCallback<ServiceResult>() {
            @Override
            public void onResult(ServiceResult result) {
                RxLocalPrefs.getSharedPrefs(TermsOfUseActivity.this).setRequiresAcceptanceOfTermsOfUse(false);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onTermsDeclined() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onError(int errorCode, String description) {
        toastError(description);
    }
}
