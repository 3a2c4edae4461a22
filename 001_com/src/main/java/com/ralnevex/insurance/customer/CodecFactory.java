/*
 * Hands out a new clock on each call: a wall-time clock from the primary method and an uptime
 * clock from the secondary.
 */
package com.ralnevex.insurance.customer;

import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTimeClock;

public abstract class CodecFactory {
    
    public static Clock createPrimaryStub() {
        return new WallTimeClock();
    }
    
    public static Clock createSecondaryStub() {
        return new UptimeClock();
    }
}
