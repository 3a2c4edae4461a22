package com.shared

import android.content.res.Resources

/** This many pixels in density-independent pixels (what the charts take as text sizes). */
val Float.dp: Float
    get() = this / Resources.getSystem().displayMetrics.density
