package com.core

import android.content.Context
import com.ralnevex.insurance.customer.dialNumber

/**
 * Opens the dialer with a number (see Context.dialNumber).
 */
object DialUtils {

    @JvmStatic
    fun dialNumber(context: Context, number: String): Boolean = context.dialNumber(number)
}
