/*
 * Makes a FilterEditText skinnable by the skin-support library. At construction, a background
 * helper and a text helper load their attributes from XML, and applySkin later re-resolves those
 * resources for the current skin. Setter overrides call the platform setter first and then hand
 * the new resource id to the matching helper, so a later skin switch reapplies values set in code.
 * Requested text sizes go through textSizeFix before the platform sets them.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.widget.edittext.FilterEditText
import com.shuyu.gsyvideoplayer.R
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable
import skin.support.widget.SkinCompatTextHelper

class SkinFilterEditText @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.editTextStyle
) : FilterEditText(context, attrs, defStyleAttr), SkinCompatSupportable {

    // Both helpers are still null while the superclass constructor runs, so overrides guard their use.
    val backgroundHelper: SkinCompatBackgroundHelper
    val textHelper: SkinCompatTextHelper?

    init {
        // The background helper is created and loaded before the text helper, and both use the
        // same attrs and default style.
        backgroundHelper = SkinCompatBackgroundHelper(this)
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper = SkinCompatTextHelper.create(this)
        textHelper!!.loadFromAttributes(attrs, defStyleAttr)
    }

    /**
     * Background is reapplied before text, and each helper uses its stored resource ids.
     */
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
        // Delegates to the two-argument overload so the helper is notified in one place.
        setTextAppearance(context, resid)
    }

    override fun setTextSize(unit: Int, size: Float) {
        // textSizeFix may alter the size. While textHelper is null during superclass construction,
        // the requested size is used directly.
        val textSize = textHelper?.textSizeFix(unit, size) ?: size
        super.setTextSize(unit, textSize)
    }

    override fun setTextAppearance(context: Context, resid: Int) {
        super.setTextAppearance(context, resid)
        textHelper?.onSetTextAppearance(context, resid)
    }

}
