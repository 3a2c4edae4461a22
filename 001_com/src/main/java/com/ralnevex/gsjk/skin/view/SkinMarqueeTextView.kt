/*
 * Wraps a MarqueeTextView so the skin-support library can re-theme it. At construction, two
 * helpers read the background and text attributes, and applySkin makes them re-resolve those
 * resources against the current skin. Setters for background, compound drawables and text
 * appearance call the platform method first and then pass the new ids to a helper, so skin changes
 * keep values set in code. Text sizes are run through textSizeFix before reaching the platform.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.widget.textview.MarqueeTextView
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable
import skin.support.widget.SkinCompatTextHelper

/**
 * Defaults to the platform text-view style attribute when no style is given.
 */
class SkinMarqueeTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : MarqueeTextView(context, attrs, defStyleAttr), SkinCompatSupportable {

    // Both helpers are still null while the superclass constructor runs, so overrides guard their use.
    val backgroundHelper: SkinCompatBackgroundHelper
    val textHelper: SkinCompatTextHelper?

    init {
        backgroundHelper = SkinCompatBackgroundHelper(this)
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper = SkinCompatTextHelper.create(this)
        textHelper!!.loadFromAttributes(attrs, defStyleAttr)
    }

    override fun applySkin() {
        backgroundHelper?.applySkin()
        textHelper?.applySkin()
    }

    override fun setBackgroundResource(resid: Int) {
        super.setBackgroundResource(resid)
        backgroundHelper?.onSetBackgroundResource(resid)
    }

    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(startId: Int, topId: Int, endId: Int, bottomId: Int) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(startId, topId, endId, bottomId)
        textHelper?.onSetCompoundDrawablesRelativeWithIntrinsicBounds(startId, topId, endId, bottomId)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(leftId: Int, topId: Int, rightId: Int, bottomId: Int) {
        super.setCompoundDrawablesWithIntrinsicBounds(leftId, topId, rightId, bottomId)
        textHelper?.onSetCompoundDrawablesWithIntrinsicBounds(leftId, topId, rightId, bottomId)
    }

    override fun setTextAppearance(resid: Int) {
        // Forwards to the two-argument overload, which is the only one that informs the text
        // helper.
        setTextAppearance(context, resid)
    }

    override fun setTextSize(unit: Int, size: Float) {
        // While textHelper is still null during superclass construction, the requested size is
        // passed through unchanged.
        val textSize = textHelper?.textSizeFix(unit, size) ?: size
        super.setTextSize(unit, textSize)
    }

    override fun setTextAppearance(context: Context, resid: Int) {
        super.setTextAppearance(context, resid)
        textHelper?.onSetTextAppearance(context, resid)
    }

}
