/*
 * Reports a mostly vertical downward drag as a progress value from 0 to 1, and on release or fling
 * reports whether to close along with that progress. The onInterceptTouchEvent and onTouchEvent
 * methods both feed one gesture detector, whose listener decides when a drag starts, clamps the
 * progress and calls the two callbacks. The drag state is mirrored into
 * AIInsuranceAllToolsFragment.isOnScroll through the setter of mIsOnScroll.
 * setIgnoreInterceptViews registers screen rectangles where a drag may not start.
 */
package com.ralnevex.insurance.v2.function.wisdommanage.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GestureDetectorCompat
import com.ralnevex.insurance.v2.function.main.fragment.AIInsuranceAllToolsFragment
import com.ralnevex.lib_dimens.R
import kotlin.math.abs

class WisdomManageContainerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resets the shared flag so that a new instance starts out not scrolling.
     */
    init {
        AIInsuranceAllToolsFragment.isOnScroll = false
    }
    /**
     * Called with the clamped progress on each scroll step after a drag has started; while null,
     * onScroll uses the default result and a drag never starts.
     */
    var dragCallback: ((progress: Float) -> Unit)? = null
    /**
     * Receives a close decision and the last progress; a fling closes when it is mainly downward,
     * and a release closes when progress is above 0.3.
     */
    var finishCallback: ((close: Boolean, progress: Float) -> Unit)? = null
    /**
     * When false, neither interception nor onTouchEvent consults the gesture detector.
     */
    var enableInterceptTouchEvent = true

    private var progress = 0f

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * Progress is drag distance divided by this value, so a drag of this many pixels gives
     * progress 1.
     */
    private val dragThreshold = context.resources.getDimension(R.dimen.x720)
    /**
     * The setter copies every change into the fragment's static flag, so both always hold the same
     * value.
     */
    private var mIsOnScroll = false
        set(value) {
            field = value
            AIInsuranceAllToolsFragment.isOnScroll = value
        }
    private val ignoreInterceptRects = mutableListOf<Rect>()
    private val gestureDetector = GestureDetectorCompat(
        context,
        object : GestureDetector.SimpleOnGestureListener() {
            private var canDrag = true
            var deltaY: Float = 0f
            var deltaX: Float = 0f
            // A touch inside any ignored rectangle clears canDrag, and onScroll then returns false
            // for the whole gesture.
            override fun onDown(e: MotionEvent): Boolean {
                mIsOnScroll = false
                canDrag = true
                val x = e.rawX.toInt()
                val y = e.rawY.toInt()
                ignoreInterceptRects.forEach {
                    if (canDrag && x >= it.left && x <= it.right && y >= it.top && y <= it.bottom) {
                        canDrag = false
                    }
                }
                return canDrag
            }

            override fun onFling(
                e1: MotionEvent,
                e2: MotionEvent,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Only a fling after a started drag is reported; for example, vy 1500 and vx -400
                // give close = true, and any upward fling gives false.
                if (!mIsOnScroll) return false
                finishCallback?.invoke(velocityY > abs(velocityX), progress)
                return true
            }

            override fun onScroll(
                e1: MotionEvent,
                e2: MotionEvent,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                if (!canDrag) return false
                val callback = dragCallback ?: return super.onScroll(e1, e2, distanceX, distanceY)
                // Deltas are measured from the down event rather than from the incremental
                // distances, so progress follows the total drag.
                deltaY = e2.y - e1.y
                deltaX = e2.x - e1.x
                val translateY = deltaY
                // For example, dy 30 and dx 10 with a slop of 24 start a drag, and the parent is
                // then told not to intercept.
                if (!mIsOnScroll && translateY > touchSlop && translateY > abs(deltaX)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    mIsOnScroll = true
                }
                if (mIsOnScroll) {
                    // A drag of half the threshold gives 0.5, and moving above the start point
                    // gives 0; the result is true only while progress is below 1.
                    progress = (translateY / dragThreshold).coerceIn(0f, 1f)
                    callback.invoke(progress)
                    return progress < 1f
                }
                parent.requestDisallowInterceptTouchEvent(false)
                return false
            }
        })

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs on every event before the detector, so a release made in onScroll lasts only
        // until the next event.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && enableInterceptTouchEvent) {
            // The stream is claimed only on an ACTION_MOVE that the detector accepts, which means
            // a drag whose progress is below 1.
            if (gestureDetector.onTouchEvent(ev)) {
                if (ev.action == MotionEvent.ACTION_MOVE) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        if (!enableInterceptTouchEvent) return super.onTouchEvent(event)
        val intercept = gestureDetector.onTouchEvent(event)
        // If the detector already handled this event, for example by reporting a fling,
        // finishCallback is not called a second time; with progress 0.35 close is true, and with
        // 0.3 it is false.
        if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && mIsOnScroll) {
            mIsOnScroll = false
            parent.requestDisallowInterceptTouchEvent(false)
            if (!intercept) finishCallback?.invoke(progress > 0.3f, progress)
        }
        return if (intercept) true else super.onTouchEvent(event)
    }

    fun setIgnoreInterceptViews(vararg views: View?) {
        ignoreInterceptRects.clear()
        views.forEach { view ->
            view?.apply {
                // Posting waits until after layout, so the on-screen location and measured size
                // are set before they are read.
                post { addInterceptRect(this) }
            }
        }
    }

    private fun addInterceptRect(view: View) {
        // Views that can scroll neither right nor down are skipped and do not block drags.
        if (!view.canScrollHorizontally(1) && !view.canScrollVertically(1)) return
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        ignoreInterceptRects.add(
            Rect(
                location[0],
                location[1],
                location[0] + view.measuredWidth,
                location[1] + view.measuredHeight
            )
        )
    }
}
