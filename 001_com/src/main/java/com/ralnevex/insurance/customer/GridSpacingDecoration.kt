/*
 * Draws a translucent overlay behind rows of a list laid out by a GridLayoutManager, and adds
 * vertical gaps between single-span cards. getItemOffsets and onDraw both query the SpanSizeLookup
 * about neighbouring positions through isFirstInRow and isLastInRow. onDraw then takes the corner
 * shape for each overlay from createBackground. All sizes are read once from dimension resources
 * when the instance is built.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.lib_dimens.R

class GridSpacingDecoration : RecyclerView.ItemDecoration() {

    private val overlayColor = Color.parseColor("#E6FFFFFF")
    private val paint = Paint().apply {
        color = Color.WHITE
        strokeWidth = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x2).toFloat()
    }

    private val cornerRadius = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x20).toFloat()

    /**
     * This is the vertical gap that getItemOffsets adds. onDraw stretches backgrounds by the same
     * amount so they cover those gaps.
     */
    private val spacing = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x15)

    private val largeSpacing = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x86)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        val itemPosition = parent.getChildAdapterPosition(view)
        // The cast throws ClassCastException if the list does not use a GridLayoutManager.
        val gridLayoutManager = parent.layoutManager as GridLayoutManager
        val spanSizeLookup = gridLayoutManager.spanSizeLookup

        // 仅处理小尺寸（1列）的卡片
        if (spanSizeLookup.getSpanSize(itemPosition) != 1) return

        val spanCount = gridLayoutManager.spanCount
        val isFirstInRow1 = isFirstInRow(spanSizeLookup, itemPosition, spanCount)
        val isLastInRow1 = isLastInRow(spanSizeLookup, itemPosition, spanCount)

        // A single-span card gets a top gap unless isFirstInRow holds, and a bottom gap unless
        // isLastInRow holds. Any side left out keeps the value super set.
        if (!isFirstInRow1) {
            outRect.top = spacing
        }
        if (!isLastInRow1) {
            outRect.bottom = spacing
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val itemPosition = parent.getChildAdapterPosition(child)
            val gridLayoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = gridLayoutManager.spanCount
            val spanSizeLookup = gridLayoutManager.spanSizeLookup

            val spanSize = spanSizeLookup.getSpanSize(itemPosition)
            val spanIndex = spanSizeLookup.getSpanIndex(itemPosition, spanCount)

            // Only the child at span index 0 draws, so each row gets one background anchored at
            // its left edge.
            if (spanIndex != 0) continue

            val isLargeItem = spanSize == 3
            val isFirstInRow = isLastInRow(spanSizeLookup, itemPosition, spanCount)
            val isSecondInRow = isFirstInRow(spanSizeLookup, itemPosition, spanCount)

            // Items with span size 3 get top-only corners, items for which isLastInRow is true get
            // none, and all others get bottom-only corners.
            val cornerType = when {
                isLargeItem -> 1
                isFirstInRow -> 2
                else -> 3
            }

            val background = createBackground(cornerType)

            val left = child.left
            // The background reaches up by spacing to cover the gap above, except for small items
            // where isFirstInRow is true.
            val top = if (isSecondInRow && !isLargeItem) {
                child.top
            } else {
                child.top - spacing
            }
            // Example: with spanCount 3, a 300px small child gives a 900px background across the
            // row, while a large item keeps its own width.
            val right = child.left + child.width * (if (isLargeItem) 1 else spanCount)
            val bottom = if (isFirstInRow) child.bottom else child.bottom + spacing

            background.setBounds(left, top, right, bottom)
            background.draw(c)
        }
    }

    // 0：四角圆角，1：仅顶部圆角，2：无圆角，其他：仅底部圆角
    fun createBackground(cornerType: Int): GradientDrawable {
        return GradientDrawable().apply {
            // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left.
            // The first four values round the top and the last four round the bottom.
            cornerRadii = when (cornerType) {
                0 -> floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    cornerRadius, cornerRadius, cornerRadius)
                1 -> floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
                2 -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
                else -> floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            }
            setColor(overlayColor)
        }
    }

    /**
     * Returns false as soon as any of the spanCount positions before itemPosition has a span other
     * than 1. Example: with spanCount 3 at position 5, it checks 4, 3 and 2.
     */
    fun isFirstInRow(spanSizeLookup: GridLayoutManager.SpanSizeLookup, itemPosition: Int, spanCount: Int): Boolean {
        for (i in 1..spanCount) {
            if (spanSizeLookup.getSpanSize(itemPosition - i) != 1) return false
        }
        return true
    }

    /**
     * Looks through up to spanCount later positions for the first one in a different span group
     * and returns whether that item is single-span. If none of them leaves the row, it returns
     * true.
     */
    fun isLastInRow(spanSizeLookup: GridLayoutManager.SpanSizeLookup, itemPosition: Int, spanCount: Int): Boolean {
        val currentRow = spanSizeLookup.getSpanGroupIndex(itemPosition, spanCount)
        for (i in 1..spanCount) {
            val nextRow = spanSizeLookup.getSpanGroupIndex(itemPosition + i, spanCount)
            if (nextRow != currentRow) {
                return spanSizeLookup.getSpanSize(itemPosition + i) == 1
            }
        }
        return true
    }

}
