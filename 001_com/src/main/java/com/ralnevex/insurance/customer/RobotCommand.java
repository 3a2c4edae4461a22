package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The robot voice app command: its behavior (checked by TalkResponseHandler.validateRobotBehavior)
 * and parameters go to the sink as a RobotEntity (onRobotEntity).
 */
public class RobotCommand extends BaseExtension {
    public RobotEntity entity = null;

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        String behavior = JsonUtils.optStringValue(json, "behavior", null);
        if (behavior == null) {
            return false;
        }
        entity = new RobotEntity();
        entity.action = behavior;
        // The JSON key is a guess (the tree names none).
        JSONArray params = json.optJSONArray("params");
        if (params != null) {
            entity.params = new ArrayList<>();
            for (int i = 0; i < params.length(); i++) {
                entity.params.add(params.optString(i));
            }
        }
        entity.id = JsonUtils.optLongValue(json, "id", -1L);
        // The JSON key is a guess (the tree names none).
        entity.name = JsonUtils.optStringValue(json, "name", null);
        return true;
    }

    @Override
    public boolean handleEvent(Context context, ResultSink sink) {
        if (entity == null) {
            return false;
        }
        sink.onRobotEntity(entity);
        return true;
    }
}
