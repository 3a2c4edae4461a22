package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The guoshouCall voice app command: asks for the service call through the sink (onServiceCall).
 */
public class ServiceCallCommand extends BaseExtension {

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        return true;
    }

    @Override
    public boolean handleEvent(Context context, ResultSink sink) {
        sink.onServiceCall(new ServiceCallEntity());
        return true;
    }
}
