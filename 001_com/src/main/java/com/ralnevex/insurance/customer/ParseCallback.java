package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A pre-formatted part of a voice reply: the model its JSON is read into, and what that model's
 * parse leaves for the request that follows (params). Collapsed when a confirmation comes with it.
 */
public class ParseCallback extends BaseCommand {
    public BaseModel model;
    public Object params;
    public boolean collapsed;

    public ParseCallback() {
    }

    /**
     * Reads a PreFormatted part: its json_data "type" picks the model, which reads the json_data
     * object (the request's arguments) and then its list of results. valid (isComplete) is false
     * when the type has no model here or the model could not read its JSON.
     */
    public ParseCallback(Context context, JSONObject json) {
        applyTag(json.optString("tag"));
        JSONObject jsonData = json.optJSONObject("json_data");
        if (jsonData == null) {
            return;
        }
        model = modelFor(jsonData.optString("type"));
        if (model == null) {
            return;
        }
        parsed = true;
        valid = model.parse(context, jsonData, this);
        // The JSON key is a guess (the tree names none).
        JSONArray results = jsonData.optJSONArray("data");
        if (valid && results != null) {
            valid = model.parse(context, results, this);
        }
    }

    /** The model of each json_data type whose card the home screen shows; null for the others. */
    public static BaseModel modelFor(String type) {
        switch (type) {
            case "bus_info":
            case "bus":
                return new BusLine();
            case "gdbus_info":
                return new BusLineQueryAction();
            case "poi_reference":
                return new PoiReferenceList();
            case "poi":
                return new PoiGroupList();
            case "Hotel":
                return new HotelSectionParser();
            case "route":
                return new RouteResultParser();
            case "tvprogram":
            case "tv_program":
                return new ProgrammeGroup();
            case "call_info":
                return new CallRecordList();
            case "translate":
                return new ResultParser();
            // The cards of these types read the models below (UIInComingHelper).
            case "poem":
                return new PoemResult();
            case "joke":
                return new JokeData();
            case "cooking":
                return new ContentItemParser();
            case "stock":
                return new MessageEntity();
            case "news":
                return new PayInfo();
            case "call":
            case "phonecall":
                return new DialPhoneCommand();
            case "contact":
                return new ContactsModel();
            default:
                return null;
        }
    }

    public BaseModel getParsed() {
        return model;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
