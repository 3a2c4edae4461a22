package com.ralnevex.insurance.customer

import com.google.gson.annotations.SerializedName as ua27aua132ua66aua0b2

data class WeChatWithdrawInfoResponseEntity(
        @ua27aua132ua66aua0b2("withdrawInfos")
        val withdrawInfos: List<WeChatWithdrawInfoEntity>? = null
) {
        override fun toString(): String {
                return "WeChatWithdrawInfoResponseEntity(list=$withdrawInfos)"
        }
}
