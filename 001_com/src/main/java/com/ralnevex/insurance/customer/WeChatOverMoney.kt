/*
 * Holds one integer amount read from the JSON field "money" by Gson.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class WeChatOverMoney(
    @SerializedName("money")
    var money: Int
)
