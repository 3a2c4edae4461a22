package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The SilentInfo part of a dialog reply. Nothing reads more of it than that it came (and its tag).
 */
public class SilentInfoItem extends BaseCommand {

    public SilentInfoItem(Context context, JSONObject json) {
        applyTag(json.optString("tag"));
    }
}
