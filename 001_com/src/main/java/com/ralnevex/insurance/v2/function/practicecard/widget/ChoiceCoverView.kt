package com.ralnevex.insurance.v2.function.practicecard.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The frame that picks a video's cover over its strip of thumbnails: dragging it reports the
 * fraction of the strip it stands at (onScrolling), its offset (onScrollOffset) and the end of the
 * drag (onScrollEnd); setProgress moves it to a fraction.
 */
class ChoiceCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface OnScrollBorderListener {
        fun onScrolling(fraction: Float)
        fun onScrollOffset(offsetX: Float, offsetY: Float)
        fun onScrollEnd()
    }

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private var listener: OnScrollBorderListener? = null
    private var frameLeft = 0f
    private var downX = 0f
    private var downLeft = 0f

    /** The frame is as wide as the strip is high. */
    private val frameWidth: Float get() = height.toFloat().coerceAtMost(width.toFloat())

    private val range: Float get() = (width - frameWidth).coerceAtLeast(0f)

    fun setOnScrollBorderListener(listener: OnScrollBorderListener?) {
        this.listener = listener
    }

    fun setProgress(fraction: Float) {
        if (fraction.isNaN()) return
        post {
            frameLeft = range * fraction.coerceIn(0f, 1f)
            listener?.onScrollOffset(frameLeft, 0f)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = framePaint.strokeWidth / 2
        canvas.drawRect(frameLeft + half, half, frameLeft + frameWidth - half, height - half, framePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downLeft = frameLeft
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                frameLeft = (downLeft + event.x - downX).coerceIn(0f, range)
                listener?.onScrollOffset(frameLeft, 0f)
                listener?.onScrolling(if (range > 0f) frameLeft / range else 0f)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                listener?.onScrollEnd()
            }
        }
        return true
    }
}
