/*
 * Gson-mapped response with an optional list of withdraw info entries that defaults to null.
 */
package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName

data class WeChatWithdrawInfoResponseEntity(
        @SerializedName("withdrawInfos")
        val withdrawInfos: List<WeChatWithdrawInfoEntity>? = null
) {
        /**
         * Prints the list under the label list.
         */
        override fun toString(): String {
                return "WeChatWithdrawInfoResponseEntity(list=$withdrawInfos)"
        }
}
