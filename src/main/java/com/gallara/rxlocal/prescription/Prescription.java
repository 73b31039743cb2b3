/*
 * Parcelable so that prescriptions can pass between screens. writeToParcel and CREATOR must keep
 * the same order: rxNumber, drugName, then the flag.
 */
package com.gallara.rxlocal.prescription;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One prescription of a patient. recentlySubmitted is set by the server when a refill of it was
 * submitted in the last few days.
 */
public class Prescription implements Parcelable {
    public String rxNumber;
    public String drugName;
    public boolean recentlySubmitted;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rxNumber);
        dest.writeString(drugName);
        // The flag travels as 1 or 0, and reading takes only 1 as true.
        dest.writeInt(recentlySubmitted ? 1 : 0);
    }

    public static final Creator<Prescription> CREATOR = new Creator<Prescription>() {
        @Override
        public Prescription createFromParcel(Parcel in) {
            Prescription prescription = new Prescription();
            prescription.rxNumber = in.readString();
            prescription.drugName = in.readString();
            prescription.recentlySubmitted = in.readInt() == 1;
            return prescription;
        }

        @Override
        public Prescription[] newArray(int size) { return new Prescription[size]; }
    };
}
