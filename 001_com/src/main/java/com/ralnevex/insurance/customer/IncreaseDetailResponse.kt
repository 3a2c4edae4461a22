/*
 * Response read by Gson that carries agent info, banners, three URLs and an evaluation score; each
 * property defaults to null, or 0 for the score.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class IncreaseDetailResponse(
    @SerializedName("agentInfo")
    val agentInfo: AgentInfo3? = null,
    @SerializedName("bannerInfos")
    val bannerInfos: ArrayList<BannerInfo2>? = null,
    @SerializedName("evaluateUrl")
    val evaluateUrl: String? = null,
    @SerializedName("reportUrl")
    val reportUrl: String? = null,
    @SerializedName("agentUrl")
    val agentUrl: String? = null,
    @SerializedName("evaluateScore")
    val evaluateScore: Int = 0
)
