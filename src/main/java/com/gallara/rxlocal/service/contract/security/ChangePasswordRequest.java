/*
 * Gson sends both fields as the changePassword body, so the field names are the JSON keys.
 */
package com.gallara.rxlocal.service.contract.security;

import com.gallara.rxlocal.security.SecurityToken;

/**
 * Carries the new password in the request body, beside the token that authorizes the change.
 */
public class ChangePasswordRequest {
    public SecurityToken securityToken;
    public String newPassword;

    public ChangePasswordRequest(SecurityToken securityToken, String newPassword) {
        this.securityToken = securityToken;
        this.newPassword = newPassword;
    }
}
