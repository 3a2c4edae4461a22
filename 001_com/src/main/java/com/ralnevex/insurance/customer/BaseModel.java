package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A model read from the JSON of a voice reply: subclasses fill their fields from an array or an
 * object and answer whether the JSON was readable. The base reads nothing and accepts.
 */
public abstract class BaseModel {

    public boolean parse(Context context, JSONArray jsonArray, ParseCallback listener) {
        return true;
    }

    public boolean parse(Context context, JSONObject jsonObject, ParseCallback listener) {
        return true;
    }
}
