package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The AppEx part of a dialog reply. Nothing reads more of it than that it came (and its tag).
 */
public class AppExItem extends BaseCommand {

    public AppExItem(Context context, JSONObject json) {
        applyTag(json.optString("tag"));
    }
}
