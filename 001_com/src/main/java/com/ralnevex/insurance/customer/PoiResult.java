package com.ralnevex.insurance.customer;

/**
 * The places a map command found (PoiParser): the user's position and address, each place's id,
 * title, snippet and coordinates, and a route's ends and modes. Coordinates are in degrees.
 */
public class PoiResult {
    public double longitude;
    public double latitude;
    public String address;
    public String[] poiId;
    public String[] poiTitle;
    public String[] poiSnippet;
    public double[] poiLongitude;
    public double[] poiLatitude;
    public double[] routeFromLongitude;
    public double[] routeFromLatitude;
    public double[] routeToLongitude;
    public double[] routeToLatitude;
    public long[] routeMode;
}
