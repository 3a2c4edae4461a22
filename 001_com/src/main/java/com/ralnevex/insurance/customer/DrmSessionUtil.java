/*
 * Swaps one DRM session reference for another, acquiring the new one before releasing the old; if
 * both are the same, nothing happens, and a null argument skips its step.
 */
package com.ralnevex.insurance.customer;

import com.google.android.exoplayer2.drm.DrmSession;

public final class DrmSessionUtil {
    public static void replaceSession(DrmSession drmSession, DrmSession drmSession2) {
        if (drmSession == drmSession2) {
            return;
        }
        if (drmSession2 != null) {
            drmSession2.acquire(null);
        }
        if (drmSession != null) {
            drmSession.release(null);
        }
    }
}
