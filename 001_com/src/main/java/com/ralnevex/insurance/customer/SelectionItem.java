package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Selection part of a dialog reply: the options offered and its selection_id, whose front
 * digits are the option count and last four the kind ("50001"); type packs them as count << 16 |
 * kind (327681 = news, 393217 = choice card). Its text is read as a Sentence's.
 */
public class SelectionItem extends MessageResponse {
    public int type;
    public ArrayList<String> options = new ArrayList<>();

    public SelectionItem(Context context, JSONObject json) {
        super(context, json, null);
        String id = json.optString("selection_id");
        if (id.length() >= 5) {
            try {
                type = Integer.parseInt(id.substring(0, id.length() - 4)) << 16
                        | Integer.parseInt(id.substring(id.length() - 4));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The JSON key is a guess (the tree names none).
        JSONArray list = json.optJSONArray("Options");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                options.add(list.optString(i));
            }
        }
    }

    public int getSelectionType() {
        return type;
    }
}
