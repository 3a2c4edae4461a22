package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackCommand extends BaseModel {

    public class Item {
        public String artist;
        public String album;
    }

    public List<Item> items = new ArrayList<Item>();

    /**
     * Appends one Item per element; items is never cleared here, so repeated calls accumulate.
     */
    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback parseListener) {
        for(int i=0;i<jsonArray.length();i++){
            Item item = new Item();
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                // Missing keys give null values instead of failing.
                item.artist = JsonUtils.optStringValue(jsonObject, "artist", null);
                item.album = JsonUtils.optStringValue(jsonObject, "album", null);
            } catch (JSONException e) {
                e.printStackTrace();
                // A non-object element stops parsing and returns false; items added before it stay
                // in the list.
                return false;
            }

            items.add(item);
        }
        return true;
    }
}
