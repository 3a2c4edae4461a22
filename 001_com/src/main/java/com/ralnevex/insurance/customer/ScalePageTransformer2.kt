/*
 * ViewPager transformer that logs each call, then shrinks and fades pages as they move away from
 * the center, pivoting each page on the edge nearest the center.
 */
package com.ralnevex.insurance.customer

import android.view.View
import androidx.viewpager.widget.ViewPager

class ScalePageTransformer2 : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        AppLogger.logInfo("dev", "position=$position")
        //越偏离中间越小，左侧页面以右边为轴心，右侧页面以左边为轴心
        val scale = if (position < 0) 1 + 0.08551067f * position else 1 - 0.08551067f * position

        // Left pages fade as 1 + 0.4·position, so alpha is 0.6 at -1. Pages in [0, 1) stay fully
        // opaque, and from 1 on alpha is 1 - 0.4·position.
        val scaleLocation = if (position < 0) 1 + 0.39999998f * position else if (position < 1) 1f else -1 * 0.39999998f * position + 1

        if (position < 0) {
            page.pivotX = page.width.toFloat()
            page.pivotY = (page.height / 2).toFloat()
        } else {
            page.pivotX = 0f
            page.pivotY = (page.height / 2).toFloat()
        }
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = Math.abs(scaleLocation)
    }

    companion object
}
