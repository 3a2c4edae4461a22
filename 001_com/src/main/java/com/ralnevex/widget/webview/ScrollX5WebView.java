/*
 * Extends the X5 web view with scroll reporting. After the superclass handles onScrollChanged, the
 * same four values go to a listener set through setListener or through the public field.
 */
package com.ralnevex.widget.webview;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollX5WebView extends FixedX5WebView {
    public OnScrollChangedListener listener;
    public ScrollX5WebView(Context context) {
        super(context);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // A null listener, which is the default, means the superclass alone handles scroll
        // changes.
        if (listener != null) listener.onScrollChanged(l, t, oldl, oldt);
    }

    public ScrollX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollX5WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
