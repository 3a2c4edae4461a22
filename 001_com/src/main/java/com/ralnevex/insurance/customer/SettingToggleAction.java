/*
 * Reads a switch_mobile_function command in handleJson, then acts on it in handleEvent, so
 * handleJson must run first. handleJson fills the two fields that handleEvent reads. handleEvent
 * switches on the function name. Bluetooth, volume, mute and ringer changes are made in place. The
 * camera and settings pages are started as new-task activities through open. The boolean returned
 * says whether the request was taken up.
 */
package com.ralnevex.insurance.customer;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.MediaStore;
import android.provider.Settings;

import org.json.JSONObject;

/**
 * The switch_mobile_function voice app command: turns a phone function (the function_type names
 * TalkResponseHandler.isDeviceSetting accepts) on or off. What an app may not switch itself (wifi,
 * gps, mobile data, brightness) opens its settings page.
 */
public class SettingToggleAction extends BaseExtension {
    public String functionType = null;
    public boolean on = true;

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup lookup) {
        // Null when the reply has no function_type.
        functionType = JsonUtils.optStringValue(json, "function_type", null);
        // The JSON key is a guess (the tree names none). 1 turns the function on, 0 off.
        on = JsonUtils.optIntValue(json, "function_value", 1) != 0;
        // Declines the command when no function name came.
        return functionType != null;
    }

    @Override
    public boolean handleEvent(final Context context, ResultSink sink) {
        // Guards a handleEvent call that comes without a successful handleJson.
        if (functionType == null) {
            return false;
        }
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Null on a device without Bluetooth, which the bluetooth case turns into false.
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        switch (functionType) {
            case "bluetooth":
                if (bluetooth == null) return false;
                // The adapter's enable and disable return false when the change cannot start.
                return on ? bluetooth.enable() : bluetooth.disable();
            case "bluetooth_visible":
                BluetoothDeviceScanner.makeDiscoverable(context, on);
                // The result follows on: true after a request to show the device, false after a
                // request to hide it.
                return on;
            case "volume":
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        on ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            case "mute":
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        on ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, AudioManager.FLAG_SHOW_UI);
                return true;
            case "vibrate":
                // Off sets the normal ringer mode, whatever mode was set before.
                audio.setRingerMode(on ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL);
                return true;
            case "camera":
                // The camera opens for both on and off.
                return open(context, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
            case "wifi":
                return open(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
            case "gps":
                return open(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            case "data_connection_all":
                return open(context, new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
            case "brightness":
                return open(context, new Intent(Settings.ACTION_DISPLAY_SETTINGS));
            default:
                return false;
        }
    }

    private static boolean open(Context context, Intent intent) {
        // Needed because the context may not be an Activity, and starting an activity from such a
        // context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
