package com.ralnevex.main.function.aicards.step.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.ralnevex.common.helper.StepCounterHelper
import com.ralnevex.router.entity.StepCountWeeklyEntity
import skin.support.widget.SkinCompatSupportable

/**
 * The step card's chart: the steps of the last seven days as a line, over three y-axis levels
 * (chosen from the highest day) and the day labels (yesterday, today, dates). Today's point
 * follows the live step count.
 */
open class StepCardChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), SkinCompatSupportable {

    /** Colour of the axis lines and labels. */
    open var colorAxis: Int = Color.parseColor("#999999")

    /** Colour of the step line and its points. */
    open var colorPath: Int = Color.parseColor("#1BA2EC")

    private val density = resources.displayMetrics.density
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var data: List<StepCountWeeklyEntity> = emptyList()

    init {
        initPaints()
    }

    /** Sets the paints from colorAxis and colorPath. */
    fun initPaints() {
        axisPaint.color = colorAxis
        axisPaint.strokeWidth = density
        textPaint.color = colorAxis
        textPaint.textSize = 10 * density
        textPaint.textAlign = Paint.Align.CENTER
        pathPaint.color = colorPath
        pathPaint.strokeWidth = 2 * density
        pathPaint.style = Paint.Style.STROKE
        invalidate()
    }

    override fun applySkin() {
        initPaints()
    }

    fun setMData(list: List<StepCountWeeklyEntity>) {
        data = ArrayList(list)
        invalidate()
    }

    /** Today's steps: the last day of the chart. */
    fun setStepCount(count: Int) {
        data.lastOrNull()?.steps = count
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        val levels: IntArray = StepCounterHelper.getYAxisScale(data)
        val labels: Array<String?> = StepCounterHelper.getWeekDayLabels(data)
        val left = 36 * density
        val right = width - 12 * density
        val top = 12 * density
        val bottom = height - 20 * density
        val maxLevel = levels.last().toFloat()

        // Axis levels with their values.
        textPaint.textAlign = Paint.Align.RIGHT
        for (level in levels) {
            val y = bottom - (bottom - top) * level / maxLevel
            canvas.drawLine(left, y, right, y, axisPaint)
            canvas.drawText(level.toString(), left - 4 * density, y + textPaint.textSize / 3, textPaint)
        }
        canvas.drawLine(left, bottom, right, bottom, axisPaint)

        // Day labels and the step line.
        textPaint.textAlign = Paint.Align.CENTER
        val count = 7
        val step = (right - left) / (count - 1)
        path.reset()
        val offset = count - data.size
        data.takeLast(count).forEachIndexed { i, entity ->
            val index = i + maxOf(0, offset)
            val x = left + step * index
            val value = entity.steps.coerceAtMost(levels.last())
            val y = bottom - (bottom - top) * value / maxLevel
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
            canvas.drawCircle(x, y, 2.5f * density, pathPaint)
        }
        canvas.drawPath(path, pathPaint)
        for (i in 0 until count) {
            val label = labels.getOrNull(i) ?: continue
            canvas.drawText(label, left + step * i, height - 4 * density, textPaint)
        }
    }
}
