// Stand-in for the step counter library (not in the tree and not served): the partial wake lock its detector
// holds while it reads and writes the saved count (the caller releases it; it lapses after a minute anyway).
package com.ralnevex.insurance.customer;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHelper {
    private static final long TIMEOUT_MS = 60_000L;

    private WakeLockHelper() {
    }

    /** A new partial wake lock, already acquired. */
    public static PowerManager.WakeLock acquire(Context context) {
        PowerManager manager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = manager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "TodayStepDetector:lock");
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire(TIMEOUT_MS);
        return wakeLock;
    }
}
