/*
 * Draws an inline text image centred vertically on its line with padding on each side: getSize
 * reserves width and reshapes the line metrics around the image height, and draw translates the
 * canvas to the vertical middle.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenteredImageSpan(drawable: Drawable, var padding: Int = 0) : ImageSpan(drawable) {

    init {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        try {
            val b = drawable
            canvas.save()

            // Centring offset: top 0, bottom 40 and a 20px-tall image give (40-0-20)/2+0 = 10px.
            val transY = (bottom - top - b.bounds.bottom) / 2 + top
            canvas.translate(x + padding, transY.toFloat())

            b.draw(canvas)
            canvas.restore()
        } catch (e: Exception) {
        }
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        try {
            val drawable = drawable

            val rect = drawable.bounds
            if (fm != null) {
                val fmPaint = paint.fontMetricsInt
                val fontHeight = fmPaint.bottom - fmPaint.top
                val drHeight = rect.bottom - rect.top
                val centerY = drHeight / 2 - fontHeight / 4

                // Ascent spans half the image plus a quarter font height above the baseline, and
                // descent is the other half minus that quarter.
                fm.ascent = -(drHeight / 2 + fontHeight / 4)
                fm.top = fm.ascent
                fm.bottom = centerY
                fm.descent = centerY
            }
            // The reported width is the image width plus padding on both sides.
            return rect.right + padding * 2
        } catch (e: Exception) {
        }

        return 20
    }

}
