/*
 * Gson fills patients from the validateDeviceAuthorization and addPatient answers; the list stays
 * null when an answer has none.
 */
package com.gallara.rxlocal.service.contract.deviceAuth;

import com.gallara.rxlocal.service.contract.ServiceResult;

import java.util.List;

/**
 * The account's patients, as the server answers a device authorization or an added patient.
 */
public class DeviceAuthValidationResponse extends ServiceResult {
    public List<DeviceAuthValidationResponseDetail> patients;
}
