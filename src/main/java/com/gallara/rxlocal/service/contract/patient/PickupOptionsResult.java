/*
 * Gson fills the private fields from the getPickupOptions answer, and only getters expose them. As
 * a Parcelable the result can travel to another screen. The parcel holds the pickup time in
 * milliseconds, the delivery flag as 1 or 0, then the six strings, and createFromParcel must read
 * them in exactly that order.
 */
package com.gallara.rxlocal.service.contract.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallara.rxlocal.service.contract.ServiceResult;

import java.util.Date;

/**
 * When the prescriptions can be picked up, and where and how they would be delivered.
 */
public class PickupOptionsResult extends ServiceResult implements Parcelable {
    private Date pickupTime;
    private boolean deliveryAvailable;
    private String deliveryPhoneNumber;
    private String deliveryAddress;
    private String deliveryCity;
    private String deliveryStateCode;
    private String deliveryZipCode;
    private String deliveryDisclaimer;

    public Date getPickupTime() { return pickupTime; }
    public boolean isDeliveryAvailable() { return deliveryAvailable; }
    public String getDeliveryPhoneNumber() { return deliveryPhoneNumber; }
    public String getDeliveryAddress() { return deliveryAddress; }
    public String getDeliveryCity() { return deliveryCity; }
    public String getDeliveryStateCode() { return deliveryStateCode; }
    public String getDeliveryZipCode() { return deliveryZipCode; }
    public String getDeliveryDisclaimer() { return deliveryDisclaimer; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Precondition: pickupTime must be set, because a null time throws here.
        dest.writeLong(pickupTime.getTime());
        dest.writeInt(deliveryAvailable ? 1 : 0);
        dest.writeString(deliveryPhoneNumber);
        dest.writeString(deliveryAddress);
        dest.writeString(deliveryCity);
        dest.writeString(deliveryStateCode);
        dest.writeString(deliveryZipCode);
        dest.writeString(deliveryDisclaimer);
    }

    public static final Creator<PickupOptionsResult> CREATOR = new Creator<PickupOptionsResult>() {
        @Override
        public PickupOptionsResult createFromParcel(Parcel in) {
            PickupOptionsResult result = new PickupOptionsResult();
            // The Date is rebuilt from its millisecond count, so 0 becomes the epoch instant.
            // Inherited ServiceResult fields are not in the parcel, so a restored result holds
            // whatever a new instance has.
            result.pickupTime = new Date(in.readLong());
            result.deliveryAvailable = in.readInt() == 1;
            result.deliveryPhoneNumber = in.readString();
            result.deliveryAddress = in.readString();
            result.deliveryCity = in.readString();
            result.deliveryStateCode = in.readString();
            result.deliveryZipCode = in.readString();
            result.deliveryDisclaimer = in.readString();
            return result;
        }

        @Override
        public PickupOptionsResult[] newArray(int size) { return new PickupOptionsResult[size]; }
    };
}
