package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

public class PoiParser extends BaseExtension {

    public final double microToDegrees(long micro) {
        return micro / 1000000.0;
    }

    /**
     * A null input returns null, not an empty array; each value is divided like microToDegrees, so
     * 31230000 becomes 31.23.
     */
    public final double[] microToDegreesArray(long[] micro) {
        if (micro == null) return null;
        double[] degrees = new double[micro.length];
        for (int i = 0; i < micro.length; i++) {
            degrees[i] = micro[i] / 1000000.0;
        }
        return degrees;
    }
    public PoiResult result = null;

    @Override
    public boolean handleEvent(Context context, ResultSink sink) {
        // Always returns false.
        return false;
    }

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        // Each call replaces the previous result and always returns true; missing scalar keys
        // become 0.0 or null.
        result = new PoiResult();
        result.longitude = microToDegrees(JsonHelper.optLongValue(json,"longitude",0));
        result.latitude = microToDegrees(JsonHelper.optLongValue(json,"latitude", 0));
        result.address = JsonHelper.optStringValue(json,"address", null);
        result.poiId = JsonHelper.optStringArray(json, "poi_id");
        result.poiTitle = JsonHelper.optStringArray(json,"poi_title");
        result.poiSnippet = JsonHelper.optStringArray(json,"poi_snippet");
        result.poiLongitude = microToDegreesArray(JsonHelper.optLongArray(json,"poi_longitude"));
        result.poiLatitude = microToDegreesArray(JsonHelper.optLongArray(json,"poi_latitude"));
        result.routeFromLongitude = microToDegreesArray(JsonHelper.optLongArray(json,"route_from_longitude"));
        result.routeFromLatitude = microToDegreesArray(JsonHelper.optLongArray(json,"route_from_latitude"));
        result.routeToLongitude = microToDegreesArray(JsonHelper.optLongArray(json,"route_to_longitude"));
        result.routeToLatitude = microToDegreesArray(JsonHelper.optLongArray(json,"route_to_latitude"));
        // Route modes stay raw longs; only coordinate arrays are converted.
        result.routeMode = JsonHelper.optLongArray(json,"route_mode");
        return true;
    }
}
