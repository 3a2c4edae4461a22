/*
 * Static helpers read device, locale, network and display facts from Android system services and
 * build properties. Many of them return a fixed fallback value instead of throwing when a guarded
 * call fails. Methods that take a Context use it directly. getDensityDpi and getScreenSize instead
 * use the appContext field, so init must run first or they throw NullPointerException.
 * getMacAddress picks between a WifiInfo lookup and a network-interface scan by SDK level, and
 * getIpAddress combines getWifiInfo with formatIp.
 */
package com.ralnevex.insurance.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo2 {
    /**
     * Fallback returned by the MAC and BSSID lookups when no value is found or a call fails.
     */
    private static final String NOWHERE = "02:00:00:00:00:00";
    /**
     * Set by init and read only by getDensityDpi and getScreenSize, which need it non-null.
     */
    public static Context appContext;

    /**
     * Looks for an interface named wlan0 (case-insensitive) and formats its hardware address as
     * colon-separated uppercase hex. Returns NOWHERE if no interface matches, the address is null
     * or enumeration throws.
     */
    public static String getWlanMac() {
        String WlanMac = NOWHERE;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if ("wlan0".equalsIgnoreCase(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return NOWHERE;
                    }
                    StringBuilder res1 = new StringBuilder();
                    int length = macBytes.length;
                    for (int i = 0; i < length; i++) {
                        byte b = macBytes[i];
                        // Each byte becomes two hex digits plus a colon, e.g. bytes 0x0A and 0xFF
                        // give "0A:FF:" before trimming.
                        res1.append(String.format("%02X:", new Object[]{Byte.valueOf(b)}));
                    }
                    // Removes the trailing colon; a zero-length address skips this and returns an
                    // empty string.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
            return WlanMac;
        } catch (Exception e) {
            return WlanMac;
        }
    }

    /**
     * Returns the connected access point's BSSID only if it also appears in the latest scan
     * results. Otherwise, or on any exception such as a null connected BSSID, it returns NOWHERE.
     */
    public static String getBssid(Context context) {
        try {
            String bssidValue = null;
            WifiManager wifiManager = (WifiManager) context.getSystemService("wifi");
            if (wifiManager != null) {
                List<ScanResult> results = wifiManager.getScanResults();
                WifiInfo connowo = wifiManager.getConnectionInfo();
                if (!(results == null || connowo == null)) {
                    for (int i = 0; i < results.size(); i++) {
                        ScanResult result = (ScanResult) results.get(i);
                        if (connowo.getBSSID().equals(result.BSSID)) {
                            bssidValue = result.BSSID;
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(bssidValue)) {
                return NOWHERE;
            }
            return bssidValue;
        } catch (Exception ex) {
            ex.printStackTrace();
            return NOWHERE;
        }
    }

    public static String getCountry2() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage2() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Short, non-daylight name in the default locale (0 is TimeZone.SHORT), with a fixed offset
     * string if the lookup throws.
     */
    public static String getTimeZoneName() {
        try {
            return TimeZone.getDefault().getDisplayName(false, 0);
        } catch (Exception e) {
            return "GMT+08:00";
        }
    }

    public static int getSdkVersion() {
        try {
            return Build.VERSION.SDK_INT;
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    /**
     * From O onward the serial comes from Build.getSerial, which throws SecurityException without
     * permission and then yields an empty string. Older releases read the Build.SERIAL field.
     */
    public static String getSerialNumber() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                return Build.getSerial();
            } catch (SecurityException e) {
                return "";
            }
        }
        return Build.SERIAL;
    }

    /**
     * States 1 and 2 (ringing, off-hook) count as in a call. Idle returns false, and so does any
     * exception, including a null service.
     */
    public static boolean isPhoneInCall(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        try {
            int phoneState = telephonyManager.getCallState();
            return phoneState == 1 || phoneState == 2;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    // Converts a little-endian IPv4 address to dotted notation
    public static String formatIp(long ip) {
        // The low byte comes first, e.g. 0x0100A8C0 gives 192.168.0.1.
        return new StringBuffer().append(255 & ip).append(".").append((ip >> 8) & 255).append(".").append((ip >> 16) & 255).append(".").append((ip >> 24) & 255).toString();
    }

    /**
     * Formats the Wi-Fi connection's address with formatIp, falling back to loopback text when
     * there is no WifiInfo or a call throws.
     */
    public static String getIpAddress(Context context) {
        try {
            String ip;
            WifiInfo wifiInfo = getWifiInfo(context);
            if (wifiInfo != null) {
                ip = formatIp((long) wifiInfo.getIpAddress());
            } else {
                ip = "127.0.0.1";
            }
            if (TextUtils.isEmpty(ip)) {
                ip = "127.0.0.1";
            }
            return ip;
        } catch (Exception ex) {
            ex.printStackTrace();
            return "127.0.0.1";
        }
    }

    /**
     * Returns null when the wifi service is unavailable; con must be non-null.
     */
    public static WifiInfo getWifiInfo(Context con) {
        WifiInfo wifiInfo = null;
        WifiManager wifiManager = (WifiManager) con.getSystemService("wifi");
        if (wifiManager != null) {
            wifiInfo = wifiManager.getConnectionInfo();
        }
        return wifiInfo;
    }

    /**
     * Reads the default display's metrics through appContext, so init must have run.
     */
    public static int getDensityDpi() {
        WindowManager wM = (WindowManager) appContext.getSystemService("window");
        DisplayMetrics dM = new DisplayMetrics();
        wM.getDefaultDisplay().getMetrics(dM);
        return dM.densityDpi;
    }

    /**
     * Reads Settings.Secure android_id and substitutes the fixed default when it is null or empty.
     */
    public static String getAndroidId(Context context) {
        String androidId = "0000000000000000";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }
            return "0000000000000000";
        } catch (Exception ex) {
            ex.printStackTrace();
            return androidId;
        }
    }

    /**
     * Below M it reads the MAC from WifiInfo; from M on it uses the interface scan in getWlanMac.
     */
    public static String getMacAddress(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return getMacAddressLegacy(context);
        }
        return getWlanMac();
    }

    /**
     * Returns WifiInfo's MAC when it is non-null, else NOWHERE. A missing wifi service throws
     * inside the try and also yields NOWHERE.
     */
    @SuppressLint({"HardwareIds"})
    public static String getMacAddressLegacy(Context context) {
        String mac = NOWHERE;
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getSystemService("wifi")).getConnectionInfo();
            if (connectionInfo.getMacAddress() != null) {
                return connectionInfo.getMacAddress();
            }
            return mac;
        } catch (Exception ex) {
            ex.printStackTrace();
            return mac;
        }
    }

    /**
     * Returns {widthPixels, heightPixels} of the default display; needs init first.
     */
    public static int[] getScreenSize() {
        int[] size = new int[2];
        WindowManager wM = (WindowManager) appContext.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        wM.getDefaultDisplay().getMetrics(metrics);
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
        return size;
    }

    /**
     * Returns the http.agent system property, or the literal "unknow" when it is null, empty or
     * unreadable.
     */
    public static String getUserAgent() {
        String ua = "unknow";
        try {
            String ua1 = System.getProperty("http.agent");
            if (!TextUtils.isEmpty(ua1)) {
                return ua1;
            }
            return "unknow";
        } catch (Exception e) {
            e.printStackTrace();
            return ua;
        }
    }

    /**
     * Stores the context in a static field for the display helpers; call it before getDensityDpi
     * or getScreenSize.
     */
    public static void init(Context con) {
        appContext = con;
    }
}
