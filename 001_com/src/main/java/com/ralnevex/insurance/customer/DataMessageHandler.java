/*
 * Declares one callback that receives a context, a push BaseMode message and the data-message
 * callback service.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

public interface DataMessageHandler {
    void onMessage(Context context, BaseMode baseMode, IDataMessageCallBackService iDataMessageCallBackService);
}
