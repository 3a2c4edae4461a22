/*
 * Turns a JSON array of route steps into Segment objects appended to segments, one per element, in
 * array order. Coordinates given as millionths of a degree are divided into degrees; names,
 * address, distance and way are copied as strings. Segment is Parcelable, so parsed steps can be
 * written to and rebuilt from a Parcel; its Parcel constructor and writeToParcel must keep the
 * same field order.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteResultParser extends BaseModel
{
    public static class Segment implements Parcelable {
        public String fromName;
        public String toName;
        public double fromLongitude;
        public double fromLatitude;
        public double toLongitude;
        public double toLatitude;
        public long mode;
        public String toAddress;
        public String distance;
        public String way;

        public Segment () {}

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one side without
         * the other shifts every later value.
         */
        public Segment(Parcel in) {
            fromName = in.readString();
            toName = in.readString();
            fromLongitude = in.readDouble();
            fromLatitude = in.readDouble();
            toLongitude = in.readDouble();
            toLatitude = in.readDouble();
            mode = in.readLong();
            toAddress = in.readString();
            distance = in.readString();
            way = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fromName);
            dest.writeString(toName);
            dest.writeDouble(fromLongitude);
            dest.writeDouble(fromLatitude);
            dest.writeDouble(toLongitude);
            dest.writeDouble(toLatitude);
            dest.writeLong(mode);
            dest.writeString(toAddress);
            dest.writeString(distance);
            dest.writeString(way);
        }

        /**
         * Android uses this static CREATOR to rebuild a Segment, or an array of them, from a
         * Parcel.
         */
        public static final Creator<Segment> CREATOR = new Creator<Segment>() {
            @Override
            public Segment createFromParcel(Parcel in) {
                return new Segment(in);
            }

            @Override
            public Segment[] newArray(int size) {
                return new Segment[size];
            }
        };
    }
    /**
     * Never cleared, so calling parse again appends to the segments from earlier calls.
     */
    public ArrayList<Segment> segments = new ArrayList<Segment>();

    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback parseListener) {
        for (int idx = 0; idx < jsonArray.length(); idx++) {
            Segment segment = new Segment();
            try {
                // getJSONObject throws JSONException when the element is not an object; parse then
                // returns false and keeps the segments already added before that index.
                JSONObject json = jsonArray.getJSONObject(idx);
                segment.fromName = JsonUtils.optStringValue(json,"from_name", null);
                segment.toName = JsonUtils.optStringValue(json,"to_name", null);
                // A missing coordinate falls back to 0, which is 0.0 degrees; 31230416 becomes
                // 31.230416.
                segment.fromLongitude = microToDegrees(JsonUtils.optLongValue(json,"route_from_longitude", 0));
                segment.fromLatitude = microToDegrees(JsonUtils.optLongValue(json,"route_from_latitude", 0));
                segment.toLongitude = microToDegrees(JsonUtils.optLongValue(json,"route_to_longitude", 0));
                segment.toLatitude = microToDegrees(JsonUtils.optLongValue(json,"route_to_latitude", 0));
                // The mode is stored as its raw long and is not converted.
                segment.mode = JsonUtils.optLongValue(json,"route_mode", 0);
                segment.toAddress = JsonUtils.optStringValue(json,"to_address", null);
                segment.distance = JsonUtils.optStringValue(json,"distance", null);
                segment.way = JsonUtils.optStringValue(json,"way", null);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // Added only after every field was read, so a failed element never enters the list.
            segments.add(segment);
        }
        return true;
    }
    /**
     * Divides by one million to turn whole millionths of a degree into degrees.
     */
    public final double microToDegrees(long micro) {
        return micro / 1000000.0;
    }
}
