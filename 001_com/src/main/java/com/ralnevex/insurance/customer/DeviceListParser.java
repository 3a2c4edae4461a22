/*
 * Turns a JSON array of device objects into Device entries appended to the public devices list,
 * taking each object's name and paired strings, with null when a key is missing.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListParser extends BaseModel {
    public List<Device> devices;

    /**
     * parse only appends, so a second call adds to what the first one left instead of replacing
     * it.
     */
    public DeviceListParser() {
        devices = new ArrayList<>();
    }

    public class Device {
        public String name;

        public String paired;
    }


    @Override
    public boolean parse(Context context, JSONArray devices, ParseCallback listener) {

        // The parameter shadows the field, so this.devices is the list being filled.
        for (int ia = 0; ia < devices.length(); ia ++) {
            Device deviceInArray = new Device();

            JSONObject deviceObject = null;
            try {
                deviceObject = devices.getJSONObject(ia);

                deviceInArray.name = JsonUtils.optStringValue(deviceObject, "name", null);
                deviceInArray.paired = JsonUtils.optStringValue(deviceObject, "paired", null);

            } catch (JSONException e) {
                e.printStackTrace();
                // Stops at the first element that is not a JSON object; entries added before it
                // stay in the list.
                return false;
            }
            this.devices.add(deviceInArray);
        }
        return true;
    }


}
