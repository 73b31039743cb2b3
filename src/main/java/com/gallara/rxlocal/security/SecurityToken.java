/*
 * Wraps the token string and converts it to JSON and back, so it can be stored as text and sent as
 * a request body.
 */
package com.gallara.rxlocal.security;

import com.google.gson.Gson;

/**
 * The token the server issues at login. Every secured call sends it back.
 */
public class SecurityToken {
    public String token;

    public String toJson() { return new Gson().toJson(this); }

    public static SecurityToken fromJson(String json) { return new Gson().fromJson(json, SecurityToken.class); }
}
