/*
 * Lays out same-sized children in one row. When their total width is more than the padded width,
 * it pulls the trailing children left so each one overlaps its neighbour by half a child width.
 * onMeasure works out the step and the number of overlapping children from the first child's size.
 * onLayout, which Android calls after measuring, reads those two fields to place each child.
 */
package com.ralnevex.insurance.function.cloudactivate.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.ralnevex.insurance.customer.Logger
import kotlin.math.ceil
import kotlin.math.roundToInt

class HeadViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private var overlapCount = 0
    private var offsetStep = 0f

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val childrenCount = childCount
        Logger.withTag("HeaderViewLayout").logDebug("layout childCount:${childCount}")

        var lastOffset = 0
        (0 until childrenCount).onEach {
            val childView = getChildAt(it)
            // Children before the overlapping tail keep offset 0, and the k-th overlapped child
            // moves left by k steps. For example, 5 children 40px wide in 150px give a step of 20
            // and overlapCount 3, so indices 2 to 4 shift 20, 40 and 60, and the last child ends
            // at 140.
            val offset = if (it >= childrenCount - overlapCount) {
                ((it + 1 - (childrenCount - overlapCount)) * offsetStep).roundToInt()
            } else lastOffset

            lastOffset = offset

            childView.layout(
                it * childView.measuredWidth - offset,
                0,
                (it + 1) * childView.measuredWidth - offset,
                childView.measuredHeight
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)

        var measureHeight = MeasureSpec.getSize(heightMeasureSpec)
        val measureWidth = MeasureSpec.getSize(widthMeasureSpec)
        val canvasWidth = measureWidth - paddingLeft - paddingRight

        Logger.withTag("HeaderViewLayout").logDebug("measure childCount:${childCount}")
        if (childCount > 0) {
            val elementWidth = getChildAt(0).measuredWidth
            measureHeight = getChildAt(0).measuredHeight
            val allWidth = elementWidth * childCount
            offsetStep = elementWidth / 2f

            // 计算重叠的个数，上限为子 View 的个数
            overlapCount = if (allWidth > canvasWidth) {
                // Rounding up keeps the whole row inside the width: 50px of excess with a 20px
                // step gives 3.
                ceil(((allWidth - canvasWidth) / offsetStep)).toInt()
            } else 0
            overlapCount = overlapCount.coerceAtMost(childCount)
        }

        setMeasuredDimension(measureWidth, resolveSize(measureHeight, heightMeasureSpec))
    }
}
