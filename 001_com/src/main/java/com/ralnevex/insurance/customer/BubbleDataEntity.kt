/*
 * Holds the data for one bubble, with each property tied by Gson's @SerializedName to a JSON key
 * of the same name. It also carries nested lists of ActivationException, SuperviseTab and
 * PlanItem2, plus a CustInfo.
 */
package com.ralnevex.insurance.customer

/**
 * When a property is left out at construction, bubbleType and jumpType become -1, the other Int
 * properties become 0, and all the rest become null. Only panelList and number are var, so they
 * can be reassigned after the object is built. The generated equals and copy cover every property,
 * including the lists.
 */
data class BubbleDataEntity(
    @SerializedName("bubbleType")
    val bubbleType: Int = -1,
    @SerializedName("content")
    val content: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("backImg")
    val backImg: String? = null,
    @SerializedName("buttonImg")
    val buttonImg: String? = null,
    @SerializedName("buttonText")
    val buttonText: String? = null,
    @SerializedName("url")
    val url: String? = null,

    @SerializedName("dataId")
    val dataId: Long? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("awardPageUrl")
    val awardPageUrl: String? = null,  // 领取奖励详情地址 URL

    @SerializedName("panelList")
    var panelList: ArrayList<ActivationException>? = null,  // 面板列表

    @SerializedName("holiday")
    val holiday: String? = null,

    @SerializedName("custInfo")
    val custInfo: CustInfo? = null,

    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("twoLevelType")
    val twoLevelType: Int = 0,
    @SerializedName("number")
    var number: String? = null,
    @SerializedName("tts")
    val tts: String? = null,

    @SerializedName("cardId")
    val cardId: Long? = null,                // 卡ID
    @SerializedName("superviseType")
    val superviseType: Int = 0,
    @SerializedName("bubbleTabList")
    val bubbleTabList: ArrayList<SuperviseTab>? = null,
    @SerializedName("animationUrl")
    val animationUrl: String? = null,        // 动效链接

    @SerializedName("jumpType")
    val jumpType: Int = -1,
    @SerializedName("jumpValue")
    val jumpValue: String? = null,
    @SerializedName("jumpData")
    val jumpData: String? = null,

    @SerializedName("planId")
    val planId: Long? = null,
    // 方案的子id
    @SerializedName("planItemId")
    val planItemId: Long? = null,
    @SerializedName("itemList")
    val itemList: ArrayList<PlanItem2>? = null,

    // 标题背景
    @SerializedName("titleBg")
    val titleBg: String? = null,
    // 内容背景
    @SerializedName("contentBg")
    val contentBg: String? = null,
    // 扩展字段
    @SerializedName("extData")
    val extData: String? = null,
) {
    // This empty companion object gives extension functions a BubbleDataEntity.Companion receiver
    // to attach to.
    companion object
}
