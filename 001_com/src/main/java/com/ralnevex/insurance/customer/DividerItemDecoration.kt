/*
 * Reserves and paints a vertical strip to the right of each grid cell that has a neighbour after
 * it in its row. getItemOffsets widens the cell's right inset by lineWidth, and onDraw fills that
 * same strip beside each visible child. Both ask hasLineAfter, so the space and the line always
 * match.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical lines of [color] between the cells of a grid row (none after the last cell of a row).
 * [width] is the line width in pixels; 0 draws a one-pixel hairline.
 */
class DividerItemDecoration(context: Context?, width: Int, @ColorInt color: Int) : RecyclerView.ItemDecoration() {

    private val lineWidth = if (width > 0) width else 1
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasLineAfter(view, parent)) outRect.right = lineWidth
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasLineAfter(child, parent)) continue
            val left = child.right.toFloat()
            c.drawRect(left, child.top.toFloat(), left + lineWidth, child.bottom.toFloat(), paint)
        }
    }

    private fun hasLineAfter(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Views with NO_POSITION and the last item get no line. With an empty adapter count is 0,
        // so every position fails this test.
        if (position == RecyclerView.NO_POSITION || position >= count - 1) return false
        // Without a GridLayoutManager the span is the item count, so all items form one row.
        // Example: with span 3, position 2 gives (2+1)%3 == 0 and no line, while position 4 gives
        // 5%3 == 2 and a line.
        val span = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: count
        return (position + 1) % span != 0
    }
}
