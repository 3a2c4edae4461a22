// Stand-in for the Sensors Data analytics SDK's web-view hook, which no served module of the SDK
// holds. The app calls it beside each real loadUrl; an analytics hook, it records nothing here.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public final class JSHookAop {
    private JSHookAop() {
    }

    public static void loadUrl(View webView, String url) {
    }
}
