/*
 * Page indicator drawer whose extra drawing step draws the inherited rectF with the inherited
 * paint.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas

class RectIndicatorDrawer(indicatorOptions: CardStyleConfig) : PageIndicatorDrawer(indicatorOptions) {
    override fun drawExtra(canvas: Canvas) {
        canvas.drawRect(rectF, paint)
    }

}
