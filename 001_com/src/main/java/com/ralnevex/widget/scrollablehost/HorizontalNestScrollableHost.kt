/*
 * Wraps one scrollable child so that it can scroll inside an ancestor ViewPager2. On every
 * intercepted touch event, handleTouch finds that pager. If the child can scroll along the pager's
 * axis, handleTouch uses the press position and the movement to decide whether the parent chain
 * may intercept. The decision is stored in disallowIntercept, and the overridden
 * requestDisallowInterceptTouchEvent ORs it into every request that descendants send upward. The
 * host never intercepts by itself; it only changes whether ancestors may.
 */
package com.ralnevex.widget.scrollablehost

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import com.ralnevex.widget.R
import kotlin.math.abs
import kotlin.math.sign

/**
 * 包裹可滚动的子View，使其能在父[ViewPager2]中嵌套滚动
 * [isSideScrollable]为false时，从两侧边缘开始的触摸交给父布局处理
 */
class HorizontalNestScrollableHost @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
{
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private var isSideScrollable = true
    /**
     * Width of the edge band used when isSideScrollable is false; the layout attributes can
     * replace both defaults.
     */
    private var sideWidth = context.resources.getDimension(R.dimen.x35)

    init
    {
        if(attrs != null)
        {
            val styleAttr = context.obtainStyledAttributes(attrs, R.styleable.br_lib_widget_HorizontalNestScrollableHost, 0, 0)
            isSideScrollable = styleAttr.getBoolean(R.styleable.br_lib_widget_HorizontalNestScrollableHost_is_side_scrollable, true)
            sideWidth = styleAttr.getDimension(R.styleable.br_lib_widget_HorizontalNestScrollableHost_side_width, sideWidth)
            styleAttr.recycle()
        }
    }
    // 向上查找第一个方向与子ViewPager2一致且允许用户滑动的ViewPager2
    private fun getParentViewPager(): ViewPager2?
    {
        // The search starts at the direct parent; when the child is not itself a ViewPager2, the
        // first user-enabled ViewPager2 of any orientation is returned.
        var v = parent as? View

        val child = child
        val childVp = if (child is ViewPager2) child else null

        while (v != null)
        {
            if (v is ViewPager2 &&
                    (childVp == null || v.orientation == childVp.orientation) &&
                    v.isUserInputEnabled) return v
            v = v.parent as? View
        }
        return null
    }

    private var downX = 0f
    private var downY = 0f
    private var disallowIntercept = false
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleTouch(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleTouch(event: MotionEvent) {
        // Returns without touching any flag when no pager is found or the child cannot scroll
        // either way along the pager's axis, so the pager handles the gesture normally.
        val vp = getParentViewPager() ?: return
        val orientation = vp.orientation

        if (!canScrollInDirection(orientation, -1f) &&
                !canScrollInDirection(orientation, 1f)) return

        if (event.action == MotionEvent.ACTION_DOWN) {
            downX = event.x
            downY = event.y
            if(isSideScrollable)
            {
                // With side scrolling on, every press claims the gesture until the movement
                // decides otherwise.
                parent.requestDisallowInterceptTouchEvent(true).also { disallowIntercept = true }
            }
            else
            {
                // 从两侧边缘按下时交给父布局处理
                if((downX < sideWidth) || (downX > (width - sideWidth)))
                {
                    // The edge band is sideWidth wide on each side. A press inside it lets the
                    // parent pager take the swipe.
                    parent.requestDisallowInterceptTouchEvent(false).also{ disallowIntercept = false }
                }
                else {
                    // Example: a width of 1080 px and a sideWidth of 35 px give edge bands at x <
                    // 35 and x > 1045; a press at x = 500 lands here, and the host keeps the
                    // gesture for now.
                    parent.requestDisallowInterceptTouchEvent(true).also { disallowIntercept = true }
                }

            }
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            val dx = event.x - downX
            val dy = event.y - downY
            // isVertical is true for a horizontal pager, and the distance along the pager's axis
            // is then halved, so a move counts as along the axis only when it is at least twice
            // its cross distance.
            val isVertical = orientation == ViewPager2.ORIENTATION_HORIZONTAL

            val scaledDx = abs(dx) * if (isVertical) .5f else 1f
            val scaledDy = abs(dy) * if (isVertical) 1f else .5f

            // Example with touchSlop 8 on a horizontal pager: dx 20 and dy 4 give scaledDx 10 and
            // scaledDy 4; 10 passes the slop and is the larger, so the along-axis branch runs.
            // Moves still inside the slop leave the earlier decision in place.
            if (scaledDx > touchSlop || scaledDy > touchSlop) {
                if (isVertical == (scaledDy > scaledDx)) {
                    // The movement runs across the pager's axis, so every ancestor may intercept
                    // again.
                    parent.requestDisallowInterceptTouchEvent(false).also { disallowIntercept = false }
                } else {
                    // The movement runs along the axis, so the child keeps the gesture only while
                    // it can still scroll that way; once it reaches its end, the pager takes over.
                    if (canScrollInDirection(
                                    orientation, if (isVertical) dx else dy
                            )
                    ) {
                        parent.requestDisallowInterceptTouchEvent(true).also { disallowIntercept = true }
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false).also { disallowIntercept = false }
                    }
                }
            }
        }
    }

    /**
     * Content moves opposite to the finger, so the direction is negated: a finger moving left (dx
     * -30) asks whether the child can scroll toward its end (+1). Orientations other than the two
     * pager values throw IllegalArgumentException.
     */
    private fun canScrollInDirection(orientation: Int, direction: Float): Boolean {
        val scrollView: View? = child
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL ->
                scrollView?.canScrollHorizontally(-sign(direction).toInt()) ?: false
            ViewPager2.ORIENTATION_VERTICAL ->
                scrollView?.canScrollVertically(-sign(direction).toInt()) ?: false
            else -> throw IllegalArgumentException()
        }
    }

    private val child: View?
        get() = if (childCount > 0) getChildAt(0) else null

    /**
     * The host's own last decision is ORed in, so a descendant that asks to release the ancestors
     * cannot undo a claim made in handleTouch, while a request to hold still passes through.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean)
    {
        super.requestDisallowInterceptTouchEvent(disallowIntercept || this.disallowIntercept)
    }
}
