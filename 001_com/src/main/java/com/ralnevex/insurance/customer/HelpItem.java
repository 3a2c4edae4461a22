package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The Help part of a dialog reply. Nothing reads more of it than that it came (and its tag).
 */
public class HelpItem extends BaseCommand {

    public HelpItem(Context context, JSONObject json) {
        applyTag(json.optString("tag"));
    }
}
