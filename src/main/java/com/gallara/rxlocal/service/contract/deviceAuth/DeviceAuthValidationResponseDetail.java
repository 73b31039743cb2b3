/*
 * Gson fills this from each entry of patients; isAuthorized false marks a patient still pending.
 */
package com.gallara.rxlocal.service.contract.deviceAuth;

/**
 * One patient of the account as this device sees it: authorized, or pending authorization.
 */
public class DeviceAuthValidationResponseDetail {
    public String patientId;
    public String patientName;
    public boolean isAuthorized;
}
