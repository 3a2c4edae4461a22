// Stand-in for the share library's hand-off of WeChat share results (the socialize share SDK is not in the tree
// and not served). The ShareController stand-in starts no WeChat share, so no share waits for a result: the
// response is dropped here.
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class WxRespDispatcher {
    private WxRespDispatcher() {
    }

    public static void dispatch(Context context, BaseResp response) {
    }
}
