package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 成交批改作业
 *
 * @property icon String?
 * @property content String?
 * @property jumpType Int?
 * @property jumpValue String?
 */
data class InsuranceHomeworkScoringDataEntity(
    @SerializedName( "icon")
    var icon: String? = null,
    @SerializedName( "content")
    var content: String? = null,
    @SerializedName( "jumpType")
    var jumpType: Int? = null,
    @SerializedName( "jumpValue")
    var jumpValue: String? = null,

) {
    /**
     * Every field defaults to null, so absent JSON keys stay null and print as "null".
     */
    override fun toString() =
        "InsuranceHomeworkScoringDataEntity(icon=$icon, " +
                "content=$content, jumpType=$jumpType, jumpValue=$jumpValue)"
}
