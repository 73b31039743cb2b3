/*
 * Body of submitRefill. The constructor sets the token and the device id stored in preferences,
 * and the caller fills the other fields before sending. pickupTimeGiven goes through the adapter's
 * Gson using DATE_FORMAT.
 */
package com.gallara.rxlocal.service.contract.refill;

import android.content.Context;

import com.gallara.rxlocal.RxLocalPrefs;
import com.gallara.rxlocal.prescription.Prescription;
import com.gallara.rxlocal.security.SecurityToken;

import java.util.Date;
import java.util.List;

/**
 * A refill of the chosen prescriptions, for pickup at the store or for delivery.
 */
public class RefillRequest {
    public SecurityToken securityToken;
    public String deviceId;
    public String comments;
    public Date pickupTimeGiven;
    public boolean isPickup;
    public String phoneNumber;
    public List<Prescription> prescriptions;

    public RefillRequest(Context context, SecurityToken securityToken) {
        this.securityToken = securityToken;
        this.deviceId = RxLocalPrefs.getSharedPrefs(context).getDeviceId();
    }
}
