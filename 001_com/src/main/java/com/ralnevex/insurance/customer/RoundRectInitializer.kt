/*
 * Registers a global RoundRectDrawer callback that draws each rounded rectangle with the same
 * radius on both axes and ignores the flags argument.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

class RoundRectInitializer : CardViewDelegate() {
    public override fun initStatic() {
        RoundRectDrawer.setCallback(object : RoundRectDrawer.DrawCallback {
            override fun draw(canvas: Canvas, bounds: RectF, radius: Float, flags: Int, paint: Paint) {
                canvas.drawRoundRect(bounds, radius, radius, paint)
            }
        })
    }
}
