/*
 * Adds skin support to an ExpandableTextView, with two helpers that re-resolve its background and
 * text resources when applySkin runs. Apart from the main text size, setTextSize also rescales the
 * collapsed and expanded sizes held by the superclass. It keeps the base value each one was set
 * to, so repeated calls don't compound the adjustment.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.expandabletextview.ExpandableTextView
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable
import skin.support.widget.SkinCompatTextHelper

class SkinExpandableTextView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttrs: Int = android.R.attr.textViewStyle
) : ExpandableTextView(context, attributeSet, defStyleAttrs), SkinCompatSupportable {

    // Both helpers are still null while the superclass constructor runs, so overrides guard their use.
    val backgroundHelper: SkinCompatBackgroundHelper
    val textHelper: SkinCompatTextHelper?

    // Sizes last set from outside, and the rescaled values this view stored from them.
    private var baseCollapsedTextSize = 0
    private var fixedCollapsedTextSize = 0
    private var baseExpandedTextSize = 0
    private var fixedExpandedTextSize = 0

    init {
        backgroundHelper = SkinCompatBackgroundHelper(this)
        backgroundHelper.loadFromAttributes(attributeSet, defStyleAttrs)
        textHelper = SkinCompatTextHelper.create(this)
        // A null result from create is tolerated here. Every text step is then skipped and all
        // sizes pass through unchanged.
        textHelper?.loadFromAttributes(attributeSet, defStyleAttrs)
    }

    override fun applySkin() {
        backgroundHelper?.applySkin()
        textHelper?.applySkin()
    }

    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper?.onSetBackgroundResource(resId)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(startId: Int, topId: Int, endId: Int, bottomId: Int) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(startId, topId, endId, bottomId)
        if (textHelper != null) {
            textHelper.onSetCompoundDrawablesRelativeWithIntrinsicBounds(startId, topId, endId, bottomId)
        }
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(leftId: Int, topId: Int, rightId: Int, bottomId: Int) {
        super.setCompoundDrawablesWithIntrinsicBounds(leftId, topId, rightId, bottomId)
        if (textHelper != null) {
            textHelper.onSetCompoundDrawablesWithIntrinsicBounds(leftId, topId, rightId, bottomId)
        }
    }

    override fun setTextAppearance(resId: Int) {
        setTextAppearance(context, resId)
    }

    override fun setTextSize(unit: Int, size: Float) {
        var textSize = size
        if (textHelper != null) {
            textSize = textHelper.textSizeFix(unit, size)
        }
        // Only positive stored sizes are rescaled, so 0 or less stays untouched. Each call runs
        // the size last set from outside through textSizeFix, using the unit passed here.
        if (collapsedTextSize > 0) {
            collapsedTextSize = if (textHelper != null) {
                // Example: collapsedTextSize is set to 14 from outside and textSizeFix turns it
                // into 16. On the first call, 14 differs from the fixed 0, so base becomes 14 and
                // collapsedTextSize becomes 16. On the next call, 16 equals the fixed value, so
                // base stays 14 and the result is again computed from 14, not from 16. Setting 20
                // later makes 20 the new base.
                if (collapsedTextSize != fixedCollapsedTextSize) baseCollapsedTextSize = collapsedTextSize
                // toInt truncates, so 16.8 is stored as 16. Because the same truncated value is
                // written back, the next comparison still matches.
                fixedCollapsedTextSize = textHelper.textSizeFix(unit, baseCollapsedTextSize.toFloat()).toInt()
                fixedCollapsedTextSize
            } else {
                collapsedTextSize
            }
        }
        if (expandedTextSize > 0) {
            expandedTextSize = if (textHelper != null) {
                // Same rule as for the collapsed size. An outside value that happens to equal the
                // stored fixed size is read as this view's own and leaves the base unchanged.
                if (expandedTextSize != fixedExpandedTextSize) baseExpandedTextSize = expandedTextSize
                fixedExpandedTextSize = textHelper.textSizeFix(unit, baseExpandedTextSize.toFloat()).toInt()
                fixedExpandedTextSize
            } else {
                expandedTextSize
            }
        }
        super.setTextSize(unit, textSize)
    }

    override fun setTextAppearance(context: Context?, resId: Int) {
        super.setTextAppearance(context, resId)
        // Runs after the superclass call, so the helper sees the appearance the view has just
        // applied.
        textHelper?.onSetTextAppearance(context, resId)
    }

}
