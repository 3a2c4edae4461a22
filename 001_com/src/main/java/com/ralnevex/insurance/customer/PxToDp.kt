package com.ralnevex.insurance.customer

/** Pixels to dp on the device's screen density (chart sizes are set in dp). */
fun pxToDp(px: Int): Float = DimensionUtils.pxToDp(px)
