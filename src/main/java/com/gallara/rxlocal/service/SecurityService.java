/*
 * Retrofit interface for account calls, implemented by the RestAdapter that ServiceModule builds;
 * every method is asynchronous and reports through its callback. Calls made before login, such as
 * credentials, registration, forgotten username or password and store lists, send no token, and
 * the GET calls carry their arguments only as query parameters. Calls made after login send the
 * security token as the body, or inside a request object for a password change.
 */
package com.gallara.rxlocal.service;

import com.gallara.rxlocal.location.RxLocalLocation;
import com.gallara.rxlocal.register.RegistrationParcel;
import com.gallara.rxlocal.security.SecurityPerson;
import com.gallara.rxlocal.security.SecurityToken;
import com.gallara.rxlocal.service.contract.ServiceResult;
import com.gallara.rxlocal.service.contract.deviceAuth.DeviceAuthValidationResponse;
import com.gallara.rxlocal.service.contract.security.ChangePasswordRequest;
import com.gallara.rxlocal.service.contract.security.TermsOfUseRequiredResponse;
import com.gallara.rxlocal.service.contract.security.UserCredentials;
import com.gallara.rxlocal.service.contract.security.UsernameUniqueResult;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * Accounts, logins and devices on the pharmacy's server.
 */
public interface SecurityService {
    @POST("/security/validateCredentials")
    void validateCredentials(@Body UserCredentials credentials, Callback<SecurityPerson> callback);

    /**
     * This step only checks whether the username is free, and the answer's isUsernameUnique
     * carries the result.
     */
    @GET("/security/registerAccountStep2")
    void registerAccountStep2(@Query("username") String username, Callback<UsernameUniqueResult> callback);

    /**
     * The whole RegistrationParcel goes as JSON, password included, under its field names.
     */
    @POST("/security/registerAccountStep3")
    void registerAccountStep3(@Body RegistrationParcel registration, Callback<ServiceResult> callback);

    @POST("/security/getTermsOfUse")
    void getTermsOfUse(@Body SecurityToken token, Callback<TermsOfUseRequiredResponse> callback);

    @POST("/security/acceptTermsOfUse")
    void acceptTermsOfUse(@Body SecurityToken token, @Query("termsOfUseId") String termsOfUseId, Callback<ServiceResult> callback);

    @GET("/security/forgotUsername")
    void forgotUsername(@Query("email") String email, Callback<ServiceResult> callback);

    @GET("/security/forgotPassword")
    void forgotPassword(@Query("username") String username, Callback<ServiceResult> callback);

    /**
     * The answer lists the account's patients and whether this device is authorized for each one.
     */
    @POST("/security/validateDeviceAuthorization")
    void validateDeviceAuthorization(@Body SecurityToken token, @Query("deviceId") String deviceId,
                                     @Query("code") String code, Callback<DeviceAuthValidationResponse> callback);

    @POST("/security/changePassword")
    void changePassword(@Body ChangePasswordRequest request, Callback<ServiceResult> callback);

    @POST("/security/changeInfo")
    void changeInfo(@Body SecurityToken token, @Query("email") String email, Callback<ServiceResult> callback);

    /**
     * The answer is a bare list rather than a ServiceResult, so BaseActivity's ServiceCallback,
     * bound to ServiceResult, cannot receive it.
     */
    @GET("/security/getLocations")
    void getLocations(@Query("stateCode") String stateCode, Callback<List<RxLocalLocation>> callback);

    /**
     * The answer is a full SecurityPerson, so the new store comes back together with the login
     * data.
     */
    @POST("/security/changeStore")
    void changeStore(@Body SecurityToken token, @Query("storeId") String storeId, Callback<SecurityPerson> callback);
}
