package com.ralnevex.insurance.customer

import android.animation.ArgbEvaluator
import android.graphics.Canvas
import android.graphics.Paint
import kotlin.math.max
import kotlin.math.min

/**
 * Base of the page indicator drawers: holds the options, the paint and the colour blender, and
 * measures the row of items. In the options, shadowColor is the item count, cornerRadius the gap,
 * radiusX / radiusY the normal / checked item widths, arrowWidth the item height and offsetX the
 * orientation (1 = vertical).
 */
abstract class IndicatorDrawer(val indicatorOptions: CardStyleConfig) : CanvasMeasurer {

    val paint = Paint().apply { isAntiAlias = true }

    /** Blends the checked and normal colours while a page is scrolled. */
    var argbEvaluator: ArgbEvaluator? = ArgbEvaluator()

    /** The wider of the two item widths (the slot of every item). */
    val itemWidth: Float
        get() = max(indicatorOptions.radiusX, indicatorOptions.radiusY)

    /** The narrower of the two item widths. */
    val itemHeight: Float
        get() = min(indicatorOptions.radiusX, indicatorOptions.radiusY)

    val isSameSize: Boolean
        get() = indicatorOptions.radiusX == indicatorOptions.radiusY

    private val measureResult = MeasureResult()

    override fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): MeasureResult {
        val width = getIndicatorWidth()
        val height = getIndicatorHeight()
        if (indicatorOptions.offsetX == 1) {
            measureResult.set(height, width)
        } else {
            measureResult.set(width, height)
        }
        return measureResult
    }

    /** One wide item plus the narrow ones, with a gap between each two. */
    fun getIndicatorWidth(): Int {
        val count = indicatorOptions.shadowColor
        if (count <= 0) return 0
        return ((count - 1) * (indicatorOptions.cornerRadius + itemHeight) + itemWidth).toInt()
    }

    open fun getIndicatorHeight(): Int {
        return indicatorOptions.arrowWidth.toInt()
    }

    override fun draw(canvas: Canvas) {
        onDraw(canvas)
    }

    open fun onDraw(canvas: Canvas) {
    }

    class MeasureResult {
        var measureWidth = 0
            private set
        var measureHeight = 0
            private set

        fun set(width: Int, height: Int) {
            measureWidth = width
            measureHeight = height
        }
    }
}
