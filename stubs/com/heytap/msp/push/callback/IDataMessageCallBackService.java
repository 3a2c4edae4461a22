// Stand-in for com.heytap.msp.push.callback.IDataMessageCallBackService of the OPPO (HeyTap) push SDK (not served by
// Maven Central).
package com.heytap.msp.push.callback;

import android.content.Context;

import com.heytap.msp.push.mode.BaseMode;

public interface IDataMessageCallBackService {
    void processMessage(Context context, BaseMode message);
}
