/*
 * Fills the public fields of a link from a JSON object, using 0 or null for any key that is
 * missing.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * 链接动作
 */
public class LinkAction extends BaseExtension {
    public int target = 0;
    public String title = null;
    public String description = null;
    public String url = null;
    public int type;

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup result) {
        target = JsonUtils.optIntValue(json, "to", 0);
        title = JsonUtils.optStringValue(json, "title", null);
        description = JsonUtils.optStringValue(json, "description", null);
        url = JsonUtils.optStringValue(json, "url", null);
        type = JsonUtils.optIntValue(json, "type", 0);
        // Success depends only on description: the title and url may be null and the method still
        // returns true, and every call overwrites all five fields.
        return description != null;
    }
}
