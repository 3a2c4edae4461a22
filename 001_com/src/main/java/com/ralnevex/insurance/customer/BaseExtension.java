/*
 * Base extension with no-op defaults: getName returns null, and handleEvent and handleJson return
 * false without using their arguments.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

public class BaseExtension {

    public String getName(Context context) {
        return null;
    }

    public boolean handleEvent(Context context, ResultSink sink) {
        return false;
    }

    public boolean handleJson(Context context, JSONObject json, JsonLookup map) {
        return false;
    }
}
