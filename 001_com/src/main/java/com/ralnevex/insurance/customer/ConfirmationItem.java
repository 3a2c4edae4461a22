package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The Confirmation part of a dialog reply: read as a Sentence is (Present, Content, status, tag);
 * enabled only when pre-formatted results come with it (DialogSession.rebuildItems).
 */
public class ConfirmationItem extends MessageResponse {
    public boolean enabled;

    public ConfirmationItem(Context context, JSONObject json, BaseCommand parent) {
        super(context, json, parent);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
