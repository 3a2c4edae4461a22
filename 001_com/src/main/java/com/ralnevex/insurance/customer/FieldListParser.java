package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public class FieldListParser extends BaseModel {

    public class FieldEntry {
        public String[] fieldNames;
        public String[] fieldValues;
        public String description;
        public String photoUrl;
        public int highlightIndex;
    }

    /**
     * Starts as an empty entry, so it is never null even if nothing is parsed.
     */
    public FieldEntry lastField = new FieldEntry();

    @Override
    public boolean parse(Context context, JSONArray fields, ParseCallback callback) {
        // Each element replaces lastField, so only the last one is kept; an empty array leaves it
        // unchanged and returns true.
        for (int i = 0; i < fields.length(); i++) {
            FieldEntry field = new FieldEntry();
            try {
                JSONObject jsonObject = fields.getJSONObject(i);
                field.fieldNames = JsonUtils.optStringArray(jsonObject, "field_name");
                field.fieldValues = JsonUtils.optStringArray(jsonObject, "field_value");
                field.description = JsonUtils.optStringValue(jsonObject, "description", null);
                field.photoUrl = JsonUtils.optStringValue(jsonObject, "photo_url", null);
                field.highlightIndex = JsonUtils.optIntValue(jsonObject, "highlight_index", 0);
            } catch (Exception e) {
                e.printStackTrace();
                // Stops at the first bad element, and lastField keeps the previous element.
                return false;
            }
            // Assigned after the try, so a partly filled entry is never stored.
            lastField = field;
        }

        return true;
    }
}
