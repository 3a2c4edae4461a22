/*
 * Scoring poll response with the top entries and a nextPullInterval. Both stay null when absent.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class InsuranceHomeworkScoringResponse(
   @SerializedName("nextPullInterval")
   var nextPullInterval: Int? = null,
   @SerializedName("scoringTops")
   var scoringTops: List<InsuranceHomeworkScoringDataEntity>? = null
)
