/*
 * Answer to registerAccountStep2: true when the username is still free.
 */
package com.gallara.rxlocal.service.contract.security;

import com.gallara.rxlocal.service.contract.ServiceResult;

public class UsernameUniqueResult extends ServiceResult {
    public boolean isUsernameUnique;
}
