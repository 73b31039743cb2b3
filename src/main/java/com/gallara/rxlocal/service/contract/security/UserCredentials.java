/*
 * Body of validateCredentials; Gson sends the fields under these exact names, including deviceID
 * and siteID.
 */
package com.gallara.rxlocal.service.contract.security;

public class UserCredentials {
    public String username;
    public String password;
    public String deviceID;
    public String siteID;

    public UserCredentials(String username, String password, String deviceID, String siteID) {
        this.username = username;
        this.password = password;
        this.deviceID = deviceID;
        this.siteID = siteID;
    }
}
