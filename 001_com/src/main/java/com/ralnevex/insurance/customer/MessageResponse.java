package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

public class MessageResponse extends BaseCommand {

    public int customResponseKey;

    public MessageResponse(Context context, JSONObject json, BaseCommand parent) {
        super(parent);
        // handled becomes true when Content is present; otherwise the prior value stays.
        handled = parseResponse(context, json);
    }

    public boolean parseResponse(Context context, JSONObject data) {
        int presentType = data.optInt("Present");
        // The null default lets a missing Content skip the display block below.
        String content = data.optString("Content", null);
        status = data.optInt("status");
        customResponseKey = data.optInt("custom_responsive_key");

        String tag = data.optString("tag");
        if (tag != null) {
            applyTag(tag);
        }

        // Present 3 shows both popup and notification; Present 0 shows neither but still counts as
        // handled.
        if (content != null) {
            // Present 为位标志：位 1 弹窗，位 2 通知
            if ((presentType & 1) == 1) {
                showPopup(content);
            }

            if ((presentType & 2) == 2) {
                showNotification(content);
            }

            handled = true;
        }
        return handled;
    }

    public MessageResponse() {
    }
}
