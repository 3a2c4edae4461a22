/*
 * Lets a ClearEditText be re-themed by the skin-support library. At construction, two helpers read
 * the background and text attributes from XML, and applySkin later has them re-resolve those
 * resources for the current skin. Each setter override first calls the platform setter and then
 * passes the new resource id to the matching helper. A later skin switch therefore re-applies what
 * code set, not the XML value.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.widget.edittext.ClearEditText
import com.shuyu.gsyvideoplayer.R
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable
import skin.support.widget.SkinCompatTextHelper

class SkinClearEditText @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.editTextStyle
) : ClearEditText(context, attrs, defStyleAttr), SkinCompatSupportable {

    // Both helpers are still null while the superclass constructor runs, so overrides guard their use.
    val backgroundHelper: SkinCompatBackgroundHelper
    val textHelper: SkinCompatTextHelper?

    init {
        // The background helper is built and loaded before the text helper, and both read the same
        // attrs and default style.
        backgroundHelper = SkinCompatBackgroundHelper(this)
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        textHelper = SkinCompatTextHelper.create(this)
        textHelper!!.loadFromAttributes(attrs, defStyleAttr)
    }

    /**
     * Background goes first, then text, and each helper re-reads its own stored resource ids.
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
        // Routes to the two-argument form so the text helper is told in only one place.
        setTextAppearance(context, resid)
    }

    override fun setTextSize(unit: Int, size: Float) {
        // textSizeFix may change the requested size. If the superclass constructor calls this
        // while the helper is still null, the size is used unchanged.
        val textSize = textHelper?.textSizeFix(unit, size) ?: size
        super.setTextSize(unit, textSize)
    }

    override fun setTextAppearance(context: Context, resid: Int) {
        super.setTextAppearance(context, resid)
        textHelper?.onSetTextAppearance(context, resid)
    }

}
