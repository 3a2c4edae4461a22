package com.common

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Pages turn like the faces of a cube around their shared edge.
 */
class CubePageTransformer : ViewPager2.PageTransformer {

    private val maxRotation = 90f

    override fun transformPage(view: View, position: Float) {
        if (position < -1 || position > 1) {
            // Off-screen on either side.
            view.alpha = 0f
            return
        }
        view.alpha = 1f
        // A page left of the centre turns around its right edge, one on the right around its
        // left edge.
        view.pivotX = if (position < 0) view.width.toFloat() else 0f
        view.pivotY = view.height * 0.5f
        view.rotationY = maxRotation * position
    }
}
