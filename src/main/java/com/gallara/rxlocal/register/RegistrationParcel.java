/*
 * The object is both the parcel passed between steps and the JSON body of registerAccountStep3, so
 * its field names are the keys the server reads. In the parcel all six values go as one string
 * array whose positions createFromParcel reads back by index, so a new field needs the same index
 * in both places.
 */
package com.gallara.rxlocal.register;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the registration screens collect, handed from one step to the next and sent at the end.
 */
public class RegistrationParcel implements Parcelable {
    public String stateCode;
    public String storeId;
    public String username;
    public String password;
    public String email;
    public String phone;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null values stay null in the array, so fields that a later step fills survive the trip.
        dest.writeStringArray(new String[] {stateCode, storeId, username, password, email, phone});
    }

    public static final Creator<RegistrationParcel> CREATOR = new Creator<RegistrationParcel>() {
        @Override
        public RegistrationParcel createFromParcel(Parcel in) {
            // The order is stateCode at index 0 through phone at index 5, matching the array
            // written above.
            String[] values = in.createStringArray();
            RegistrationParcel parcel = new RegistrationParcel();
            parcel.stateCode = values[0];
            parcel.storeId = values[1];
            parcel.username = values[2];
            parcel.password = values[3];
            parcel.email = values[4];
            parcel.phone = values[5];
            return parcel;
        }

        @Override
        public RegistrationParcel[] newArray(int size) { return new RegistrationParcel[size]; }
    };
}
