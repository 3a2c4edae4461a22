package com.common

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The leaving page slides out while the next one rises from behind it, growing and fading in.
 */
class DepthPageTransformer : ViewPager2.PageTransformer {

    private val minScale = 0.75f

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        when {
            position < -1 -> {
                // Off-screen to the left.
                view.alpha = 0f
            }
            position <= 0 -> {
                // The current page moving left slides normally.
                view.alpha = 1f
                view.translationX = 0f
                view.translationZ = 0f
                view.scaleX = 1f
                view.scaleY = 1f
            }
            position <= 1 -> {
                // The next page stays in place behind, fading and growing in.
                view.alpha = 1 - position
                view.translationX = pageWidth * -position
                view.translationZ = -1f
                val scaleFactor = minScale + (1 - minScale) * (1 - abs(position))
                view.scaleX = scaleFactor
                view.scaleY = scaleFactor
            }
            else -> {
                // Off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
