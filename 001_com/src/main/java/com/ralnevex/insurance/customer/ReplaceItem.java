package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The Replace part of a dialog reply: the text shown in place of the answer (its Content, as
 * SearchResponse reads a Replace).
 */
public class ReplaceItem extends BaseCommand {
    public String replacement;

    public ReplaceItem(Context context, JSONObject json) {
        applyTag(json.optString("tag"));
        replacement = JsonUtils.optStringValue(json, "Content", null);
    }

    public String getReplacement() {
        return replacement;
    }
}
