package com.ralnevex.insurance.customer

/** Reply of querySuperviseDetails: the supervise cards offered for sharing. */
data class ShareBannerPageData(
    @SerializedName("list") var list: ArrayList<ShareBannerItem>? = null
)
