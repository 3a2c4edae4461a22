/*
 * Measures and draws the text as a single column of characters, each centred horizontally and
 * stacked by the font's line height. The width is the widest single character plus horizontal
 * padding, and the height is the line height times the character count plus vertical padding.
 * onMeasure offers both to the parent, and onDraw replaces the normal text drawing entirely.
 */
package com.ralnevex.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text view that writes its text top to bottom, one character under the other.
 * textMeasureWidth and textMeasureHeight are the pixels the text needs written that way.
 */
class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Descent minus ascent (ascent is negative): the full height one character row needs.
     */
    private val lineHeight: Float
        get() = paint.fontMetrics.let { it.descent - it.ascent }

    val textMeasureWidth: Int
        get() {
            // Null text measures as padding only, and empty text gives a widest value of 0.
            val text = text?.toString() ?: return paddingLeft + paddingRight
            val widest = text.maxOfOrNull { paint.measureText(it.toString()) } ?: 0f
            return Math.ceil(widest.toDouble()).toInt() + paddingLeft + paddingRight
        }

    val textMeasureHeight: Int
        get() = Math.ceil((lineHeight * (text?.length ?: 0)).toDouble()).toInt() + paddingTop + paddingBottom

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveSize(textMeasureWidth, widthMeasureSpec),
            resolveSize(textMeasureHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is not called, so the usual horizontal layout of the text is never drawn.
        val text = text?.toString() ?: return
        paint.color = currentTextColor
        val centerX = width / 2f
        // Subtracting the negative ascent puts the top of the first character at the top padding.
        var baseline = paddingTop - paint.fontMetrics.ascent
        for (ch in text) {
            val s = ch.toString()
            canvas.drawText(s, centerX - paint.measureText(s) / 2f, baseline, paint)
            baseline += lineHeight
        }
    }
}
