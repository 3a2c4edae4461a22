/*
 * Drives the height of the first of exactly two children between a minimum and a maximum, and
 * sizes the second child to fill the rest of the panel. Touch events are taken over once a
 * vertical drag passes the touch slop. Dragging writes the height through the t property, and a
 * release animates t to either bound with ObjectAnimator. updateLayout runs before every dispatch,
 * measure and layout, so it binds the children and captures the bounds before any touch code reads
 * them. An optional bottom target keeps drags it can still scroll, and a PanelCallback hears each
 * height change and each open or close stage.
 */
package com.ralnevex.common.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class SlidePanel
: LinearLayout {

    companion object {
        /**
         * Animation lengths in milliseconds, passed to the animators' duration; expanding (400)
         * runs longer than collapsing (300).
         */
        val DURATION_EXPAND = 400

        val DURATION_COLLAPSE = 300

    }

    // When set, a press that lands inside this target and can still scroll in the drag direction
    // is left to the child instead of resizing the panel.
    private var mainBottomListener: MainBottomTargetListener? = null

    // The platform's scaled touch slop, read in every constructor; shorter travel counts as a tap
    // on release.
    private var touchSlop: Int = 0

    // Captured from the main child's height on the first updateLayout where it is nonzero; it is
    // the expand target and the ceiling of t.
    private var maxHeight = 0

    // Taken from the main child's minimumHeight and retried while zero; it is the collapse target
    // and the floor of t.
    private var minHeight = 0

    // Panel height at the previous updateLayout; a change resizes the bottom child and may reset
    // t.
    private var lastHeight = 0

    // A drag sets t to downT plus the distance moved from here, e.g. downT 500 and the finger
    // 120px lower gives 620 before clamping.
    private var downY: Float = 0f

    private var animator: ObjectAnimator? = null

    private var callback: PanelCallback? = null

    // Starts at -1 and becomes 0 on the first handled move; on a downward release below minHeight,
    // positive collapses, negative expands and zero falls back to the drag direction.
    private var scrollDelta = -1f

    private var downT: Int = 0

    private var mainView: View? = null

    private var bottomView: View? = null

    // Raw screen coordinates of the down event, compared with raw move and up coordinates for the
    // slop and direction tests.
    private var downRawY = 0

    private var downRawX = 0

    private var expanded = false //是否是展开

    // Set while an animation runs or when a non-zero pointer index arrives at minimum height;
    // later non-down events then return false until the next down clears it.
    private var ignoreTouch = false

    // Whether the down landed inside the bottom target, computed once per gesture and read on each
    // move.
    private var bottomIntercept = false


    // Height of the main child; the setter clamps to [minHeight, maxHeight] before notifying
    // listeners, e.g. min 200, max 800: 900 becomes 800 and 100 becomes 200. It is public because
    // the animators set "t" by name.
    var t: Int
        get() {
            return mainView?.height ?: 0
        }
        set(height) {
            var newHeight = height
            if (newHeight < minHeight) {
                newHeight = minHeight
            } else if (newHeight > maxHeight) {
                newHeight = maxHeight
            }
            (mainView as? MainContentTargetListener)?.onSlide(maxHeight, minHeight, newHeight)
            callback?.onSlide(maxHeight, minHeight, newHeight)
            mainView?.apply {
                val layoutParams = this?.layoutParams
                layoutParams?.height = newHeight
                this.layoutParams = layoutParams
            }
        }


    // onSlide fires on every height set, onOpen and onClose when a release chooses a direction,
    // onCloseStarted and the two Finished calls from the animators, and onDragUp on each move more
    // than 50px above the down point.
    interface PanelCallback {

        fun onSlide(maxHeight: Int, minHeight: Int, currentHeight: Int)

        fun onOpen()

        fun onOpenFinished()

        fun onClose()

        fun onCloseFinished()

        fun onDragUp()

        fun onCloseStarted()

    }

    // canScrollVertically receives downRawY minus the current raw y, so the value is positive when
    // the finger has moved up.
    interface MainBottomTargetListener {

        fun isTouchInside(ev: MotionEvent): Boolean

        fun canScrollVertically(direction: Int): Boolean
    }

    interface MainContentTargetListener {

        fun onSlide(maxHeight: Int, minHeight: Int, currentHeight: Int) //滑动的时候额外回调到主视图，方便微调

    }

    // Each constructor reads the touch slop, because the drag tests compare against it.
    constructor(context: Context) : super(context) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initTouchSlop(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initTouchSlop(context)
    }



    // Runs updateLayout first so the children and bounds exist before intercept and touch code
    // read t or minHeight; it throws unless there are exactly two children.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        updateLayout()
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                ignoreTouch = false
                downY = ev.y
                downT = t
                downRawY = ev.rawY.toInt()
                downRawX = ev.rawX.toInt()
                mainBottomListener?.apply {
                    bottomIntercept = isTouchInside(ev)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val y = ev.rawY.toInt()
                val x = ev.rawX.toInt()
                // At minimum height with the finger moving up the panel cannot shrink further, so
                // the move goes to the children.
                if (t <= minHeight && downRawY > y) return super.onInterceptTouchEvent(ev)

                // Past that point, the parent is asked not to take the rest of the gesture.
                parent?.apply {
                    requestDisallowInterceptTouchEvent(true)
                }

                // A press that began inside the bottom target stays with it while it can scroll
                // that way.
                if(bottomIntercept)
                    mainBottomListener?.apply {
                        if(canScrollVertically(downRawY - y)) return super.onInterceptTouchEvent(ev)
                    }
                // Claims the gesture only after the vertical travel from the down point passes
                // touchSlop and the horizontal travel.
                if (Math.abs(y - downRawY) > touchSlop && Math.abs(y - downRawY) > Math.abs(x - downRawX)) {
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                if (Math.abs(ev.rawY.toInt() - downRawY).toInt() <= touchSlop && t < 0) {
                    close()
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    // Layout and measure both refresh the bounds and the bottom child size from the current sizes.
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateLayout()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // A touch during an animation becomes an up; because it is no longer a down, the next
        // check drops it and the rest of the gesture.
        if (animator != null && animator?.isRunning ?: false) {
            ev.action = MotionEvent.ACTION_UP
            ignoreTouch = true
        }

        if(ignoreTouch && ev.action != MotionEvent.ACTION_DOWN) return false
        if (ev.actionIndex != 0 && t <= minHeight) { //多指的时候，最小高度取消事件
            ev.action = MotionEvent.ACTION_UP
            ignoreTouch = true
        }
        when (ev.actionMasked) {

            // Past the slop and mostly vertical, an upward release collapses and a downward one
            // expands. Otherwise, a panel above minimum expands only if the travel exceeds half
            // the bottom child's height, e.g. bottom 600 and 5px moved collapses. The flag is set
            // first so the chosen animation passes its gate.
            MotionEvent.ACTION_UP -> {
                val y = ev.rawY.toInt()
                val x = ev.rawX.toInt()
                if (Math.abs(y - downRawY) > touchSlop && Math.abs(y - downRawY) > Math.abs(x - downRawX)) {
                    if (y < downRawY) { //向上滑动
                        close()
                    } else {
                        if (t < minHeight) {
                            if (scrollDelta != 0f) {
                                if (scrollDelta > 0) {
                                    close()
                                } else {
                                    open()
                                }
                            } else {
                                if (y < downRawY) { //向上滑动
                                    close()
                                } else {
                                    open()
                                }
                            }
                        } else {
                            open()
                        }
                    }
                } else {
                    if (t > minHeight) {
                        if (Math.abs(y - downRawY).toInt() > (bottomView?.height ?: 0) / 2) {
                            expanded = true
                            open()
                        } else {
                            expanded = false
                            close()
                        }
                    } else if (t <= minHeight) {
                        expanded = false
                        close()
                    }
                }
            }
            // The setter clamps the height; returning true keeps the following moves coming here.
            MotionEvent.ACTION_MOVE -> {
                if (t < minHeight) {
                    return super.onTouchEvent(ev)
                }
                scrollDelta = 0f
                val delY = ev.y - downY
                t = downT + delY.toInt()
                // This fires on every move while the finger is more than 50px above the down
                // point, not once per gesture.
                if (delY < -50) callback?.onDragUp()
                return true
            }
        }
        return super.onTouchEvent(ev)
    }




    // onOpen is called even when expand returns early because of its gate or a running animation;
    // close behaves the same way.
    private fun open() {
        expand()
        callback?.onOpen()
    }

    private fun close() {
        collapse()
        callback?.onClose()
    }

    private fun initTouchSlop(context: Context) {
        val viewConfigration = ViewConfiguration.get(context)
        touchSlop = viewConfigration.scaledTouchSlop
    }

    // Binds the children once; the bottom child gets panel height minus minHeight, e.g. panel 1000
    // and minimum 200 gives 800, so a collapsed main child and the bottom fill the panel.
    private fun updateLayout() {
        if (childCount != 2) {
            throw IllegalArgumentException("滑动视图需要有两个child")
        }
        if (mainView == null) {
            mainView = getChildAt(0)
        }

        if (minHeight == 0) minHeight = mainView?.minimumHeight!!

        if (bottomView == null) {
            bottomView = getChildAt(1)
        }

        if (maxHeight == 0) {
            maxHeight = if (mainView!!.height == height) height else mainView!!.height
        }

        if (lastHeight != height) {
            bottomView!!.run {
                val layoutParam = layoutParams
                layoutParam.height = this@SlidePanel.height - minHeight
                this.layoutParams = layoutParam
            }
        }
        // After a later resize, a main child that is not at minimum is set to the panel height,
        // which the setter clamps to maxHeight.
        if (lastHeight != 0 && lastHeight != height && minHeight != t) {
            t = height
        }
        lastHeight = height
    }


    // Returns while animating or while the flag is set. Otherwise it animates t from its current
    // value to minHeight with deceleration, calling onCloseStarted at start and onCloseFinished at
    // end.
    fun collapse() {
        if(isAnimating() || expanded) return
        if (animator != null) animator?.cancel()
        animator = ObjectAnimator.ofInt(this, "t", t, minHeight)

        animator?.apply {
            interpolator = DecelerateInterpolator()
            duration = DURATION_COLLAPSE.toLong()
            addListener(object : Animator.AnimatorListener {

                override fun onAnimationEnd(animator: Animator) {
                    callback?.onCloseFinished()
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                    callback?.onCloseStarted()
                }
            })
        }

        // Set before start, so further collapse calls are rejected until an expand clears the
        // flag.
        expanded = true

        animator?.start()

    }

    // The mirror of collapse: it runs only while the flag is set, animates t to maxHeight, and
    // clears the flag after starting, so the two calls alternate.
    fun expand() {
        if(isAnimating() || !expanded) return
        if (animator != null) animator?.cancel()

        animator = ObjectAnimator.ofInt(this, "t", t, maxHeight)
        animator?.apply {
            interpolator = DecelerateInterpolator()
            duration = DURATION_EXPAND.toLong()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    callback?.onOpenFinished()
                }

                override fun onAnimationRepeat(animator: Animator) {
                }

                override fun onAnimationCancel(animator: Animator) {
                }

                override fun onAnimationStart(animator: Animator) {
                }

            })
        }

        animator?.start()

        expanded = false
    }

    fun setCallback(callback: PanelCallback?) {
        this.callback = callback
    }

    // Wraps a view as the bottom target, testing the raw touch point against its on-screen bounds;
    // a null view gives an empty rect, which never contains a point, and scrolling reports false.
    fun setMainBottomTarget(anotherRecyclerView: RecyclerView?) {
        mainBottomListener = object : MainBottomTargetListener {
            override fun canScrollVertically(direction: Int): Boolean {
                return anotherRecyclerView?.canScrollVertically(direction) ?:false
            }

            override fun isTouchInside(ev: MotionEvent): Boolean {
                val x = ev.rawX
                val y = ev.rawY
                val location = IntArray(2)
                anotherRecyclerView?.getLocationOnScreen(location)
                val width = anotherRecyclerView?.width ?:0
                val height = anotherRecyclerView?.height ?:0
                val rect = RectF(location[0].toFloat(), location[1].toFloat(),
                        (location[0] + width).toFloat(), (location[1] + height).toFloat())
                return rect.contains(x, y)
            }
        }
    }

    fun setMainBottomTargetListener(listener: MainBottomTargetListener?) {
        mainBottomListener = listener
    }

    // Gates expand, collapse and touch handling; false when no animator has been created yet.
    fun isAnimating(): Boolean = (animator?.isRunning ?: false)

    fun isExpanded(): Boolean = expanded

}
