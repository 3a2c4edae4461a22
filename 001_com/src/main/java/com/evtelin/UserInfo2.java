package com.evtelin;

/**
 * Where the user is: EventTracker copies these into the device block of each upload.
 */
public interface UserInfo2 {

    /** "longitude,latitude" */
    String getLocation();

    String getProvince();

    String getCity();
}
