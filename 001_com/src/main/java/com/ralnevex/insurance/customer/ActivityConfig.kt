/*
 * Holds an activity configuration read with Gson: a nullable list of activity types and two flags.
 * Its toString labels the text as ActivityConfigResultEntity.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class ActivityConfig(
        @SerializedName("activityTypeList")
        var activityTypeList: ArrayList<ActivityTypeDataEntity>?,
        @SerializedName("customerScanFlag")
        var customerScanFlag:Boolean,
        @SerializedName("activityTypeFlag")
        var activityTypeFlag:Boolean
) {

    override fun toString(): String =
            "ActivityConfigResultEntity(activityTypeList=$activityTypeList, customerScanFlag=$customerScanFlag, activityTypeFlag=$activityTypeFlag)"
}
