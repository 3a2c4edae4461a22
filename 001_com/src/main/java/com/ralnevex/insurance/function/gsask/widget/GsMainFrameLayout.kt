/*
 * Lets the user resize the first child vertically by dragging, so its height slides between a
 * collapse threshold and the full layout height. A tap or release animates it to one end.
 * updateLayout runs before every touch dispatch, measure and layout pass. It caches the first and
 * third children, recomputes the threshold from a dimension resource, and sizes the third child to
 * the strip below the threshold. onInterceptTouchEvent records the gesture start on ACTION_DOWN
 * and takes over moves beyond the touch slop. onTouchEvent then drags the height through setT and,
 * on ACTION_UP, picks open (height goes to the threshold) or close (full height).
 */
package com.ralnevex.insurance.function.gsask.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Property
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.ralnevex.lib_dimens.R
import kotlin.math.abs

/**
 * Layout with exactly three children. The first child's height ("t") is dragged or
 * animated between a collapse threshold and the full layout height; the third child
 * is sized to the space below that threshold.
 */
class GsMainFrameLayout : RelativeLayout {
    /**
     * Assigned by updateLayout from child 0 and child 2; the second child is never read or resized
     * here.
     */
    private var mainContentView: View? = null
    private var bottomView: View? = null
    private var mainBottomTargetListener: MainBottomTargetListener? = null
    /**
     * Layout height minus the dimension resource, e.g. a 2000 px layout with a 600 px dimension
     * gives 1400. It is the smallest height setT allows the first child.
     */
    private var collapseThreshold = 0
    /**
     * Zero until the first updateLayout, so the height-change reset is skipped on the first pass.
     */
    private var lastHeight = 0
    /**
     * Once true, onTouchEvent ignores every event except the next ACTION_DOWN, which resets it in
     * onInterceptTouchEvent.
     */
    private var touchConsumed = false
    /**
     * Answer of the bottom listener's shouldIntercept at ACTION_DOWN, kept for the whole gesture.
     */
    private var bottomTargetConsumed = false

    interface MainBottomTargetListener {
        /**
         * @param direction
         * * Negative if scrolling up, positive if scrolling down.
         * @return true if can scroll in the given [direction], false if already as far as can be
         */
        fun canScrollVertically(direction: Int): Boolean

        /**
         * 是否拦截
         *
         * @param event - the event currently being processed
         * @return whether the bottom target takes this touch sequence
         */
        fun shouldIntercept(event: MotionEvent): Boolean
    }

    interface MainFrameCallback

    interface MainContentTargetListener {
        fun onHeightChanged(currentT: Int, bottomHeight: Int, bottomCurrentTop: Int)
    }

    /**
     * Set as soon as an open or close animation starts, not when it ends.
     */
    internal var opened = false

    internal val isOpen: Boolean
        get() = opened

    private var animator: ObjectAnimator? = null

    val isAnimating: Boolean
        get() = animator != null && animator!!.isRunning

    /**
     * Scaled touch slop in pixels; movements up to this distance count as taps.
     */
    private var touchSlop: Int = 0
    // 手指按下时的文档坐标
    private var downY: Float = 0.toFloat()
    /**
     * Screen-relative Y decides drag direction and tap versus drag, while downY (view-relative)
     * measures how far to resize.
     */
    private var downRawY: Int = 0
    // 按下时 main content t
    private var downStartT: Int = 0

    // 从上一个move到这个move
    private var lastDeltaY = -1f

    /**
     * Dereferences mainContentView with !!, so it throws if read before updateLayout has run.
     */
    private val t: Int
        get() = mainContentView!!.height

    private val tProperty = object : Property<GsMainFrameLayout, Int>(Int::class.javaObjectType, "t") {
        override fun get(layout: GsMainFrameLayout): Int = layout.t
        override fun set(layout: GsMainFrameLayout, value: Int) = layout.setT(value)
    }


