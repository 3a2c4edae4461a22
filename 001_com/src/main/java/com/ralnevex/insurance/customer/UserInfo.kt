package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * 用户信息
 *
 */
class UserInfo  {
    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("sex")
    var sex: String? = null

    @SerializedName("head")
    var head: String? = ""

    @SerializedName("email")
    var email: String? = null

    @SerializedName("address")
    var address: String? = null

    /** The user's title as the server sends it; GsAskQuoteListActivity shows it in its title bar. */
    @SerializedName("title")
    var title: String? = null

    /**
     * -1 is the initial value and what clear() restores.
     */
    @SerializedName("status")
    var status: Int = -1

    @SerializedName("token")
    var token: String? = null

    @SerializedName("refreshToken")
    var refreshToken: String? = null

    /** The token the server last refused (code 1004, isAuthFailed); not kept. */
    @Transient
    var refusedToken: String? = null

    /** A token is held and the server hasn't refused it (code 1004): then hasNetwork refreshes it. */
    val isTokenValid: Boolean
        get() = !token.isNullOrEmpty() && token != refusedToken

    @SerializedName("accountStatus")
    var accountStatus: Int = 0

    @SerializedName("appActivateStatus")
    var appActivateStatus: Int =
        -1 // App激活状态

    @SerializedName("displayJobNumber")
    var displayJobNumber: String? = null

    /** The sales code the user activated the app with (ActivationCodeSubmitPresenter). */
    @SerializedName("saleCode")
    var saleCode: String? = null

    @SerializedName("voice")
    var voice: Int = 0 // 声音类型

    @SerializedName("characterType")
    var characterType: Int = 0 // 角色形象

    @SerializedName("applySkinId")
    var applySkinId: Long = 0 // 佩戴的皮肤ID

    @SerializedName("skinIdList")
    var skinIdList: List<Long>? = null // 皮肤ID列表

    @SerializedName("enterFlag")
    var enterFlag: Boolean =
        false

    @SerializedName("locations")
    var locations: List<UserLocation>? = null //位置信息的列表数据

    @SerializedName("thdUid")
    var thdUid: Int = 0

    @SerializedName("appActivateTime")
    var appActivateTime: Long = 0 // App 激活时间

    @SerializedName("role")
    var role: Int = 0 // 角色

    @SerializedName("cid")
    var cid: String? = null

    @SerializedName("authStatus")
    var authStatus: Int = 0 // 认证状态

    @SerializedName("userType")
    var userType: Int = 0 // 用户类型

    /** The membership the home screen last loaded (HomePresenter.loadVipInfo): its type, expiry and level. */
    @SerializedName("vipType")
    var type: Int? = null

    @SerializedName("expireTime")
    var expireTime: Long? = null

    @SerializedName("vipLevel")
    var vipLevel: Int? = null

    @SerializedName("vipExpire")
    var vipExpire: Long? = null

    /**
     * No SerializedName, so Gson maps these by field name.
     */
    /** The same id as uid, for callers that name it userId; not serialized. */
    var userId: Long
        get() = uid
        set(value) {
            uid = value
        }

    var checked: Boolean = false
    var mode: Int? = 1

    /** Logged in once the server has handed a token; clear() drops it. */
    val isLoggedIn: Boolean
        get() = !token.isNullOrEmpty()

    val isHeadUrlImage: Boolean
        get() = head != null && (head!!.contains("http") && (head!!.endsWith(".png") || head!!.endsWith(
            ".PNG"
        ) || head!!.endsWith(".jpg") || head!!.endsWith(
            ".JPG"
        )))


    /**
     * Resets head to null (not the "" default) and skinIdList to empty; accountStatus,
     * displayJobNumber, locations, appActivateTime, role and mode keep their values.
     */
    fun clear(){
        uid = 0
        phone = null
        name = null
        birthday = null
        sex = null
        head = null
        status = -1
        token = null
        refreshToken = null
        email = null
        address = null
        title = null
        saleCode = null
        cid = null
        authStatus = 0
        userType = 0
        type = null
        expireTime = null
        vipLevel = null
        vipExpire = null
        thdUid = 0
        appActivateStatus = -1

        voice = 0
        characterType = 0
        applySkinId = 0
        skinIdList = emptyList()

        checked = false
        enterFlag = false
    }

    fun isVoiceTypeTwo(): Boolean{
        return voice == 2
    }

    fun isRoleTwo() : Boolean{
        return role == 2
    }
}
