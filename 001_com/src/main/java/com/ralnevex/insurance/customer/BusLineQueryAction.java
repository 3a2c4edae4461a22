/*
 * Turns bus-line requests into BusLineInfo records, either by running an AMap bus-line search or
 * by copying ready-made string arrays out of the request JSON. parse(JSONArray) walks the
 * requests, picks a path for each one and leaves the last built record in result, while a
 * JSONException or AMapException ends it with a not-found message. queryBusLines fills arrays
 * indexed by line, swaps fresh BusLineParams onto both args and the handler, and builds a reply
 * through showMessage, which keeps the latest MessageResponse in message. BusLineInfo is
 * Parcelable and is written and read back in one fixed field order.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLineQueryAction extends BaseModel {

	/**
	 * In queryBusLines all arrays get the same length and index i describes the same line; arrays
	 * copied from JSON keep whatever lengths the request holds.
	 */
	public static class BusLineInfo implements Parcelable{
		public String[] startStations;
		public String[] endStations;
		public String[] stopNames;
		public String[] firstBusTimes;
		public String[] lastBusTimes;
		public String[] mileages;
		public BusLineItem[] busLineItems;

		public BusLineInfo(){
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeStringArray(startStations);
			dest.writeStringArray(endStations);
			dest.writeStringArray(stopNames);
			// lastBusTimes goes before firstBusTimes both here and in the Parcel constructor;
			// changing only one side would swap the two fields after a round trip.
			dest.writeStringArray(lastBusTimes);
			dest.writeStringArray(firstBusTimes);
			dest.writeStringArray(mileages);
			// The items are read back through BUSLINEITEM_CREATOR, which rebuilds each BusLineItem
			// from the parcel.
			dest.writeTypedArray(busLineItems, 0);
		}

		public static final Parcelable.Creator<BusLineInfo> CREATOR = new Parcelable.Creator<BusLineInfo>() {

			@Override
			public BusLineInfo[] newArray(int size) {
				return new BusLineInfo[size];
			}

			@Override
			public BusLineInfo createFromParcel(Parcel source) {
				return new BusLineInfo(source);
			}
		};
		/**
		* 从 Parcel 中恢复数据，顺序与 writeToParcel 一致
		*/
		public BusLineInfo(Parcel source) {
			startStations = source.createStringArray();
			endStations = source.createStringArray();
			stopNames = source.createStringArray();
			lastBusTimes = source.createStringArray();
			firstBusTimes = source.createStringArray();
			mileages = source.createStringArray();
			busLineItems = source.createTypedArray(BUSLINEITEM_CREATOR);
		}

		/**
		 * createTypedArray needs a Creator, and this one builds each item with BusLineItem's
		 * Parcel constructor.
		 */
		public static final Parcelable.Creator<BusLineItem> BUSLINEITEM_CREATOR
			= new Parcelable.Creator<BusLineItem>() {
			@Override
			public BusLineItem createFromParcel(Parcel source) {
				return new BusLineItem(source);
			}

			@Override
			public BusLineItem[] newArray(int size) {
				return new BusLineItem[size];
			}
		};
	}

	/**
	 * Non-static inner class, so each instance is tied to the enclosing action; the direction and
	 * directionNames used later are inherited from BaseCommand.Params.
	 */
	public class BusLineParams extends BaseCommand.Params {
		public String busLineName;
		public String city;
		public BusLineParams() {
		}
	}

    public BusLineInfo result = null;
    public BusLineParams args = null;
	public MessageResponse message;

    @Override
    public boolean parse(Context context, JSONObject argsJson, ParseCallback responseHandler) {
        // Any exception while reading bus_number or city makes parse return false before
        // super.parse runs; null is passed as the default for missing keys.
        responseHandler.params = new BusLineParams();
        try {
            ((BusLineParams)responseHandler.params).busLineName = JsonUtils.optStringValue(argsJson, "bus_number", null);
            ((BusLineParams)responseHandler.params).city = JsonUtils.optStringValue(argsJson, "city", null);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        super.parse(context, argsJson, responseHandler);
        // Read after super.parse, so args refers to whatever params object the handler holds once
        // the base class is done.
        args = (BusLineParams)responseHandler.params;

        return true;
    }

	public final void queryBusLines(Context context, JSONObject json, BusLineInfo info, ParseCallback responseHandler) throws JSONException, AMapException {
		// A missing gdsdk_param, citycode or busline throws JSONException, which parse
		// reports as line not found.
		JSONObject js = json.getJSONObject("gdsdk_param");
		String city = js.getString("citycode");
		String lineName = js.getString("busline");

		// Null when busstation is absent, which later selects the generic reply.
		this.stationFilter = js.optString("busstation",null);

		// Search Bus lines only
		BusLineQuery query = new BusLineQuery(lineName, BusLineQuery.SearchType.BY_LINE_NAME, city);
		// At most two lines are requested from the first page; two results give the params both
		// direction names.
		query.setPageSize(2);
		query.setPageNumber(0);

		BusLineSearch busLineSearch = new BusLineSearch(context, query);
		BusLineResult result = this.busLineResult = busLineSearch.searchBusLine();

		List<BusLineItem> lines = result.getBusLines();
		int count = lines.size();
		// An empty result becomes an AMapException, so parse shows the not-found message and
		// returns false.
		if (count <= 0) throw new AMapException();

		info.startStations = new String[count];
		info.endStations = new String[count];
		info.firstBusTimes = new String[count];
		info.lastBusTimes = new String[count];
		info.stopNames = new String[count];
		info.mileages = new String[count];
		info.busLineItems = new BusLineItem[count];

		for (int i = 0; i < count; i++) {
			BusLineItem item = lines.get(i);

			Date firstBusDate = item.getFirstBusTime();
			Date lastBusDate = item.getLastBusTime();

			// Missing times become a placeholder; the others become 24-hour strings such as 07:05.
			info.firstBusTimes[i] = (firstBusDate == null ? "暂无时间" : timeFormat.format(firstBusDate));
			info.lastBusTimes[i] = (lastBusDate == null ? "暂无时间" : timeFormat.format(lastBusDate));

			info.busLineItems[i] = item;

			List<BusStationItem> sstations = item.getBusStations();

			// With zero or one station, the start, end and stop list for this line stay null.
			// Example: stations A, B, C give start A, end C and stops A-B-C.
			if (sstations.size() > 1) {
				info.startStations[i] = sstations.get(0).getBusStationName();
				info.endStations[i] = sstations.get(sstations.size() - 1).getBusStationName();

				StringBuilder sbStops = new StringBuilder();
				Iterator<BusStationItem> iter = sstations.iterator();
				if (iter.hasNext()) {
					sbStops.append(iter.next().getBusStationName());

					while (iter.hasNext()) {
						sbStops.append("-").append(iter.next().getBusStationName());
					}
				}
				info.stopNames[i] = sbStops.toString();
			}

			// Only positive distances are formatted, to one decimal with a kilometre suffix, so
			// 12.34 becomes 12.3公里; otherwise the entry stays null.
			if (item.getDistance() > 0)
				info.mileages[i] = String.format("%.1f公里", item.getDistance());
		}

		// Replaces the params built by parse(JSONObject); args and responseHandler.params share the new
		// object.
		this.args = ( (BusLineParams) (responseHandler.params = new BusLineParams()));

		this.args.busLineName = lineName;
		// A single line leaves direction and directionNames at the values the fresh params start
		// with.
		if (count > 1) {
			this.args.direction = 0;
			this.args.directionNames = new String[] {"上行", "下行"};
		}

		// Only the first line's stop list is checked. With stops A-B-C and filter B, matched
		// becomes true and the reply says the line passes B; with filter D the negation is
		// inserted and matched is false. Without a filter, matched is left unchanged.
		if (this.stationFilter != null && info.stopNames != null && info.stopNames[0] != null) {
			String pathName = String.format(
					"%s%s经过%s。具体线路请看屏幕显示：",
					lineName, (matched = info.stopNames[0].contains(stationFilter)) ? "" : "不", stationFilter);
			showMessage(pathName);
		}else {
			showMessage("主人，请看屏幕显示：");
		}
	}

	public Boolean matched;
	public String stationFilter;
	public BusLineResult busLineResult;

	@Override
	public boolean parse(Context context, JSONArray requests, ParseCallback responseHandler) {

    	try {

			// result is overwritten on each pass, so only the last request's record remains; an
			// exception partway through leaves the record from the request before it.
			for (int i = 0; i < requests.length(); i++) {

				JSONObject json = requests.getJSONObject(i);
				BusLineInfo busInfo = new BusLineInfo();

				// The online search only runs off the main thread and when no ready-made result is given
            	if (Thread.currentThread() != Looper.getMainLooper().getThread()
            			&& json.has("gdsdk_param")
            			&& !json.has("bus_start")) {
					// Exceptions thrown here reach the catch blocks below and end the whole loop.
					queryBusLines(context, json, busInfo, responseHandler);
				}
				else {
					// Also used on the main thread, even when gdsdk_param is present; missing
					// arrays come from JsonUtils.optStringArray.
					busInfo.startStations = JsonUtils.optStringArray(json, "bus_start");
					busInfo.endStations = JsonUtils.optStringArray(json, "bus_end");
					busInfo.firstBusTimes = JsonUtils.optStringArray(json, "early_bus");
					busInfo.lastBusTimes = JsonUtils.optStringArray(json, "last_bus");
					busInfo.stopNames = JsonUtils.optStringArray(json, "stop_names");
					busInfo.mileages = JsonUtils.optStringArray(json, "mileage");
				}

				result = busInfo;
			}

        } catch (JSONException e) {
            e.printStackTrace();
			showMessage("抱歉，未找到该公交线路。");
            return false;
		} catch (AMapException e) {
			e.printStackTrace();
			showMessage("抱歉，未找到该公交线路。");
			return false;
		}

		return true;
    }

	public final void showMessage(String text) {
		// Each call replaces the previous MessageResponse, so message only holds the latest text.
		message = new MessageResponse();
		message.setText(text);
		message.showPopup(text);
	}

	/**
	 * Shared by every queryBusLines call on this instance.
	 */
	public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
}
