// Stand-in for the scale / thermometer / blood pressure device SDK (package com.peldadex.sdks), which no
// registry serves: the app's own parts of it stay in the main tree; these are the missing parts, enough
// for the app to run without a device (scans find nothing, connections never come up).
package com.peldadex.sdks.utils;

/** Byte helpers for the device frames. */
public class BytesUtils {

    /** The bytes as upper-case hex pairs separated by spaces, e.g. "0E 6A". */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 3);
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    /** The unsigned value of the two bytes, high byte first. */
    public static int getIntFrom2Byte(byte high, byte low) {
        return ((high & 0xff) << 8) | (low & 0xff);
    }

    /** The bit at index (0 is the lowest) of b, as 0 or 1. */
    public static int getByteHLByIndex(byte b, int index) {
        return (b >> index) & 1;
    }
}
