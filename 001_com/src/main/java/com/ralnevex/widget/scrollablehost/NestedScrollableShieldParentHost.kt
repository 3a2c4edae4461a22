/*
 * Forbids ancestors from intercepting on every intercepted touch event, and claims any touch that
 * its children leave unhandled.
 */
package com.ralnevex.widget.scrollablehost

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class NestedScrollableShieldParentHost : FrameLayout

{
    constructor (context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)


    // 父布局不拦截点击事件
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(e)
    }

    // 消费点击事件，不让父布局识别
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning true, including for ACTION_DOWN, makes this frame the target for the rest of
        // the gesture.
        return true
    }
}
