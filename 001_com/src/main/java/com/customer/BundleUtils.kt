package com.customer

import android.os.Bundle

/** Puts fragment arguments into a Bundle. */
object BundleUtils {

    @JvmStatic
    fun put(bundle: Bundle, key: String, value: String?) = bundle.putString(key, value)

    @JvmStatic
    fun put(bundle: Bundle, key: String, value: Boolean) = bundle.putBoolean(key, value)
}
