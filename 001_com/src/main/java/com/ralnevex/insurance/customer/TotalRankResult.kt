package com.ralnevex.insurance.customer

/**
 * The coin ranking (queryTotalRank reply): the rank kinds, the team awards, the agent's own rank,
 * the users ranked and how many are shown.
 */
data class TotalRankResult(
    @SerializedName("rankTypes") val rankTypes: List<RankType>? = null,
    @SerializedName("teams") val teams: List<TeamEntity>? = null,
    @SerializedName("mine") val mine: UserRank? = null,
    @SerializedName("users") val users: List<UserRank>? = null,
    @SerializedName("total") val total: Int? = null
)
