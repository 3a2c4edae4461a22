/*
 * Reads a content string from JSON and, when present, hands it to IntentLauncher; handleEvent
 * returns false in every case and never calls the result sink.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * 内容提醒
 */
public class ContentAction extends BaseExtension {
    public String content = null;

    @Override
    public boolean handleJson(Context ctx,
                       JSONObject jo,
                       JsonLookup jsonLookup) {
        // Missing content leaves null, which makes handleEvent do nothing.
        content = JsonUtils.optStringValue(jo, "content", null);
        return true;
    }

    @Override
    public boolean handleEvent(Context ctx, ResultSink sink) {
        String s = content;
        if (s != null) {
            IntentLauncher.launch(ctx, s);
        }
        return false;
    }
}
