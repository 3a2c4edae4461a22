/*
 * Gson model for one award: image, name, numeric amount and unit, each nullable and defaulting to
 * null so missing JSON keys are tolerated.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ScanAwardEntity(
        @SerializedName("awardImg")
        var awardImg: String? = null,
        //产品名称
        @SerializedName("awardName")
        var awardName: String? = null,
        @SerializedName("number")
        var number: Int? = null,
        @SerializedName("unit")
        var unit: String? = null
)
