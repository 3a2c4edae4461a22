/*
 * Reads a single "answer" string from the first object of a JSON array into a public field.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerParser extends BaseModel {

    public String answer;

    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback parseListener) {
        try {
            // An empty array leaves answer unchanged and still returns true; only a JSONException
            // returns false.
            if (jsonArray.length() > 0) {
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                answer = JsonUtils.optStringValue(jsonObject, "answer", null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
