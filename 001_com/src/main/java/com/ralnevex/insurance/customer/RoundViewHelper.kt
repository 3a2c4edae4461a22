/*
 * Wraps a RoundedOutlineDelegate and forwards layout bounds, radius and drawing calls to it. The
 * constructor builds the delegate from the view's attributes. Because this happens during init,
 * every other method can use the lateinit field without checking it first.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class RoundViewHelper(view: View, context: Context, attrs: AttributeSet?, defAttrs: IntArray, defAttrStyle: Int) {

    lateinit var generalRoundViewPolicy: GuideOverlayRenderer

    init {
        initPolicy(view, context, attrs, defAttrs, defAttrStyle)
    }

    open fun updateRoundCorners(
                           changed: Boolean,
                           left: Int,
                           top: Int,
                           right: Int,
                           bottom: Int) {
        generalRoundViewPolicy.setBounds(left, top, right, bottom)
    }

    /**
     * The radius goes unchanged to the delegate's setAlpha.
     */
    open fun setCornerRadius(cornerRadius: Float) {
        generalRoundViewPolicy.setAlpha(cornerRadius)
    }

    /**
     * Delegates to the policy's drawBackground, while drawRoundBackground below delegates to
     * drawForeground instead.
     */
    fun clipToRound(canvas: Canvas) {
        generalRoundViewPolicy.drawBackground(canvas)
    }

    fun drawRoundBackground(canvas: Canvas) {
        generalRoundViewPolicy.drawForeground(canvas)
    }

    fun initPolicy(
            view: View,
            context: Context,
            attrs: AttributeSet?,
            defAttrs: IntArray,
            defAttrStyle: Int
    ) {
        generalRoundViewPolicy = RoundedOutlineDelegate(view, context, attrs, defAttrs, defAttrStyle)
    }
}
