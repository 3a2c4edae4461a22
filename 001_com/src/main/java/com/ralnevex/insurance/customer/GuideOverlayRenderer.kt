/*
 * Draws a guide overlay inside set bounds and alpha, in background and foreground passes.
 */
package com.ralnevex.insurance.customer

import android.graphics.Canvas

interface GuideOverlayRenderer {
    fun setBounds(left: Int, top: Int, right: Int, bottom: Int)

    fun setAlpha(alpha: Float)

    fun drawBackground(canvas: Canvas?)

    fun drawForeground(canvas: Canvas?)
}
