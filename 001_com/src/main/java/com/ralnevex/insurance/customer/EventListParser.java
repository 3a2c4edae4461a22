/*
 * Turns a JSON array of event objects into Event records, which are appended in array order to the
 * public events list. Each field is read by its key, with a default used when the key is absent. A
 * JSONException stops the loop and makes parse return false, while events added before the failure
 * stay in the list.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventListParser extends BaseModel {

    public class Event {
        public long id;
        public String startTime;
        public String endTime;
        public String title;
        public String location;
        public String description;
        /**
         * Starts empty, so an event without an attendees array keeps an empty list rather than
         * null.
         */
        public List<String> attendees = new ArrayList<>();
        public String allDay;
        public String hasAlarm;
        public String advanceTime;
        public String repeatRule;
        public int selectable;
    }

    /**
     * Accumulates across calls because parse never clears it, so two parses of three events each
     * leave six entries.
     */
    public List<Event> events = new ArrayList<>();

    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback callback) {
        for (int i = 0; i < jsonArray.length(); i++) {
            Event event = new Event();
            try {
                // getJSONObject throws JSONException if element i is not an object. That ends the
                // whole parse.
                JSONObject eventObject = jsonArray.getJSONObject(i);
                event.id = JsonUtils.optLongValue(eventObject, "id", 0L);
                event.startTime = JsonUtils.optStringValue(eventObject, "start_time", null);
                event.endTime = JsonUtils.optStringValue(eventObject, "end_time", null);
                event.title = JsonUtils.optStringValue(eventObject, "title", null);
                event.location = JsonUtils.optStringValue(eventObject, "location", null);
                event.description = JsonUtils.optStringValue(eventObject, "description", null);
                // optJSONArray gives null when the key is missing or not an array, and then the
                // attendees list stays empty.
                JSONArray attendeesArray = eventObject.optJSONArray("attendees");
                if (attendeesArray != null) {
                    for (int j = 0; j < attendeesArray.length(); j++) {
                        // A missing value yields the empty-string fallback, so the list length
                        // always matches the array length.
                        event.attendees.add(attendeesArray.optString(j, ""));
                    }
                }
                event.allDay = JsonUtils.optStringValue(eventObject, "all_day", null);
                event.hasAlarm = JsonUtils.optStringValue(eventObject, "has_alarm", null);
                event.advanceTime = JsonUtils.optStringValue(eventObject, "advance_time", null);
                event.repeatRule = JsonUtils.optStringValue(eventObject, "repeat_rule", null);
                event.selectable = JsonUtils.optIntValue(eventObject, "selectable", 0);
            } catch (JSONException e) {
                e.printStackTrace();
                // The failing event is never added, because the add comes after the try block.
                return false;
            }
            this.events.add(event);
        }
        // Also true for an empty array, which leaves events unchanged.
        return true;
    }
}
