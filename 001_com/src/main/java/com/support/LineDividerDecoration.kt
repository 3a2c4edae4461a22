/*
 * Reserves a one-pixel gap after each child and paints the divider into that gap. getItemOffsets
 * makes the room, and onDraw, which runs before the children are drawn, hands the canvas to
 * drawDivider. drawDivider places the line from each visible child's edge and margin.
 */
package com.support

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a one-pixel line of color after every row (VERTICAL) or column (HORIZONTAL) of a list.
 * Subclasses can draw their own lines by overriding drawDivider.
 */
open class LineDividerDecoration(
    context: Context,
    private val orientation: Int,
    color: Int = Color.LTGRAY
) : RecyclerView.ItemDecoration() {

    private val divider = ColorDrawable(color)
    private val size = 1

    /**
     * Every child, the last included, gets the gap. Any orientation other than
     * LinearLayout.VERTICAL is treated as horizontal.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, size)
        } else {
            outRect.set(0, 0, size, 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        drawDivider(c, parent)
    }

    open fun drawDivider(c: Canvas, parent: RecyclerView) {
        // Only attached children are visited, so dividers are drawn for the visible rows alone.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayout.VERTICAL) {
                // The reserved gap starts just past the child's margin. For example, a child with
                // bottom 300 and bottomMargin 8 gets the line across rows 308 to 309.
                val top = child.bottom + params.bottomMargin
                divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + size)
            } else {
                val left = child.right + params.rightMargin
                divider.setBounds(left, parent.paddingTop, left + size, parent.height - parent.paddingBottom)
            }
            divider.draw(c)
        }
    }
}
