/*
 * Draws a row of dot page indicators on a Canvas, using the CardStyleConfig handed to
 * IndicatorDrawer. draw paints every unselected dot in fillColor first. It then overlays the
 * selected indicator in strokeColor, in one of four styles chosen by the alpha field. All the
 * drawing methods read shadowColor as the dot count, gravity as the current position and
 * strokeWidth as the scroll progress. drawDot shifts every dot by 3 on both axes.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas
import android.graphics.RectF

class SlideIndicatorDrawer constructor(indicatorOptions: CardStyleConfig) : IndicatorDrawer(indicatorOptions) {
    val rect = RectF()
    override fun draw(canvas: Canvas) {
        // Draws only when there is more than one dot, or exactly one with enabled set; zero dots
        // draw nothing.
        if (indicatorOptions.shadowColor > 1 || (indicatorOptions.enabled && indicatorOptions.shadowColor == 1)) {
            drawUnselected(canvas)
            drawIndicator(canvas)
        }
    }

    override fun getIndicatorHeight(): Int {
        // The item width plus the 3 of margin above and below; itemWidth 10 gives 16.
        return itemWidth.toInt() + 3 * 2
    }

    fun drawIndicator(canvas: Canvas) {
        paint.color = indicatorOptions.strokeColor
        // Alpha values other than 0, 2, 3, 4 and 5 draw no selected indicator, so only the
        // unselected dots show.
        when (indicatorOptions.alpha) {
            3 -> {
                drawWorm(canvas)
            }
            0, 2 -> {
                drawSlide(canvas)
            }
            4 -> {
                drawScale(canvas)
            }
            5 -> {
                drawMoving(canvas)
            }
        }
    }

    fun drawUnselected(canvas: Canvas) {
        val myRadius = indicatorOptions.radiusX
        paint.color = indicatorOptions.fillColor
        val count = indicatorOptions.shadowColor
        val helper = IndicatorHelper
        for (i in 0 until count) {
            val cx = helper.computeCenterX(indicatorOptions, itemWidth, i)
            val cy = helper.getRadius(itemWidth)
            drawDot(canvas, cx, cy, myRadius / 2)
        }
    }

    fun drawDot(canvas: Canvas, x: Float, y: Float, radius: Float) {
        //指示器四周留白 3
        canvas.drawCircle(x + 3, y + 3, radius, paint)
    }

    fun drawWorm(canvas: Canvas) {
        val radius = indicatorOptions.radiusX
        val progress = indicatorOptions.strokeWidth
        val position = indicatorOptions.gravity
        val margin = indicatorOptions.cornerRadius + indicatorOptions.radiusX
        val helper = IndicatorHelper
        //指示器四周留白
        val element = 3f
        val width = indicatorOptions.strokeWidth
        //越来越大的宽度
        val left = helper.computeCenterX(indicatorOptions, itemWidth, position) +
                ((progress - 0.5f) * margin * 2f).coerceAtLeast(0f)
        // The right edge grows with progress and is capped at margin, which it reaches at progress
        // 0.5. The bar therefore stretches in the first half, and its left edge catches up in the
        // second half.
        val right = helper.computeCenterX(indicatorOptions, itemWidth, position) +
                (width * margin * 2f).coerceAtMost(margin) + radius / 2 + element
        // Sets left, top, right and bottom with the 3 of margin; corners use radius, so the bar
        // ends are round.
        rect[left - radius / 2 + element, element, right] = radius + element
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    fun drawSlide(canvas: Canvas) {
        val pos = indicatorOptions.gravity
        val helper = IndicatorHelper
        val a = helper.computeCenterX(indicatorOptions, itemWidth, pos)
        // The modulo wraps the target from the last dot back to dot 0, so the dot slides left
        // across the row there.
        val b = helper.computeCenterX(indicatorOptions, itemWidth, (pos + 1) % indicatorOptions.shadowColor)
        // Linear interpolation between the two centres; a=10, b=40 and progress 0.5 give cx 25.
        val cx = a + (b - a) * indicatorOptions.strokeWidth
        val cy = helper.getRadius(itemWidth)
        drawDot(canvas, cx, cy, indicatorOptions.radiusY / 2)
    }

    fun drawScale(canvas: Canvas) {
        val position = indicatorOptions.gravity
        val progress = indicatorOptions.strokeWidth
        val helper = IndicatorHelper
        val cx = helper.computeCenterX(indicatorOptions, itemWidth, position)
        val cy = helper.getRadius(itemWidth)
        //绘制当前的
        if(progress < 1) {
            val nextColor = argbEvaluator?.evaluate(progress,indicatorOptions.strokeColor,indicatorOptions.fillColor) as Int
            paint.color = nextColor
            drawDot(canvas, cx, cy, indicatorOptions.radiusY/2 -(indicatorOptions.radiusY/2 - indicatorOptions.radiusX/2) * progress)
        }

        //当前为最后一个时绘制第一个
        if(position == indicatorOptions.shadowColor - 1){
            val endColor = argbEvaluator?.evaluate(progress,indicatorOptions.fillColor,indicatorOptions.strokeColor) as Int
            paint.color = endColor
            drawDot(canvas, itemWidth/2.toFloat(), cy, itemHeight/2 + (itemWidth/2.toFloat() - itemHeight/2.toFloat()) * progress)
        }else{
            //绘制下一个
            if(progress > 0){
                val color = argbEvaluator?.evaluate(progress,indicatorOptions.fillColor,indicatorOptions.strokeColor) as Int
                paint.color = color
                drawDot(canvas, cx + indicatorOptions.cornerRadius + indicatorOptions.radiusX,  cy, indicatorOptions.radiusX/2 + (indicatorOptions.radiusY/2 - indicatorOptions.radiusX/2) * progress)
            }
        }
    }

    fun drawMoving(canvas: Canvas) {
        val position = indicatorOptions.gravity
        val progress = indicatorOptions.strokeWidth
        val helper = IndicatorHelper
        val cx = helper.computeCenterX(indicatorOptions, itemWidth, position)
        val cy = helper.getRadius(itemWidth)

        //绘制当前的
        val currentColor = argbEvaluator?.evaluate(progress,indicatorOptions.strokeColor,indicatorOptions.fillColor) as Int
        paint.color = currentColor
        drawDot(canvas, cx, cy, indicatorOptions.radiusX/2)
        //绘制下一个
        val nextColor = argbEvaluator?.evaluate(1 - progress,indicatorOptions.strokeColor,indicatorOptions.fillColor) as Int
        paint.color = nextColor
        var nextX = 0f
        // From the last position the next dot is dot 0; otherwise it is the neighbouring slot to
        // the right.
        if(position == indicatorOptions.shadowColor - 1){
            nextX = helper.computeCenterX(indicatorOptions, itemWidth, 0)
        }else{
            nextX = cx + indicatorOptions.cornerRadius + indicatorOptions.radiusX
        }
        drawDot(canvas, nextX, cy, indicatorOptions.radiusY/2)


    }
}
