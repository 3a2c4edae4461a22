package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The PhoneCall voice app command: reads the numbers to call and hands itself to the sink
 * (onPhoneCall), whose reader starts the call.
 */
public class PhoneCallCommand extends BaseExtension {
    public String[] phoneNumbers = null;

    @Override
    public boolean handleJson(Context context, JSONObject object, JsonLookup jsonLookup) {
        // The JSON key is a guess (the tree names none). Same array key as SmsCommand's.
        JSONArray numbers = object.optJSONArray("PhoneNumber");
        if (numbers == null || numbers.length() == 0) {
            return false;
        }
        phoneNumbers = new String[numbers.length()];
        for (int i = 0; i < numbers.length(); i++) {
            phoneNumbers[i] = numbers.optString(i, null);
        }
        return phoneNumbers[0] != null;
    }

    @Override
    public boolean handleEvent(Context context, ResultSink sink) {
        if (phoneNumbers == null || phoneNumbers.length == 0 || phoneNumbers[0] == null) {
            return false;
        }
        sink.onPhoneCall(this);
        return true;
    }
}
