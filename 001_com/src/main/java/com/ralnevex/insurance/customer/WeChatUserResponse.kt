package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The WeChat user info (sns/userinfo) the login and binding screens read after authorisation.
 */
class WeChatUserResponse {
    @SerializedName("openid")
    var openid: String? = null

    @SerializedName("nickname")
    var nickname: String? = null

    /** 1 male, 2 female, 0 unknown. */
    @SerializedName("sex")
    var sex: Int? = null

    @SerializedName("province")
    var province: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("headimgurl")
    var headimgurl: String? = null

    @SerializedName("privilege")
    var privilege: List<String>? = null

    @SerializedName("unionid")
    var unionid: String? = null
}
