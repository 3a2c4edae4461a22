/*
 * NoPaddingTextView with skin support. The two helpers load the initial background and text
 * resources from the inflation attributes. Later setter calls apply normally and then update what
 * the helpers track. applySkin tells both helpers to resolve the tracked resources again from the
 * active skin. The text size is passed through the helper's textSizeFix before the base view
 * stores it.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.widget.textview.NoPaddingTextView
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable
import skin.support.widget.SkinCompatTextHelper

/**
 * description：支持换肤的去除文字前后padding的textView
 */
class SkinNoPaddingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : NoPaddingTextView(context, attrs, defStyleAttr), SkinCompatSupportable{
    /**
     * Assigned only after NoPaddingTextView's constructor finishes, so an override that the
     * constructor calls earlier sees null.
     */
    private val backgroundHelper: SkinCompatBackgroundHelper
    private val textHelper: SkinCompatTextHelper?

    init {
        backgroundHelper = SkinCompatBackgroundHelper(this)
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)
        // Reads the text-related attributes from the same attrs and defStyleAttr as the background
        // helper.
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

    /**
     * The arguments are forwarded in order to the relative variant. The first and third values
     * therefore act as start and end, not left and right.
     */
    override fun setCompoundDrawablesRelativeWithIntrinsicBounds(
        left: Int, top: Int,
        right: Int, bottom: Int
    ) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom)
        textHelper?.onSetCompoundDrawablesRelativeWithIntrinsicBounds(left, top, right, bottom)
    }

    override fun setCompoundDrawablesWithIntrinsicBounds(
        left: Int, top: Int, right: Int,
        bottom: Int
    ) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
        textHelper?.onSetCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)
    }

    override fun setTextAppearance(resId: Int) {
        setTextAppearance(context, resId)
    }

    /**
     * The helper's textSizeFix decides the final size. When the helper is null, the requested size
     * is used as given.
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
