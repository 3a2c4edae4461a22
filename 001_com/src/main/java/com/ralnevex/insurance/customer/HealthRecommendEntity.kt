package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Unlike the other entities, both lists are declared non-null.
 */
data class HealthRecommendEntity(
    @ua27aua132ua66aua0b2("infoList")
    var infoList: List<PageResult.Data>,
    @ua27aua132ua66aua0b2("videoList")
    var videoList: List<PageResult.Data>
)
