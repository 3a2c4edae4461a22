// Stand-in for the ruler widget library (com.jaldevo.rulerview) of the health evaluation rulers: a horizontal
// scale dragged under a centre mark picks a value between min and max in steps and reports each change.
package com.jaldevo.rulerview.library

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

class RulerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GRAY; strokeWidth = 2f; textSize = 24f }
    private val markPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0, 150, 136); strokeWidth = 6f }
    private val spacing = 12 * resources.displayMetrics.density
    private var min = 0f
    private var max = 100f
    private var step = 1f
    private var value = 0f
    private var lastX = 0f
    private var listener: ((Float) -> Unit)? = null

    /** Sets the picked value, the range and the step. */
    fun setValue(selected: Float, minValue: Int, maxValue: Int, stepValue: Float) {
        min = minValue.toFloat()
        max = maxValue.toFloat()
        step = if (stepValue > 0f) stepValue else 1f
        value = snap(selected)
        invalidate()
    }

    fun setChooseValueChangeListener(listener: (Float) -> Unit) {
        this.listener = listener
    }

    private fun snap(v: Float): Float {
        val steps = ((v.coerceIn(min, max) - min) / step).roundToInt()
        return ((min + steps * step) * 1000).roundToInt() / 1000f
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (64 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centre = width / 2f
        val count = ((max - min) / step).roundToInt()
        val current = (value - min) / step
        for (i in 0..count) {
            val x = centre + (i - current) * spacing
            if (x < 0 || x > width) continue
            val long = i % 10 == 0
            canvas.drawLine(x, 0f, x, height * (if (long) 0.5f else 0.3f), paint)
            if (long) canvas.drawText(((min + i * step) * 10).roundToInt().div(10f).toString(), x, height * 0.85f, paint)
        }
        canvas.drawLine(centre, 0f, centre, height * 0.6f, markPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val moved = ((lastX - event.x) / spacing).toInt()
                if (moved != 0) {
                    lastX -= moved * spacing
                    val next = snap(value + moved * step)
                    if (next != value) {
                        value = next
                        invalidate()
                        listener?.invoke(value)
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return true
    }
}
