/*
 * Gson target for two optional recommendation lists; either list stays null when its key is
 * missing from the JSON.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * @param infoDataList 相关推荐列表
 * @param videoDataList 相关视频列表
 */
data class PredictRecommendEntity(
    @SerializedName("infoDataList") val infoDataList: List<InfoEntity>?=null,
    @SerializedName("videoDataList") val videoDataList: List<DynamicAnswerEntity>?=null,
    ) {
    /**
     * Prints each list through its own toString.
     */
    override fun toString(): String {
        return "PredictRecommandEntity(infoDataList=$infoDataList, videoDataList=$videoDataList)"
    }
}
