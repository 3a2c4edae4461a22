// Stand-in for the share library's dispatcher (the socialize share SDKs for WeChat, QQ, SMS... are not in the
// tree and not served), shipped under the app's package: setup keeps the handler context; every share is
// reported to its listener as started and then failed with NO_CHANNEL.
package com.ralnevex.insurance.customer;

import android.app.Activity;

import com.ralnevex.socialize.share.core.SocializeMedia;
import com.ralnevex.socialize.share.core.error.ShareException;

public class ShareController {
    public static final int NO_CHANNEL = -1;

    private ShareHandlerContext handlerContext;

    public void setup(ShareHandlerContext context) {
        handlerContext = context;
    }

    public void shareWith(Activity activity, SocializeMedia media, ShareContent content, ShareConfig listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(media);
        listener.onError(media, NO_CHANNEL, new ShareException("no share channel for " + media, NO_CHANNEL));
    }
}
