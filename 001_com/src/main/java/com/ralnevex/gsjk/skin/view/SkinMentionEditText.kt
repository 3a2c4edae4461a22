/*
 * Wraps MentionEditText so that its background and text attributes follow skin changes. In the
 * constructor, two helpers each read the XML attributes once. After that, every setter override
 * first lets the base view apply the value and then passes the same resource to the matching
 * helper, so applySkin can resolve it again from the current skin. Text size works the other way:
 * the helper may adjust the value before the base view receives it.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.insurance.v2.function.practicecard.widget.MentionEditText
import com.shuyu.gsyvideoplayer.R
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable
import skin.support.widget.SkinCompatTextHelper

/**
 * @description 支持换肤的 MentionEditText
 * @package com.ralnevex.gsjk.skin.view
 */
class SkinMentionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = R.attr.editTextStyle)
    : MentionEditText(context,attrs,defStyleAttr),SkinCompatSupportable{

    /**
     * The helpers are assigned in init, which runs after the superclass constructor. If that
     * constructor calls one of these overrides, the field is still null at that point, and the
     * safe calls below tolerate that.
     */
    private val backgroundHelper: SkinCompatBackgroundHelper

    private val textHelper: SkinCompatTextHelper?

    init{

        backgroundHelper = SkinCompatBackgroundHelper(this)
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)

        // Both helpers read the same attrs and defStyleAttr that were passed to the superclass
        // constructor.
        textHelper = SkinCompatTextHelper.create(this)
        textHelper!!.loadFromAttributes(attrs, defStyleAttr)

    }

    override fun applySkin() {
        backgroundHelper?.applySkin()
        textHelper?.applySkin()
    }
    override fun setBackgroundResource(resId: Int) {
        super.setBackgroundResource(resId)
        backgroundHelper?.onSetBackgroundResource(resId)
    }


    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(start: Int, top: Int, end: Int, bottom: Int) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
        textHelper?.onSetCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        textHelper?.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    /**
     * Forwards to the two-argument overload, so the helper is notified through only one path.
     */
    override fun setTextAppearance(resId: Int) {
        setTextAppearance(context, resId)
    }

    /**
     * The base view stores the size returned by textSizeFix, not the caller's value. With no
     * helper, the size passes through unchanged.
     */
    override fun setTextSize(unit: Int, size: Float) {
        val textSize = if (textHelper != null) textHelper.textSizeFix(unit, size) else size
        super.setTextSize(unit, textSize)
    }

    override fun setTextAppearance(context: Context, resId: Int) {
        super.setTextAppearance(context, resId)
        textHelper?.onSetTextAppearance(context, resId)
    }

}
