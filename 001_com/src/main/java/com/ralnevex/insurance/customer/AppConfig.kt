/*
 * Holds the app's remote configuration as Gson reads it from JSON. Gson builds it through the
 * implicit no-arg constructor, so the initializers run first and each key present in the JSON then
 * overwrites its field. A missing key keeps the initial value, which is null for every property
 * except vipIdCard. Nested objects and lists map onto the other entity classes of this package,
 * and every property is read-only to Kotlin callers.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class AppConfig {

    @SerializedName("articleUpdateSwitch")
    val articleUpdateSwitch: Int? = null

    @SerializedName("aiMeetingSignCodeUrl")
    val aiMeetingSignCodeUrl: String? = null

    @SerializedName("playMode")
    val playMode: Int? = null

    @SerializedName("starConferenceSignCodeUrl")
    val starConferenceSignCodeUrl: String? = null

    @SerializedName("boutiqueAppEntity")
    val boutiqueAppEntity: GoodAppConfigEntity? = null

    /**
     * The three recommend word lists share the HealthServiceEntity element shape. A JSON null or a
     * missing key leaves the list null, not empty.
     */
    @SerializedName("thirdRecommendWordList")
    val thirdRecommendWordList: List<HealthServiceEntity>? = null

    @SerializedName("quickLoginV2")
    val quickLoginV2: QuickLoginEntity? = null

    @SerializedName("showGoldBe")
    val showGoldBe: Boolean? = null

    @SerializedName("authMethods")
    val authMethods: ArrayList<AuthMethod>? = null

    @SerializedName("localQRCodeOpen")
    val localQRCodeOpen: Boolean? = null

    /**
     * 在线客服电话
     */
    @SerializedName("servicePhone")
    val servicePhone: String? = null

    @SerializedName("coinUrl")
    val coinUrl: String? = null

    @SerializedName("sentenceList")
    val sentenceList: List<String>? = null

    /**
     * 名片地址
     */
    @SerializedName("agentBusinessCardUrl")
    val agentBusinessCardUrl: String? = null

    @SerializedName("lifeRecommendWordList")
    val lifeRecommendWordList: List<HealthServiceEntity>? = null

    /**
     * 微信登录APPSECRET
     */
    @SerializedName("wxAppSecret")
    val wxAppSecret: String? = null

    /**
     * The type is inferred from the initializer as non-null Boolean, so unlike its neighbours this
     * reads as true when the key is absent.
     */
    @SerializedName("vipIdCard")
    val vipIdCard = true

    @SerializedName("lifeConfig")
    val lifeConfig: UserConfig? = null

    @SerializedName("deptList")
    val deptList: List<ExprDeptEntity>? = null

    @SerializedName("archiveFuncList")
    val archiveFuncList: ArrayList<String>? = null

    @SerializedName("qrCodeRefreshTime")
    val qrCodeRefreshTime: Int? = null

    /**
     * The elements are declared as Any, so Gson fills them with its generic types: a JSON object
     * becomes a map, and a number such as 5 arrives as the Double 5.0.
     */
    @SerializedName("skinTimeList")
    val skinTimeList: ArrayList<Any>? = null

    @SerializedName("type")
    val type: Int? = null

    @SerializedName("pdPhone")
    val pdPhone: String? = null

    @SerializedName("cosType")
    val cosType: String? = null

    @SerializedName("awardUrl")
    val awardUrl: String? = null

    @SerializedName("diseaseUrl")
    val diseaseUrl: String? = null

    @SerializedName("chinaLifeSalesSwitch")
    val chinaLifeSalesSwitch: Int? = null

    @SerializedName("chinaLifeServicePhone")
    val chinaLifeServicePhone: String? = null

    @SerializedName("download")
    val download: String? = null

    @SerializedName("scanLoginStatisticsUrl")
    val scanLoginStatisticsUrl: String? = null

    @SerializedName("weatherTips")
    val weatherTips: String? = null

    @SerializedName("qrCodeUpgrade")
    val qrCodeUpgrade: Boolean? = null

    @SerializedName("archiveImpTip")
    val archiveImpTip: ArchiveImpTipEntity? = null

    @SerializedName("enBucket")
    val enBucket: String? = null

    @SerializedName("enEndpoint")
    val enEndpoint: String? = null


    @SerializedName("healthRecommendWordList")
    val healthRecommendWordList: List<HealthServiceEntity>? = null

    @SerializedName("healthCoinAwardSwitch")
    val healthCoinAwardSwitch: Int? = null

    @SerializedName("healthCoinMsgInterval")
    val healthCoinMsgInterval: Int? = null

    @SerializedName("chinaLifeWordList")
    val chinaLifeWordList: List<String>? = null

    @SerializedName("versionNum")
    val versionNum: Int? = null

    @SerializedName("bucket")
    val bucket: String? = null

    @SerializedName("deptTagList")
    val deptTagList: List<DeptTagEntity>? = null

    /**
     * Like the other ArrayList properties, this list can be changed by anyone holding the
     * reference, even though the property itself cannot be reassigned.
     */
    @SerializedName("subTags")
    val subTags: ArrayList<CardItem2>? = null

    @SerializedName("endpoint")
    val endpoint: String? = null

    @SerializedName("tagList")
    val tagList: List<ExprTagEntity>? = null

    @SerializedName("channelAndTagConfig")
    val channelAndTagConfig: ChannelTagList? = null

    /**
     * 症状列表
     */
    @SerializedName("symptomNewList")
    val symptomNewList: List<SymptomNewEntity>? = null
}
