package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The user data the server returns for FeedbackApi.queryUserData; PopRequester copies it into the
 * current user.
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
}
