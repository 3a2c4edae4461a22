/*
 * Holds share card settings that Gson fills from the listed JSON keys; a field stays null when its
 * key is missing.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

class ShareCardConfig {
    // 指定的特殊编码名单
    @SerializedName("specialCodeList")
    var specialCodeList: List<String>? = null

    // 未使用的间隔天数
    @SerializedName("notUsedIntervalDay")
    var notUsedIntervalDay: Int? = null

    // 间隔秒数
    @SerializedName("intervalSeconds")
    var intervalSeconds: Int? = null

    // 是否展示点赞卡片
    @SerializedName("showLikeCard")
    var showLikeCard: Boolean? = null
}
