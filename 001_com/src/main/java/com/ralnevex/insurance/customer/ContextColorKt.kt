package com.ralnevex.insurance.customer

import android.content.Context
import android.os.Build

fun Context.resolveColor(colorRes: Int): Int {
    // Context.getColor exists only from API 23. Older versions fall back to Resources.getColor,
    // which ignores the theme.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getColor(colorRes)
    } else {
        @Suppress("DEPRECATION")
        this.resources.getColor(colorRes)
    }
}

/** The call form with the context passed first: resolveColor(context, R.color.x). */
@JvmName("resolveColorOf")
fun resolveColor(context: Context, colorRes: Int): Int = context.resolveColor(colorRes)
