package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The Question part of a dialog reply: read as a Sentence is (Present, Content, status, tag).
 */
public class ParsedJsonNode extends MessageResponse {

    public ParsedJsonNode(Context context, JSONObject json, BaseCommand parent) {
        super(context, json, parent);
    }
}
