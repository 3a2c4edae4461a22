package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * Every field is nullable, so a key missing from the source stays null rather than taking a
 * default.
 */
class ShareCardConfig {
    // 指定的特殊编码名单
    @ua27aua132ua66aua0b2("specialCodeList")
    var specialCodeList: List<String>? = null

    // 未使用的间隔天数
    @ua27aua132ua66aua0b2("notUsedIntervalDay")
    var notUsedIntervalDay: Int? = null

    // 间隔秒数
    @ua27aua132ua66aua0b2("intervalSeconds")
    var intervalSeconds: Int? = null

    // 是否展示点赞卡片
    @ua27aua132ua66aua0b2("showLikeCard")
    var showLikeCard: Boolean? = null
}
