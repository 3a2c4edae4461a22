/*
 * Reads a JSON array of market quote objects into Quote records added to the quotes list, one per
 * element in order. String fields come from snake_case keys and default to null when absent.
 * is_history and favorite default to 0.
 */
package com.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.ralnevex.insurance.customer.BaseModel;
import com.ralnevex.insurance.customer.JsonUtils;
import com.ralnevex.insurance.customer.ParseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuoteListParser extends BaseModel {
	
	/**
	 * A non-static inner class, so each Quote holds a reference to the parser that created it.
	 */
	public class Quote {
		 public String id;
		 public String name;
		 public String curPrice;
		 public String priceStart;
		 public String priceEnd;
		 public String priceHigh;
		 public String priceLow;
		 public String turnover;
		 public String changeRate;
		 public String changeAmount;
		 public String amount;
		 public String volume;
		 public String time;
		 public int isHistory;
		 public int favorite;
	}
	/**
	 * Never cleared by parse, so repeated calls on one parser append to the same list.
	 */
	public List<Quote> quotes = new ArrayList<Quote>();

	@Override
	public boolean parse(Context context, JSONArray jsonArray, ParseCallback success) {
		for (int i = 0; i < jsonArray.length(); i++) {
			Quote quote = new Quote();
			try {
				JSONObject obj = jsonArray.getJSONObject(i);
				quote.id = JsonUtils.optStringValue(obj, "id", null);
				quote.name = JsonUtils.optStringValue(obj, "name", null);
				quote.curPrice = JsonUtils.optStringValue(obj, "cur_price", null);
				quote.priceStart = JsonUtils.optStringValue(obj, "price_start", null);
				quote.priceEnd = JsonUtils.optStringValue(obj, "price_end", null);
				quote.priceHigh = JsonUtils.optStringValue(obj, "price_high", null);
				quote.priceLow = JsonUtils.optStringValue(obj, "price_low", null);
				quote.turnover = JsonUtils.optStringValue(obj, "turnover", null);
				quote.changeRate = JsonUtils.optStringValue(obj, "change_rate", null);
				quote.changeAmount = JsonUtils.optStringValue(obj, "change_amount", null);
				quote.amount = JsonUtils.optStringValue(obj, "amount", null);
				quote.volume = JsonUtils.optStringValue(obj, "volume", null);
				quote.time = JsonUtils.optStringValue(obj, "time", null);
				quote.isHistory = JsonUtils.optIntValue(obj, "is_history", 0);
				quote.favorite = JsonUtils.optIntValue(obj, "favorite", 0);
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
			quotes.add(quote);
		}
		return true;
	}

}
