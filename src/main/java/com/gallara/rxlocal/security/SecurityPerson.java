/*
 * Gson fills it from the validateCredentials and changeStore answers. As a ServiceResult it also
 * carries the isError flag that ServiceCallback checks before these fields are used.
 */
package com.gallara.rxlocal.security;

import com.gallara.rxlocal.location.RxLocalLocation;
import com.gallara.rxlocal.service.contract.ServiceResult;

/**
 * The server's answer to a login: who is logged in, the account's store and whether the terms of
 * use must still be accepted.
 */
public class SecurityPerson extends ServiceResult {
    public SecurityToken securityToken;
    public String logonName;
    public RxLocalLocation location;
    public boolean requiresAcceptanceOfTermsOfUse;
}
