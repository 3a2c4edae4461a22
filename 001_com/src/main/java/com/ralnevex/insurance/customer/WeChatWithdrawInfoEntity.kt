/*
 * Gson model of a WeChat withdrawal, with an integer money amount and a nullable actName.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class WeChatWithdrawInfoEntity (
    @SerializedName("money")
    val money: Int = 0,
    @SerializedName("actName")
    var actName: String? = ""
) {

}
