package com.ralnevex.insurance.customer

import android.graphics.Canvas

/**
 * 测量和绘制接口类
 */

interface CanvasMeasurer {

    /**
     * 根据输入尺寸计算尺寸,然后返回结果
     */
    fun measure(widthMeasureSpec: Int, heightMeasureSpec: Int): IndicatorDrawer.MeasureResult

    /**
     * 用于绘制的方法
     */
    fun draw(canvas: Canvas)
}
