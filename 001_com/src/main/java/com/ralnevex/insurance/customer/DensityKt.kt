/*
 * Converts dp to pixels as dp times density plus 0.5; 10 at density 2.0 gives 20.5.
 */
package com.ralnevex.insurance.customer

import android.content.Context

fun dipToPx(context: Context, dipValue: Float): Float {
    val appContext = context.applicationContext
    return dipValue * appContext.getResources().getDisplayMetrics().density + 0.5f
}
