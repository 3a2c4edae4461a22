/*
 * Draws the indicator shape as a rounded rectangle with the given corner radii, using the
 * inherited rectF and paint.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas

class RoundRectIndicator(indicatorOptions: CardStyleConfig) :
    PageIndicatorDrawer(indicatorOptions) {
    override fun drawRect(canvas: Canvas, radiusX: Float, radiusY: Float) {
        canvas.drawRoundRect(rectF, radiusX, radiusY, paint)
    }
}
