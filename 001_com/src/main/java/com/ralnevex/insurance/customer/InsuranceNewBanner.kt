/*
 * Two nullable banner lists bound to JSON keys oneBanners and twoBanners.
 */
package com.ralnevex.insurance.customer

data class InsuranceNewBanner(
    @SerializedName("oneBanners")
    var oneBanners: List<OneBanner>?,
    @SerializedName("twoBanners")
    var twoBanners: List<ToolBanners>?
)
