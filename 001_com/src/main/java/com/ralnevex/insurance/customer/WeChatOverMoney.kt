package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

/**
 * A single Int field, tagged with the key "money".
 */
data class WeChatOverMoney(
    @ua27aua132ua66aua0b2("money")
    var money: Int
)
