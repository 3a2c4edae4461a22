package com.ralnevex.insurance.customer

/**
 * The AI agent part of the insurance config (InsuranceConfigEntity.aiAgentInfo): the personal
 * centre and star pages, and how often the practice cards, the assistant and the tips are queried.
 */
data class AiAgentInfo(
    @JsonKey("personalCenterUrl") val personalCenterUrl: String? = null,
    @JsonKey("starUrl") val starUrl: String? = null,
    @JsonKey("practiceCardQueryInterval") val practiceCardQueryInterval: Int? = null,
    @JsonKey("assistantQueryInterval") val assistantQueryInterval: Int? = null,
    @JsonKey("tipsQueryInterval") val tipsQueryInterval: Int? = null
)
