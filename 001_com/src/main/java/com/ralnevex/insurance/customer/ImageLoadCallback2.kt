package com.ralnevex.insurance.customer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

/**
 * Result of a cover load: the bitmap when it loaded, otherwise onDrawableLoaded (null on failure).
 */
interface ImageLoadCallback2 {
    fun onBitmapLoaded(bitmap: Bitmap?)

    fun onDrawableLoaded(drawable: Drawable?)
}
