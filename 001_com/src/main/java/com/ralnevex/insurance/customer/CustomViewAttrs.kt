/*
 * Abstract base for GuideOverlayRenderer implementations tied to a view: construction reads one
 * dimension from the view's styled attributes into borderWidth, which subclasses can then use.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.util.AttributeSet
import android.view.View

abstract class CustomViewAttrs constructor(
    val view: View,
    context: Context,
    attributeSet: AttributeSet?,
    attrs: IntArray,
    attrIndex: Int
) :
    GuideOverlayRenderer {
    /**
     * 绘制的边框宽度
     */
    var borderWidth: Float = 0f

    /**
     * This init runs after borderWidth's initializer, so the value read here is not reset back to
     * 0.
     */
    init {
        initAttributes(context, attributeSet, attrs, attrIndex)
    }

    fun initAttributes(
        context: Context,
        attrs: AttributeSet?,
        styleable: IntArray,
        styleAttr: Int
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, styleable)
        // If styleAttr is absent from the XML, the width falls back to 4 dp converted to pixels by
        // dipToPx.
        borderWidth =
            typedArray.getDimension(
                styleAttr,
                dipToPx(context, 4f)
            )
        // The TypedArray must be recycled once the value has been read.
        typedArray.recycle()
    }

    override fun setAlpha(alpha: Float) {
        borderWidth = alpha
    }

    companion object
}
