/*
 * Fills a PoiResult from one JSON object. Point and route coordinates arrive as whole millionths
 * of a degree and become degrees; the address and the POI id, title and snippet lists are copied
 * via JsonUtils. handleJson always returns true and replaces result, while handleEvent does
 * nothing and returns false.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

public class PoiParser extends BaseExtension {

    /**
     * Divides by one million, so 116397128 becomes 116.397128 degrees.
     */
    public final double microToDegrees(long micro) {
        return micro / 1000000.0;
    }

    public final double[] microToDegreesArray(long[] micro) {
        // Null input gives null, so an absent array stays absent instead of becoming empty.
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
        return false;
    }

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        // A new PoiResult on every call, so no field keeps a value from an earlier object.
        result = new PoiResult();
        // A missing longitude or latitude falls back to 0, which yields 0.0 degrees.
        result.longitude = microToDegrees(JsonUtils.optLongValue(json,"longitude",0));
        result.latitude = microToDegrees(JsonUtils.optLongValue(json,"latitude", 0));
        result.address = JsonUtils.optStringValue(json,"address", null);
        result.poiId = JsonUtils.optStringArray(json, "poi_id");
        result.poiTitle = JsonUtils.optStringArray(json,"poi_title");
        result.poiSnippet = JsonUtils.optStringArray(json,"poi_snippet");
        result.poiLongitude = microToDegreesArray(JsonUtils.optLongArray(json,"poi_longitude"));
        result.poiLatitude = microToDegreesArray(JsonUtils.optLongArray(json,"poi_latitude"));
        result.routeFromLongitude = microToDegreesArray(JsonUtils.optLongArray(json,"route_from_longitude"));
        result.routeFromLatitude = microToDegreesArray(JsonUtils.optLongArray(json,"route_from_latitude"));
        result.routeToLongitude = microToDegreesArray(JsonUtils.optLongArray(json,"route_to_longitude"));
        result.routeToLatitude = microToDegreesArray(JsonUtils.optLongArray(json,"route_to_latitude"));
        // Route modes stay raw longs and are not scaled like the coordinates.
        result.routeMode = JsonUtils.optLongArray(json,"route_mode");
        return true;
    }
}
