package com.shared

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.min

/**
 * Turns a pager into a row of cards: the card in the centre is full size and the cards beside it
 * shrink towards it as they move away. When disabled, every page is shown at full size.
 */
class CardPageTransformer : ViewPager.PageTransformer {

    private var enabled = true

    /** The pager's gap between pages (MultiCardContainerFragment2 passes its pageMargin). */
    private var pageMargin = 0

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setPageMargin(margin: Int) {
        pageMargin = margin
    }

    override fun transformPage(page: View, position: Float) {
        val scale = if (enabled) 1f - MIN_SCALE_DROP * min(abs(position), 1f) else 1f
        page.pivotX = if (position < 0) page.width.toFloat() else 0f
        page.pivotY = page.height / 2f
        page.scaleX = scale
        page.scaleY = scale
        // A shrinking side card also moves towards the centre card by its share of the gap.
        page.translationX = if (enabled) -pageMargin * MIN_SCALE_DROP * position.coerceIn(-1f, 1f) else 0f
    }

    private companion object {
        /** A card one page away is shown at 90% of its size. */
        const val MIN_SCALE_DROP = 0.1f
    }
}
