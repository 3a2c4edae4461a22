/*
 * Computes scale, pivot, alpha and elevation for each ViewPager2 page from its offset, where 0 is
 * the centred page and ±1 is one full page away.
 */
package com.ralnevex.insurance.customer

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Shrinks and dims the pages beside the current one.
 */
class ScalePageTransformer : ViewPager2.PageTransformer {

    private val scale: Float = 0.85f

    override fun transformPage(view: View, position: Float) {
        // The negative absolute offset keeps the centred page drawn above its neighbours.
        view.elevation = -Math.abs(position)
        val pageWidth = view.width
        val pageHeight = view.height
        view.pivotY = (pageHeight / 2).toFloat()
        view.pivotX = (pageWidth / 2).toFloat()
        if (position < -1) {
            // Page is off-screen to the left.
            view.alpha = 0.5f
            view.scaleX = scale
            view.scaleY = scale
            view.pivotX = pageWidth.toFloat()
        } else if (position <= 1) {
            if (position < 0) {
                // At -0.5 the factor is 0.85 + 0.5 * 0.15 = 0.925, and the pivot sits at 0.75 of
                // the width, which pulls the page toward the centre.
                val sf = scale + (1 + position) * (1 - scale)
                view.scaleX = sf
                view.scaleY = sf
                view.pivotX = pageWidth * (0.5f + 0.5f * -position)
            } else {
                val sf = scale + (1 - position) * (1 - scale)
                view.scaleX = sf
                view.scaleY = sf
                view.pivotX = pageWidth * (0.5f * (1 - position))
            }
            // Alpha drops to 0.5 only at exactly ±1, so pages stay fully opaque throughout a
            // swipe.
            if (position == 1f || position == -1f) {
                view.alpha = 0.5f
            } else {
                view.alpha = 1f
            }
        } else {
            // Page is off-screen to the right.
            view.alpha = 0.5f
            view.pivotX = 0f
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    companion object
}
