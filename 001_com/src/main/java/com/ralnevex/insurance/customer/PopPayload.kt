package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The user data the server returns for FeedbackApi.queryUserData / UserApi.getUserData; PopRequester
 * copies it into the current user.
 */
class PopPayload {
    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("nickname")
    var nickname: String? = null

    @SerializedName("avatar")
    var avatar: String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("address")
    var address: String? = null

    @SerializedName("birthday")
    var birthday: String? = null

    @SerializedName("gender")
    var gender: String? = null

    // The account flags of the same reply (UserApi.getUserData), which LoginManager copies onto
    // the user under the names UserInfo has.
    @SerializedName("accountStatus")
    var accountStatus: Int = 0

    @SerializedName("appActivateStatus")
    var appActivateStatus: Int = -1

    @SerializedName("status")
    var status: Int = -1

    @SerializedName("voice")
    var voice: Int = 0

    @SerializedName("applySkinId")
    var applySkinId: Long = 0

    @SerializedName("skinIdList")
    var skinIdList: List<Long>? = null

    @SerializedName("characterType")
    var characterType: Int = 0

    @SerializedName("displayJobNumber")
    var displayJobNumber: String? = null

    @SerializedName("locations")
    var locations: List<UserLocation>? = null

    @SerializedName("appActivateTime")
    var appActivateTime: Long = 0

    @SerializedName("enterFlag")
    var enterFlag: Boolean = false

    @SerializedName("vipServices")
    val vipServices: ArrayList<VipService>? = null

    @SerializedName("petAdoptionFlag")
    var petAdoptionFlag: Int? = null
}
