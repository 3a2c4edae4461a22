/*
 * Supplies a platform WebView whose three constructors all pass the incoming context through
 * compatContext before the superclass sees it. Below Android M the view is built on a
 * configuration-wrapped context, and otherwise on the caller's own context.
 */
package com.ralnevex.widget.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

public class FixedWebView extends WebView {

    public FixedWebView(Context context) {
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

    public FixedWebView(Context context, AttributeSet attrs) {
        super(compatContext(context), attrs);
    }

    public FixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(compatContext(context), attrs, defStyleAttr);
    }
}
