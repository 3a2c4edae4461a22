package com.core

import android.content.Context
import com.ralnevex.insurance.customer.getSkinColor

/**
 * Colours as the current skin gives them (see Context.getSkinColor).
 */
object ColorUtils {

    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = context.getSkinColor(colorRes)
}
