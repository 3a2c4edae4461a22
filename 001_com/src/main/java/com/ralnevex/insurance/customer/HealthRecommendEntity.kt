/*
 * Gson model holding two lists of PageResult.Data, read from the infoList and videoList keys.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class HealthRecommendEntity(
    @SerializedName("infoList")
    var infoList: List<PageResult.Data>,
    @SerializedName("videoList")
    var videoList: List<PageResult.Data>
)
