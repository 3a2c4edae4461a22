package com.ralnevex.insurance.customer

import android.os.Build
import android.view.WindowManager

/**
 * Window attribute helpers.
 */
object WindowUtils {

    /**
     * Sets how the window is laid out around a display cutout (API 28 and later; earlier
     * versions have no cutout mode and are left as they are).
     */
    @JvmStatic
    fun setCutoutMode(params: WindowManager.LayoutParams, mode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode
        }
    }

    @JvmStatic
    fun applyMode(params: WindowManager.LayoutParams, mode: Int) = setCutoutMode(params, mode)
}
