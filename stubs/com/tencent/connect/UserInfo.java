// Stand-in for com.tencent.connect.UserInfo of the QQ open SDK (not served by Maven Central). The QQ service is not
// rebuilt: asking for the user's profile reports an error to the listener.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(
                    new UiError(Tencent.ERROR_UNAVAILABLE, "QQ user info is not available", null)));
        }
    }
}
