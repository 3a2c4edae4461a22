/*
 * Page of cloud-shared articles with the server time; built in Kotlin without arguments it
 * defaults to page 1 and time 0.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class CloudShareListEntity(
    @SerializedName("pageIndex")
    val pageIndex: Int = 1,
    @SerializedName("cloudShareDatas") // 云分享数据
    val cloudShareDatas: List<ArticleItem2>? = null,
    @SerializedName("currentTime") // 当前系统时间
    val currentTime: Long? = 0
) {
}
