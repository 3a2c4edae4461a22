package com.ralnevex.insurance.customer

/**
 * The coin ranking (queryTotalRank reply): the rank kinds, the team awards, the agent's own rank,
 * the users ranked and how many are shown.
 */
data class TotalRankResult(
    @JsonKey("rankTypes") val rankTypes: List<RankType>? = null,
    @JsonKey("teams") val teams: List<TeamEntity>? = null,
    @JsonKey("mine") val mine: UserRank? = null,
    @JsonKey("users") val users: List<UserRank>? = null,
    @JsonKey("total") val total: Int? = null
)
