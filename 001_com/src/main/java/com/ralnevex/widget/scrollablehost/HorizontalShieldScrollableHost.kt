/*
 * Keeps horizontal swipes inside this frame and hands vertical ones to its parent.
 * handleInterceptTouch runs on every intercepted event. A press forbids the parent from
 * intercepting; once the finger passes the touch slop, a mostly vertical move lifts that ban and
 * any other move keeps it. onTouchEvent, which is reached only when no child takes the event,
 * measures from its own press point and claims a mostly horizontal move past the slop.
 */
package com.ralnevex.widget.scrollablehost

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

class HorizontalShieldScrollableHost : FrameLayout {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var interceptDownX = 0f
    private var interceptDownY = 0f
    private var downX = 0f
    private var downY = 0f

    constructor (context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * 判断是否需要拦截滑动事件,不让当前hostView的父布局滚动,只识别横向滑动事件
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouch(e)
        return super.onInterceptTouchEvent(e)
    }

    /**
     * 横向滑动超过touchSlop时返回true,防止父布局跟着滚动
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // 计算当前手指的移动距离
                val moveX = event.x - downX
                val moveY = event.y - downY
                val offsetX = abs(moveX)
                val offsetY = abs(moveY)
                // Example with touchSlop 8: offsetX 12 and offsetY 5 return true, while equal
                // offsets fall through to the default handling.
                if ((offsetX > touchSlop || offsetY > touchSlop) && offsetX > offsetY) {
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun handleInterceptTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptDownX = event.x
                interceptDownY = event.y
                //当手指按下的时候，先hostView的父布局不拦截任何的touch事件，让手指事件全交给hostView处理
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // 计算当前手指的移动距离
                val moveX = event.x - interceptDownX
                val moveY = event.y - interceptDownY
                val offsetX = abs(moveX)
                val offsetY = abs(moveY)
                if (offsetX > touchSlop || offsetY > touchSlop) {
                    // Ties, where offsetX equals offsetY, go to the else branch, so an exactly
                    // diagonal move keeps the parent blocked.
                    if (offsetY > offsetX) {
                        //当手指上下滚动的时候,不拦截后续的touch事件，让touch事件转交给hostview的父布局的onTouchEvent处理
                        parent?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        //当手指左右滚动的时候,不拦截后续的touch事件，告诉hostview的父布局所有的touch事件先交给hostview自生的onTouchEvent处理
                        parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            }
        }
    }

}
