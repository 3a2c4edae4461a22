package com.shared

import android.widget.ImageView

/** The banners of the customer pages. */
object BannerHelper {

    /** Loads one banner picture into its view. */
    interface BannerImageLoader {
        fun displayImage(iv: ImageView, url: String)
    }
}
