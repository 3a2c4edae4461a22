package com.ralnevex.insurance.customer

/**
 * Both lists are nullable, so readers must handle either group being absent.
 */
data class InsuranceNewBanner(
    @JsonName("oneBanners")
    var oneBanners: List<OneBanner>?,
    @JsonName("twoBanners")
    var twoBanners: List<ToolBanners>?
)
