/*
 * Progress-showing view that receives a list of banners of any type.
 */
package com.ralnevex.insurance.customer

interface InsuranceBannerListView : ProgressView {
    fun showBanners(banners: List<Any>)
}
