package com.customer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ralnevex.insurance.customer.NetworkUtils

/** Whether a network connection is up. */
fun Context.isNetworkAvailable(): Boolean = NetworkUtils.isNetworkAvailable(this)

/** Takes the view out of its parent, if it has one. */
fun View?.detach() {
    (this?.parent as? ViewGroup)?.removeView(this)
}

/** This value kept within min..max. */
fun Float.clamp(min: Float, max: Float): Float = coerceIn(min, max)
