/*
 * Builds a device identifier string by trying sources in turn: an IMEI from DeviceIdHelper, then
 * the Android ID, then the Wi-Fi MAC address with its colons removed. Each fallback runs only when
 * the previous result is null or blank. Before Android M the MAC comes from WifiManager; from M on
 * it is read from the wlan0 network interface.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceIds {
    public static String getDeviceId(Context context) {
        String did = DeviceIdHelper.getImei(context);
        // The trim makes an all-space value count as missing.
        if (did == null || did.trim().length() == 0) {
            did = getAndroidId(context);
        }

        if (did == null || did.trim().length() == 0) {
            did = getMacAddress2(context);
            if (did != null) {
                did = did.replace(":", "");
            }
        }
        // Only a null result becomes "unknown"; an empty MAC string is returned as it is.
        if (did == null) {
            return "unknown";
        }
        // Longer values are cut to their first 16 characters, so a 20-character ID keeps 16, while
        // a 12-character MAC without colons is unchanged.
        if (did.length() > 15) {
            did = did.substring(0, 16);
        }
        return did;
    }

    public static String getMacAddress2(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A null address from the connection info is turned into the empty string.
            String address = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
            return address == null ? "" : address;
        }
        return getWifiInterfaceMac();
    }

    public static String getWifiInterfaceMac() {
        String macAddress = "";
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0, compared without case, is used; if there is none
                // the empty string is returned.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                if (hardwareAddress == null) {
                    return "";
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : hardwareAddress) {
                    // %02X writes each byte as two uppercase hex digits, and a negative byte such
                    // as -1 prints as FF.
                    buf.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                }
                if (buf.length() > 0) {
                    // Drops the trailing colon, so the bytes 0x0A and 0xFF give "0A:FF".
                    buf.deleteCharAt(buf.length() - 1);
                }
                return buf.toString();
            }
        } catch (Exception e) {
            // fall back to the empty address
        }
        return macAddress;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }
}
