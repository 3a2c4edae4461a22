package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

/**
 * The pair_bluetooth voice app command: pairs the device of the given name among those the last
 * bluetooth scan found (BluetoothDeviceScanner).
 */
public class PairBluetoothCommand extends BaseExtension {
    public String deviceName = null;

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        // The JSON key is a guess (the tree names none).
        deviceName = JsonUtils.optStringValue(json, "device_name", null);
        return deviceName != null;
    }

    @Override
    public boolean handleEvent(Context context, ResultSink sink) {
        // No scan has run when the scanner's list was never made.
        if (deviceName == null || BluetoothDeviceScanner.getFoundDevices() == null) {
            return false;
        }
        return BluetoothDeviceScanner.pairDeviceByName(deviceName);
    }
}
