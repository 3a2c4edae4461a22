/*
 * Reads route endpoints from JSON into a RouteInfo in handleJson, and passes that object to a
 * ResultSink in handleEvent. handleEvent returns false until handleJson has run at least once.
 * Coordinates arrive as long arrays in millionths of a degree and are converted to doubles in
 * degrees. Destination name and city accept either an array or a single string.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 路径信息
 */
public class RouteJsonParser extends BaseExtension {
    public RouteInfo routeInfo = null;

    // Converts coordinates stored as millionths of a degree to degrees
    public final double[] toDegreesArray(long[] values) {
        // A missing array stays null, so absent coordinate keys leave the matching RouteInfo field
        // null.
        if(values == null) {
            return null;
        } else {
            double[] degrees = new double[values.length];

            for(int i = 0; i < values.length; ++i) {
                // Example: 116397428 becomes 116.397428.
                degrees[i] = (double)values[i] / 1000000.0D;
            }

            return degrees;
        }
    }

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup command) {
        // Each call replaces routeInfo completely, so nothing from an earlier JSON object
        // survives.
        this.routeInfo = new RouteInfo();
        this.routeInfo.fromLongitude = this.toDegreesArray(JsonUtils.optLongArray(json, "route_from_longitude"));
        this.routeInfo.fromLatitude = this.toDegreesArray(JsonUtils.optLongArray(json, "route_from_latitude"));
        this.routeInfo.toLongitude = this.toDegreesArray(JsonUtils.optLongArray(json, "route_to_longitude"));
        this.routeInfo.toLatitude = this.toDegreesArray(JsonUtils.optLongArray(json, "route_to_latitude"));
        // The mode values are kept as raw longs, with no scaling.
        this.routeInfo.mode = JsonUtils.optLongArray(json, "route_mode");
        this.routeInfo.fromName = JsonUtils.optStringArray(json, "from_name");
        this.routeInfo.toName = JsonUtils.optStringArray(json, "to_name");
        // Falls back to a single string under the same key and wraps it in a one-element array. A
        // null or empty string leaves the field null.
        if(this.routeInfo.toName == null) {
            String toName = JsonUtils.optStringValue(json, "to_name", null);
            if(!TextUtils.isEmpty(toName)) {
                this.routeInfo.toName = new String[]{toName};
            }
        }

        this.routeInfo.toCity = JsonUtils.optStringArray(json, "to_city");
        if(this.routeInfo.toCity == null) {
            String toCity = JsonUtils.optStringValue(json, "to_city", null);
            if(!TextUtils.isEmpty(toCity)) {
                this.routeInfo.toCity = new String[]{toCity};
            }
        }

        // Returns true whichever keys were present or missing.
        return true;
    }

    @Override
    public boolean handleEvent(Context context, ResultSink actionContext) {
        if(this.routeInfo != null) {
            actionContext.onRouteInfo(this.routeInfo);
            return true;
        } else {
            return false;
        }
    }
}
