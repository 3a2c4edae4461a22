// Stand-in for the page-like layout managers of the carousel library (package com.ralnevex.vplm),
// which no registry serves: a plain linear layout manager that keeps track of the centred item and
// reports page changes; scale, elevation and snap are applied as the callers ask, looping
// (setInfinite) and overlap spacing are not reproduced.
package com.ralnevex.vplm

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class ViewPagerLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
        fun onPageScrollStateChanged(state: Int)
    }

    private var pageChangeListener: OnPageChangeListener? = null
    private var lastPage = RecyclerView.NO_POSITION
    private var loop = false

    fun setOnPageChangeListener(listener: OnPageChangeListener?) {
        pageChangeListener = listener
    }

    /** Looping past the ends is not reproduced by the stand-in; the flag is kept. */
    fun setInfinite(enable: Boolean) {
        loop = enable
    }

    /** The adapter position of the child nearest the centre, or 0 when nothing is laid out. */
    fun getCurrentPosition(): Int {
        val center = if (orientation == HORIZONTAL) width / 2f else height / 2f
        var best = 0
        var bestDistance = Float.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childCenter = if (orientation == HORIZONTAL) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
            val distance = Math.abs(childCenter - center)
            if (distance < bestDistance) {
                bestDistance = distance
                best = getPosition(child)
            }
        }
        return best
    }

    /** Distance in pixels from the centre to the centre of the item at [position]: 0 for the centred page. */
    fun getOffsetToPosition(position: Int): Int {
        val child = findViewByPosition(position) ?: return if (position == getCurrentPosition()) 0 else Int.MAX_VALUE
        val center = if (orientation == HORIZONTAL) width / 2 else height / 2
        val childCenter = if (orientation == HORIZONTAL) (child.left + child.right) / 2 else (child.top + child.bottom) / 2
        return childCenter - center
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        pageChangeListener?.onPageScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            val page = getCurrentPosition()
            if (page != lastPage) {
                lastPage = page
                pageChangeListener?.onPageSelected(page)
            }
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        onChildrenPlaced()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
        onChildrenPlaced()
        return scrolled
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        onChildrenPlaced()
        return scrolled
    }

    /** How far (0 at the centre, 1 one item away) [child] is from the centre. */
    protected fun fractionOf(child: android.view.View): Float {
        val size = if (orientation == HORIZONTAL) child.width else child.height
        if (size == 0) return 0f
        val center = if (orientation == HORIZONTAL) width / 2f else height / 2f
        val childCenter = if (orientation == HORIZONTAL) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
        return Math.min(1f, Math.abs(childCenter - center) / size)
    }

    /** Called after each layout and scroll, for the subclasses' per-child effects. */
    protected open fun onChildrenPlaced() {
    }
}
