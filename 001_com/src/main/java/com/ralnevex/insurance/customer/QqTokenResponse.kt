package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

/**
 * The WeChat OAuth token reply (sns/oauth2/access_token): the access token and the user's openid,
 * which the login and binding flows pass on to sns/userinfo.
 */
class QqTokenResponse {
    @SerializedName("access_token")
    var accessToken: String? = null

    @SerializedName("openid")
    var openid: String? = null
}
