/*
 * Keeps vertical drags inside this frame and lets horizontal ones reach its parent unless a
 * descendant holds them. dispatchTouchEvent runs handleInterceptTouch before normal dispatch, so
 * every event, even one a child consumes, updates the parent's intercept ban. disallowIntercept
 * records the latest request from descendants, and handleInterceptTouch lifts the parent ban only
 * when that record is false.
 */
package com.ralnevex.widget.scrollablehost

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * 直接继承于[FrameLayout]，用于屏蔽垂直方向的滚动事件
 */
class VerticalShieldScrollableHost : FrameLayout
{
    constructor (context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean
    {
        handleInterceptTouch(ev)
        return super.dispatchTouchEvent(ev)
    }

    private var touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var interceptDownX = 0f
    private var interceptDownY = 0f
    private var disallowIntercept = false
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            // 当手指移动的时候
            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x - downX
                val moveY = event.y - downY
                val offsetX = Math.abs(moveX)
                val offsetY = Math.abs(moveY)
                // Example with touchSlop 8: offsetX 3 and offsetY 15 return true, while moves that
                // are mostly horizontal fall through to the default handling.
                if ((offsetX > touchSlop || offsetY > touchSlop) && offsetY > offsetX) {
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }


    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        this.disallowIntercept = disallowIntercept
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
    }

    private fun handleInterceptTouch(event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                interceptDownX = event.x
                interceptDownY = event.y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = event.y - interceptDownY
                val moveX = event.x - interceptDownX
                // No slop applies here: any move with more vertical than horizontal distance keeps
                // the parent blocked, and equal distances, such as a first move of zero, go to the
                // else branch.
                if (Math.abs(moveY) > Math.abs(moveX)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                } else {
                    if (!disallowIntercept) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            else -> {
                // Actions other than press and move, such as release or cancel, clear the recorded
                // descendant request, so the next gesture starts unheld.
                disallowIntercept = false
            }
        }
    }

}
