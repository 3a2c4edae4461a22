// Stand-in for com.heytap.msp.push.mode.BaseMode of the OPPO (HeyTap) push SDK (not served by Maven Central): a push
// message. Push is not rebuilt: none arrives.
package com.heytap.msp.push.mode;

public abstract class BaseMode {
    public abstract int getType();
}
