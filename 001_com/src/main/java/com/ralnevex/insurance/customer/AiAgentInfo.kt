package com.ralnevex.insurance.customer

/**
 * The AI agent part of the insurance config (InsuranceConfigEntity.aiAgentInfo): the personal
 * centre and star pages, and how often the practice cards, the assistant and the tips are queried.
 */
data class AiAgentInfo(
    @SerializedName("personalCenterUrl") val personalCenterUrl: String? = null,
    @SerializedName("starUrl") val starUrl: String? = null,
    @SerializedName("practiceCardQueryInterval") val practiceCardQueryInterval: Int? = null,
    @SerializedName("assistantQueryInterval") val assistantQueryInterval: Int? = null,
    @SerializedName("tipsQueryInterval") val tipsQueryInterval: Int? = null
)
