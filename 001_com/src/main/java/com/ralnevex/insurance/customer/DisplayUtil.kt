/*
 * Converts sp to pixels with the scaled density and rounds by adding 0.5 before truncating, so
 * 14sp at 2.0 gives 28.
 */
package com.ralnevex.insurance.customer

import android.content.Context

object DisplayUtil {
    fun spToPx(context: Context, sp: Float): Int {
        val scaledDensity: Float = context.applicationContext.resources.displayMetrics.scaledDensity
        return (sp * scaledDensity + 0.5f).toInt()
    }
}
