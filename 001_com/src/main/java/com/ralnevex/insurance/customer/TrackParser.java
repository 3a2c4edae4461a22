/*
 * Turns a JSONArray of objects into Track entries with title, artist and album strings and appends
 * them to tracks in array order. Each key is read through JsonUtils.optStringValue with a null
 * fallback.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackParser extends BaseModel {

    public class Track {
        public String title;
        public String artist;
        public String album;
    }

    /**
     * Entries accumulate across parse calls, since nothing here clears the list.
     */
    public List<Track> tracks = new ArrayList<Track>();

    @Override
    public boolean parse(Context context, JSONArray results, ParseCallback callback) {
        // An empty array adds nothing and returns true.
        for (int i = 0; i < results.length(); i++) {
            Track track = new Track();
            try {
                JSONObject result = results.getJSONObject(i);
                track.title = JsonUtils.optStringValue(result, "title", null);
                track.artist = JsonUtils.optStringValue(result, "artist", null);
                track.album = JsonUtils.optStringValue(result, "album", null);
            } catch (JSONException e) {
                e.printStackTrace();
                // This happens when an element is not a JSON object. Tracks added before that
                // element stay in the list.
                return false;
            }
            tracks.add(track);
        }
        return true;
    }
}
