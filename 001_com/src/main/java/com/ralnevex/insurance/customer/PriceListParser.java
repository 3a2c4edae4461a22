/*
 * Turns a JSON array of objects into a list of name and price pairs, one Item per element, in
 * array order.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceListParser extends BaseModel {

    public class Item {
        public String name, price;
    }

    /**
     * The list is never cleared, so a second parse appends to the earlier items.
     */
    public List<Item> items = new ArrayList<Item>();

    @Override
    public boolean parse(Context context, JSONArray jsonArray, ParseCallback parseListener) {
        for (int i = 0; i < jsonArray.length(); i++) {
            Item item = new Item();

            try {
                JSONObject json = jsonArray.getJSONObject(i);
                item.name = JsonUtils.optStringValue(json, "name", null);
                item.price = JsonUtils.optStringValue(json, "price", null);
            } catch (JSONException e) {
                e.printStackTrace();
                // Items added before the failing element stay in the list.
                return false;
            }
            items.add(item);
        }

        return true;
    }
}
