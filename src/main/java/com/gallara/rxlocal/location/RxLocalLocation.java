/*
 * Plain fields that Gson fills from server answers, both inside SecurityPerson and in getLocations
 * lists.
 */
package com.gallara.rxlocal.location;

/**
 * A pharmacy store: the one an account belongs to, or one of a state's stores to choose from.
 */
public class RxLocalLocation {
    public String id;
    public String name;
    public String address;
    public String city;
    public String stateCode;
    public String zipCode;
    public String phoneNumber;
}
