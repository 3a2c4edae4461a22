/*
 * Reads start, end and option strings from a JSON command and accepts it only when end is present.
 * getName returns a fixed Chinese message saying navigation is not yet supported.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

public class NavigationHandler extends BaseExtension {
    public String end = null;
    public String option = null;
    public String start = null;

    @Override
    public boolean handleJson(Context context, JSONObject root, JsonLookup cmd) {
        this.start = JsonUtils.optStringValue(root, "start", null);
        this.end = JsonUtils.optStringValue(root, "end", null);
        this.option = JsonUtils.optStringValue(root, "option", null);
        if (this.end != null) {
            return true;
        }
        return false;
    }

    @Override
    public String getName(Context context) {
        return "导航功能还不支持！";
    }
}
