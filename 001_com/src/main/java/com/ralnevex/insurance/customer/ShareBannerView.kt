/*
 * View callbacks for showing share banners or an empty banner state.
 */
package com.ralnevex.insurance.customer

interface ShareBannerView : ProgressView {
    fun showShareBanners()
    fun showEmptyBanners()
}
