/*
 * Draws a square scan frame centred in the view. A translucent mask covers everything outside the
 * square, and the square holds grid lines, a thin border, thicker corner brackets and a scan-line
 * bitmap that moves down. The corner points and centerRect are lazy. They read tempPoint on first
 * access inside onDraw, so the square stays fixed at the centre measured in the first draw. Each
 * onDraw advances scanOffset and then calls postInvalidate on the square's region, so the scan
 * keeps animating for as long as the view is drawn.
 */
package com.ralnevex.main.function.aicards.healthcheck.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.withTranslation
import com.ralnevex.lib_dimens.R
import com.ralnevex.main.R as MainR
import skin.support.content.res.SkinCompatResources

/**
 * 扫描效果
 *
 */
class HealthCheckCardScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Set once in init so that scanBitmap is scaled to scanWidth by scanHeight.
     */
    private val scanMatrix = Matrix()

    /**
     * Reused for both the border and the corners, and reset before each.
     */
    private val cornerPath = Path()

    private val maskPaint = Paint()

    private val gridPaint = Paint()

    private val borderPaint = Paint()

    private val scanPaint = Paint()


    private val scanWidth = context.resources.getDimension(R.dimen.x500)
    /**
     * The square extends halfWidth on every side of the centre, so its side equals scanWidth.
     */
    private val halfWidth = scanWidth / 2
    private val gridStep = context.resources.getDimension(R.dimen.x26)
    private val lineStrokeWidth = context.resources.getDimension(R.dimen.x2)
    private val cornerStrokeWidth = context.resources.getDimension(R.dimen.x6)
    private val cornerLength = context.resources.getDimension(R.dimen.x45)
    /**
     * Integer version of the corner stroke, used as the per-frame step for scanOffset.
     */
    private val cornerStrokeWidthPixels = context.resources.getDimensionPixelSize(R.dimen.x6) //几个像素

    // 用来存储一些计算的临时点对象
    private val tempPoint = PointF()

    /**
     * Built once from the lazy corner points, so it is never recomputed if the view is resized.
     * Example: in a 1080×1920 view with scanWidth 500, it becomes (290, 710, 790, 1210).
     */
    private val centerRect by lazy {
        RectF(
                leftTopPoint.x,
                leftTopPoint.y,
                rightBottomPoint.x,
                rightBottomPoint.y
        )
    }

    /**
     * All four corner points must be first read after onDraw has set tempPoint. If read earlier,
     * they would be built around (0, 0).
     */
    private val leftTopPoint by lazy {
        PointF(
                tempPoint.x - halfWidth,
                tempPoint.y - halfWidth
        )
    }
    private val rightTopPoint by lazy {
        PointF(
                tempPoint.x + halfWidth,
                tempPoint.y - halfWidth
        )
    }
    private val leftBottomPoint by lazy {
        PointF(
                tempPoint.x - halfWidth,
                tempPoint.y + halfWidth
        )
    }
    private val rightBottomPoint by lazy {
        PointF(
                tempPoint.x + halfWidth,
                tempPoint.y + halfWidth
        )
    }

    private val scanBitmap = SkinCompatResources.getDrawable(context, MainR.mipmap.line_healthcheck_card_scan).toBitmap()
    private val scanHeight = context.resources.getDimension(R.dimen.x28)
    /**
     * Vertical distance of the scan line below the square's top edge.
     */
    private var scanOffset = 0.0f

    init {

        maskPaint.color = Color.parseColor("#80000000")
        maskPaint.style = Paint.Style.FILL

        gridPaint.color = Color.parseColor("#33ffffff")
        gridPaint.strokeWidth = context.resources.getDimension(R.dimen.x1)

        borderPaint.color = Color.parseColor("#00b6ff")
        borderPaint.style = Paint.Style.STROKE


        // Example: a 750×42 bitmap with scanWidth 500 and scanHeight 28 gives a scale of 0.667 on
        // both axes.
        scanMatrix.setScale(scanWidth / scanBitmap.width, scanHeight / scanBitmap.height)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 将中心点设置在视图中央
        tempPoint.x = measuredWidth / 2.0f
        tempPoint.y = measuredHeight / 2.0f

        // 绘制阴影
        canvas.drawRect(0f, 0f, width.toFloat(), centerRect.top, maskPaint)
        // The full-width band above, these left and right strips, and the full-width band below
        // together cover everything outside centerRect.
        canvas.drawRect(
                0f,
                centerRect.top,
                centerRect.left,
                centerRect.bottom,
                maskPaint
        )
        canvas.drawRect(
                centerRect.right,
                centerRect.top,
                width.toFloat(),
                centerRect.bottom,
                maskPaint
        )
        canvas.drawRect(
                0f,
                centerRect.bottom,
                width.toFloat(),
                height.toFloat() + 1,
                maskPaint
        )

        // 绘制网格线
        var x = gridStep
        // The same offset x produces one horizontal and one vertical line. Example: with scanWidth
        // 500 and gridStep 26, lines fall at 26, 52, …, 494, giving 19 in each direction.
        while (x < scanWidth) {
            canvas.drawLine(
                    centerRect.left,
                    centerRect.top + x,
                    centerRect.right,
                    centerRect.top + x,
                    gridPaint
            )
            canvas.drawLine(
                    centerRect.left + x,
                    centerRect.top,
                    centerRect.left + x,
                    centerRect.bottom,
                    gridPaint
            )
            x += gridStep
        }

        // 绘制边框和边角
        cornerPath.reset()
        // The thin border is a closed square, traced from top-left down to bottom-left, then
        // right, then up.
        cornerPath.moveTo(leftTopPoint.x, leftTopPoint.y)
        cornerPath.lineTo(leftBottomPoint.x, leftBottomPoint.y)
        cornerPath.lineTo(rightBottomPoint.x, rightBottomPoint.y)
        cornerPath.lineTo(rightTopPoint.x, rightTopPoint.y)
        cornerPath.lineTo(leftTopPoint.x, leftTopPoint.y)
        borderPaint.strokeWidth = lineStrokeWidth
        canvas.drawPath(cornerPath, borderPaint)
        // 绘制四个角
        cornerPath.reset()
        // Each corner is an L-shape. Every moveTo starts a new subpath, so the four brackets are
        // not joined to each other.
        cornerPath.moveTo(leftTopPoint.x, leftTopPoint.y + cornerLength)

        cornerPath.lineTo(leftTopPoint.x, leftTopPoint.y)
        cornerPath.rLineTo(cornerLength, 0f)


        cornerPath.moveTo(
                rightTopPoint.x - cornerLength,
                rightTopPoint.y
        )

        cornerPath.lineTo(rightTopPoint.x, rightTopPoint.y)
        cornerPath.rLineTo(0f, cornerLength)

        cornerPath.moveTo(
                leftBottomPoint.x + cornerLength,
                leftBottomPoint.y
        )

        cornerPath.lineTo(leftBottomPoint.x, leftBottomPoint.y)
        cornerPath.rLineTo(0f, -cornerLength)

        cornerPath.moveTo(
                rightBottomPoint.x - cornerLength,
                rightBottomPoint.y
        )

        cornerPath.lineTo(rightBottomPoint.x, rightBottomPoint.y)
        cornerPath.rLineTo(0f, -cornerLength)


        // The corners are drawn after the border with a wider stroke, so they sit on top of it.
        borderPaint.strokeWidth = cornerStrokeWidth
        canvas.drawPath(cornerPath, borderPaint)

        // 绘制横向的扫描线
        scanOffset += cornerStrokeWidthPixels
        // Wraps the scan line back to the top before it would go past the bottom edge. Example:
        // scanWidth 500, scanHeight 28 and step 6 give offsets 6 … 468; the next value, 474,
        // exceeds 472 and resets to 0.
        if (scanOffset > scanWidth - scanHeight) {
            scanOffset = 0f
        }


        // The canvas is translated to the square's left edge and the current offset, and the
        // matrix scales the bitmap to the square's width. The postInvalidate that follows requests
        // a redraw of just the square, which drives the next frame.
        canvas.withTranslation(centerRect.left, centerRect.top + scanOffset) {
            canvas.drawBitmap(scanBitmap, scanMatrix, scanPaint)
        }

        // 从新绘制中间区域
        postInvalidate(
                centerRect.left.toInt(),
                centerRect.top.toInt(),
                centerRect.right.toInt(),
                centerRect.bottom.toInt()
        )
    }
}
