package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 *  description: 客户走访记录创建请求实体
 */
data class CustomerVisitRecordAddRequestEntity(
    @SerializedName("id") val id: Long,
    @SerializedName("talkTimeType") val talkTimeType: Int?,
    @SerializedName("conclusionType") val conclusionType: Int,
    @SerializedName("photos") val photos: List<String>?,
    @SerializedName("content") val content: String?,
    @SerializedName("time") val time: Long?,
    @SerializedName("remindContent") val remindContent: String?,
    @SerializedName("remarkName") val remarkName: String?,

    @SerializedName("contact") var contact: Int?,
    @SerializedName("meeting") var meeting: Int?,
    @SerializedName("meetingTime") var meetingTime: Long?,
    @SerializedName("signRes") var signRes: Int?,
    @SerializedName("saleName") var saleName: String?,
    @SerializedName("saleJb") var saleJb: String?,
    @SerializedName("subName") var subName: String?,
    @SerializedName("subJb") var subJb: String?
) {
}
