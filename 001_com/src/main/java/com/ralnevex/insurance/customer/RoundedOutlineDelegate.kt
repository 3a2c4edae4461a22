/*
 * Rounds a view's corners by clipping it to a rounded-rectangle outline instead of drawing on the
 * canvas. It takes both hooks: one turns clipping on and the other supplies the rounded shape.
 */
package com.ralnevex.insurance.customer

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider

/**
 * 圆角裁剪实现
 */
class RoundedOutlineDelegate(
    view: View,
    context: Context,
    attributeSet: AttributeSet?,
    attrs: IntArray,
    attrIndex: Int
) : CustomViewAttrs(view, context, attributeSet, attrs, attrIndex) {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun drawBackground(canvas: Canvas?) {
        view.clipToOutline = true
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun drawForeground(canvas: Canvas?) {
        // Each call installs a new provider whose outline spans the delegate's view from 0,0 to
        // its current width and height, with borderWidth as the corner radius.
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    0, 0,
                    this@RoundedOutlineDelegate.view.width,
                    this@RoundedOutlineDelegate.view.height,
                    borderWidth
                )
            }
        }
    }

    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        // do nothing
    }
}
