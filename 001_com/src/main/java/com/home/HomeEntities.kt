package com.home

import com.google.gson.annotations.SerializedName
import com.ralnevex.insurance.customer.KeywordInfo
import com.ralnevex.insurance.customer.OperateEntity
import com.ralnevex.insurance.customer.VipService

/*
 * The server answers the home screen reads (HomePresenter), with the fields it reads.
 */

/** The answer to a keyword of a site activity: a page to open (type 0 in the app) and the award it gives. */
class HouAnswer(
    @SerializedName("url") val url: String? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("awardId") val awardId: Long? = null
)

/** A switch of the home screen and its value; a missing value leaves the view's default. */
class SwitchResult(@SerializedName("value") val value: Int? = null)

/** The account's kind as the home screen needs it: type 1 plays replies aloud by itself. */
class UserDataResponse(@SerializedName("type") val type: Int? = null)

/** The hou activities running for the user, and the keywords the bottom bar offers. */
class HouActionResult(
    @SerializedName("actions") val actions: List<Action>? = null,
    @SerializedName("bottomActions") val bottomActions: List<KeywordInfo>? = null
) {
    /** One activity: its keyword and the flag type kept by activity id (1 when missing). */
    class Action(
        @SerializedName("keywordInfo") val keywordInfo: KeywordInfo? = null,
        @SerializedName("activityId") val activityId: Long? = null,
        @SerializedName("type") val type: Int? = null
    )
}

/** A question offered to the user to ask. */
class SuggestItem(val id: Long, val text: String, val type: Int)

/** Whom the user is asked to call: "guoshou" (the company line; content is its number) or "agent". */
class GuoShouCallEntity(
    @SerializedName("type") val type: String? = null,
    @SerializedName("content") val content: String? = null
)

/**
 * The user's membership as the home screen loads it: status 1 is a member; modes 2 and 3 are the
 * phone doctor modes; the services it holds, and the expiry dialog to offer.
 */
class VipInfo(
    @SerializedName("status") val status: Int = 0,
    @SerializedName("mode") val mode: Int? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("expireTime") val expireTime: Long? = null,
    @SerializedName("vipLevel") val vipLevel: Int? = null,
    @SerializedName("vipExpire") val vipExpire: Long? = null,
    @SerializedName("options") val options: List<String> = emptyList(),
    @SerializedName("showExpireDialog") val showExpireDialog: Boolean = false,
    @SerializedName("hasOrder") val hasOrder: Boolean = false,
    @SerializedName("expireTitle") val expireTitle: String? = null,
    @SerializedName("expireContent") val expireContent: String? = null,
    @SerializedName("expireUrl") val expireUrl: String? = null,
    @SerializedName("vipServices") val vipServices: ArrayList<VipService>? = null,
    @SerializedName("count") val count: Int = 0
)

/** The VIP card entry shown after the home screen's operate items, when one is held. */
object VipCardHolder {
    var card: OperateEntity? = null

    fun current(): OperateEntity? = card
}

/** A guide the home screen shows (HomePresenter.showGuideEntity): its title and the page it opens. */
class GuideData {
    class Info(
        @SerializedName("title") val title: String? = null,
        @SerializedName("url") val url: String? = null
    )
}

/** The status code of a voice dialog reply (DialogSession.itemCode). */
object ReplyCodeUtils {
    /** Status 0 is a normal answer (DialogSession treats "0" so). */
    fun isNormal(code: Int): Boolean = code == 0

    /** A negative status is an error. The value is a guess (the tree names none). */
    fun isError(code: Int): Boolean = code < 0
}
