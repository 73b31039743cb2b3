/*
 * Gson fills the id and page URL from getTermsOfUse, and TermsOfUseActivity passes the result to
 * TermsOfUseFragment.newInstance. The parcel holds only the id and then the URL, in that order.
 * Inherited result fields are left out, so a restored copy has what a new instance holds.
 */
package com.gallara.rxlocal.service.contract.security;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallara.rxlocal.service.contract.ServiceResult;

/**
 * The terms of use the user has to accept: their id and the page that shows them.
 */
public class TermsOfUseRequiredResponse extends ServiceResult implements Parcelable {
    public String termsOfUseId;
    public String termsOfUseUrl;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(termsOfUseId);
        dest.writeString(termsOfUseUrl);
    }

    public static final Creator<TermsOfUseRequiredResponse> CREATOR = new Creator<TermsOfUseRequiredResponse>() {
        @Override
        public TermsOfUseRequiredResponse createFromParcel(Parcel in) {
            TermsOfUseRequiredResponse terms = new TermsOfUseRequiredResponse();
            terms.termsOfUseId = in.readString();
            terms.termsOfUseUrl = in.readString();
            return terms;
        }

        @Override
        public TermsOfUseRequiredResponse[] newArray(int size) { return new TermsOfUseRequiredResponse[size]; }
    };
}
