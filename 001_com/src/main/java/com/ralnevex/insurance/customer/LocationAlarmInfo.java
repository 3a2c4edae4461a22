/*
 * Reads a location alarm's coordinates, ranges, title and position name from a JSON object into
 * public fields.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

public class LocationAlarmInfo extends BaseExtension {
	
    public int longitude;
    public int latitude;
    public int longitudeRange;
    public int latitudeRange;
    public String alarmTitle;
    public String positionName;


	@Override
	public boolean handleJson(Context context, JSONObject json,
			JsonLookup jsonLookup) {
		
		longitude = JsonUtils.optIntValue(json, "longitude", -1);
		latitude = JsonUtils.optIntValue(json, "latitude", -1);
		longitudeRange = JsonUtils.optIntValue(json, "longitude_range", -1);
		latitudeRange = JsonUtils.optIntValue(json, "latitude_range", -1);
		alarmTitle = JsonUtils.optStringValue(json, "alarm_title", null);
		positionName = JsonUtils.optStringValue(json, "position_name", null);
		
		// -1 marks a missing coordinate, so a real value of -1 also fails. Ranges and position
		// name may be absent without failing; the title must be present.
		return longitude != -1 && latitude != -1 && alarmTitle != null;
	}
}
