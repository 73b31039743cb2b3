/*
 * Body of getPickupOptions: the token that secures the call and the prescriptions asked about,
 * serialized by Gson.
 */
package com.gallara.rxlocal.service.contract.patient;

import com.gallara.rxlocal.prescription.Prescription;
import com.gallara.rxlocal.security.SecurityToken;

import java.util.List;

public class PickupOptionsRequest {
    public SecurityToken securityToken;
    public List<Prescription> prescriptions;
}
