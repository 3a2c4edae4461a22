package com.ralnevex.widget.guideview

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View

/** Measures the target and turns a component into a child view of the mask. */
object GuideViewUtils {

    /** The view's rectangle in the coordinates of a parent placed at (offsetX, offsetY) in the window. */
    fun getViewAbsRect(view: View, offsetX: Int, offsetY: Int): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val left = location[0] - offsetX
        val top = location[1] - offsetY
        return Rect(left, top, left + view.width, top + view.height)
    }

    /** The component's view, with the layout params that tell the mask where to place it. */
    fun componentToView(inflater: LayoutInflater, component: BaseComponent, offsetX: Int, offsetY: Int): View {
        val view = component.createView(inflater)
        val params = MaskView.LayoutParams(component.getWidth(), component.getHeight())
        params.anchor = component.getAnchor()
        params.fit = component.getFit()
        params.offsetX = component.getXOffset()
        params.offsetY = component.getYOffset()
        params.target = component.targetView?.let { getViewAbsRect(it, offsetX, offsetY) }
        view.layoutParams = params
        return view
    }
}
