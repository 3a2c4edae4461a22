/*
 * Supplies banner images through ImageBinder, which falls back to a transparent drawable when a
 * banner image fails to load.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.widget.ImageView

import com.ralnevex.common.R
import com.shared.BannerHelper
import com.ralnevex.insurance.customer.ImageBinder

internal class CustomerBannerImageLoader : BannerHelper.BannerImageLoader {

    override fun displayImage(iv: ImageView, url: String) {
        ImageBinder.loadImageWithError(iv, url, R.drawable.br_bg_transparent)
    }
}
