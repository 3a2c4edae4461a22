package com.ralnevex.insurance.customer

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

object DensityUtils2 {
    /**
     * 将dp转换为px（像素）
     * @param context 上下文
     * @param dpValue 以dp为单位的值
     * @return 像素值（int类型）
     */
    @JvmStatic
    fun dpToPx(context: Context, dpValue: Float): Int {
        // Adding 0.5 before truncating rounds non-negative values to the nearest pixel. For
        // example, 10dp at density 2.75 gives 27.5, plus 0.5 is 28.
        return (dpValue * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * 将sp转换为px
     * @param context 上下文
     * @param spValue 以sp为单位的值
     * @return 像素值
     */
    @JvmStatic
    fun spToPx(context: Context, spValue: Int): Int {
        // toInt() truncates rather than rounds, so 38.9px becomes 38.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spValue.toFloat(),
            context.resources.displayMetrics
        ).toInt()
    }

    /**
     * 将dp转换为px（使用TypedValue和系统显示参数）
     * @param dpValue 以dp为单位的值
     * @return 像素值（float类型，更精确）
     */
    @JvmStatic
    fun dpToPxFloatSystem(dpValue: Float): Float {
        // Uses the system display metrics, not a Context's, so any density a Context overrides is
        // ignored.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            Resources.getSystem().displayMetrics
        )
    }

    /**
     * 将dp转换为px的int类型（使用系统显示参数）
     * @param dpValue 以dp为单位的值
     * @return 像素值（int类型）
     */
    @JvmStatic
    fun dpToPxSystem(dpValue: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * 将px转换为dp
     * @param context 上下文
     * @param pxValue 以px为单位的值
     * @return dp值
     */
    @JvmStatic
    fun pxToDp(context: Context, pxValue: Float): Float {
        // The inverse of dpToPx, but with no rounding and a Float result.
        return pxValue / context.resources.displayMetrics.density
    }

    /**
     * dp转px方法，四舍五入
     * @param context 上下文
     * @param dpValue 以dp为单位的值
     * @return 像素值（int类型，四舍五入）
     */
    @JvmStatic
    fun dpToPxRounded(context: Context, dpValue: Float): Int {
        val density = context.resources.displayMetrics.density
        // Uses the same rounding formula as dpToPx.
        return (dpValue * density + 0.5f).toInt()
    }
}
