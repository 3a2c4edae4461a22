/*
 * Sizes indicator items: radius from diameter, each item's center x, and dp converted to rounded
 * pixels.
 */
package com.ralnevex.insurance.customer

import android.content.res.Resources

object IndicatorHelper {

    //根据最大直径获取半径
    fun getRadius(maxDiameter: Float): Float {
        return maxDiameter / 2f
    }

    /**
     * Each index steps by radiusX plus cornerRadius: diameter 10, step 6, index 2 gives 5 + 12 =
     * 17.
     */
    fun computeCenterX(
        indicatorOptions: CardStyleConfig,
        maxDiameter: Float,
        index: Int
    ): Float {
        return getRadius(maxDiameter) +
                ((indicatorOptions.radiusX + indicatorOptions.cornerRadius) * index)
    }

    @JvmStatic
    fun dpToPx(dpValue: Float): Int {
        return (dpValue * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
