/*
 * Parses a JSON array of objects into Entry items appended to items. It returns false on the first
 * bad element.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectableItemParser extends BaseModel {

    /**
     * Never cleared here, so repeated parse calls keep appending.
     */
    public List<Entry> items = new ArrayList<>();

    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback callback) {
        // An empty array returns true and adds nothing.
        for (int i = 0; i < jsonArray.length(); i++) {
            Entry entry = new Entry();
            try {
                // A non-object element throws JSONException and the method returns false. Entries
                // added before it stay, so [{…}, {…}, 5] adds two entries and then fails.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Missing keys fall back to the defaults passed here: null, null and 0.
                entry.date = JsonUtils.optStringValue(jsonObject, "date", null);
                entry.content = JsonUtils.optStringValue(jsonObject, "content", null);
                entry.selectable = JsonUtils.optIntValue(jsonObject, "selectable", 0);
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            // Adding only after the try keeps a half-filled entry out of the list.
            items.add(entry);
        }
        return true;
    }

    /**
     * Non-static inner class, so each Entry holds a reference to the parser that created it.
     */
    public class Entry {
        public String date;
        public String content;
        public int selectable;
    }
}