    constructor(context: Context) : super(context) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initTouchSlop(context)
    }

    fun setCallback(callback: MainFrameCallback?){

    }

    fun setMainBottomTargetListener(mainBottomTargetListener: MainBottomTargetListener?) {
        this.mainBottomTargetListener = mainBottomTargetListener
    }

    private fun initTouchSlop(ctx: Context) {
        touchSlop = ViewConfiguration.get(ctx).scaledTouchSlop
    }

    /**
     * Clamps the requested height into [collapseThreshold, height] before applying it; the
     * listener callback receives the clamped value and the bottom view's height and top.
     */
    private fun setT(t: Int) {
        var tt = t
        if (tt < collapseThreshold) {
            tt = collapseThreshold
        } else if (tt > height) {
            tt = height
        }
        (mainContentView as? MainContentTargetListener)?.onHeightChanged(tt, bottomView?.height ?: 0, bottomView?.top ?: 0)
        // Changing height through the layout params and reassigning them triggers a new layout
        // pass.
        val layoutParams: ViewGroup.LayoutParams? = mainContentView?.layoutParams
        layoutParams?.height = tt
        mainContentView?.layoutParams = layoutParams
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Guarantees mainContentView and collapseThreshold are current before any touch handler
        // reads t.
        updateLayout()
        return super.dispatchTouchEvent(event)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP -> {
                // A release within the slop only opens here when t is negative.
                if (abs(ev.rawY.toInt() - downRawY) <= touchSlop) {
                    if (t < 0) {
                        open()
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                touchConsumed = false
                downY = ev.y
                downStartT = t
                downRawY = ev.rawY.toInt()
                // With no listener, bottomTargetConsumed keeps its value from the previous
                // gesture.
                if (mainBottomTargetListener != null) {
                    bottomTargetConsumed = mainBottomTargetListener!!.shouldIntercept(ev)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // While closed, moves are never intercepted, so children get the whole gesture.
                if (!isOpen) return false
                ev.rawY.toInt().let {
                    // Already at the threshold with the finger above its start: the first child
                    // cannot shrink further, so the move is left to the children.
                    if (t <= collapseThreshold && downRawY > it) {
                        return super.onInterceptTouchEvent(ev)
                    }
                    // From here on, ancestors may not steal this gesture.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    // downRawY - it is positive when the finger moved up, e.g. 800 - 760 = 40. If
                    // the bottom target claimed the gesture and can still scroll that way, it
                    // keeps the events.
                    if (bottomTargetConsumed && mainBottomTargetListener != null && mainBottomTargetListener!!.canScrollVertically(
                            downRawY - it
                        )
                    ) {
                        return super.onInterceptTouchEvent(ev)
                    }
                    // Returning true sends the rest of the gesture to onTouchEvent.
                    if (abs(it - downRawY) > touchSlop) {
                        return true
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        updateLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateLayout()
    }

    private fun updateLayout() {
        // Throws on any child count other than three, including during measure.
        if (childCount != 3) {
            throw IllegalArgumentException("滑动视图需要有3个child")
        }
        mainContentView = getChildAt(0)
        val height = height
        collapseThreshold = (height - getResources().getDimension(R.dimen.x650)).toInt()
        bottomView = getChildAt(2)
        val bottomLayoutParams: ViewGroup.LayoutParams? = bottomView?.layoutParams
        // The third child always fills exactly the space between the threshold and the bottom.
        bottomLayoutParams?.height = height - collapseThreshold
        bottomView?.layoutParams = bottomLayoutParams
        // After a real height change, the first child is reset to full height (closed) unless it
        // already equals the new threshold.
        if (lastHeight != 0 && lastHeight != height && collapseThreshold != t) {
            setT(height)
        }
        lastHeight = height
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        var eev = ev
        // A touch during an animation is rewritten in place to ACTION_UP and the rest of the
        // gesture is dropped.
        if (animator != null && animator!!.isRunning) {
            eev.setAction(MotionEvent.ACTION_UP)
            touchConsumed = true
        }

        // Only a fresh ACTION_DOWN can clear the consumed state.
        if (touchConsumed && eev.action != MotionEvent.ACTION_DOWN) return false

        // A second pointer while at or below the threshold ends the gesture as an ACTION_UP.
        if (eev.actionIndex != 0 && t <= collapseThreshold) {
            eev.setAction(MotionEvent.ACTION_UP)
            touchConsumed = true
        }
        when (eev.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (t >= collapseThreshold) {
                    lastDeltaY = 0f
                    // The height follows the finger from where it started, e.g. downStartT 1000,
                    // downY 300, y 380 gives setT(1080), still clamped to the layout height.
                    setT(downStartT + (eev.y - downY).toInt())
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                eev.rawY.toInt().let {
                    // Beyond the slop, an upward release opens. A downward release closes, unless
                    // t is below the threshold, in which case lastDeltaY and then the direction
                    // decide.
                    if (abs(it - downRawY) > touchSlop) {
                        if (it < downRawY) {
                            open()
                        } else {
                            if (t < collapseThreshold) {
                                if (lastDeltaY != 0f) {
                                    if (lastDeltaY > 0f) {
                                        open()
                                    } else {
                                        close()
                                    }
                                } else {
                                    if (it < downRawY) {
                                        open()
                                    } else {
                                        close()
                                    }
                                }
                            } else {
                                close()
                            }
                        }
                    } else {
                        // A tap toggles: any height above the threshold closes, and one at or
                        // below it opens.
                        if (t > collapseThreshold) {
                            close()
                        } else if (t <= collapseThreshold) {
                            open()
                        }
                    }
                }
            }
        }

        return super.onTouchEvent(eev)
    }

    fun open() {
        animateOpen()
    }

    fun close() {
        animateClose()
    }

    fun animateOpen() {
        // A running animation is never restarted, and opened keeps its previous value in that
        // case.
        if (isAnimating) return
        if (animator != null) {
            animator!!.cancel()
        }
        // Animates the property named "t" from the current height down to collapseThreshold over
        // 300 ms, decelerating.
        animator = ObjectAnimator.ofInt(this, tProperty, t, collapseThreshold).apply {
            interpolator = DecelerateInterpolator()
            duration = 300
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    getCallback(this@GsMainFrameLayout)?.apply {
                        // 收合回调
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
        // Marks the layout open as soon as the animation starts, which is what
        // onInterceptTouchEvent checks through isOpen.
        opened = true
    }

    fun animateClose() {
        if (isAnimating) return
        if (animator != null) {
            animator?.cancel()
        }
        // Closing runs from the current height up to the full layout height over 400 ms, and then
        // clears opened.
        animator = ObjectAnimator.ofInt(this, tProperty, t, height).apply {
            interpolator = DecelerateInterpolator()
            duration = 400
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    getCallback(this@GsMainFrameLayout)?.apply {
                        //关闭回调
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
        opened = false
    }


    companion object {
        fun getCallback(layout: GsMainFrameLayout): MainFrameCallback? {
            return null
        }
    }
}
