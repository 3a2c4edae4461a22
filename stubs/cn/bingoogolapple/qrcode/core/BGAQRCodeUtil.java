// Stand-in for cn.bingoogolapple.qrcode.core.BGAQRCodeUtil of BGAQRCode-Android (not served by Maven Central).
package cn.bingoogolapple.qrcode.core;

public class BGAQRCodeUtil {
    private static boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
