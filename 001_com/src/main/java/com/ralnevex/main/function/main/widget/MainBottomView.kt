/*
 * Bottom layout that answers SlidePanel.MainBottomTargetListener queries using its inner list. It
 * finds the list once inflation finishes, then reports vertical scrollability and whether a touch
 * lands inside the list's on-screen bounds.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.ralnevex.common.widget.SlidePanel
import com.ralnevex.main.R

open class MainBottomView : LinearLayout, SlidePanel.MainBottomTargetListener {
    var listView: View? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun onFinishInflate() {
        super.onFinishInflate()

        // If the layout has no rv_list, this is null and both queries below return false.
        this.listView = findViewById(R.id.rv_list)
    }

    /**
     * Mirrors the list, for example direction -1 while the list is at its top gives false.
     */
    override fun canScrollVertically(direction: Int): Boolean {
        val listView = this.listView
        return if (listView != null) listView.canScrollVertically(direction) else false
    }

    /**
     * Raw screen coordinates are compared with the list's screen rectangle. For example, a list at
     * (0, 800) sized 1080x1000 contains rawY 1200 but not rawY 700.
     */
    override fun isTouchInside(ev: MotionEvent): Boolean {
        val listView = this.listView
        if (listView != null) {
            val x = ev.rawX
            val y = ev.rawY
            val location = IntArray(2)
            listView.getLocationOnScreen(location)
            val startX = location[0]
            val startY = location[1]
            val endX = location[0] + listView.width
            val endY = location[1] + listView.height
            // RectF.contains includes the left and top edges but excludes the right and bottom
            // ones, so a touch exactly at endY counts as outside.
            if (RectF(
                    startX.toFloat(),
                    startY.toFloat(),
                    endX.toFloat(),
                    endY.toFloat()
                ).contains(
                    x,
                    y
                )
            ) {
                return true
            }
            return false
        } else {
            return false
        }
    }
}
