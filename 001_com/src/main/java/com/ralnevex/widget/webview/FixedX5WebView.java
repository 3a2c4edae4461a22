/*
 * Gives the Tencent X5 com.tencent.smtt.sdk.WebView the same context handling as FixedWebView.
 * Each constructor passes its context through this class's own compatContext before calling the X5
 * superclass.
 */
package com.ralnevex.widget.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

public class FixedX5WebView extends WebView {
    public FixedX5WebView(Context context) {
        super(compatContext(context));
    }

    // Below Android M, wrap the context in a fresh configuration context
    public static Context compatContext(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Configuration configuration = new Configuration();
            return context.createConfigurationContext(configuration);
        }
        return context;
    }

    public FixedX5WebView(Context context, AttributeSet attrs) {
        super(compatContext(context), attrs);
    }

    public FixedX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(compatContext(context), attrs, defStyleAttr);
    }
}
