package com.ralnevex.insurance.customer

/**
 * 星级会选择区域范围实体
 */
data class StarConferenceLocationDataEntity(
    @SerializedName("locationEntityList")
    val locationEntityList: ArrayList<TeamParamEntity>? = null,
    @SerializedName("chooseStatus")
    var chooseStatus: Int? = null

)
