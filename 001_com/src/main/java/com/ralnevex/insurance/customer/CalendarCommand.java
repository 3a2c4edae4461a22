package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The Calendar voice app command: asks the home screen to open the calendar (the "open" text
 * result, message 6029).
 */
public class CalendarCommand extends BaseExtension {

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        return true;
    }

    @Override
    public boolean handleEvent(Context context, ResultSink sink) {
        sink.onTextResult("open");
        return true;
    }
}
