/*
 * Holds mutable style values for drawing a card. Defaults are translucent fill and stroke colors,
 * 8dp radii and corner radius, and an arrow width that falls back to half the horizontal radius.
 */
package com.ralnevex.insurance.customer

import androidx.core.graphics.toColorInt

class CardStyleConfig {
    var enabled = false
    var fillColor: Int = "#8C18171C".toColorInt()
    var strokeColor: Int = "#8C6C6D72".toColorInt()
    var strokeWidth = 0f
    var alpha = 0
    var radiusX: Float = IndicatorHelper.dpToPx(8f).toFloat()
        get() {
            return field
        }
        set(value) {
            field = value
        }
    var radiusY: Float = IndicatorHelper.dpToPx(8f).toFloat()
    var cornerRadius: Float = IndicatorHelper.dpToPx(8f).toFloat()
    var gravity: Int = 0
    /**
     * A stored value of zero or less reads as radiusX / 2, so a radiusX of 16 gives 8.
     */
    var arrowWidth: Float = 0f
        get() {
            if (field > 0) {
                return field
            }
            return radiusX / 2
        }

    var borderColor: Int = 0
    var shadowColor: Int = 0
    var offsetX: Int = 0

    fun setRadii(x: Float, y: Float) {
        this.radiusX = x
        this.radiusY = y
    }

    fun setColors(fill: Int, stroke: Int) {
        this.fillColor = fill
        this.strokeColor = stroke
    }

    fun setStrokeColorValue(color: Int) {
        this.strokeColor = color
    }
}
