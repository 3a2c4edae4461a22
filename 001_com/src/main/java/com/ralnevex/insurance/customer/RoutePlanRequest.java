/*
 * Model for a route plan response that is filled by two parse overloads. The object form reads
 * origin, destination and search mode strings, then hands off to the base class. The array form
 * turns each element into a RouteSegment holding a total time, a total distance and string arrays
 * of titles, types, distances, times and descriptions. Segments collect in the segments list.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoutePlanRequest extends BaseModel {

    public String fromLatitude;
    public String fromLongitude;
    public String fromName;

    public String toName;
    public String toLatitude;
    public String toLongitude;

    public String searchMode;

    public List<RouteSegment> segments = new ArrayList<>();

    /**
     * Non-static inner class, so each segment is bound to the RoutePlanRequest instance that
     * created it.
     */
    public class RouteSegment {
        public int totalTime;
        public int totalDistance;
        public String[] times;
        public String[] titles;
        public String[] types;
        public String[] descriptions;
        public String[] distances;
    }

    @Override
    public boolean parse(Context context, JSONObject jsonObject, ParseCallback listener) {
        // Null is passed as the default, so any absent key leaves its field null.
        fromLatitude = JsonUtils.optStringValue(jsonObject, "from_latitude", null);
        fromLongitude = JsonUtils.optStringValue(jsonObject, "from_longitude", null);
        fromName = JsonUtils.optStringValue(jsonObject, "from_name", null);

        toName = JsonUtils.optStringValue(jsonObject, "to_name", null);
        searchMode = JsonUtils.optStringValue(jsonObject, "search_mode", null);

        toLatitude = JsonUtils.optStringValue(jsonObject, "to_latitude", null);
        toLongitude = JsonUtils.optStringValue(jsonObject, "to_longitude", null);

        // The base class finishes parsing and supplies the return value.
        return super.parse(context, jsonObject, listener);
    }

    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback listener) {

        // Segments are appended and the list is never cleared, so a second call adds to the
        // segments from the first.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                RouteSegment segment = new RouteSegment();
                // Missing totals default to 0.
                segment.totalDistance = JsonUtils.optIntValue(jsonObject, "total_distance", 0);
                segment.totalTime = JsonUtils.optIntValue(jsonObject, "total_time", 0);
                segment.titles = JsonUtils.optStringArray(jsonObject, "segment_title");
                segment.types = JsonUtils.optStringArray(jsonObject, "segment_type");
                segment.distances = JsonUtils.optStringArray(jsonObject, "segment_distance");
                segment.times = JsonUtils.optStringArray(jsonObject, "segment_time");
                segment.descriptions = JsonUtils.optStringArray(jsonObject, "segment_description");

                segments.add(segment);

            } catch (JSONException e) {
                // An element that is not an object is logged and skipped. The loop continues, and
                // the method still returns true.
                e.printStackTrace();
            }
        }

        return true;
    }
}
