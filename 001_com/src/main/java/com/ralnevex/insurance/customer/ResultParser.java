package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultParser extends BaseModel {
    public String content = null;
    public String result = null;

    @Override
    public boolean parse(Context context, JSONArray respArray, ParseCallback listener) {
        try {
            // Each element overwrites both fields, so only the last object's values remain; an
            // empty array leaves them null and returns true.
            for (int i = 0; i < respArray.length(); i++) {
                JSONObject respObj = respArray.getJSONObject(i);
                content = JsonUtils.optStringValue(respObj, "content", null);
                result = JsonUtils.optStringValue(respObj, "result", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
