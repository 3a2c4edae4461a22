// Stand-in for the share library's hand-off of WeChat results (the socialize share SDK is not in the tree
// and not served). ShareController keeps here each share it hands to WeChat under its transaction; WeChat's
// answer, passed on by WxAuthResponseHandler, ends that share with success, cancel or error by its code.
// An answer that no share waits for is dropped.
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ralnevex.socialize.share.core.SocializeMedia;
import com.ralnevex.socialize.share.core.error.ShareException;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;

public final class WxRespDispatcher {
    private static final Map<String, Object[]> waiting = new HashMap<>();

    private WxRespDispatcher() {
    }

    static void await(String transaction, SocializeMedia media, ShareConfig listener) {
        waiting.put(transaction, new Object[]{media, listener});
    }

    public static void dispatch(Context context, BaseResp response) {
        Object[] share = response.transaction == null ? null : waiting.remove(response.transaction);
        if (share == null) {
            return;
        }
        SocializeMedia media = (SocializeMedia) share[0];
        ShareConfig listener = (ShareConfig) share[1];
        if (response.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onSuccess(media, 0);
        } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(media);
        } else {
            listener.onError(media, response.errCode, new ShareException(String.valueOf(response.errStr), response.errCode));
        }
    }
}
