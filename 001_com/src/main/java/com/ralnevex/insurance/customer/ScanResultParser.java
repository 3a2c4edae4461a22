/*
 * Parses a JSON array of scan results into ResultItem objects, reading the image number, sn,
 * description, result, ten ranked name/value pairs, action, failure count and time spent. Entries
 * are built one at a time, and only the last successfully parsed one is kept in currentItem. Any
 * exception while reading an entry stops parsing at once and returns false.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScanResultParser extends BaseModel {

	
	/**
	 * Starts as an empty item and is replaced after each entry parses, so after a full run it
	 * holds the final array element.
	 */
	public ResultItem currentItem = new ResultItem();
	
	@Override
	public boolean parse(Context context, JSONArray results, ParseCallback callback) {
		// An empty array leaves currentItem unchanged and returns true; a failure at entry k
		// leaves currentItem holding entry k-1.
		for(int i=0;i<results.length();i++){
			ResultItem item = new ResultItem();
			JSONObject obj;
			try {
				obj = results.getJSONObject(i);
			
				String value;
				item.image = JsonUtils.optIntValue(obj, "img", 0);
				item.sn = JsonUtils.optStringValue(obj, "sn", null);
				item.description = JsonUtils.optStringValue(obj, "description", null);
				item.result = JsonUtils.optStringValue(obj, "result", null);
				
				// Always adds exactly ten pairs for keys top_1 to top_10, using "---" for both
				// when a key is missing or lacks a space; e.g. "cat 0.93" gives cat and 0.93,
				// while "cat" alone gives "---".
				for(int m=1;m<=10;m++){
					value = JsonUtils.optStringValue(obj, "top_"+m, null);
					if(value==null){
						item.topNames.add("---");
						item.topValues.add("---");
					}else{
						String[] texts = value.split(" ");
						if(texts.length<2){
							item.topNames.add("---");
							item.topValues.add("---");
						}else{
							item.topNames.add(texts[0]);
							item.topValues.add(texts[1]);
						}
					}
				}
				item.action = JsonUtils.optStringValue(obj, "action", null);
				item.failCount = JsonUtils.optIntValue(obj, "failcount", 0);
				item.spendTime = JsonUtils.optStringValue(obj, "spendtime", null);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			currentItem = item;
		}
		return true;
	}

	/**
	 * A non-static inner class, so every instance is tied to a parser; both lists start empty and
	 * are filled in parallel, index for index.
	 */
	public class ResultItem{
		public int image;
		public String sn;
		public String description;
		public String result;
		public ArrayList<String> topNames;
		public ArrayList<String> topValues;
		public String action;
		public int failCount;
		public String spendTime;
		public ResultItem(){
			topNames = new ArrayList<>();
			topValues = new ArrayList<>();
		}
	}


}
