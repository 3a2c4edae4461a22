/*
 * Paints rounded background cards behind the rows of a GridLayoutManager list, and merges runs of
 * single-span rows into one card. For each visible child in the first column, onDraw classifies
 * its row with isLastInSpanGroup and hasSingleSpanBefore. createCornerDrawable then builds the
 * matching shape, which is painted under the items.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.lib_dimens.R

class GridItemDecoration : RecyclerView.ItemDecoration() {
    @JvmField
    val bgColor: Int = Color.parseColor("#FAE9E9")
    @JvmField
    val whiteColor: Int = Color.WHITE
    /**
     * Corner radius and spacing are pixel sizes read from the application's resources once, when
     * the decoration is constructed.
     */
    @JvmField
    val cornerRadius: Float = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x29).toFloat()
    @JvmField
    val spacing: Int = InsuranceApplication.application.resources.getDimensionPixelOffset(R.dimen.x21)

    /**
     * Reserves no space around items, so the spacing used in onDraw only lengthens the painted
     * backgrounds past a row's bottom.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
    }


    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            // The cast throws ClassCastException unless the list is laid out by a
            // GridLayoutManager.
            val layoutManager = parent.layoutManager as GridLayoutManager
            val spanCount = layoutManager.spanCount
            val spanSizeLookup = layoutManager.spanSizeLookup

            val spanSize = spanSizeLookup.getSpanSize(position) // 获取该项的跨度大小
            val spanIndex = spanSizeLookup.getSpanIndex(position, spanCount) // 获取当前项所在的列
            if (spanIndex == 0) { // 只处理每行的第一个元素
                val isFullSpan = spanSize == 3 // 是否跨3个占位
                val isLastInGroup = isLastInSpanGroup(spanSizeLookup, position, spanCount) // 下一个跨度组的首项跨度是否为1
                val hasSpanSizeOneBefore = hasSingleSpanBefore(spanSizeLookup, position, spanCount) // 前面spanCount个项的跨度是否都为1


                // isLastInGroup is true when another single-span row follows. With spanCount 3, a
                // first row with more rows after it gets type 1 and a middle row gets 2. A last
                // row gets 3, and a lone row gets 0.
                val cornerType = when {
                    isFullSpan -> 4 // 仅上圆角，使用背景色
                    !hasSpanSizeOneBefore && !isLastInGroup -> 0 // 全圆角
                    !hasSpanSizeOneBefore -> 1 // 仅上圆角
                    !isLastInGroup -> 3 // 仅下圆角
                    else -> 2 // 无圆角
                }
                val drawable = createCornerDrawable(cornerType)
                // The width stretches across spanCount equal columns, while a full-span child
                // already covers the row. Bottom-rounded cards reach spacing pixels below the
                // child, and full-span cards reach twice that.
                drawable.setBounds(
                    child.left,
                    child.top,
                    child.left + child.width * if (isFullSpan) 1 else spanCount,
                    if (isFullSpan) child.bottom + spacing * 2 else if (cornerType == 0 || cornerType == 3) child.bottom + spacing else child.bottom
                ) // 设置圆角矩形的边界
                drawable.draw(c) // 绘制圆角矩形
            }
        }
    }

    /**
     * Looks up to spanCount positions ahead for the first item in a different span group and
     * returns whether that item spans one column. If every checked position shares the group, it
     * returns true.
     */
    fun isLastInSpanGroup(
        spanSizeLookup: GridLayoutManager.SpanSizeLookup,
        position: Int, spanCount: Int
    ): Boolean {
        val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount)
        for (i in 1..spanCount) {
            val nextSpan = spanSizeLookup.getSpanGroupIndex(position + i, spanCount)
            if (nextSpan != spanGroupIndex) {
                return spanSizeLookup.getSpanSize(position + i) == 1
            }

            if (i == spanCount) {
                return true
            }
        }
        return true
    }

    /**
     * Radii are four x/y pairs in the order top-left, top-right, bottom-right, bottom-left. Only
     * type 4 is filled with bgColor, and unknown types get bottom corners only.
     */
    fun createCornerDrawable(type: Int): GradientDrawable {
        val drawable = GradientDrawable()
        val radii = when (type) {
            4 -> floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
            0 -> floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            1 -> floatArrayOf(cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0f, 0f, 0f, 0f)
            2 -> floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
            3 -> floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            else -> floatArrayOf(0f, 0f, 0f, 0f, cornerRadius, cornerRadius, cornerRadius, cornerRadius)
        }
        drawable.cornerRadii = radii
        drawable.setColor(if (type == 4) bgColor else whiteColor)
        return drawable
    }

    /**
     * Returns true only when each of the spanCount positions just before position has span size 1.
     * For position 6 and spanCount 3 it checks 5, 4 and 3.
     */
    fun hasSingleSpanBefore(
        spanSizeLookup: GridLayoutManager.SpanSizeLookup,
        position: Int,
        spanCount: Int
    ): Boolean {
        for (i in 1..spanCount) {
            if (spanSizeLookup.getSpanSize(position - i) != 1) {
                return false
            }
            if (i == spanCount) {
                return true
            }
        }
        return true
    }
}
