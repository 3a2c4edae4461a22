/*
 * Makes MultiLineEditText skinnable. Background and text helpers are built after the base
 * constructor and load their starting resources from the same attributes. Each setter below keeps
 * the base behaviour and then records the new resource id with a helper. applySkin later asks both
 * helpers to reapply whatever they recorded. The text size is the one exception, since the helper
 * may rewrite it on the way in.
 */
package com.ralnevex.gsjk.skin.view

import android.content.Context
import android.util.AttributeSet
import com.ralnevex.insurance.v2.function.practicecard.widget.MultiLineEditText
import com.shuyu.gsyvideoplayer.R
import skin.support.widget.SkinCompatBackgroundHelper
import skin.support.widget.SkinCompatSupportable
import skin.support.widget.SkinCompatTextHelper

class SkinMultiLineEditText @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null ,
                                                        defStyleAttr: Int = R.attr.editTextStyle )
    : MultiLineEditText(context , attrs , defStyleAttr), SkinCompatSupportable{

    /**
     * While the superclass constructor runs, this field is unset, which is why calls on it are
     * guarded.
     */
    private val backgroundHelper: SkinCompatBackgroundHelper

    private val textHelper: SkinCompatTextHelper?





    init{

        backgroundHelper = SkinCompatBackgroundHelper(this)
        backgroundHelper.loadFromAttributes(attrs, defStyleAttr)

        // The helper takes the same attribute set and default style as the background helper. It
        // records text colour and drawable resources for later re-resolution.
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
     * Sends the single-argument form through the Context overload so onSetTextAppearance runs
     * once.
     */
    override fun setTextAppearance(resId: Int) {
        setTextAppearance(context, resId)
    }

    /**
     * textSizeFix may return a different value than the one requested. The base view receives that
     * returned value.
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
