/*
 * Shows a terms-of-use page in a WebView and reports the user's choice to the host activity.
 * newInstance stores the terms response as a Parcelable argument. onCreateView inflates the
 * layout, binds the views and reads the terms back. onActivityCreated, which runs after
 * onCreateView, then loads the terms URL. Accept passes the terms id to the listener, cancel
 * reports a decline, and a page-load error disables accept and reports the error code and
 * description.
 */
package com.gallara.rxlocal.auth;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gallara.rxlocal.service.contract.security.TermsOfUseRequiredResponse;
import com.gallara.rxlocalmobile.R;

/**
 * Activities that contain this fragment must implement the
 * {@link TermsOfUseFragment.OnTermsResponseListener} interface
 * to handle interaction events.
 * Use the {@link TermsOfUseFragment#newInstance} factory method to
 * create an instance of this fragment.
 *
 */
public class TermsOfUseFragment extends Fragment
{
    private static final String ARG_TERMS = "termsResponse";

    protected TermsOfUseRequiredResponse mTermDetails;
    protected OnTermsResponseListener mListener;

    @InjectView(R.id.webView)
    WebView mWebView;

    @InjectView(R.id.accept)
    Button mAcceptButton;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // With no arguments mTermDetails stays null, nothing loads and the page stays blank.
        if(mTermDetails != null)
            loadTermsUrl();
    }

    private void loadTermsUrl()
    {

        Log.d("TERMS_FRAGMENT",String.format("Loading terms from: %s",mTermDetails.termsOfUseUrl));
        // The client is set before loadUrl so that errors from this first load reach
        // TermsOfUseBrowser.
        mWebView.setWebViewClient(new TermsOfUseBrowser());

        mWebView.loadUrl(mTermDetails.termsOfUseUrl);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root,
                             Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_terms_of_use, root, false);
        ButterKnife.inject(this,v);

        Bundle args = getArguments();
        if(args != null)
        {
            // Reading the terms here means they are read again from the arguments each time the
            // view is recreated.
            mTermDetails = args.getParcelable(ARG_TERMS);
        }

        return v;

    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The cast is the check; a failure is rethrown with a message naming the required
            // interface.
            mListener = (OnTermsResponseListener) activity;
        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnTermsResponseListener");
        }
    }

    public static TermsOfUseFragment newInstance(TermsOfUseRequiredResponse terms)
    {
       TermsOfUseFragment frag = new TermsOfUseFragment();
       Bundle args = new Bundle();
       args.putParcelable(ARG_TERMS,terms);
       frag.setArguments(args);
       return frag;
    }

    @OnClick(R.id.cancel)
    public void onCancelClick(View v)
    {
        mListener.onTermsDeclined();
    }

    @OnClick(R.id.accept)
    public void onAcceptClick(View v)
    {
        // mTermDetails is null when the fragment was created without arguments, and this line then
        // throws.
        mListener.onTermsAccepted(mTermDetails.termsOfUseId);
    }

    private class TermsOfUseBrowser extends WebViewClient
    {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Accept stays disabled for this view, so terms that failed to load cannot be
            // accepted.
            mAcceptButton.setEnabled(false);
            mListener.onError(errorCode,description);
        }
    }

    public interface OnTermsResponseListener
    {
        public void onTermsAccepted(String termId);
        public void onTermsDeclined();
        public void onError(int errorCode,String description);
    }
}
