/*
 * Draws a filled triangle that points down. Its top edge spans the full view width and its apex
 * sits at the horizontal centre. onSizeChanged rebuilds the path from the width, and onDraw
 * centres it vertically.
 */
package com.ralnevex.insurance.function.cloudactivate.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import kotlin.math.acos
import kotlin.math.tan

class TriangleView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attr, defStyleAttr) {

    private val trianglePath = Path()
    private var triangleHeight = 0f
    private val baseAngle = acos(0.65) // 底部和斜边的夹角
    private val fillPaint = Paint().apply {
        color = Color.parseColor("#ff0000")
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.run {
            save()
            translate(0f, ((height - triangleHeight) / 2).toFloat())
            drawPath(trianglePath, fillPaint)
            restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // After reset the path starts at (0,0), so the first lineTo draws the top edge from the
        // left corner.
        trianglePath.reset()
        trianglePath.lineTo(w.toFloat(), 0f)
        // The height depends only on the width: tan(acos(0.65)) is about 1.17, so a 100px-wide
        // view gives a triangle about 58px tall.
        triangleHeight = (w / 2f * tan(baseAngle)).toFloat()
        trianglePath.lineTo(w / 2.toFloat(), triangleHeight)
        trianglePath.close()
    }

    fun setColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }
}
