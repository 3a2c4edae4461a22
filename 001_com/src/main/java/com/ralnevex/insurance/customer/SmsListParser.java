package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsListParser extends BaseModel {
    public List<SmsMessages.SmsItem> messages = null;

    @Override
    public boolean parse(Context context, JSONArray respArray, ParseCallback listener) {
        boolean success = false;
        // An empty array returns false and leaves messages as it was.
        if (respArray.length() > 0) {
            messages = new ArrayList<SmsMessages.SmsItem>();
            for (int i = 0; i < respArray.length(); i++) {
                JSONObject respObj = respArray.optJSONObject(i);
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array, or empty while still returning true.
                if (respObj == null) {
                    continue;
                }
                SmsMessages.SmsItem item = new SmsMessages.SmsItem();
                item.setId(JsonUtils.optLongValue(respObj, "id", 0L));
                item.setContactName(JsonUtils.optStringValue(respObj, "contact_id", ""));
                item.setNumber(JsonUtils.optStringValue(respObj, "contact_number", ""));
                item.setContent(JsonUtils.optStringValue(respObj, "content", ""));
                item.setTime(JsonUtils.optLongValue(respObj, "time", 0L));
                // A missing type defaults to 1; the other fields default to 0 or "".
                item.setType(JsonUtils.optIntValue(respObj, "sms_type", 1));
                messages.add(item);
            }
            success = true;
        }
        return success;
    }
}
