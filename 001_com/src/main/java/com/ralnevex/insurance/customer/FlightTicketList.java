/*
 * Parses a flight search response into FlightItem records plus source metadata. The JSONObject
 * overload puts a new SourceInfo in callback.params and fills its all_url and source fields. It
 * then runs the superclass parse and copies callback.params into sourceInfo. The JSONArray
 * overload turns each array element into a FlightItem and appends it to flights.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightTicketList extends BaseModel {
    /**
     * Items are appended in array order and the list is never cleared here, so a second parse adds
     * to the items of the first.
     */
    public List<FlightItem> flights = new ArrayList();
    /**
     * Set by the constructor; both parse methods use their own callback argument instead.
     */
    public ParseCallback holder;
    /**
     * Stays null until the object overload of parse completes.
     */
    public SourceInfo sourceInfo = null;

    /**
     * One flight row, with every value kept as a string except providerId; a missing key leaves
     * null.
     */
    public class FlightItem {
        public String airCompany;
        public String airportFrom;
        public String airportTo;
        public String arriveTime;
        public String cityFrom;
        public String cityTo;
        public String craftType;
        public String departureTime;
        public String discount;
        public String flightClass;
        public String flightNo;
        public int providerId;
        public String price;
        public String quantity;
        public String url;

        public FlightItem() {
        }
    }

    @Override
    public boolean parse(Context context, JSONObject object, ParseCallback callback) {
        // Replaced before the superclass runs, so callback.params holds this SourceInfo during the
        // superclass parse.
        callback.params = new SourceInfo();
        try {
            ((SourceInfo) callback.params).allUrl = JsonUtils.optStringValue(object, "all_url", null);
            ((SourceInfo) callback.params).source = JsonUtils.optStringValue(object, "source", null);
        } catch (Exception ex) {
            // Returns false before the superclass parse, leaving sourceInfo unchanged even though
            // callback.params is already replaced.
            ex.printStackTrace();
            return false;
        }
        // The superclass result is ignored; this overload returns true once the source fields are
        // read.
        super.parse(context, object, callback);
        this.sourceInfo = (SourceInfo) callback.params;
        return true;
    }

    @Override
    public boolean parse(Context context, JSONArray flightList, ParseCallback callback) {
        // Each element must be a JSON object, or getJSONObject throws JSONException.
        for (int i = 0; i < flightList.length(); i++) {
            FlightItem flightItem = new FlightItem();
            try {
                JSONObject flight = flightList.getJSONObject(i);
                flightItem.cityFrom = JsonUtils.optStringValue(flight, "city_from", null);
                flightItem.airportFrom = JsonUtils.optStringValue(flight, "airport_from", null);
                flightItem.cityTo = JsonUtils.optStringValue(flight, "city_to", null);
                flightItem.airportTo = JsonUtils.optStringValue(flight, "airport_to", null);
                flightItem.departureTime = JsonUtils.optStringValue(flight, "departure_time", null);
                flightItem.arriveTime = JsonUtils.optStringValue(flight, "arrive_time", null);
                flightItem.airCompany = JsonUtils.optStringValue(flight, "air_company", null);
                flightItem.craftType = JsonUtils.optStringValue(flight, "craft_type", null);
                flightItem.flightNo = JsonUtils.optStringValue(flight, "flight_no", null);
                flightItem.flightClass = JsonUtils.optStringValue(flight, "flight_class", null);
                flightItem.price = JsonUtils.optStringValue(flight, "price", null);
                flightItem.discount = JsonUtils.optStringValue(flight, "discount", null);
                flightItem.quantity = JsonUtils.optStringValue(flight, "quantity", null);
                flightItem.url = JsonUtils.optStringValue(flight, "url", null);
                // provider_id defaults to 0 when absent.
                flightItem.providerId = JsonUtils.optIntValue(flight, "provider_id", 0);
                this.flights.add(flightItem);
            } catch (JSONException ex) {
                ex.printStackTrace();
                // A bad element stops the loop and returns false, but items added before it remain
                // in flights.
                return false;
            }
        }
        return true;
    }

    public FlightTicketList(ParseCallback holder) {
        this.holder = holder;
    }

    /**
     * Holds the root's all_url and source values, both null when absent.
     */
    public class SourceInfo extends ResponseParser.BaseSourceInfo {
        public String allUrl;
        public String source;

        public SourceInfo() {
        }
    }
}
