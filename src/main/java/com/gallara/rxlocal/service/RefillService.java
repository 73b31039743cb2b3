/*
 * Retrofit interface implemented by ServiceModule's RestAdapter; every call is asynchronous and
 * answers through its callback. Patient calls send the token as the JSON body, with other
 * arguments as query parameters. Pickup options and refills instead send a request object that
 * carries the token inside.
 */
package com.gallara.rxlocal.service;

import com.gallara.rxlocal.security.SecurityToken;
import com.gallara.rxlocal.service.contract.deviceAuth.DeviceAuthValidationResponse;
import com.gallara.rxlocal.service.contract.patient.PickupOptionsRequest;
import com.gallara.rxlocal.service.contract.patient.PickupOptionsResult;
import com.gallara.rxlocal.service.contract.patient.PrescriptionsResult;
import com.gallara.rxlocal.service.contract.refill.RefillRequest;
import com.gallara.rxlocal.service.contract.refill.RefillResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Patients, prescriptions and refills on the pharmacy's server.
 */
public interface RefillService {
    @POST("/refill/getPrescriptions")
    void getPrescriptions(@Body SecurityToken token, @Query("patientId") String patientId, Callback<PrescriptionsResult> callback);

    /**
     * The date of birth is a query string, not a body Date, so its format is whatever the caller
     * passes and not DATE_FORMAT.
     */
    @POST("/refill/addPatient")
    void addPatient(@Body SecurityToken token, @Query("lastName") String lastName, @Query("rxNumber") String rxNumber,
                    @Query("dateOfBirth") String dateOfBirth, Callback<DeviceAuthValidationResponse> callback);

    @POST("/refill/getPickupOptions")
    void getPickupOptions(@Body PickupOptionsRequest request, Callback<PickupOptionsResult> callback);

    @POST("/refill/submitRefill")
    void submitRefill(@Body RefillRequest request, Callback<RefillResponse> callback);
}
