/*
 * Holds keyguard state in static fields shared across the process. It re-enables the lock screen
 * only when a manager and a lock are both set and the disabled flag is on. It then clears the flag
 * and drops the lock.
 */
package com.ralnevex.insurance.customer;

import android.app.KeyguardManager;
import android.content.Context;

public class KeyguardController {
    public static KeyguardManager keyguardManager = null;
    public static KeyguardManager.KeyguardLock keyguardLock = null;
    public static boolean keyguardDisabled;

    /**
     * Synchronized on the class, so concurrent callers cannot both re-enable and clear the shared
     * state.
     */
    public static synchronized void reenableKeyguard(Context context) {
        if (keyguardManager != null && keyguardLock != null) {
            if(keyguardDisabled) {
                keyguardLock.reenableKeyguard();
            }
            keyguardDisabled = false;
            keyguardLock = null;
        }
    }
}
