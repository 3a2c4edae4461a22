/*
 * Reads a JSON array of contact objects and keeps one result in the public contact field. Each
 * element supplies a name, a number and an id.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactParser extends BaseModel {

    public Contact contact = new Contact();

    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback parseListener) {
        for (int i = 0; i < jsonArray.length(); i++) {
            // A fresh Contact is built for every element and assigned only after its reads
            // succeed. As a result, contact holds the last element read, and for an empty array it
            // stays the initial empty Contact.
            Contact contact = new Contact();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                contact.name = JsonUtils.optStringValue(jsonObject, "contact_name", null);
                contact.number = JsonUtils.optStringValue(jsonObject, "contact_number", null);
                // 0 is passed as the fallback for contact_id.
                contact.id = JsonUtils.optIntValue(jsonObject, "contact_id", 0);
            } catch (JSONException e) {
                e.printStackTrace();
                // Parsing stops at an element that is not a JSON object, and contact keeps the
                // value set from the previous element.
                return false;
            }
            this.contact = contact;
        }
        return true;
    }

    public class Contact {
        public int id;
        public String name;
        public String number;
    }
}
