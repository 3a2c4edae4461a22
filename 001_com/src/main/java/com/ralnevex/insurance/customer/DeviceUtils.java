package com.ralnevex.insurance.customer;

/** Device class checks for image loading. */
public final class DeviceUtils {
    /** A device whose app heap is at most 256 MB (the line ImageCardFragment draws) counts as low-end. */
    public static boolean isLowEndDevice() {
        return Runtime.getRuntime().maxMemory() <= 268435456L;
    }
}
