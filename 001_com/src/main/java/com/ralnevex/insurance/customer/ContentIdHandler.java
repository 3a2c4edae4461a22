package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * 处理联系人标识，用于删除操作.
 */
public class ContentIdHandler extends BaseExtension {
    public int contentId = 0;

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup command) {
        contentId = JsonUtils.optIntValue(json, "id", 0);
        // Only a positive id counts as handled; a missing "id" defaults to 0 and is rejected.
        return contentId > 0;
    }

    @Override
    public boolean handleEvent(Context context, ResultSink action) {
        boolean success = false;
        if (contentId > 0) {
            // success takes the delete result, and the id is reported only when the delete returns
            // true.
            if (success = ContactsManager.deleteContact(context, contentId)) {
                action.setResult(contentId);
            }
        }
        return success;
    }
}
