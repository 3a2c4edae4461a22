package com.ralnevex.insurance.customer;

/**
 * A route a voice command asked for (RouteJsonParser): start and end coordinates in degrees, the
 * route modes, the start and end names and the destination city. Each value is an array, as the
 * reply may name several.
 */
public class RouteInfo {
    public double[] fromLongitude;
    public double[] fromLatitude;
    public double[] toLongitude;
    public double[] toLatitude;
    public long[] mode;
    public String[] fromName;
    public String[] toName;
    public String[] toCity;
}
