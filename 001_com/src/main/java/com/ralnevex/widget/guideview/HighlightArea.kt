package com.ralnevex.widget.guideview

import android.graphics.RectF

/** A further area of the window left undimmed by the mask, in window coordinates until offset. */
class HighlightArea(val rect: RectF) {

    /** Moves the area into the coordinates of the mask's parent, which sits at (offsetX, offsetY). */
    fun applyOffset(offsetX: Int, offsetY: Int) {
        rect.offset(-offsetX.toFloat(), -offsetY.toFloat())
    }
}
